/*
 * Builds and posts the podcast player's media notification for PodcastService. The service pushes
 * changes in through updateVideo, which always posts through startForeground, and through
 * updateState, whose caller chooses between startForeground and a plain notify. Both store the new
 * value and rebuild the whole notification from the stored episode and state. Each button is a
 * PendingIntent that sends an action string to PodcastService. dismiss ends the foreground state
 * and cancels the same notification id.
 */
package media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.videoDetail.VideoData
import com.gardania.starnews.hin.podcastPlayer.PlayerState
import com.gardania.starnews.hin.podcastPlayer.PodcastService

/**
 * The podcast player's media notification: the current episode's title, play or pause and stop,
 * sent to PodcastService as the actions its onStartCommand reads. Keeps the service in the
 * foreground while it shows.
 */
class PodcastNotifier(private val service: PodcastService) {
    private val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * build reads both the last episode and the last state pushed in, so each update redraws the
     * notification with both.
     */
    private var video: VideoData? = null
    private var state = PlayerState.IDLE

    init {
        // Notification channels exist only from API 26 (O); on older versions NotificationCompat
        // ignores the channel id. Low importance keeps the notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, service.getString(R.string.watch_podcast_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    fun updateVideo(video: VideoData) {
        this.video = video
        show(true)
    }

    fun updateState(state: PlayerState, foreground: Boolean) {
        this.state = state
        show(foreground)
    }

    fun dismiss() {
        // stopForeground(true) removes the notification tied to the foreground state; cancel also
        // removes one that was only posted with notify.
        service.stopForeground(true)
        manager.cancel(NOTIFICATION_ID)
    }

    /**
     * Each action string gets its own request code through hashCode. FLAG_IMMUTABLE is required
     * for PendingIntents on Android 12 and later.
     */
    private fun action(name: String) = PendingIntent.getService(
        service, name.hashCode(), Intent(service, PodcastService::class.java).setAction(name),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    private fun build(): Notification {
        // LOADING counts as playing: a buffering stream gives playing = true, so the notification
        // is ongoing and offers Pause.
        val playing = state == PlayerState.PLAYING || state == PlayerState.LOADING
        // the service's current episode, also when it has no stream and so never reaches updateVideo
        val video = service.getCurrentVideo() ?: video
        // The compact view shows the actions at indices 0 and 1, which are the play or pause
        // action added first and stop added second. With no episode the title falls back to the
        // channel name; the text is show_name, else description, else empty.
        val builder = NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(R.drawable.exo_notification_small_icon)
            .setContentTitle(video?.title ?: service.getString(R.string.watch_podcast_channel))
            .setContentText(video?.show_name ?: video?.description)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(playing)
            .setDeleteIntent(action("com.mcakir.radio.player.ACTION_DELETE"))
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(service.mediaSession?.sessionToken).setShowActionsInCompactView(0, 1))
        // Tapping the notification opens the app's launch activity; if the package has none, no
        // content intent is set.
        service.packageManager.getLaunchIntentForPackage(service.packageName)?.let {
            builder.setContentIntent(PendingIntent.getActivity(service, 0, it, PendingIntent.FLAG_IMMUTABLE))
        }
        if (playing) {
            builder.addAction(R.drawable.exo_icon_pause, service.getString(R.string.exo_controls_pause_description),
                action("com.mcakir.radio.player.ACTION_PAUSE"))
        } else {
            builder.addAction(R.drawable.exo_icon_play, service.getString(R.string.exo_controls_play_description),
                action("com.mcakir.radio.player.ACTION_PLAY"))
        }
        builder.addAction(R.drawable.exo_icon_stop, service.getString(R.string.exo_controls_stop_description),
            action("com.mcakir.radio.player.ACTION_STOP"))
        return builder.build()
    }

    private fun show(foreground: Boolean) {
        val notification = build()
        // startForeground both posts the notification and promotes the service; notify only
        // replaces the posted notification with the same id.
        if (foreground) service.startForeground(NOTIFICATION_ID, notification)
        else manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL_ID = "podcast_player"
        /**
         * One id shared by startForeground, notify and cancel, so each call acts on the same
         * notification.
         */
        const val NOTIFICATION_ID = 4101
    }
}
