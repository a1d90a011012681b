/*
 * Keeps one process-wide controller, created by the first getInstance call with the SDK's global
 * context. It binds to SamplePlaybackService at once, and again before each request when it is not
 * bound. setPlayable, play, pause, stop and close never call the service directly: each one starts
 * the service with an intent whose action names the request. The binder only hands the service the
 * main-thread handler and reads its state, so the getters return defaults until the connection is
 * up. After close, the next request binds afresh.
 */
package com.elveto.cmsdk.managers.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.elveto.cmsdk.logic.playback.sample.SamplePlaybackService;
import com.elveto.cmsdk.logic.playback.sample.dataholder.Playable;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.util.Logger;

/**
 * Plays audio samples (the audio of rich push messages) through SamplePlaybackService: requests go
 * to the service as intents, and the service's messages come back to this manager's handler, which
 * broadcasts each one with its action so that screens can follow the playback.
 */
public class SamplePlaybackManager {

    private static final String TAG = "SamplePlaybackManager";

    /** Requests to the service: what (also used as the "show" message) and intent action. */
    public static final class SamplePlaybackRequests {
        /**
         * Request whats start at 101, above every message what, so ACTION_SHOW_SAMPLE's 104 cannot
         * clash with a message in the handler. Only the action string goes into the intent.
         */
        public static final Pair<Integer, String> ACTION_PLAY_SAMPLE = request(101, "ACTION_PLAY_SAMPLE");
        public static final Pair<Integer, String> ACTION_PAUSE_SAMPLE = request(102, "ACTION_PAUSE_SAMPLE");
        public static final Pair<Integer, String> ACTION_STOP_SAMPLE = request(103, "ACTION_STOP_SAMPLE");
        public static final Pair<Integer, String> ACTION_SHOW_SAMPLE = request(104, "ACTION_SHOW_SAMPLE");
        public static final Pair<Integer, String> ACTION_SET_PLAYLIST_SAMPLE = request(105, "ACTION_SET_PLAYLIST_SAMPLE");
        public static final Pair<Integer, String> ACTION_SHUTDOWN_SAMPLE = request(106, "ACTION_SHUTDOWN_SAMPLE");
    }

    /** States and results the service and its player report. */
    public static final class SamplePlaybackMessages {
        /**
         * Each pair is also stored at ALL_MESSAGES[what], so message 7 sits at index 7. A new what
         * must stay below the array's length of 40, or message() throws while this class
         * initializes.
         */
        public static final Pair<Integer, String> ACTION_PLAY_SUCCESSFUL_SAMPLE = message(1, "ACTION_PLAY_SUCCESSFUL_SAMPLE");
        public static final Pair<Integer, String> ACTION_PLAY_FAILED_SAMPLE = message(2, "ACTION_PLAY_FAILED_SAMPLE");
        public static final Pair<Integer, String> ACTION_PAUSE_SUCCESSFUL_SAMPLE = message(3, "ACTION_PAUSE_SUCCESSFUL_SAMPLE");
        public static final Pair<Integer, String> ACTION_PAUSE_FAILED_SAMPLE = message(4, "ACTION_PAUSE_FAILED_SAMPLE");
        public static final Pair<Integer, String> ACTION_STOP_SUCCESSFUL_SAMPLE = message(5, "ACTION_STOP_SUCCESSFUL_SAMPLE");
        public static final Pair<Integer, String> ACTION_STOP_FAILED_SAMPLE = message(6, "ACTION_STOP_FAILED_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_AUDIOFOCUS_FADEDOWN_SAMPLE = message(7, "MESSAGE_AUDIOFOCUS_FADEDOWN_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_AUDIOFOCUS_FADEUP_SAMPLE = message(8, "MESSAGE_AUDIOFOCUS_FADEUP_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_AUDIOFOCUS_FOCUSCHANGE_SAMPLE = message(9, "MESSAGE_AUDIOFOCUS_FOCUSCHANGE_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_ERROR_CONNECTION_ERROR_SAMPLE = message(10, "MESSAGE_MEDIAPLAYER_ERROR_CONNECTION_ERROR_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_ERROR_SAMPLE = message(11, "MESSAGE_MEDIAPLAYER_ERROR_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_STATE_BUFFER_SAMPLE = message(12, "MESSAGE_MEDIAPLAYER_STATE_BUFFER_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_STATE_COMPLETION_SAMPLE = message(13, "MESSAGE_MEDIAPLAYER_STATE_COMPLETION_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_STATE_CONNECTION_ERROR_SAMPLE = message(14, "MESSAGE_MEDIAPLAYER_STATE_CONNECTION_ERROR_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_STATE_LOADING_INTERRUPTED_SAMPLE = message(15, "MESSAGE_MEDIAPLAYER_STATE_LOADING_INTERRUPTED_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_STATE_LOADING_SAMPLE = message(16, "MESSAGE_MEDIAPLAYER_STATE_LOADING_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_STATE_LOCALTRACK_ERROR_SAMPLE = message(17, "MESSAGE_MEDIAPLAYER_STATE_LOCALTRACK_ERROR_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_STATE_MEDIAHANDLE_ERROR_SAMPLE = message(18, "MESSAGE_MEDIAPLAYER_STATE_MEDIAHANDLE_ERROR_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_STATE_PLAYING_SAMPLE = message(19, "MESSAGE_MEDIAPLAYER_STATE_PLAYING_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_STATE_PREPARED_SAMPLE = message(20, "MESSAGE_MEDIAPLAYER_STATE_PREPARED_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_STATE_STARTED_BUFFERING_SAMPLE = message(21, "MESSAGE_MEDIAPLAYER_STATE_STARTED_BUFFERING_SAMPLE");
        public static final Pair<Integer, String> MESSAGE_MEDIAPLAYER_STATE_STOPPED_BUFFERING_SAMPLE = message(22, "MESSAGE_MEDIAPLAYER_STATE_STOPPED_BUFFERING_SAMPLE");
    }

    /**
     * Indexed by message what. Index 0 and indexes 23 to 39 stay null, and the array is filled
     * only once SamplePlaybackMessages has been initialized.
     */
    private static final Pair<?, ?>[] ALL_MESSAGES = new Pair<?, ?>[40];

    /**
     * A later pair with the same what overwrites the earlier one, leaving only the later action
     * for the handler and the filter.
     */
    private static Pair<Integer, String> message(int what, String action) {
        Pair<Integer, String> pair = new com.elveto.cmsdkCore.util.Pair<>(what, action);
        ALL_MESSAGES[what] = pair;
        return pair;
    }

    /**
     * Requests stay out of ALL_MESSAGES. ACTION_SHOW_SAMPLE is the only one the handler and
     * updateIntentFilter handle, and each checks it separately.
     */
    private static Pair<Integer, String> request(int what, String action) {
        return new com.elveto.cmsdkCore.util.Pair<>(what, action);
    }

    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile SamplePlaybackManager mInstance;

    /**
     * A null context turns bind, every request and every broadcast into no-ops. The field is
     * final, so the manager stays that way.
     */
    private final Context mContext;
    /**
     * Set only by onServiceConnected, and cleared on disconnect and by close. While it is null,
     * the getters return their defaults.
     */
    private SamplePlaybackService mService;
    /**
     * True from a successful bindService call until the connection arrives or close runs, so
     * bind() does not bind twice while it waits.
     */
    private boolean mBinding;
    /**
     * The last playable given to setPlayable. getCurrentPlayable falls back to it when the service
     * reports none.
     */
    private Playable mPlayable;

    /** Broadcasts each message of the service with its action. */
    private final Handler mServiceMessagesHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Maps a what to its action. 104 gives ACTION_SHOW_SAMPLE, and 7 gives
            // MESSAGE_AUDIOFOCUS_FADEDOWN_SAMPLE through ALL_MESSAGES[7]. 0, 23 and 105 find no
            // action and are dropped.
            String action = null;
            if (msg.what == SamplePlaybackRequests.ACTION_SHOW_SAMPLE.first) {
                action = SamplePlaybackRequests.ACTION_SHOW_SAMPLE.second;
            } else if (msg.what > 0 && msg.what < ALL_MESSAGES.length && ALL_MESSAGES[msg.what] != null) {
                action = (String) ALL_MESSAGES[msg.what].second;
            }
            if (action != null && mContext != null) {
                // setPackage keeps the broadcast inside this app, so only the app's own receivers
                // see the playback state.
                mContext.sendBroadcast(new Intent(action).setPackage(mContext.getPackageName()));
            }
        }
    };

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Casting to PlaybackServiceBinder yields the service object itself, so calls on
            // mService are plain method calls.
            mService = ((SamplePlaybackService.PlaybackServiceBinder) binder).getService();
            // Only from here on do the service's messages reach the handler and become broadcasts.
            mService.setHandler(mServiceMessagesHandler);
            mBinding = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mService is dropped, so the state getters return their defaults until the service
            // connects again.
            mService = null;
            mBinding = false;
        }
    };

    /**
     * The unlocked first read keeps later calls lock-free. The second read inside the lock stops
     * two threads from both creating a manager.
     */
    public static SamplePlaybackManager getInstance() {
        if (mInstance == null) {
            synchronized (SamplePlaybackManager.class) {
                // Configuration.GLOBALCONTEXT is read only at this first creation.
                if (mInstance == null) mInstance = new SamplePlaybackManager(Configuration.GLOBALCONTEXT);
            }
        }
        return mInstance;
    }

    private SamplePlaybackManager(Context context) {
        mContext = context;
        bind();
    }

    private void bind() {
        // Skips when there is no context, when the service is already connected, or when a bind is
        // still pending.
        if (mContext == null || mService != null || mBinding) return;
        // BIND_AUTO_CREATE creates the service if it is not running. A false result leaves
        // mBinding false, so the next call tries again.
        mBinding = mContext.bindService(new Intent(mContext, SamplePlaybackService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    private void request(Pair<Integer, String> request, Playable playable) {
        if (mContext == null) return;
        // Binding first means the service started below also gets the handler once it connects.
        // The start does not wait for the binding.
        bind();
        Intent intent = new Intent(mContext, SamplePlaybackService.class).setAction(request.second);
        // Only setPlayable passes a playable; play, pause, stop and close send the bare action.
        if (playable != null) intent.putExtra("data", playable);
        try {
            mContext.startService(intent);
        } catch (IllegalStateException e) {
            Logger.log(TAG, "request " + request.second, e);
        }
    }

    /** Loads the sample; playback starts with play(). */
    public void setPlayable(Playable playable) {
        // Stored before the request goes out, so getCurrentPlayable can answer with it while the
        // service is not connected yet.
        mPlayable = playable;
        request(SamplePlaybackRequests.ACTION_SET_PLAYLIST_SAMPLE, playable);
    }

    public Playable getCurrentPlayable() {
        return mService != null && mService.getCurrentPlayable() != null ? mService.getCurrentPlayable() : mPlayable;
    }

    /**
     * Results come back, if at all, as broadcasts from the handler, not as a return value; the
     * same holds for pause and stop.
     */
    public void play() {
        request(SamplePlaybackRequests.ACTION_PLAY_SAMPLE, null);
    }

    public void pause() {
        request(SamplePlaybackRequests.ACTION_PAUSE_SAMPLE, null);
    }

    public void stop() {
        request(SamplePlaybackRequests.ACTION_STOP_SAMPLE, null);
    }

    /** Shuts the service down and lets it go. */
    public void close() {
        // request() binds first, so when nothing was bound, the bind it makes is undone right
        // below.
        request(SamplePlaybackRequests.ACTION_SHUTDOWN_SAMPLE, null);
        if (mService != null || mBinding) {
            try {
                // unbindService throws IllegalArgumentException when the connection is not
                // registered. The exception is logged, and the fields are reset anyway.
                mContext.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                Logger.log(TAG, "close", e);
            }
        }
        // Cleared here because unbinding does not deliver onServiceDisconnected, so the getters
        // return their defaults at once.
        mService = null;
        mBinding = false;
    }

    public long seekTo(long position) {
        // -1 means not connected; otherwise the value is whatever the service's seekTo returns.
        return mService != null ? mService.seekTo(position) : -1;
    }

    public boolean isServiceBound() {
        return mService != null;
    }

    public boolean isPlaying() {
        return mService != null && mService.isPlaying();
    }

    public boolean isLoading() {
        return mService != null && mService.isLoading();
    }

    /** In ms. */
    public int getDuration() {
        // A 0 here cannot tell a missing service from an empty clip; isServiceBound tells the two
        // apart.
        return mService != null ? mService.getDuration() : 0;
    }

    /** In ms. */
    public int getCurrentPlayingPosition() {
        return mService != null ? mService.getCurrentTimePlaying() : 0;
    }

    /** Adds the actions of the playback broadcasts that screens follow. */
    public void updateIntentFilter(IntentFilter filter) {
        // Added separately because requests are not in ALL_MESSAGES.
        filter.addAction(SamplePlaybackRequests.ACTION_SHOW_SAMPLE.second);
        // Touching a message constant runs SamplePlaybackMessages' initializer, which fills ALL_MESSAGES.
        Pair<?, ?> firstMessage = SamplePlaybackMessages.ACTION_PLAY_SUCCESSFUL_SAMPLE;
        // Null slots are skipped, so the filter gets the 22 message actions plus the show action,
        // 23 in all.
        for (Pair<?, ?> message : ALL_MESSAGES) {
            if (message != null) filter.addAction((String) message.second);
        }
    }
}
