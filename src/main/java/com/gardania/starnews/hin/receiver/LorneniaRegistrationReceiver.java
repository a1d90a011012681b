/*
 * Sends device registration and topic subscription events to the LorneNia client, using the
 * selected channel and the Firebase token held in the shared PreferencesManager singleton. On any
 * broadcast it subscribes the device to the current channel's topic and then registers the device;
 * the intent's contents are not read. The static helper takes an old and a new channel, so it can
 * move a subscription from one topic to the other.
 */
package com.gardania.starnews.hin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.models.Event;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.utils.ABPLogs;

import java.util.ArrayList;

public class LorneniaRegistrationReceiver extends BroadcastReceiver
{
    public static final String ANDROID="Android";
        public static void subscriptionEventForPiStat(String oldChannelSelection,String newChannelSelection)
        {
            // While notifications are off nothing is sent, neither subscribe nor unsubscribe.
            if(!PreferencesManager.getInstance().isNotificationOn)
            {
                return;
            }
            try
            {
                Event event = new Event();
                event.setPropertyId("ABP-Live");
                event.setLanguage(newChannelSelection);
                event.setRegistrationId(PreferencesManager.getInstance().fireBaseToken);
                ArrayList<String> topicArrayListForSubscribe = new ArrayList<String>();
                if(!TextUtils.isEmpty(newChannelSelection))
                {
                    // A topic name is the channel value with Android appended, e.g. channel X
                    // gives topic XAndroid.
                    topicArrayListForSubscribe.add(newChannelSelection + ANDROID);
                }
                // The subscribe list is always set, and it is empty when the new channel is blank.
                event.setTopicArrayListForSubscribe(topicArrayListForSubscribe);

                // The unsubscribe list is set only for a non-blank old channel; passing null, as
                // onReceive does, sends a subscribe-only event.
                if(!TextUtils.isEmpty(oldChannelSelection))
                {
                    ArrayList<String> topicArrayListForUnSubscribe = new ArrayList<String>();
                    topicArrayListForUnSubscribe.add(oldChannelSelection + ANDROID);
                    event.setTopicArrayListForUnsubscribe(topicArrayListForUnSubscribe);
                }
                LorneNia.getInstance().subscriptionEvent(event);
            }
            catch (Exception e)
            {
                // Failures from the client are logged and swallowed, so the caller gets no sign
                // that the subscription failed.
                ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG,e);
            }
        }
    @Override
    public void onReceive(Context context, Intent intent)
    {
            // Subscribe to the topic of the currently selected channel, if any
          if(!TextUtils.isEmpty(PreferencesManager.getInstance().channelSelection)) {
              subscriptionEventForPiStat(null,PreferencesManager.getInstance().channelSelection);
          }
            // Register the device, with the selected channel as language when one is set
        Event event = new Event();
        // Unlike the subscription helper, registration is sent whether or not notifications are
        // on.
        event.setPropertyId("ABP-Live");
        if(!TextUtils.isEmpty(PreferencesManager.getInstance().channelSelection)) {
            event.setLanguage(PreferencesManager.getInstance().channelSelection);
        }

        event.setRegistrationId(PreferencesManager.getInstance().fireBaseToken);
            LorneNia.getInstance().registrationEvent(event);
        }



}
