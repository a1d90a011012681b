/*
 * Checks that a registration token handed to HomeActivity is stored through App42GCMController and
 * subscribed with PushNotificationService. The subscription goes only to the reader's chosen
 * language channel.
 */
package com.gardania.starnews.hin.oldgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.common.ui.HomeActivity;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.gcm.serverUtils.App42GCMController;
import com.shephertz.app42.paas.sdk.android.push.PushNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class PushRegistrationTest {

    @Test
    public void registrationIdIsStoredWithApp42AndTheChannelSubscribed() {
        Context context = RuntimeEnvironment.getApplication();
        // PushNotificationService keeps static state across tests in the same JVM, so it is
        // cleared first; otherwise an earlier test's subscriptions could satisfy the asserts.
        PushNotificationService.reset();
        PreferencesManager.getInstance(context).setLanguageName("English");
        // Only create() runs, so onCreate has happened and the callback below is called directly,
        // without resume.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        HomeActivity home = controller.get();

        home.onGCMRegistrationId("token-1");
        // Draining the main looper runs whatever the callback posted before the stored values are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("token-1", App42GCMController.getRegistrationId(context));
        assertTrue(App42GCMController.isApp42Registerd(context));
        assertTrue(PushNotificationService.isSubscribed("English", "token-1"));
        // English was set as the language, so a subscription to Hindi for the same token would
        // mean the wrong channel was joined.
        assertFalse(PushNotificationService.isSubscribed("Hindi", "token-1"));
        controller.destroy();
    }
}
