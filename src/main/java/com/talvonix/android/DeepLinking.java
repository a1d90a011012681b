/*
 * Handles an incoming deep link URI. It reads the target package, class, data url and tracking ids
 * from the query and opens the named activity through deepLink. On success it reports a
 * re-engagement event and empties the stored deferred link target. When the URI lacks a target or
 * carries no data, it opens this app's launcher activity instead. Failures are logged, not thrown.
 */
package com.talvonix.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardania.starnews.hin.R;

import java.util.HashMap;

public class DeepLinking extends Activity {
    Context context;
    DeferredLinkReader readPref;
    DeferredLinkWriter savePref;

    String dlpkgName = "";
    String dlclassName = "";
    String dldataUrl = "";
    String dlp = "";
    String openId = "";
    String partnerId = "";
    boolean isSuccess = false;

    /**
     * Starts the given activity only when the package manager resolves it and marks it exported,
     * passing the data url as an extra, and returns true only in that case. If building or
     * starting the intent throws, it tries this app's launch intent, which needs context to be an
     * Activity, and still returns false.
     */
    private static boolean deepLink(Context context, String pkgName, String className, String dataUrl) {
        try {
            try {
                Intent dlintent = new Intent(Intent.ACTION_VIEW);
                // A null data url leaves the intent without data rather than parsing null.
                if (dataUrl != null) {
                    dlintent.setData(Uri.parse(dataUrl));
                }
                dlintent.setClassName(pkgName, className);
                dlintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ResolveInfo info = context.getPackageManager().resolveActivity(dlintent, 0);
                if (info != null && info.activityInfo != null && info.activityInfo.exported) {
                    dlintent.putExtra("TalvoNixDataUrl", dataUrl);
                    context.startActivity(dlintent);
                    return true;
                }
                return false;
            } catch (Exception e) {
                AgentLog.debug("DeepLinkService Exception Test --------------" + e.getMessage());
                // Fall back to the app's launcher activity
                Intent intent = ((Activity) context).getPackageManager().getLaunchIntentForPackage(((Activity) context).getPackageName());
                if (intent != null) {
                    AgentLog.debug("Class not found start intent");
                    ((Activity) context).startActivity(intent);
                    return false;
                } else {
                    AgentLog.debug("class not found intent did'nt call");
                }
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * Records a _reengagement event carrying the campaign open id and partner id, then calls
     * PAgent.flush; an empty or null open id records nothing.
     */
    public static void onDeepLinkCount(Context context, String openId, String partnerId) {
        if (!TextUtils.isEmpty(openId)) {
            try {
                HashMap<String, String> mapdl = new HashMap<>();
                mapdl.put("campaignOpenId", openId);
                mapdl.put("partnerId", partnerId);
                PAgent.onEvent("_reengagement", mapdl);
                PAgent.flush();
            } catch (Exception e) {
                AgentLog.debug("Deeplink_Exception:Test----------" + e.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deeplinkdemo);
        context = this;
        try {
            String installReferrer = AgentConfig.get().referrer;
            readPref = new DeferredLinkReader(context);
            savePref = new DeferredLinkWriter(context);

            readPref.dataUrl();
            readPref.partnerId();
            readPref.openId();
            readPref.pkgName();
            // Parameters come from the launching intent's URI: pkgName, className, dataUrl and dlp
            // by name, the partner id from p and the open id from c.
            Intent appLinkIntent = ((Activity)context).getIntent();
            String appLinkAction = appLinkIntent.getAction();
            Uri appLinkData = appLinkIntent.getData();
            AgentLog.debug("Papper appLinkDataTest------------ " + appLinkData);
            AgentLog.debug("Papper appLinkActionTest------------ " + appLinkAction);
            AgentLog.debug("Papper appLinkIntentTest------------ " + appLinkIntent);
            String appLinkquery = String.valueOf(appLinkData);
            if (appLinkData != null) {
                AgentLog.debug("case1------------DeeplinkTest----call");
                dlpkgName = appLinkData.getQueryParameter("pkgName");
                dlclassName = appLinkData.getQueryParameter("className");
                dldataUrl = appLinkData.getQueryParameter("dataUrl");
                dlp = appLinkData.getQueryParameter("dlp");
                partnerId = appLinkData.getQueryParameter("p");
                openId = appLinkData.getQueryParameter("c");

                // Both package and class are needed to target an activity; if either is missing or
                // empty, the launcher opens with whatever dataUrl was given, possibly null.
                if (TextUtils.isEmpty(dlpkgName) || TextUtils.isEmpty(dlclassName)) {
                    // No target given: open the app's launcher activity with the data url
                    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    if (intent != null) {
                        intent.putExtra("TalvoNixDataUrl", dldataUrl);
                        startActivity(intent);
                    } else {
                        AgentLog.debug("CATCHHHHHH---------------null");
                    }
                } else {
                    isSuccess = deepLink(context, dlpkgName, dlclassName, dldataUrl);
                    // Only a confirmed start counts the re-engagement and marks the deferred link
                    // as tried, and only then are the saved package, class and data url set to
                    // empty strings.
                    if (isSuccess) {
                        onDeepLinkCount(context, openId, partnerId);
                        AgentConfig.get().deferredLinkTried = true;
                        savePref.setPkgName("");
                        savePref.setClassName("");
                        savePref.setDataUrl("");
                    } else {
                        AgentLog.debug("Deeplink count not increases");
                    }

                }
            }
            else {

                // With no URI data the activity just forwards to the launcher activity.
                Intent intent = ((Activity) context).getPackageManager().getLaunchIntentForPackage(((Activity) context).getPackageName());
                if (intent != null) {
                    ((Activity) context).startActivity(intent);
                } else {
                    AgentLog.debug("ELSEEEEEEEEE--------------elseeeeeeeeee");
                }


            }

        }catch (Exception e){
            AgentLog.debug("EXception DeeplinkTEST-------------"+e.getMessage());
        }
    }
}
