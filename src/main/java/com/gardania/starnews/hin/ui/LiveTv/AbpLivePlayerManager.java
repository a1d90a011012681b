/*
 * Connects an Evvolin PlayerManager's callbacks to debug logging and to an optional
 * PlayPauseListener. attachExoPlayerCallback installs one anonymous VidExoPlayerCallBack. Most
 * events only log. Play and pause are forwarded to the listener. onPlayerStateChanged drives a
 * small state machine over the ready, midRollShown and lastEventTime fields, with an 800 ms gap
 * between accepted events. The static getEvvolinKey reads the key from the selected channel config
 * in AppData and returns a fixed placeholder string when none is set.
 */
package com.gardania.starnews.hin.ui.LiveTv;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.PlaybackException;
import com.evvolin.livemidroll.callbacks.VidExoPlayerCallBack;
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager;
import com.gardania.starnews.hin.ui.BaseActivity;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.utils.AppData;

import java.util.Date;

/**
 * Wires a Evvolin PlayerManager's callbacks to logging and to an optional play/pause listener.
 */
public class AbpLivePlayerManager {
    /**
     * Set in the constructor, but the callback's null check uses the hostListener parameter passed
     * to attachExoPlayerCallback instead.
     */
    BaseActivity hostListener;
    /**
     * False until the first accepted play-when-ready state change.
     */
    private boolean ready;
    String tag = "AbpLivePlayerManager";
    /**
     * Wall-clock milliseconds of the last accepted state change; it starts at 0.
     */
    private long lastEventTime;
    PlayerManager playerManager;
    private PlayPauseListener playPauseListener;
    /**
     * Set on the second accepted play-when-ready event and never cleared.
     */
    boolean midRollShown;
    public AbpLivePlayerManager(BaseActivity hostListener, PlayerManager playerManager,  PlayPauseListener playPauseListener) {
        this.hostListener = hostListener;
        this.playerManager = playerManager;
        this.playPauseListener = playPauseListener;
        ready = false;
    }
    public void attachExoPlayerCallback(BaseActivity hostListener) {
        // With no PlayerManager this method does nothing and no events are observed.
        if (playerManager != null) {
            playerManager.setExoPlayerCallBack(new VidExoPlayerCallBack() {
                @Override
                public void onLandScape() {
                    ABPLogs.Companion.d(tag, "callExoplayerCallback onLandScape()");
                }

                @Override
                public void onPortrait() {
                    ABPLogs.Companion.d(tag, "callExoplayerCallback onPortrait()");
                }

                @Override
                public void getPlayerPlayedDuration(long duration) {

                }

                @Override
                public void onPreRollAdStarted(Ad mAd) {

                }


                @Override
                public void onPreRollAdCompleted() {
                    ABPLogs.Companion.d(tag, "onStartStream()");
                }

                @Override
                public void onMidRollAdStarted(Ad ad) {
                    ABPLogs.Companion.d(tag, "onMidRollAdStarted()");
                }

                @Override
                public void onMidRollAdCompleted() {
                    ABPLogs.Companion.d(tag, "onMidRollAdCompleted()");
                }

                @Override
                public void onMidRollAdSkipped() {
                    ABPLogs.Companion.d(tag, "onMidRollAdSkipped()");
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, String playbackState) {
                    ABPLogs.Companion.d(tag, "onPlayerStateChanged() = "+ playbackState);
                    if (playWhenReady) {
                        // The first event always passes while ready is false. After that, an event
                        // passes only if more than 800 ms have elapsed: with lastEventTime 10000,
                        // an event at 10500 is ignored and one at 10900 is accepted.
                        if (new Date().getTime() - lastEventTime > 800 || !ready) {
                            lastEventTime = new Date().getTime();
                            // This hostListener is the method parameter captured by the anonymous
                            // class. When it is null, the timestamp still advances but neither
                            // flag changes.
                            if (hostListener != null) {
                                // The first accepted event sets ready, the second sets
                                // midRollShown, and later accepted events only refresh the
                                // timestamp.
                                if (!ready) {
                                    ready = true;
                                } else {
                                    if (!midRollShown) {
                                        midRollShown = true;
                                    }
                                }
                            }
                        }
                    }

                }


                @Override
                public void onCastingStarted() {
                    ABPLogs.Companion.d(tag, "onCastingStarted()");
                }

                @Override
                public void onCastingEnded() {
                    ABPLogs.Companion.d(tag, "onCastingEnded()");
                }

                @Override
                public void onPlayerAdPlay() {

                }

                @Override
                public void onPlayerPlay() {
                    ABPLogs.Companion.d(tag, "onPlayerPlay()");
                    // The listener is optional; with none, play events are only logged.
                    if (playPauseListener!=null) {
                        playPauseListener.onPlay();
                    }
                }

                @Override
                public void onPlayerPause() {
                    ABPLogs.Companion.d(tag, "onPlayerPause()");
                    if (playPauseListener!=null) {
                        playPauseListener.onPause();
                    }
                }

                @Override
                public void onPlayerAdPause() {
                }

                @Override
                public void onError(Exception e) {
                    ABPLogs.Companion.e(tag, "onError()",e);
                }

                @Override
                public void onPlayerError(PlaybackException e) {
                    ABPLogs.Companion.e(tag, "onPlayerError()",e);
                }

                @Override
                public void onGettingCUEOUT(boolean cueOut) {

                }

                @Override
                public void onPreRollAdSkipped() {
                    String tag = AbpLivePlayerManager.this.tag;
                }
            });
        }
    }
    public static String getEvvolinKey() {
        // Returns the configured key only when a channel config is selected and its key is
        // non-empty; in every other case the placeholder is returned.
        if (AppData.INSTANCE.getMSelectedChannelConfig()!=null &&
                !AppData.INSTANCE.getMSelectedChannelConfig().getVidgyorkey().isEmpty()) {
            return AppData.INSTANCE.getMSelectedChannelConfig().getVidgyorkey();
        } else {
            return "YOUR_EVVOLIN_KEY";
        }
    }
    /**
     * Receives the player's play and pause events from the callback.
     */
    public interface  PlayPauseListener {
        public void onPlay();
        public void onPause();
    }
}
