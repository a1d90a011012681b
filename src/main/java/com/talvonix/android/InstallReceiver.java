package com.talvonix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;

import java.net.URLDecoder;

public class InstallReceiver extends BroadcastReceiver {
    private PrefWriter savePref;
    InstallReferrerClient mReferrerClient;

    @Override
    public void onReceive(Context context, Intent intent) {
        processReferrer(context, intent);
    }

    protected void processReferrer(Context context, Intent intent) {
        try {
            mReferrerClient = InstallReferrerClient.newBuilder(context).build();
            mReferrerClient.startConnection(new ReferrerListener(this));

            String referrer = intent.getStringExtra("referrer");

            if (referrer != null) {
                referrer = URLDecoder.decode(referrer, "UTF-8");
                AdLog.log("INSTALL_REFERRER=" + referrer);
                AppConfig.get().installReferrer = referrer;
                AdManager.getInstance().update(AppConfig.get());
                Dispatcher.create(context, 10).run();
                // Store the deep link parameters carried by the referrer
                ReferrerParser parser = new ReferrerParser(referrer);
                String pkgName = parser.pkgName;
                String className = parser.className;
                String dataUrl = parser.dataUrl;
                String openId = parser.openId;
                String partnerId = parser.partnerId;
                String dlp = parser.dlp;
                String Extra = parser.extra;
                savePref = new PrefWriter(context);
                savePref.setPkgName(pkgName);
                savePref.setClassName(className);
                savePref.setDataUrl(dataUrl);
                savePref.setPartnerId(partnerId);
                savePref.setOpenId(openId);
                savePref.setDlp(dlp);
                savePref.setExtra(Extra);

            }
        } catch (Exception e) {
            AdLog.log("failed to process INSTALL_REFERRER", e);
        }
        Dispatcher.create(context, 10).send("com.pepper.android.ACTION_REGISTER_USER");
    }


}
