/*
 * Extends the core SDK manager with content features: push tokens through the FCM and HMS
 * managers, inbox loading, playlists, rich push messages and reading action data out of
 * notification bundles and intents. One lazily created instance serves every caller through
 * getInstance. The overridden core hooks onInit, doOnSessionReady and doRefresh fetch and send
 * push tokens and load the inbox according to mSdkInitializationParams. Each public playlist
 * method checks the persistent disabled flag first and reports a GeneralError to the callback
 * instead of reaching PlaylistsManager. The Intent-based extract methods read the extras first and
 * fall back to the data parameter of the intent URI's query, parsed by processDataFromIntentQuery.
 */
package com.elveto.cmsdk.managers;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.elveto.cmsdk.dao.inbox.Message;
import com.elveto.cmsdk.dao.playlists.Playlist;
import com.elveto.cmsdk.dao.playlists.PlaylistItem;
import com.elveto.cmsdk.inbox.InboxContext;
import com.elveto.cmsdk.listviewhelpers.AdvertisementContainer;
import com.elveto.cmsdk.logic.campaign.Advertisement;
import com.elveto.cmsdk.logic.fcm.FCMManager;
import com.elveto.cmsdk.logic.hms.HMSManager;
import com.elveto.cmsdk.managers.inbox.InboxManager;
import com.elveto.cmsdk.managers.playlists.PlaylistsManager;
import com.elveto.cmsdk.managers.push.PushNotificationManager;
import com.elveto.cmsdk.managers.push.SamplePlaybackManager;
import com.elveto.cmsdk.push.NotificationFactory;
import com.elveto.cmsdk.push.RichPushMessage;
import com.elveto.cmsdk.push.RichPushMessageFactory;
import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.events.CMSDKInternalEventUtils;
import com.elveto.cmsdkCore.events.ConsumptionEvent;
import com.elveto.cmsdkCore.events.MediaEvent;
import com.elveto.cmsdkCore.logic.events.EventReporter;
import com.elveto.cmsdkCore.managers.CMSDKCoreManager;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.util.JSONParserUtil;
import com.elveto.cmsdkCore.util.Logger;
import com.google.firebase.messaging.RemoteMessage;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The manager class for the catch! media sdk content-suite
 */
public class CMSDKManager extends CMSDKCoreManager {

    public static final String TAG = "CMSDKManager";

    private static volatile CMSDKManager mInstance;


    //AdvertisementContainer
    private ArrayList<WeakReference<AdvertisementContainer>> mAdvertisementRefreshQueue = new ArrayList<>();

    /**
     * The first call creates and initializes the instance under the class lock. The volatile field
     * is set only once initialization has finished, and lets later calls return without taking the
     * lock.
     */
    public static CMSDKManager getInstance() {
        if (mInstance == null) {
            synchronized (CMSDKManager.class) {
                if (mInstance == null) {
                    CMSDKManager instance = new CMSDKManager();
                    instance.initialize();
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    @Override
    protected void onInit(Application application) {
        // The getInstance calls create both push managers up front, even when token auto-fetching
        // is off.
        FCMManager.getInstance();
        HMSManager.getInstance();

        // mSdkInitializationParams may still be null here; in that case neither manager
        // auto-fetches a token.
        if (mSdkInitializationParams != null && mSdkInitializationParams.withPushTokenAutoFetching) {
            FCMManager.getInstance().autoFetchToken();
            HMSManager.getInstance().autoFetchToken();
        }
    }

    @Override
    protected String getOsOverride() {
        return null;
    }

    @Override
    protected void doOnSessionReady(boolean loadInbox, boolean loadCampaigns, boolean doRefresh) {
        // Token checks run on every session-ready call, before the doRefresh flag is looked at.
        FCMManager.getInstance().checkSendingTokenToServer();
        HMSManager.getInstance().checkSendingTokenToServer();
        if (doRefresh) {
            doRefresh(loadInbox, loadCampaigns);
        }
    }

    @Override
    protected void doRefresh(boolean forceUpdateInbox, boolean forceUpdateCampaigns) {
        if (forceUpdateInbox) {
            // When the inbox is disabled, the load is logged and skipped, but doRefreshComplete is
            // still called in both cases.
            if (hasInboxEnabled()) {
                InboxManager.getInstance().loadInboxOnSessionCreated();
            } else {
                Logger.log(TAG, "loadInbox disabled");
            }
        }
        doRefreshComplete();
    }

    public Advertisement getAdvertisementByZone(String zoneId) {
        // The guards return null, in this order, when the SDK is disabled, when there is no active
        // session, or when campaigns were not enabled at initialization.
        if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
            return null;
        }
        if (!SignupManager.getInstance().hasActiveSession()) {
            return null;
        }
        if (!hasCampaignsEnabled()) {
            return null;
        }
        return null;
    }

    public void registerAdvertisementContainer(AdvertisementContainer container) {
        // A null container is ignored.
        if (container == null) {
            return;
        }

        // Duplicates are found with equals against containers that are still alive, so registering
        // the same container twice adds it only once.
        for (WeakReference<AdvertisementContainer> ref : mAdvertisementRefreshQueue) {
            if (ref.get() != null && container.equals(ref.get())) {
                return;
            }
        }

        mAdvertisementRefreshQueue.add(new WeakReference<>(container));
    }

    public void fetchPlaylists(PlaylistsManager.PlaylistsManagerCallback callback) {
        // When the SDK is disabled, the callback gets GeneralError with a null second argument and
        // PlaylistsManager is never called, so callback must be non-null even in that case.
        if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
            callback.onFetchPlaylistsFailed(PlaylistsManager.PlaylistErrorCode.GeneralError, null);
            return;
        }

        PlaylistsManager.getInstance().fetchPlaylists(callback);
    }

    public void fetchPlaylists(CMSDKTypes.ContentType contentType, PlaylistsManager.PlaylistsManagerCallback callback) {
        // Same guard as the overload above; contentType is passed through to PlaylistsManager
        // unchanged.
        if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
            callback.onFetchPlaylistsFailed(PlaylistsManager.PlaylistErrorCode.GeneralError, null);
            return;
        }

        PlaylistsManager.getInstance().fetchPlaylists(contentType, callback);
    }

    public void fetchPlaylistContent(Playlist playlist, PlaylistsManager.PlaylistsManagerCallback callback) {
        if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
            // Content fetches report the disabled case through onFetchPlaylistContentsFailed, not
            // onFetchPlaylistsFailed.
            callback.onFetchPlaylistContentsFailed(PlaylistsManager.PlaylistErrorCode.GeneralError, null);
            return;
        }

        PlaylistsManager.getInstance().fetchPlaylistContent(playlist, callback);
    }

    public void createPlaylist(Playlist playlist, PlaylistsManager.PlaylistsManagerCallback callback) {
        // Create, delete, update and append all report the disabled case through
        // onPlaylistTransactionFailed.
        if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
            callback.onPlaylistTransactionFailed(PlaylistsManager.PlaylistErrorCode.GeneralError, null);
            return;
        }

        PlaylistsManager.getInstance().createPlaylist(playlist, callback);
    }

    public void deletePlaylist(Playlist playlist, PlaylistsManager.PlaylistsManagerCallback callback) {
        if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
            callback.onPlaylistTransactionFailed(PlaylistsManager.PlaylistErrorCode.GeneralError, null);
            return;
        }

        PlaylistsManager.getInstance().deletePlaylist(playlist, callback);
    }

    public void updatePlaylist(Playlist playlist, PlaylistsManager.PlaylistsManagerCallback callback) {
        if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
            callback.onPlaylistTransactionFailed(PlaylistsManager.PlaylistErrorCode.GeneralError, null);
            return;
        }

        PlaylistsManager.getInstance().updatePlaylist(playlist, callback);
    }

    public void appendPlaylistItem(Playlist playlist, PlaylistItem playlistItem, PlaylistsManager.PlaylistsManagerCallback callback) {
        if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
            callback.onPlaylistTransactionFailed(PlaylistsManager.PlaylistErrorCode.GeneralError, null);
            return;
        }

        PlaylistsManager.getInstance().appendPlaylistItem(playlist, playlistItem, callback);
    }


    @Override
    protected void onAppPausedRunnable() {
    }

    @Override
    protected void onAppResumedRunnable() {
    }

    @Override
    public void onAppTerminate() {
        super.onAppTerminate();

    }

    @Override
    protected void onAppGUIStarted() {
        // The core handling runs first; the getInstance call then creates the sample playback
        // manager if it does not exist yet.
        super.onAppGUIStarted();
        //init sample playback manager
        SamplePlaybackManager.getInstance();
    }

    public void registerNotificationFactory(NotificationFactory factory) {
        // Factories and pending intents are kept by PushNotificationManager, not by this class.
        PushNotificationManager.getInstance().setCustomNotificationFactory(factory);
    }

    public void registerPushDefault(PendingIntent pendingIntent) {
        Logger.log(TAG, "registerPushDefault");
        PushNotificationManager.getInstance().registerPushDefault(pendingIntent);
    }

    public void registerPushDeepLink(String deepLink, PendingIntent pendingIntent) {
        Logger.log(TAG, "registerPushDeepLink: " + deepLink);
        PushNotificationManager.getInstance().registerPushDeepLink(deepLink, pendingIntent);
    }

    public void registerRichPushMessageFactory(RichPushMessageFactory factory) {
        PushNotificationManager.getInstance().setCustomRPMFactory(factory);
    }

    public Fragment getRichPushMessageFragment(Context context, RichPushMessage richPushMessage) {
        // Returns null when PushNotificationManager holds no rich push factory; otherwise the
        // factory builds the fragment.
        RichPushMessageFactory rpmFactory = PushNotificationManager.getInstance().getRichPushMessageFactory();
        return rpmFactory == null ? null : rpmFactory.getFragment(context, richPushMessage);
    }

    public RichPushMessage extractRichPushMessage(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // Uses the same rich_push_message key that the Intent overload checks first.
        return bundle.getParcelable("rich_push_message");
    }

    public void onRichPushMessageButtonClicked(RichPushMessage richPushMessage) {
        // richPushMessage must be non-null. Messages not from a push go to the inbox variant and
        // are tagged msg_rich. Push messages are tagged notification_rich. Both are reported as
        // app_action media events keyed by the message's primary id.
        if (!richPushMessage.isFromPush()) {
            onRichPushMessageButtonClickedFromInbox(richPushMessage);
            return;
        }
        HashMap<String, String> customAppData = new HashMap<>();
        customAppData.put("action", "notification_rich");

        reportEvent(CMSDKInternalEventUtils.createCMSDKInternalNotificationMediaEvent(String.valueOf(richPushMessage.getPrimaryId()), MediaEvent.EventTypes.app_action, customAppData));
    }

    public void onRichPushMessageButtonClickedFromInbox(RichPushMessage richPushMessage) {
        HashMap<String, String> customAppData = new HashMap<>();
        customAppData.put("action", "msg_rich");
        reportEvent(CMSDKInternalEventUtils.createCMSDKInternalNotificationMediaEvent(String.valueOf(richPushMessage.getPrimaryId()), MediaEvent.EventTypes.app_action, customAppData));
    }

    public void onRichPushMessagePlayed(RichPushMessage richPushMessage) {
    }

    public void onRichPushMessagePlayed(RichPushMessage richPushMessage, long startInSecond, long endInSecond) {
        // Builds a stream consumption event for the message's primary id with empty custom data,
        // starts it at 0 and stops it at once with the caller's start and end seconds. The played
        // range therefore comes only from the arguments, not from measured time.
        ConsumptionEvent event = CMSDKInternalEventUtils.createCMSDKInternalNotificationConsumptionEvent(String.valueOf(richPushMessage.getPrimaryId()), CMSDKTypes.ConsumptionType.stream, null, new HashMap<>());
        event.start(0L);
        event.stop(startInSecond, endInSecond, true);
    }

    public void onInboxOpened() {
        InboxManager.getInstance().onInboxOpened();
    }

    public void onInboxMessageDelete(ArrayList<Message> messagesToDelete, InboxContext context) {
        InboxManager.getInstance().onInboxMessageDelete(messagesToDelete, context);
    }

    public boolean hasInboxNewMessages() {
        return InboxManager.getInstance().hasInboxNewMessages();
    }

    public String extractAction(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return bundle.getString("action");
    }

    public String extractActionId(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return bundle.getString("action_id");
    }

    public HashMap<String, Object> extractActionCustomData(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // Returns the custom_data extra only when it is a HashMap; a missing key or any other
        // Serializable yields null.
        Serializable s = bundle.getSerializable("custom_data");
        if (s instanceof HashMap<?, ?>) {
            return (HashMap<String, Object>) s;
        }
        return null;
    }

    /**
     * Installed as the unregistered-parameter sanitizer so that query values reach the JSON parser
     * unaltered instead of being filtered.
     */
    class MyValueSanitizer implements UrlQuerySanitizer.ValueSanitizer {
        /**
         * Passes the query value through unchanged.
         */
        @Override
        public String sanitize(String value) {
            return value;
        }
    }

    /**
     * Collects all parameter values and returns them in a HashMap
     *
     * @param query data to convert
     * @return map
     */
    public Map<String, Object> processDataFromIntentQuery(String query) {
        // The public variant reports a notification click whenever the parsed data carries a
        // notification_id.
        return processDataFromIntentQuery(query, true);
    }

    /**
     * Collects all parameter values and returns them in a HashMap
     *
     * @param query   data to convert
     * @param doEvent whether to process event
     * @return map
     */
    private Map<String, Object> processDataFromIntentQuery(String query, boolean doEvent) {
        // A null or empty query returns null without any parsing or event.
        if (TextUtils.isEmpty(query)) {
            Logger.log(TAG, "processDataFromIntentQuery: empty query!");
            return null;
        }
        Logger.log(TAG, "processDataFromIntentQuery: input: " + query);
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setUnregisteredParameterValueSanitizer(new MyValueSanitizer());
        // No parameters are registered, so without this setting the sanitizer would drop the data
        // parameter.
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseQuery(query);
        // Only the data parameter is used; its value goes to JSONParserUtil for a string-keyed
        // map. Example: if the parsed map holds notification_id 42 and doEvent is true,
        // EventReporter.onNotificationClicked receives "42".
        Map<String, Object> output = JSONParserUtil.parseToMapWithStringKeys(sanitizer.getValue("data"));
        // A null parse result skips the click report and is returned as null.
        if (output != null && doEvent) {
            Object notificationId = output.get("notification_id");
            if (notificationId != null) {
                EventReporter.onNotificationClicked(notificationId.toString());
            }
        }
        Logger.log(TAG, "processDataFromIntentQuery: " + output);
        return output;
    }

    public String extractAction(Intent intent) {
        if (intent == null) {
            return null;
        }

        Bundle extras = intent.getExtras();
        // A non-empty action extra wins; a missing or empty one falls back to the URI query.
        if (extras != null) {
            String action = extras.getString("action");
            if (!TextUtils.isEmpty(action)) {
                return action;
            }
        }

        if (intent.getData() != null) {
            // doEvent is false here, so reading an action from a URI never reports a notification
            // click; only the public processDataFromIntentQuery(String) does.
            Map<String, Object> map = processDataFromIntentQuery(intent.getData().getQuery(), false);
            if (map != null) {
                Object value = map.get("action");
                // A parsed action that is not a String, such as a number, yields null.
                if (value instanceof String) {
                    return (String) value;
                }
            }
        }

        return null;
    }

    public String extractActionId(Intent intent) {
        if (intent == null) {
            return null;
        }

        Bundle extras = intent.getExtras();
        // Same lookup order as extractAction(Intent), here for the action_id key.
        if (extras != null) {
            String action = extras.getString("action_id");
            if (!TextUtils.isEmpty(action)) {
                return action;
            }
        }

        if (intent.getData() != null) {
            Map<String, Object> map = processDataFromIntentQuery(intent.getData().getQuery(), false);
            if (map != null) {
                Object value = map.get("action_id");
                if (value instanceof String) {
                    return (String) value;
                }
            }
        }

        return null;
    }

    public RichPushMessage extractRichPushMessage(Intent intent) {
        if (intent == null) {
            return null;
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            Parcelable rpm = extras.getParcelable("rich_push_message");
            // The extra is returned only when it really is a RichPushMessage; otherwise the URI
            // query is tried.
            if (rpm instanceof RichPushMessage) {
                return (RichPushMessage) rpm;
            }
        }

        if (intent.getData() != null) {
            Map<String, Object> map = processDataFromIntentQuery(intent.getData().getQuery(), false);
            // The parsed query counts as a rich push message only when it contains link_type; the
            // whole map is then handed to RichPushMessage.getBundleObject.
            if (map != null && map.containsKey("link_type")) {
                return RichPushMessage.getBundleObject(map);
            }
        }

        return null;
    }


    public boolean hasCampaignsEnabled() {
        // Both feature checks return false until initialization parameters exist, so calls made
        // before initialization treat campaigns and the inbox as off.
        return mSdkInitializationParams != null && mSdkInitializationParams.withCampaigns;
    }

    public boolean hasInboxEnabled() {
        return mSdkInitializationParams != null && mSdkInitializationParams.withInbox;
    }

    /**
     * This will be called whenever a new FCM Token will be generated/renewed
     *
     * @param newToken a FCM Token
     */
    public void onNewFcmToken(String newToken) {
        // Passed straight to FCMManager; HMS tokens do not go through this method.
        FCMManager.getInstance().sendTokenToServer(newToken);
    }

    /**
     * This will be called whenever a new FCM Message is received (no matter the state of the app)
     *
     * @param remoteMessage {@link RemoteMessage} the incoming message
     */
    public void onNewFcmMessage(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Without the global context the message is only logged through android.util.Log and no
        // notification is processed.
        if (Configuration.GLOBALCONTEXT != null) {
            Logger.log(TAG, "onMessageReceived:" + data);
            PushNotificationManager.getInstance().processNotification(Configuration.GLOBALCONTEXT, data);
        } else {
            Log.d(TAG, "No context! onMessageReceived:" + data);
        }

    }
}
