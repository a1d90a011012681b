/*
 * Binds a live TV row in a news list and drives one of two players, chosen by useEvvolin: a
 * LiveTvPlayer fed by the item's section_url, or an Evvolin PlayerManager built after the player
 * view is laid out. Each bind creates an AudioFocusManager, requests focus, wires the mute and
 * fullscreen buttons, then calls setupControls once the player path is set up. Fullscreen moves
 * the same PlayerView from mainMediaFrame into a dialog and back, changing orientation and the
 * status bar. Mute state is shared through the "liveTvUnMute" preference, read by setupControls
 * and the channel picker's pause callback. recycle calls release, which nulls both players so the
 * next bind rebuilds them.
 */
package app.breakingnews

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager
import com.evvolin.networkcheck.EvvolinNetworkManager
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.exo.LiveTvPlayer
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.ui.BaseActivity
import com.gardania.starnews.hin.ui.LiveTv.AbpLivePlayerManager
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.AudioFocusManager
import com.gardania.starnews.hin.utils.FirebaseCrashlytics

import app.adapters2.NewsDataViewHolder

import app.binding.LiveTvItemBinding

import app.audio.PreferenceStore

import app.listeners.OnAdvanceListener

/**
 * ctx is cast to BaseActivity when the holder is constructed, so any other Context throws
 * ClassCastException.
 */
class LiveTvViewHolder(
    val binding: LiveTvItemBinding,
    ctx: Context,
    private val useEvvolin : Boolean
) : NewsDataViewHolder(binding.root) {

    private val activity =  ctx as BaseActivity
    /**
     * Volume that toggleMute restores on unmute; it starts at 1f because setupControls mutes by
     * writing 0f directly without saving the previous level.
     */
    private var savedVolume = 1f
    private var playerManager: PlayerManager? = null
    private var audioFocusManager: AudioFocusManager? = null
    private var isActive = false
    /**
     * A new dialog is built each time fullscreen is entered; isFullscreen is true only while the
     * PlayerView sits inside that dialog.
     */
    private var fullscreenDialog: Dialog? = null
    private var isFullscreen: Boolean = false
    private var exoPlayer: LiveTvPlayer? = null

    /**
     * No-op listener handed to LiveTvPlayer.start, which requires an OnAdvanceListener.
     */
    class EmptyCallback internal constructor() : OnAdvanceListener {
        override fun onAdvance() {}
    }

    /**
     * Focus is requested before the player is built, and the controls looked up inside
     * vidPlayerView are found with null-safe calls because the player layout may not contain them.
     */
    fun bindItem(item: Data, pos: Int) {
        binding.include.tvHeaderTitle.text = item.label_text
        binding.include.viewAll.visibility = View.GONE
        binding.liveButton1.text = item.label_text ?: ""
        Glide.with(binding.ivLiveIcon.context).load(R.drawable.dot_notch).into(binding.ivLiveIcon)
        // The callback pauses only on AUDIOFOCUS_LOSS; transient losses and ducking leave playback
        // running.
        audioFocusManager = AudioFocusManager(activity)
        { focusChange ->
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
                pausePlayback()
        }
        requestFocus()
        // The player's own play button is redirected to resumePlayback, which resumes whichever of
        // the two players exists.
        binding.vidPlayerView.findViewById<ImageButton>(R.id.exo_play)?.setOnClickListener {
            resumePlayback()
        }
        val sectionUrl = item.section_url
        if (useEvvolin) {
            initEvvolinPlayer()
        } else {
            initExoPlayer(sectionUrl,pos)
        }

        binding.muteBtn.setOnClickListener {
            toggleMuteAndIcon()
        }

        binding.exoFullscreenIcon.setOnClickListener {

            // initFullscreenDialog must run first, because openFullscreen dereferences
            // fullscreenDialog with !!.
            if (!isFullscreen) {
                initFullscreenDialog(activity)
                openFullscreen(activity,binding.vidPlayerView)

            } else {
                exitFullscreen(activity,binding.vidPlayerView)
            }
        }
        binding.vidPlayerView.findViewById<ImageView>(R.id.vid_fullscreen_close)
            ?.setOnClickListener {

                if (isFullscreen) {
                    exitFullscreen(activity,binding.vidPlayerView)
                }
            }

        binding.vidPlayerView.findViewById<ImageView>(R.id.mute_btn_fullscreen)
            ?.setOnClickListener {
                toggleMuteAndIcon()
            }

        // The inline mute button is tinted greyish brown; openFullscreen tints the fullscreen mute
        // button white instead.
        binding.muteBtn.setColorFilter(
            ContextCompat.getColor(binding.muteBtn.context,R.color.greyish_brown)
        )
    }
    /**
     * Any item that is not a Data throws ClassCastException here.
     */
    override fun bind(item: Any?, pos: Int) {
        bindItem(item as Data, pos)
    }

    override fun recycle() {
        super.recycle()
        release()
    }

    /**
     * Pause the playback of resources being displayed by this view holder.
     */
    fun pausePlayback() {
        // Both calls are null-safe, so this works for either player path and does nothing if
        // neither has been built.
        exoPlayer?.pause()
        playerManager?.pausePlayer()
    }

    /**
     * Resume the playback of resources being displayed by this view holder.
     */
    fun resumePlayback() {
        exoPlayer?.resume()
        playerManager?.resumePlayer()
    }

    /**
     * Release the playback for this view holder.
     */
    fun release() {
        // The player and manager are nulled so the next bind builds fresh ones, since
        // initExoPlayer and initEvvolinPlayer skip creation when they are set.
        isActive = false
        exoPlayer?.release()
        audioFocusManager?.releaseAudioFocus()
        exoPlayer = null
        playerManager?.release()
        playerManager = null
        // The network manager is stopped on both paths, taken from the root view's context rather
        // than the activity field.
        EvvolinNetworkManager.from(binding.root.context).stop()
    }

    /**
     * Lets callers leave fullscreen without knowing the dialog state; it does nothing when the
     * player is already inline.
     */
    fun exitFullscreenIfNeeded() {
        if (isFullscreen) {
            exitFullscreen(activity, binding.vidPlayerView)
        }
    }

    /**
     * From API 30 only the status bars are hidden or shown through the insets controller; older
     * versions toggle FLAG_FULLSCREEN on the activity window.
     */
    private fun setSystemBarsHidden(hide: Boolean) {
        val window: Window = activity.window
        if (window != null) {
            if (hide) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.insetsController?.hide(WindowInsets.Type.statusBars())
                } else {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.insetsController?.show(WindowInsets.Type.statusBars())
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }


    private fun updateLayoutHeight() {
            val params = binding.constraintLayout.layoutParams as FrameLayout.LayoutParams
            // Scales to 16:9 before dividing, e.g. a width of 1080 gives 1080 * 9 / 16 = 607.
            params.height = (ABPLiveApplication.screenWidth * 9 / 16)
            binding.constraintLayout.layoutParams = params
    }
    /**
     * The icon reflects the player's current volume, and the same drawable goes to both the inline
     * and the fullscreen mute buttons so they stay in sync.
     */
    private fun updateMuteIcon() {
        val icon =
            if (isMuted()) R.drawable.ic_vol_mute else R.drawable.ic_vol_unmute

        val drawable = ResourcesCompat.getDrawable(binding.root.resources, icon, null)
        binding.muteBtn.setImageDrawable(drawable)
        binding.vidPlayerView.findViewById<ImageView>(R.id.mute_btn_fullscreen)?.setImageDrawable(drawable)
    }

    /**
     * The icon is refreshed after toggling so that isMuted reads the new volume.
     */
    private fun toggleMuteAndIcon() {
        toggleMute()
        updateMuteIcon()
    }

    private fun requestFocus() {
        audioFocusManager?.requestAudioFocus()
    }

    /**
     * Returns true only when a player is attached and its volume is exactly 0f; a missing player
     * or a thrown exception, which is logged, yields false.
     */
    private fun isMuted(): Boolean {

        try {
            return binding.vidPlayerView.player?.volume == 0f
        }catch (e:Exception){
            FirebaseCrashlytics.registerLogs("LiveTvVH isMute()",e.message.toString())
        }
        return false
    }

    /**
     * Example: at volume 0.6 the first toggle saves 0.6 and sets 0f; the next toggle sees 0f and
     * restores 0.6. Each branch also stores the unmuted state under "liveTvUnMute".
     */
    private fun toggleMute() {

        if(binding.vidPlayerView.player?.volume == 0f){
            binding.vidPlayerView.player?.volume = savedVolume
            PreferenceStore.saveValue("liveTvUnMute",true)
        }else{
            savedVolume = binding.vidPlayerView.player?.volume ?: 0f
            binding.vidPlayerView.player?.volume = 0f
            PreferenceStore.saveValue("liveTvUnMute",false)
        }
    }

    /**
     * Runs inside the posted block after playerManager is assigned. The pause callback mutes again
     * unless the user has chosen unmute, so a paused live stream keeps the saved mute choice.
     */
    private fun showChannelPicker() {
        AbpLivePlayerManager(activity, playerManager, object : AbpLivePlayerManager.PlayPauseListener {
                override fun onPlay() {

                }

                override fun onPause() {
                    if(!(PreferenceStore.getValue("liveTvUnMute",false) as Boolean)) {
                        binding.vidPlayerView.player?.volume = 0f
                        updateMuteIcon()
                    }
                }

            }).attachExoPlayerCallback(activity)
    }

    /**
     * Inner, so it can read isFullscreen and binding. Back first moves the player inline, then
     * super handles the default back action.
     */
    inner class FullscreenDialog(private val dialogActivity: Activity) : Dialog(dialogActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen) {
        override fun onBackPressed() {
            if (isFullscreen)
                exitFullscreen(dialogActivity,binding.vidPlayerView)
            super.onBackPressed()
        }
    }

    /**
     * The !! is reached only when isFullscreen is true, which openFullscreen sets after it has
     * used the dialog, so the dialog exists at that point.
     */
    private fun exitFullscreen(context: Context,playerView: PlayerView) {
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        (playerView.parent as ViewGroup).removeView(playerView)
        // The view is detached from the dialog first, because a View may have only one parent and
        // addView would otherwise throw IllegalStateException.
        binding.mainMediaFrame.addView(playerView)

        // Hide the fullscreen-only buttons
        binding.vidPlayerView.findViewById<ImageView>(R.id.vid_fullscreen_close)
            ?.visibility = View.GONE
        // The fullscreen mute button goes back to the inline tint so that its next appearance
        // matches openFullscreen's reset.
        binding.vidPlayerView.findViewById<ImageView>(R.id.mute_btn_fullscreen)?.visibility = View.GONE
        binding.vidPlayerView.findViewById<ImageView>(R.id.mute_btn_fullscreen)
            ?.setColorFilter(
                ContextCompat.getColor(binding.muteBtn.context, R.color.greyish_brown)
            )

        isFullscreen = false
        fullscreenDialog!!.dismiss()

        setSystemBarsHidden(false)
    }

    /**
     * Mirrors exitFullscreen: it sets landscape, reparents the view into the dialog, shows the
     * fullscreen-only buttons and installs key handling. Any exception is logged, and isFullscreen
     * is then left unchanged if the failure came before it is set.
     */
    private fun openFullscreen(context: Context,playerView: PlayerView) {

        try {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

            (playerView.parent as ViewGroup).removeView(playerView)


            fullscreenDialog!!.addContentView(
                binding.vidPlayerView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            // Show the hidden buttons
            binding.vidPlayerView.findViewById<ImageView>(R.id.vid_fullscreen_close)
                ?.visibility = View.VISIBLE
            binding.vidPlayerView.findViewById<ImageView>(R.id.mute_btn_fullscreen)?.visibility =
                View.VISIBLE
            binding.vidPlayerView.findViewById<ImageView>(R.id.mute_btn_fullscreen)
                ?.setColorFilter(
                    ContextCompat.getColor(binding.muteBtn.context, R.color.white)
                )

            // Needed because the key listener consumes volume keys, so the volume must be adjusted
            // manually with the system volume UI.
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            // Only ACTION_DOWN is acted on, but returning true consumes every key event, including
            // key-ups and other keys.
            fullscreenDialog?.setOnKeyListener { dialog, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        exitFullscreen(context, binding.vidPlayerView)
                    }
                    KeyEvent.KEYCODE_VOLUME_UP -> {
                        audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
                    }
                    KeyEvent.KEYCODE_VOLUME_DOWN -> {
                        audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
                    }
                }
                true
            }

            // The flag is set even when the activity is finishing and the dialog is not shown.
            isFullscreen = true
            if (!(context as Activity).isFinishing) {
                fullscreenDialog?.show()
            }
            // Set the orientation to portrait when the dialog is dismissed
            fullscreenDialog?.setOnDismissListener {
                (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

        }catch (e:Exception){
            e.printStackTrace()
            ABPLogs.e("LiveTvVH", "LiveTv openFullscreenDialog screen orientation change exception ", e)
        }
    }

    /**
     * Status bars are hidden before the dialog is created; a failure is logged and leaves
     * fullscreenDialog as it was.
     */
    private fun initFullscreenDialog(context:Activity) {
        try {
            setSystemBarsHidden(true)
            fullscreenDialog = FullscreenDialog(context)
        }catch (e:Exception){
            e.printStackTrace()
            ABPLogs.e("LiveTvVH", "LiveTv initFullscreenDialog exception ", e)
        }
    }

    /**
     * Called at the end of both init paths. If "liveTvUnMute" is unset or false, the player starts
     * muted, and both players are paused until "isQuateToHelpMarkDisplayed" is true. The close
     * button listener is set again here, replacing the one from bindItem.
     */
    private fun setupControls() {
        if(!(PreferenceStore.getValue("liveTvUnMute",false) as Boolean)) {
            binding.vidPlayerView.player?.volume = 0f
            updateMuteIcon()
        }
        if(!(PreferenceStore.getValue("isQuateToHelpMarkDisplayed",false) as Boolean)){
            exoPlayer?.getPlayer()?.pause()
            playerManager?.pausePlayer()
        }
        binding.vidPlayerView.findViewById<ImageView>(R.id.vid_fullscreen_close)
            ?.setOnClickListener {

               if (isFullscreen) {
                    exitFullscreen(activity,binding.vidPlayerView)
                }
            }
    }

    /**
     * The guard is checked now, but creation happens in post, after the view is laid out. On the
     * first bind, setupControls therefore runs before playerManager exists, and its pausePlayer
     * call has no target yet.
     */
    private fun initEvvolinPlayer() {
        try {
            if (playerManager == null) {
                binding.vidPlayerView.post {
                    val channelName = AbpLivePlayerManager.getEvvolinKey()
                    playerManager =
                        PlayerManager(activity, binding.vidPlayerView, channelName, false)
                    updateLayoutHeight()
                    showChannelPicker()
                }
            }
        }catch (e:Exception){
            ABPLogs.e("LiveTvVH", "initEvvolinPlayer()", e)
            e.printStackTrace()
        }
        setupControls()
    }

    /**
     * A player is built only when none exists, so rebinding without release keeps the current
     * stream and only reapplies setupControls.
     */
    private fun initExoPlayer(uri: String?, pos: Int) {
        if(exoPlayer == null) {
            exoPlayer = LiveTvPlayer(activity)
            // Example: with pos 2, selectedTab 0 and cachedIndex 2, isSelected is true; it is
            // false only when none of the three application-wide indices equals pos.
            val isSelected = (ABPLiveApplication.selectedTab == pos ||
                    ABPLiveApplication.cachedIndex == pos ||
                    ABPLiveApplication.cachedPosition == pos)
            exoPlayer!!.start(activity, null, uri ?: "", binding.mainMediaFrame, binding.vidPlayerView, isSelected,
                true, false, EmptyCallback(),true)
            updateLayoutHeight()
            // While the stream plays, a local "com.abpnews.audio" broadcast with
            // playerPlaying=exoPlayer is sent and focus is requested; when it stops, focus is
            // released.
            binding.vidPlayerView.player?.addListener(object: Player.Listener{
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        // Player is playing
                        val audioIntent = Intent("com.abpnews.audio")
                        audioIntent.putExtra("playerPlaying", "exoPlayer")
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(audioIntent)
                        audioFocusManager?.requestAudioFocus()
                    } else {
                        // Player has stopped
                        audioFocusManager?.releaseAudioFocus()
                    }
                }

            })
        }
        setupControls()
    }
}
