/*
 * Holds small static helpers for the activity layer: a fixed version code, a guarded two-button
 * alert dialog, opening an app's store page for a result, and reading the package name.
 */
package com.gardania.starnews.hin.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

public class AndroidUtils {

	/**
	 * This is a fixed constant; it is not read from the package manager.
	 */
	private static final int PACKAGE_VERSION_CODE = 1134190;

	public static int getPackageVersion() {
		return PACKAGE_VERSION_CODE;
	}

	public static void displayAlertDialogWithTwoBtn(Context context, String title, String msg, int positiveBtnName,
			int negativeBtnName, DialogInterface.OnClickListener positiveBtnHandler, DialogInterface.OnClickListener negativeBtnHandler,
			Boolean isCancelOnTouchOutside) {
		try {

			// Nothing is shown when the context is null or the title or message is empty; the call
			// returns silently.
			if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(msg))
				return;

			// The flag goes to setCancelable, so it decides whether the dialog can be dismissed
			// without pressing a button.
			new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(isCancelOnTouchOutside)
					.setPositiveButton(positiveBtnName, positiveBtnHandler).setNegativeButton(negativeBtnName, negativeBtnHandler).create().show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}

	}

	public static void launchPlayStore(Activity activity, String packageName, int requestCode) {
		if (activity == null) {
			return;
		}
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		// The market scheme is opened by whichever installed app handles it. The request code lets
		// the caller recognise the return in onActivityResult.
		intent.setData(Uri.parse("market://details?id=" + packageName));
		activity.startActivityForResult(intent, requestCode);
	}

	public static String getPackageName(Context mContext) {
		String packageName;
		packageName = mContext.getPackageName();
		return packageName;
	}

}
