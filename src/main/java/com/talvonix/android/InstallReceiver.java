package com.talvonix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;

import java.net.URLDecoder;

public class InstallReceiver extends BroadcastReceiver {
    private F savePref;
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
                z.a("INSTALL_REFERRER=" + referrer);
                i.c().f = referrer;
                j.h().b(i.c());
                c.b(context, 10);
                // Store the deep link parameters carried by the referrer
                C parser = new C(referrer);
                String pkgName = parser.b;
                String className = parser.c;
                String dataUrl = parser.d;
                String openId = parser.e;
                String partnerId = parser.f;
                String dlp = parser.g;
                String Extra = parser.h;
                savePref = new F(context);
                savePref.h(pkgName);
                savePref.c(className);
                savePref.d(dataUrl);
                savePref.e(partnerId);
                savePref.a(openId);
                savePref.f(dlp);
                savePref.g(Extra);

            }
        } catch (Exception e) {
            z.a("failed to process INSTALL_REFERRER", e);
        }
        c.a(context, 10).a("com.pepper.android.ACTION_REGISTER_USER");
    }


}
