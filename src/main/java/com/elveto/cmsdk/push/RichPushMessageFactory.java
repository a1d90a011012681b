/*
 * Subclasses choose the Fragment that shows a rich push message. getCMSDKFragment falls back to
 * the default factory that PushNotificationManager returns, giving null when none exists.
 */
package com.elveto.cmsdk.push;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.elveto.cmsdk.managers.push.PushNotificationManager;

public abstract class RichPushMessageFactory {

    public abstract Fragment getFragment(Context context, RichPushMessage richPushMessage);

    protected Fragment getCMSDKFragment(Context context, RichPushMessage richPushMessage){

        RichPushMessageFactory defaultFactory = PushNotificationManager.getInstance().getDefaultRPMFactory();

        if(defaultFactory == null)
            return null;

        return defaultFactory.getFragment(context, richPushMessage);
    }
}
