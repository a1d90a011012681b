package com.logituit.logixsdk.logixplayer.interfaces;

import android.view.Surface;

import com.logituit.logixsdk.logixplayer.LogixPlaybackException;
import com.logituit.logixsdk.model.VideoResolution;
import com.logituit.logixsdk.source.LogixLoadEventInfo;
import com.logituit.logixsdk.source.LogixMediaLoadData;

/**
 * Stand-in for the Logix player SDK's event listener: the callbacks the SDK's player integration
 * implements.
 */
public interface LogixPlayerEventListener {

    /** When an event happened, by the player's clock. */
    class LogixEventTime {
        public long realtimeMs;
        public long currentPlaybackPositionMs;
    }

    void showMessage(int messageId);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onDrmKeysLoaded(LogixEventTime eventTime);

    void onSeekStarted(LogixEventTime eventTime);

    void onSeekProcessed();

    void onBandwidthEstimate(LogixEventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate);

    void onDrmKeysRemoved(LogixEventTime eventTime);

    void onDrmKeysRestored(LogixEventTime eventTime);

    void onDrmSessionAcquired(LogixEventTime eventTime);

    void onDrmSessionManagerError(LogixEventTime eventTime, Exception e);

    void onDrmSessionReleased(LogixEventTime eventTime);

    void onDroppedVideoFrames(LogixEventTime eventTime, int droppedFrames, long elapsedMs);

    void onEnterFullscreen();

    void onExitFullscreen();

    void onHideControls();

    void onLiveButtonClicked();

    void onLoadStarted(LogixEventTime eventTime, LogixLoadEventInfo loadEventInfo, LogixMediaLoadData mediaLoadData);

    void onLoadingChanged(boolean isLoading);

    void onPlayListEnded();

    void onPlayNext();

    void onPlayPrevious();

    void onPlayerError(boolean b, LogixPlaybackException error);

    void onPlayerInitialized();

    void onPlaylistItemEnded(int number);

    void onPlaylistNext();

    void onPlaylistPrevious();

    void onRenderedFirstFrame(LogixEventTime eventTime, Surface surface);

    void onRepeatModeChanged(int repeatMode);

    void onShowControls();

    void onTimelineChanged(LogixEventTime eventTime, int reason);

    void onTracksChanged();

    void onVideoBitrateChanged(VideoResolution resolution);

    void onVideoParamsSet(VideoResolution resolution);

    void onVisibilityChange(int visibilityStatus);

    void onPositionDiscontinuity(int reason);
}
