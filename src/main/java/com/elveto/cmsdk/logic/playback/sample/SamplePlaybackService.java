/*
 * Runs a sample-track player as an Android service that clients can both start with intents and
 * bind to. Intents are dispatched on a background HandlerThread by tryProcessActionIntent, while
 * each track load runs on its own LoadTrackToPlayTask thread that reports progress as messages to
 * MusicPlayerHandler. That handler updates the loading flags, starts playback once a track is
 * prepared, fades the volume on audio focus changes, and forwards a copy of each message it
 * handles to the manager handler given through setHandler. The flags mIsLoading,
 * mIsSupposedToBePlaying and mPauseActionRequestedWhileLoading are shared by these threads and
 * decide whether play, pause and stop act on the player at once or only record the request.
 * Outcomes go to the manager handler as success or failure codes and as notifyChange bundles.
 */
package com.elveto.cmsdk.logic.playback.sample;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.elveto.cmsdk.logic.playback.sample.dataholder.Playable;
import com.elveto.cmsdk.managers.push.SamplePlaybackManager;
import com.elveto.cmsdk.managers.push.SamplePlaybackManager.SamplePlaybackMessages;
import com.elveto.cmsdk.managers.push.SamplePlaybackManager.SamplePlaybackRequests;
import com.elveto.cmsdkCore.util.Logger;
import com.elveto.cmsdkCore.util.Utils;

import java.lang.ref.WeakReference;

public class SamplePlaybackService extends Service {
    private static final String LOG_TAG = "SamplePlaybackService";

    /**
     * Used when state of playback has changed.
     */
    private static final String PLAYSTATE_CHANGED = "com.elveto.playanywhere.playstatechanged";

    /**
     * Used when playback position has changed.
     */
    private static final String POSITION_CHANGED = "com.elveto.playanywhere.positionchanged";

    /**
     * Used when meta data has changed, such as the currently playing track.
     */
    private static final String META_CHANGED = "com.elveto.playanywhere.metachanged";

    /**
     * True from a successful play until pause or stop; isPlaying reports it, and onUnbind keeps
     * the service alive while it is set.
     */
    private boolean mIsSupposedToBePlaying = false;

    /**
     * Set when a pause arrives during a load, so the PREPARED message does not auto-start the
     * track; the LOADING message and play clear it again.
     */
    private boolean mPauseActionRequestedWhileLoading = false;
    /**
     * Set only when focus is lost with AUDIOFOCUS_LOSS_TRANSIENT while playing; a later
     * AUDIOFOCUS_GAIN then resumes playback, and onUnbind keeps the service running while it is
     * set.
     */
    private boolean mPausedByTransientLossOfFocus = false;

    /**
     * Indicates if the service is bound to the client Activity
     **/
    private boolean mServiceInUse = false;

    /**
     * Latest startId from onStartCommand, -1 before the first one; stopSelf(int) with it stops the
     * service only if no newer start command has arrived since.
     */
    private int mServiceStartId = -1;

    /**
     * True from the LOADING message until the PREPARED, LOADING_INTERRUPTED or an error message is
     * handled; while set, play, pause, stop, getDuration and getCurrentTimePlaying take their
     * loading branches.
     */
    private boolean mIsLoading = false;

    /**
     * Receives status codes, notifyChange bundles and message copies; stays null until setHandler,
     * and every send checks for null.
     */
    private Handler mManagerHandler;
    private Playable mPlayable;

    /**
     * The most recently started loader; interrupting it cancels a load, and its catch block
     * compares against this field so that only the current loader resets the player.
     */
    private Thread mWorkerThread;
    private MusicPlayerHandler mPlayerHandler;
    private SampleMediaPlayer mPlayer;
    private AudioManager mAudioManager;

    /**
     * Non-reference-counted, so a single release frees the lock however many times it was
     * acquired.
     */
    private PowerManager.WakeLock mWakeLock;

    /* Binder class for access from the Activity */
    private final IBinder mBinder = new PlaybackServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // Marks the service as in use and hands out the binder whose getService returns this
        // instance.
        Logger.log(LOG_TAG, "Service bound, intent = " + intent);
        mServiceInUse = true;
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        mServiceInUse = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.log(LOG_TAG, "Service unbound");
        mServiceInUse = false;

        // Returning true from onUnbind asks the framework to call onRebind on the next bind; the
        // service is stopped only if it is neither playing nor waiting to resume after a transient
        // focus loss.
        if (mIsSupposedToBePlaying || mPausedByTransientLossOfFocus) {
            // something is currently playing, or will be playing once
            // an in-progress action requesting audio focus ends, so don't stop
            // the service now.
            Log.w(LOG_TAG, "onUnbind: not stopping the service, something is playing");
            return true;
        }

        Log.w(LOG_TAG, "onUnbind: cleaning up, stopSelf will be called");
        // Passing the stored startId means a start command received after it keeps the service
        // running.
        stopSelf(mServiceStartId);
        return true;
    }

    /**
     * Explicitly hides all UI and stops the service
     */
    private void releaseServiceUiAndStop() {
        // Called directly on the thread running onStartCommand for the shutdown action, not posted
        // to the player thread like the other actions.
        mAudioManager.abandonAudioFocus(mAudioFocusListener);
        stop();
        stopSelf();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The super call is guarded by the Utils version check; stopping and closing go through
        // the manager singleton rather than through this service's own stop.
        if (Utils.hasIceCreamSandwich()) {
            super.onTaskRemoved(rootIntent);
        }
        SamplePlaybackManager.getInstance().stop();
        SamplePlaybackManager.getInstance().close();
    }

    @Override
    public void onCreate() {
        Logger.log(LOG_TAG, "Creating service");
        super.onCreate();

        // The player thread is started before the player is created because the player and the
        // focus listener both post to mPlayerHandler.
        final HandlerThread thread = new HandlerThread("MusicPlayerHandler",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // The handler runs on the background thread's looper, so every player message and posted
        // intent is handled there one at a time.
        mPlayerHandler = new MusicPlayerHandler(this, thread.getLooper());

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        PowerManager pM = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pM.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        mWakeLock.setReferenceCounted(false);


        if (mPlayer == null) {
            // The player is attached to the player handler so its state messages arrive in
            // MusicPlayerHandler.
            mPlayer = new SampleMediaPlayer(this);
            mPlayer.setHandler(mPlayerHandler);
            mPlayer.reset();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(LOG_TAG, "Got new intent " + intent + ", startId = " + startId);

        // Recorded for every start command, including ones with a null intent, which only update
        // this id.
        mServiceStartId = startId;

        if (intent != null) {
            final String action = intent.getAction();

            // Shutdown is handled at once and returns START_NOT_STICKY; any other action is posted
            // so it runs in order with the player messages.
            if (SamplePlaybackRequests.ACTION_SHUTDOWN_SAMPLE.second.equals(action)) {
                releaseServiceUiAndStop();
                return START_NOT_STICKY;
            } else {
                mPlayerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tryProcessActionIntent(intent);
                    }
                });
            }
        }

        return START_STICKY; // Keeps running until its specifically stopped.
    }


    /**
     * Process the intent for possible action from external sources
     *
     * @param intent The intent the service was started with.
     */
    protected boolean tryProcessActionIntent(final Intent intent) {
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();

            if (action.equals(SamplePlaybackRequests.ACTION_PLAY_SAMPLE.second)) {
                if (mPlayer.isInitialized()) {
                    play(true);
                } else {
                    loadTrackToPlay();
                }
                return true;
            } else if (action.equals(SamplePlaybackRequests.ACTION_PAUSE_SAMPLE.second)) {
                pause();
                return true;
            } else if (action.equals(SamplePlaybackRequests.ACTION_SHOW_SAMPLE.second)) {
                return true;
            } else if (action.equals(SamplePlaybackRequests.ACTION_STOP_SAMPLE.second)) {
                stop();
                return true;
            } else if (action.equals(SamplePlaybackRequests.ACTION_SET_PLAYLIST_SAMPLE.second)) {
                mPlayable = intent.getParcelableExtra("data");
                pause();
                loadTrackToPlay();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        Logger.log(LOG_TAG, "Destroying service");
        super.onDestroy();
        // stop runs while mPlayer still exists, before the player is released and nulled.
        stop();

        // Uses the same lock the loader's interrupt path takes before it stops and resets the
        // player.
        synchronized (this) {
            mPlayer.release();
            mPlayer = null;
        }

        mAudioManager.abandonAudioFocus(mAudioFocusListener);

        // Pending messages and posted intents are dropped before the player thread's looper quits.
        mPlayerHandler.removeCallbacksAndMessages(null);
        mPlayerHandler.getLooper().quit();

        mWakeLock.release();
    }

    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Focus changes are passed as arg1 to the player thread, so focus handling is
            // serialized with the other player messages.
            mPlayerHandler.obtainMessage(
                    SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FOCUSCHANGE_SAMPLE.first,
                    focusChange, 0).sendToTarget();
        }
    };

    /**
     * Runs on the HandlerThread and holds the service only weakly, so queued messages do not keep
     * a destroyed service reachable. mCurrentVolume is the level shared by the fade-down and
     * fade-up steps.
     */
    private static final class MusicPlayerHandler extends Handler {
        private final WeakReference<SamplePlaybackService> mService;
        private float mCurrentVolume = 1.0f;

        /**
         * Constructor of <code>MusicPlayerHandler</code>
         *
         * @param service  The service to use.
         * @param looper   The thread to run on.
         */
        public MusicPlayerHandler(final SamplePlaybackService service, final Looper looper) {
            super(looper);
            mService = new WeakReference<SamplePlaybackService>(service);
        }

        @Override
        public void handleMessage(final Message msg) {
            // A copy is taken because the looper recycles msg once handleMessage returns; the copy
            // is what gets forwarded to the manager at the end.
            Message errorMsg = Message.obtain(msg);

            final SamplePlaybackService service = mService.get();

            // If the service has been collected, the message is dropped and nothing is forwarded.
            if (service == null) {
                return;
            }

            if (SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_LOADING_SAMPLE.first == msg.what) {
                Log.i(LOG_TAG, "Loading playing track.");
                // A new load clears any pause request left from an earlier load.
                service.mPauseActionRequestedWhileLoading = false;
                service.mIsLoading = true;

            } else if (SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_STARTED_BUFFERING_SAMPLE.first == msg.what) {
                Log.i(LOG_TAG, "SampleTrack Started Buffering");

            } else if (SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_STOPPED_BUFFERING_SAMPLE.first == msg.what) {
                Log.i(LOG_TAG, "SampleTrack Stopped Buffering");
            } else if (SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_PREPARED_SAMPLE.first == msg.what) {
                Log.i(LOG_TAG, "Prepares playing track, starts playing next if available.");
                service.mIsLoading = false;
                // play(false) skips the while-loading shortcut and goes straight to requesting
                // focus and starting the player.
                if (!service.mPauseActionRequestedWhileLoading) {
                    service.play(false);
                }

            } else if (SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_PLAYING_SAMPLE.first == msg.what) {
                Log.i(LOG_TAG, "Starts playing track, starts playing next if available.");

            } else if (SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_MEDIAHANDLE_ERROR_SAMPLE.first == msg.what) {
                Log.i(LOG_TAG, "MediaHandle.Create error, starts playing next if available.");
                // Each error case only clears the loading flag through skipToNextWithMessage; the
                // message itself is still forwarded below.
                service.skipToNextWithMessage(msg);

            } else if (SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_LOCALTRACK_ERROR_SAMPLE.first == msg.what) {
                Log.i(LOG_TAG, "Local track error, starts playing next if available.");
                service.skipToNextWithMessage(msg);

            } else if (SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_CONNECTION_ERROR_SAMPLE.first == msg.what) {
                Log.i(LOG_TAG, "Connection error, starts playing next if available.");
                service.skipToNextWithMessage(msg);

            } else if (SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_LOADING_INTERRUPTED_SAMPLE.first == msg.what) {
                Log.i(LOG_TAG, "Interrupt error - Don't Know");
                service.mIsLoading = false;

            } else if (SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FADEDOWN_SAMPLE.first == msg.what) {
                // Steps of 0.05 every 10 ms: from 1.0, about 16 steps (roughly 160 ms) bring the
                // volume down to the 0.2 floor, where it is clamped.
                mCurrentVolume -= .05f;
                if (mCurrentVolume > .2f) {
                    sendEmptyMessageDelayed(SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FADEDOWN_SAMPLE.first, 10);
                } else {
                    mCurrentVolume = .2f;
                }
                service.mPlayer.setVolume(mCurrentVolume);

            } else if (SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FADEUP_SAMPLE.first == msg.what) {
                // Steps of 0.01 every 10 ms: from the ducked 0.2 it takes about 80 steps (roughly
                // 0.8 s), and from 0 after a focus regain about 100 steps, to reach 1.0, where it
                // is clamped.
                mCurrentVolume += .01f;
                if (mCurrentVolume < 1.0f) {
                    sendEmptyMessageDelayed(SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FADEUP_SAMPLE.first, 10);
                } else {
                    mCurrentVolume = 1.0f;
                }
                service.mPlayer.setVolume(mCurrentVolume);

            } else if (SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_ERROR_SAMPLE.first == msg.what) {
                Log.i(LOG_TAG, "MediaPlayer error, starts playing next if available.");
                service.skipToNextWithMessage(msg);

            } else if (SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_COMPLETION_SAMPLE.first == msg.what) {
                Log.i(LOG_TAG, "Completes playing track, starts playing next if available.");
                // Relies on mPlayable having been set by the load that completed; pause then
                // clears mIsSupposedToBePlaying.
                service.mPlayable.onCompletedPlaying();
                service.pause();

            } else if (SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FOCUSCHANGE_SAMPLE.first == msg.what) {
                Logger.log(LOG_TAG, "Received audio focus change event " + msg.arg1);

                switch (msg.arg1) {
                    // Any fade-up in progress is cancelled first, so the two ramps never run
                    // against each other.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        removeMessages(SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FADEUP_SAMPLE.first);
                        sendEmptyMessage(SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FADEDOWN_SAMPLE.first);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Both kinds of loss pause only if something is playing, but only the
                        // transient kind marks the track for resuming on a later gain.
                        if (service.isSupposedToBePlaying()) {
                            service.mPausedByTransientLossOfFocus =
                                    msg.arg1 == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
                            service.pause();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // When resuming after a transient loss, the volume starts at 0 and play
                        // queues a fade-up, so the track ramps from silence to full volume.
                        if (!service.isSupposedToBePlaying() && service.mPausedByTransientLossOfFocus) {
                            service.mPausedByTransientLossOfFocus = false;
                            mCurrentVolume = 0f;
                            service.mPlayer.setVolume(mCurrentVolume);
                            service.play(false); // also queries for audio focus
                        } else {
                            // fade the volume back up after ducking
                            removeMessages(SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FADEDOWN_SAMPLE.first);
                            sendEmptyMessage(SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FADEUP_SAMPLE.first);
                        }
                        break;
                }
            }

            // The copy is forwarded for every message type handled above, including fade steps and
            // focus changes.
            if (service.mManagerHandler != null) {
                service.mManagerHandler.sendMessage(errorMsg);
            }
        }
    }

    public void setHandler(Handler h) {
        // A null handler turns off all status reporting and forwarding.
        mManagerHandler = h;
    }

    // Called from handleMessage on playback errors
    private void skipToNextWithMessage(Message msg) {
        mIsLoading = false;
    }

    /**
     * Replaces the MediaPlayer when the current one is still preparing
     */
    private void startNewPlayer() throws InterruptedException {
        Log.i(LOG_TAG, "Loading track was interrupted.");

        // Runs on the loader thread when the current player is still preparing; the fresh instance
        // is reset and wired to the same handler as the one it replaces.
        mPlayer.release();
        mPlayer = new SampleMediaPlayer(SamplePlaybackService.this);
        mPlayer.reset();
        mPlayer.setHandler(mPlayerHandler);
    }

    /**
     * Loads the current track into the MediaPlayer
     */
    private boolean loadTrackToPlay() {
        // Without a Playable nothing is loaded and false is returned.
        if (mPlayable == null) {
            return false;
        }

        Logger.log(LOG_TAG, "loadTrackToPlay");

        // An earlier loader that is still running is interrupted; once mWorkerThread points at the
        // new thread, the old one's catch block no longer matches and leaves the player alone.
        if (isLoading() && mWorkerThread != null && mWorkerThread.isAlive()) {
            Logger.log(LOG_TAG, "Requesting to kill the loading... by load new track call");
            mWorkerThread.interrupt();
        }

        mWorkerThread = new LoadTrackToPlayTask();
        mWorkerThread.start();
        return true;
    }

    /**
     * Starts or resume playback
     */
    private void play(boolean loadTrackCheck) {
        // PLAY intents pass true: during a load this only clears the pause request so that
        // PREPARED starts playback, and it reports success at once. PREPARED and focus regain pass
        // false to skip this branch.
        if (isLoading() && loadTrackCheck) {
            mPauseActionRequestedWhileLoading = false;
            notifyChange(PLAYSTATE_CHANGED);
            if (mManagerHandler != null) {
                mManagerHandler.sendEmptyMessage(SamplePlaybackMessages.ACTION_PLAY_SUCCESSFUL_SAMPLE.first);
            }
            return;
        }

        int status = mAudioManager.requestAudioFocus(mAudioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        Logger.log(LOG_TAG, "Starting playback: audio focus request status = " + status);

        // Any result other than granted is reported as PLAY_FAILED and leaves the player
        // untouched.
        if (status != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (mManagerHandler != null) {
                mManagerHandler.sendEmptyMessage(SamplePlaybackMessages.ACTION_PLAY_FAILED_SAMPLE.first);
            }
            return;
        }

        if (mPlayer.isInitialized()) {
            if (!mPlayer.isPaused()) {
                isSupposedToBePlaying();
            }

            mPlayer.start();

            if (mPlayerHandler != null) {
                // The PLAYING message reaches the manager through the handler's forward;
                // cancelling fade-down and queuing fade-up ramps the volume from the current
                // mCurrentVolume back to 1.0.
                mPlayerHandler.sendEmptyMessage(SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_PLAYING_SAMPLE.first);
                // ensure that volume is faded up if we were interrupted during playback
                mPlayerHandler.removeMessages(SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FADEDOWN_SAMPLE.first);
                mPlayerHandler.sendEmptyMessage(SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FADEUP_SAMPLE.first);
            }

            mPauseActionRequestedWhileLoading = false;
            // PLAYSTATE_CHANGED is sent only on the transition into playing.
            if (!mIsSupposedToBePlaying) {
                mIsSupposedToBePlaying = true;
                notifyChange(PLAYSTATE_CHANGED);
            }

            if (mManagerHandler != null) {
                mManagerHandler.sendEmptyMessage(SamplePlaybackMessages.ACTION_PLAY_SUCCESSFUL_SAMPLE.first);
            }
        } else {
            if (mManagerHandler != null) {
                mManagerHandler.sendEmptyMessage(SamplePlaybackMessages.ACTION_PLAY_FAILED_SAMPLE.first);
            }
        }
    }

    /**
     * Pauses playback (call play() to resume)
     */
    private void pause() {
        Logger.log(LOG_TAG, "Pausing playback");
        // During a load, the pause is only recorded so that PREPARED leaves the track unstarted,
        // and it is reported as successful.
        if (isLoading()) {
            mPauseActionRequestedWhileLoading = true;
            notifyChange(PLAYSTATE_CHANGED);
            if (mManagerHandler != null) {
                mManagerHandler.sendEmptyMessage(SamplePlaybackMessages.ACTION_PAUSE_SUCCESSFUL_SAMPLE.first);
            }
            return;
        }

        synchronized (this) {

            // A queued fade-up is cancelled so the volume does not keep ramping after the pause.
            mPlayerHandler.removeMessages(SamplePlaybackMessages.MESSAGE_AUDIOFOCUS_FADEUP_SAMPLE.first);

            if (!mIsSupposedToBePlaying) {
                if (mManagerHandler != null) {
                    mManagerHandler.sendEmptyMessage(SamplePlaybackMessages.ACTION_PAUSE_FAILED_SAMPLE.first);
                }
                return;
            }

            mPlayer.pause();
            mIsSupposedToBePlaying = false;
            notifyChange(PLAYSTATE_CHANGED);


            if (mManagerHandler != null) {
                mManagerHandler.sendEmptyMessage(SamplePlaybackMessages.ACTION_PAUSE_SUCCESSFUL_SAMPLE.first);
            }
        }
    }

    /**
     * Stops the current playing item
     */
    public void stop() {
        Logger.log(LOG_TAG, "Stopping playback");
        // During a load, stop only interrupts the loader and reports STOP_FAILED; the loader's
        // catch block then stops and resets the player and sends LOADING_INTERRUPTED, which clears
        // mIsLoading.
        if (isLoading() && mWorkerThread != null) {
            Log.i(LOG_TAG, "Requesting to kill the loading... by Stop call");
            mWorkerThread.interrupt();
            if (mManagerHandler != null) {
                mManagerHandler.sendEmptyMessage(SamplePlaybackMessages.ACTION_STOP_FAILED_SAMPLE.first);
            }

            return;
        }
        final boolean mediaPlayerIsInit = mPlayer.isInitialized();

        if (!mediaPlayerIsInit) {
            Log.i(LOG_TAG, "Stopping playback failed: mPlayer.isInit=" + mediaPlayerIsInit +
                    "; isSuppToBePlaying=" + mIsSupposedToBePlaying);

            if (mManagerHandler != null) {
                mManagerHandler.sendEmptyMessage(SamplePlaybackMessages.ACTION_STOP_FAILED_SAMPLE.first);
            }
            return;
        }

        // The player is reset after stopping, and the playing flag is cleared whether or not it
        // was set.
        mPlayer.stop();
        mPlayer.reset();

        mIsSupposedToBePlaying = false;
        notifyChange(PLAYSTATE_CHANGED);

        if (mManagerHandler != null) {
            mManagerHandler.sendEmptyMessage(SamplePlaybackMessages.ACTION_STOP_SUCCESSFUL_SAMPLE.first);
        }
    }

    /**
     * Seeks in the current media stream
     */
    public long seekTo(final long micros) {
        long seekPositionMicroSecs;
        if (mPlayer.isInitialized()) {

            seekPositionMicroSecs = micros;
            // Clamps to the range 0 to getDuration(): with a duration of 30000, a request of 45000
            // becomes 30000 and -5 becomes 0. The player's seek result is returned, or -1 if the
            // player is not initialized.
            if (seekPositionMicroSecs < 0) {
                seekPositionMicroSecs = 0;
            } else if (seekPositionMicroSecs > mPlayer.getDuration()) {
                seekPositionMicroSecs = mPlayer.getDuration();
            }

            long positionSeeked = mPlayer.seek(seekPositionMicroSecs);
            // notifyChange drops POSITION_CHANGED, so a seek sends nothing to the manager.
            notifyChange(POSITION_CHANGED);
            return positionSeeked;
        }

        return -1;
    }

    /**
     * Returns whether something is currently playing
     *
     * @return true if something is playing (or will be playing shortly, in case we're currently
     * transitioning between tracks), false if not.
     */
    public boolean isPlaying() {
        // Also true while a load runs without a pending pause, for example right after PLAY on a
        // track that is not loaded yet.
        return mIsSupposedToBePlaying || (!mPauseActionRequestedWhileLoading && isLoading());
    }

    private boolean isSupposedToBePlaying() {
        return mIsSupposedToBePlaying;
    }

    public boolean hasCompletedPlay() {
        // These queries return false once onDestroy has nulled mPlayer.
        return (mPlayer != null && mPlayer.isComplete());
    }

    public boolean isPaused() {
        return (mPlayer != null && mPlayer.isPaused());
    }

    public boolean isIdle() {
        return (mPlayer != null && mPlayer.isIdle());
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public Playable getCurrentPlayable() {
        return mPlayable;
    }

    public int getDuration() {
        // Returns 0 while loading or with no player, without querying the player.
        if (mIsLoading) {
            return 0;
        }
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    public int getCurrentTimePlaying() {
        if (mIsLoading) {
            return 0;
        }
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Sends LOADING first, then checks for interruption between steps; Thread.interrupted clears
     * the flag on each check, and any hit throws into the catch block. mPlayable is read once into
     * a local, so a later SET_PLAYLIST does not change the item in the middle of a load, and a
     * null item is treated like an interruption.
     */
    private class LoadTrackToPlayTask extends Thread {
        @Override
        public void run() {
            try {
                if (mPlayerHandler != null) {
                    mPlayerHandler.sendEmptyMessage(SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_LOADING_SAMPLE.first);
                }

                if (Thread.interrupted()) {
                    Log.i(LOG_TAG, "Loading track was interrupted.");
                    throw new InterruptedException();
                }

                final Playable volatileItem = mPlayable;
                notifyChange(META_CHANGED);
                notifyChange(PLAYSTATE_CHANGED);

                if (Thread.interrupted() || volatileItem == null) {
                    Log.i(LOG_TAG, "Loading track was interrupted.");
                    throw new InterruptedException();
                }

                Log.i(LOG_TAG, "loadTrackToPlay() - " + volatileItem.getName());
                SampleMediaPlayer.SetDataSourceStatus setDataSourceStatus = SampleMediaPlayer.SetDataSourceStatus.OK;

                if (Thread.interrupted()) {
                    Log.i(LOG_TAG, "Loading track was interrupted.");
                    throw new InterruptedException();
                }

                if (mPlayer != null) {
                    if (mPlayer.isPreparing()) {
                        startNewPlayer();
                    }

                    Log.i(LOG_TAG, "Setting data source and preparing track: " + volatileItem.getName());
                    final String filePath = volatileItem.getURL();
                    // A Playable with no URL is reported as MEDIA_HANDLE_ERROR without touching
                    // the data source.
                    if (filePath != null) {
                        setDataSourceStatus = mPlayer.setDataSourceURI(filePath);
                    } else {
                        setDataSourceStatus = SampleMediaPlayer.SetDataSourceStatus.MEDIA_HANDLE_ERROR;
                    }

                }


                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                // Each status maps to one handler message, except CACHED_SONG_ERROR, which starts
                // and registers a fresh loader instead, so mIsLoading stays set until the retry
                // reports its result.
                switch (setDataSourceStatus) {
                    case LOCAL_SONG_ERROR:
                        if (mPlayerHandler != null) {
                            mPlayerHandler.sendEmptyMessage(SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_LOCALTRACK_ERROR_SAMPLE.first);
                        }
                        break;
                    case CACHED_SONG_ERROR:
                        Log.w(LOG_TAG, "WARNING: Deleting the cached file and retrying with the streamed content!");
                        mWorkerThread = new LoadTrackToPlayTask();
                        mWorkerThread.start();
                        break;
                    case MEDIA_HANDLE_ERROR:
                        if (mPlayerHandler != null) {
                            mPlayerHandler.sendEmptyMessage(SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_MEDIAHANDLE_ERROR_SAMPLE.first);
                        }
                        break;

                    case OK:
                        if (mPlayerHandler != null) {
                            mPlayerHandler.sendEmptyMessage(SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_PREPARED_SAMPLE.first);
                        }
                        break;
                    default:
                        if (mPlayerHandler != null) {
                            mPlayerHandler.sendEmptyMessage(SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_ERROR_CONNECTION_ERROR_SAMPLE.first);
                        }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                synchronized (SamplePlaybackService.this) {
                    // Cleanup happens only if this thread is still the current loader, so a
                    // superseded loader cannot reset the player a newer loader is preparing.
                    if (mPlayer != null && mWorkerThread == this) {
                        mPlayer.stop();
                        mPlayer.reset();

                        if (mPlayerHandler != null) {
                            mPlayerHandler.sendEmptyMessage(SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_LOADING_INTERRUPTED_SAMPLE.first);
                        }
                    }
                }
            }
        }
    }

    /**
     * Notify the change-receivers that something has changed.
     *
     * @param what The broadcast that something changed
     */
    private void notifyChange(final String what) {
        // POSITION_CHANGED is dropped; any other change goes to the manager under the ACTION_SHOW
        // code, with a bundle holding isPlaying as it is at send time and the name of the change.
        Logger.log(LOG_TAG, "notifyChange: what = " + what);

        if (what.equals(POSITION_CHANGED)) {
            return;
        }

        Bundle b = new Bundle();
        b.putBoolean("com.elveto.playanywhere_backend_v3.managers.is_playing", isPlaying());
        b.putString("com.elveto.playanywhere_backend_v3.managers.changed", what);

        Message msg = Message.obtain();
        msg.what = SamplePlaybackRequests.ACTION_SHOW_SAMPLE.first;
        msg.setData(b);

        if (mManagerHandler != null) {
            mManagerHandler.sendMessage(msg);
        }

        if (what.equals(META_CHANGED)) {

        } else if (what.equals(PLAYSTATE_CHANGED)) {


        }
    }

    /* Helper class for implementing double tap counter */
    private class ClickCounter {
        private Handler counterHandler;
        private Runnable counterNotification;

        private static final long INTERVAL = 1000;

        public static final int ACTION_NEXT = 2;
        public static final int ACTION_PREVIOUS = 1;

        public void performAction(int action) {
            if (counterHandler != null && counterNotification != null) {
                counterHandler.removeCallbacks(counterNotification);
                counterHandler = null;
                counterNotification = null;
            }

            if (action == 1) {
                counterHandler = new Handler();
                counterNotification = new Runnable() {
                    @Override
                    public void run() {
                        loadTrackToPlay();
                    }
                };

                counterHandler.postDelayed(counterNotification, INTERVAL);
            } else if (action == 2) {
                counterHandler = new Handler();
                counterNotification = new Runnable() {
                    @Override
                    public void run() {
                        loadTrackToPlay();
                    }
                };

                counterHandler.postDelayed(counterNotification, INTERVAL);
            }
        }
    }

    private ClickCounter mClickCounter = new ClickCounter();

    /**
     * Bound clients in the same process use getService to reach this instance; the public methods
     * then run on the caller's thread rather than on the player thread.
     */
    public class PlaybackServiceBinder extends Binder {
        public SamplePlaybackService getService() {
            return SamplePlaybackService.this;
        }
    }
}
