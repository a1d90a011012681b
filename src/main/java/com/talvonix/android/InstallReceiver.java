/*
 * Handles the install referrer broadcast. It opens an Install Referrer API connection with a
 * ReferrerListener, then decodes the referrer extra, stores it in the shared config, schedules an
 * agent job and saves the deep link fields parsed from it. User registration is requested at the
 * end whether or not a referrer was present or processing failed.
 */
package com.talvonix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;

import java.net.URLDecoder;

public class InstallReceiver extends BroadcastReceiver {
    private DeferredLinkWriter savePref;
    InstallReferrerClient mReferrerClient;

    @Override
    public void onReceive(Context context, Intent intent) {
        processReferrer(context, intent);
    }

    protected void processReferrer(Context context, Intent intent) {
        try {
            mReferrerClient = InstallReferrerClient.newBuilder(context).build();
            mReferrerClient.startConnection(new ReferrerListener(this));

            // The extra is URL-encoded, so a value like a%3Db becomes a=b after decoding; a null
            // extra skips all storage.
            String referrer = intent.getStringExtra("referrer");

            if (referrer != null) {
                referrer = URLDecoder.decode(referrer, "UTF-8");
                AgentLog.debug("INSTALL_REFERRER=" + referrer);
                AgentConfig.get().referrer = referrer;
                AgentStore.get().saveConfig(AgentConfig.get());
                AgentService.scheduleJob(context, 10);
                // Store the deep link parameters carried by the referrer
                ReferrerParser parser = new ReferrerParser(referrer);
                String pkgName = parser.pkgName;
                String className = parser.className;
                String dataUrl = parser.dataUrl;
                String openId = parser.openId;
                String partnerId = parser.partnerId;
                String dlp = parser.dlp;
                String Extra = parser.extra;
                savePref = new DeferredLinkWriter(context);
                savePref.setPkgName(pkgName);
                savePref.setClassName(className);
                savePref.setDataUrl(dataUrl);
                savePref.setPartnerId(partnerId);
                savePref.setOpenId(openId);
                savePref.setDlp(dlp);
                savePref.setExtra(Extra);

            }
        } catch (Exception e) {
            AgentLog.debug("failed to process INSTALL_REFERRER", e);
        }
        // This sits outside the try block, so registration runs even after an exception or with no
        // referrer.
        AgentService.getInstance(context, 10).perform("com.pepper.android.ACTION_REGISTER_USER");
    }


}
