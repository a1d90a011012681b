package com.elveto.cmsdkCore.integrations.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.integrations.BaseIntegration;
import com.elveto.cmsdkCore.integrations.PlayerContextController;
import com.elveto.cmsdkCore.integrations.PlayerContextHolder;
import com.elveto.cmsdkCore.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Used as proxy for an Android default MediaPlayer
 * When you are using this integration, you should not directly use the original MediaPlayer anymore
 *
 */
public class MediaPlayerEventsIntegration extends BaseIntegration {

	public static class MediaPlayerEventsIntegrationConfiguration extends PlayerIntegrationConfiguration{

		public MediaPlayerEventsIntegrationConfiguration(int howOffenToUpdateCurrentPosition, int minMillisecondsForAValidePlay) {
			super(howOffenToUpdateCurrentPosition, minMillisecondsForAValidePlay);
		}

		public MediaPlayerEventsIntegrationConfiguration(){
			super();
		}
	}

	private static final int MESSAGE_NOTIFY_PROGRESS = 100;

	private MediaPlayerEventsIntegrationConfiguration configuration;
	private WeakReference<MediaPlayer> mediaPlayer;	// We have a weak reference here, in the original MediaPlayer
													// Keeps a strong reference, preventing this to be free from memory
	private MediaPlayerEventsIntegration.TimeHandler mTimeHandler;
	private String logHeader;

	//<editor-fold desc="Constructor and setter">

	public MediaPlayerEventsIntegration(Context context, WeakReference<MediaPlayer> mediaPlayer, String mediaId, CMSDKTypes.ContentType mediaKind, HashMap<String, String> extraParams, MediaPlayerEventsIntegrationConfiguration configuration){
		this(context, mediaPlayer, mediaId, mediaKind, extraParams, configuration, null);
	}

	public MediaPlayerEventsIntegration(Context context, WeakReference<MediaPlayer> mediaPlayer, String mediaId, CMSDKTypes.ContentType mediaKind, HashMap<String, String> extraParams, MediaPlayerEventsIntegrationConfiguration configuration, String a_sSqAttr){
		super();
		this.context = context;
		this.mediaPlayer = mediaPlayer;
		this.configuration = configuration;
		// Must be created before changeMedia below, which queues the first refresh on this
		// handler.
		mTimeHandler = new MediaPlayerEventsIntegration.TimeHandler(this);

		MediaPlayer tmpMP = mediaPlayer.get();
		// Duration is read from the player if it is still reachable, otherwise 0 is passed.
		changeMedia(mediaId, mediaKind, extraParams, tmpMP != null ? getCurrentMediaDuration() : 0, configuration, a_sSqAttr);
    }

	//</editor-fold>
	//<editor-fold desc="Methods">

	/**
	 * Changes the content type of the player
	 * @param mediaId
	 * @param contentType
	 * @param extraParams
	 * @param totalTimeMillis
	 * @param configuration
	 */
	public void changeMedia(String mediaId, CMSDKTypes.ContentType contentType, HashMap<String, String> extraParams, long totalTimeMillis, MediaPlayerEventsIntegrationConfiguration configuration){
		this.changeMedia(mediaId, contentType, extraParams, totalTimeMillis, configuration, null);
	}

	public void changeMedia(String mediaId, CMSDKTypes.ContentType contentType, HashMap<String, String> extraParams, long totalTimeMillis, MediaPlayerEventsIntegrationConfiguration configuration, String a_sSqAttr) {

		// First we will check if we are in a different mediaId than the last used to create this integration

		checkIfRequiresFinish(mediaId, contentType);

		extraParams = addDebugExtraData(extraParams);

		// Real changeMedia
		PlayerContextController.getInstance().changeMedia(this, mediaId, contentType, extraParams, totalTimeMillis, configuration != null ? configuration : this.configuration, a_sSqAttr);

		// Used only as the prefix in getLogHeader.
		logHeader = mediaId + "/" + contentType;

		// Starts the refresh loop. The first update runs after 500 ms and each run queues the next
		// one 500 ms later.
		queueNextRefresh(500L);

		MediaPlayer mp = mediaPlayer.get();
		if(mp != null) {
			// Replaces any completion listener already on the player, including one set through
			// setOnCompletionListener, so an external listener has to be set again after every
			// changeMedia.
			mp.setOnCompletionListener(new MediaPlayerEventsIntegration.LocalOnCompletionListener(this));
		}
	}

	//</editor-fold>
	//<editor-fold desc="Extra Logic to handle the original MediaPlayer callbacks">

	//<editor-fold desc="onCompletionListener">

	/**
	 * Proxy OnCompletionListener that can be attached to the Mediaplayer to be notified about player events
	 */
	private static final class LocalOnCompletionListener implements MediaPlayer.OnCompletionListener {
		/**
		 * Weak, so the player holding this listener does not keep the integration alive.
		 */
		private final WeakReference<MediaPlayerEventsIntegration> mContainer;
		private MediaPlayer.OnCompletionListener onCompletionListenerExternal;

		LocalOnCompletionListener(MediaPlayerEventsIntegration mediaPlayerControl) {
			mContainer = new WeakReference<>(mediaPlayerControl);
		}

		LocalOnCompletionListener(MediaPlayerEventsIntegration mediaPlayerControl, MediaPlayer.OnCompletionListener onCompletionListener) {
			mContainer = new WeakReference<>(mediaPlayerControl);
			onCompletionListenerExternal = onCompletionListener;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			MediaPlayerEventsIntegration mpi = mContainer.get();

			if(mpi != null){
				PlayerContextHolder pch = PlayerContextController.getInstance().getPlayerContextHolder(mpi.currentMediaId, mpi.currentMediaKind);
				if(pch != null) {
					// Completion is reported with state code 4; start and pause use code 3.
					pch.onPlayerStateChanged(mpi, true, 4, mp.getCurrentPosition());
				}
			}

			// Recall the external onCompletionListener
			if(onCompletionListenerExternal != null){
				// Called even when the integration is gone, so the app's own listener still sees
				// completion.
				onCompletionListenerExternal.onCompletion(mp);
			}
		}

	}

	/**
	 *
	 * Replacement for setOnCompletionListener in the MediaPlayer
	 * @param onCompletionListener
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener){
		MediaPlayer mp = mediaPlayer.get();
		if(mp != null)
			mp.setOnCompletionListener(new LocalOnCompletionListener(this, onCompletionListener));
	}

	//</editor-fold>
	//<editor-fold desc="Timer">

	/**
	 * For our CMSDK mechanism, we need to know refresh our state, but since we are working with an external
	 * MediaPlayer on the video, that can change its position, we need to keep a reference + timer
	 * here to know since which position it has changed ASAP. But we will not update the state of the system
	 * (calculate what to send to each player that is attached) unless there is actually a change in the
	 * media position.
	 *
	 */
	private static final class TimeHandler extends Handler{
		private final WeakReference<MediaPlayerEventsIntegration> mContainer;

		TimeHandler(MediaPlayerEventsIntegration player) {
			mContainer = new WeakReference<>(player);
		}

		@Override
		public void handleMessage(Message msg) {
			MediaPlayerEventsIntegration player = mContainer.get();
			if (player == null) {
				// Once the integration is collected the loop ends here without queueing another
				// refresh.
				return;
			}

			if(msg.what == MESSAGE_NOTIFY_PROGRESS) {

				long time = player.refreshCurrentTime();
				player.queueNextRefresh(time);

			}
		}
	}

	/** Sends the notification of a time change into effect. */
	private long refreshCurrentTime() {
		MediaPlayer mp = mediaPlayer.get();
		if(mp != null) {

			PlayerContextHolder pch = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
			if(pch != null) {
				pch.update(this, getCurrentPosition(), getCurrentMediaDuration());
			}

		}
		// Fixed interval; the configuration is not consulted here.
		return 500L;
	}

	/** Queues the refresh of time notification. */
	private void queueNextRefresh(long delay) {
		// With the player gone nothing is queued, which ends the refresh loop.
		if(mediaPlayer.get() != null) {
			Message message = mTimeHandler
					.obtainMessage(MESSAGE_NOTIFY_PROGRESS);
			// Removing first keeps at most one pending refresh, so calls from both changeMedia and
			// the handler do not double the rate.
			mTimeHandler.removeMessages(MESSAGE_NOTIFY_PROGRESS);
			mTimeHandler.sendMessageDelayed(message, delay);
		}
	}

	//</editor-fold>

	//</editor-fold>
	//<editor-fold desc="Extra */*PlayerControl methods">

	/**
	 * HERE IS THE TRICK
	 * For any function that has an action related with an existing playerHolder attached it will trigger upwards for the event to be propagated
	 */

	public void start(){
		MediaPlayer mediaPlayer = this.mediaPlayer.get();
		if(mediaPlayer != null) {
			mediaPlayer.start();

			// To notify the manager that we have started listening playback
			PlayerContextHolder pch = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
			if(pch != null) {
				// Reported after the player starts; pause sends the same code with false. Only
				// changeMedia restarts the refresh loop, so start after stop does not resume
				// position updates.
				pch.onPlayerStateChanged(this, true, 3, getCurrentPosition());
			}
		}
	}

	public void pause(){
		MediaPlayer mediaPlayer = this.mediaPlayer.get();
		if(mediaPlayer != null) {

			mediaPlayer.pause();

			// To notify the manager that we have stopped listening playback
			PlayerContextHolder pch = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
			if(pch != null) {
				pch.onPlayerStateChanged(this, false, 3, getCurrentPosition());
			}
		}
	}

	public void stop(){
		MediaPlayer mediaPlayer = this.mediaPlayer.get();
		if(mediaPlayer != null) {
			Logger.log(getLogHeader(), "stop: " + getCurrentPosition());

			// To notify the manager that we have stopped listening the MEDIA ENDED video
			PlayerContextHolder pch = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
			if(pch != null) {
				// Reported before the player is stopped, while the position still reflects where
				// playback was.
				pch.onStop(this, getCurrentPosition());
			}

			mediaPlayer.stop();
		}
		// Cancels the refresh loop even if the player has already been collected; pause leaves it
		// running.
		mTimeHandler.removeMessages(MESSAGE_NOTIFY_PROGRESS);
	}

	public void seekTo(int queueDestinationMilis ){
		MediaPlayer mediaPlayer = this.mediaPlayer.get();
		if(mediaPlayer != null) {
			Logger.log(getLogHeader(), "seekTo: " + getCurrentPosition() + "->" + queueDestinationMilis);

			// Also, trigger for the SEEK event
			PlayerContextHolder pch = PlayerContextController.getInstance().getPlayerContextHolder(currentMediaId, currentMediaKind);
			if(pch != null) {
				// Reported before seeking so the holder gets both the old position and the
				// destination.
				pch.onSeek(this, getCurrentPosition(), queueDestinationMilis);
			}

			mediaPlayer.seekTo(queueDestinationMilis);
		}
	}

	//</editor-fold>

	//<editor-fold desc="Misc">

	private int getCurrentPosition(){
		MediaPlayer mp = mediaPlayer.get();
		if(mp != null) {
			// If the player rejects the call in its current state, 0 is returned, the same as when
			// the player is gone.
			try {
				return mp.getCurrentPosition();
			}
			catch(IllegalStateException e){

			}
		}
		return 0;
	}

	private long getCurrentMediaDuration(){
		MediaPlayer mp = mediaPlayer.get();
		if(mp != null) {
			try {
				return mp.getDuration();
			}
			catch(IllegalStateException e){

			}
		}
		return 0;
	}

	private String getLogHeader(){
		return "MPEI [" + logHeader + "]";
	}

	//</editor-fold>

}
