package com.gardania.starnews.hin.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for the runtime permissions a screen needs and reports the outcome to one callback: what was
 * granted, what was denied, and what was denied for good ("never ask again").
 */
public class PermissionUtils {

    /** The outcome of checkPermission; each step is optional. */
    public abstract static class PermissionResultCallback {
        public void onPermissionGranted(ArrayList<String> permissionsGranted, ArrayList<String> permissionsDenied, boolean isAllGranted) {
        }

        public void onNeverAskAgain(ArrayList<String> permissionsGranted, ArrayList<String> permissionsDenied) {
        }

        public void onComplete() {
        }
    }

    private int pendingRequestCode = -1;
    private PermissionResultCallback pendingCallback;
    private ArrayList<String> pendingGranted = new ArrayList<>();

    /** Asks for the permissions not yet granted; with all granted the callback hears at once. */
    public void checkPermission(Activity activity, ArrayList<String> permissions, int requestCode, PermissionResultCallback callback) {
        ArrayList<String> missing = new ArrayList<>(), alreadyGranted = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            else alreadyGranted.add(p);
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted(new ArrayList<>(permissions), new ArrayList<>(), true);
            callback.onComplete();
            return;
        }
        pendingRequestCode = requestCode;
        pendingCallback = callback;
        pendingGranted = alreadyGranted;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** Hands the system's answer to the request made by checkPermission to its callback. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != pendingRequestCode || pendingCallback == null) return;
        PermissionResultCallback callback = pendingCallback;
        pendingCallback = null;
        pendingRequestCode = -1;
        ArrayList<String> granted = new ArrayList<>(pendingGranted), denied = new ArrayList<>(), neverAsk = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) neverAsk.add(permissions[i]);
            }
        }
        callback.onPermissionGranted(granted, denied, denied.isEmpty());
        if (!neverAsk.isEmpty()) callback.onNeverAskAgain(granted, neverAsk);
        callback.onComplete();
    }
}
