/*
 * Plays a live TV stream above a list of feature news, choosing the player when the view is
 * created from channelConfigLiveTv.playertoUse. A value of 1 hands the backup URL, upgraded from
 * http to https, to createImaPlayer. Any other value builds an Evvolin PlayerManager. Each
 * lifecycle callback repeats the same playertoUse check, so it starts, pauses, resumes or releases
 * only the player that was chosen. Fullscreen moves the single vidPlayerView between
 * mainMediaFrame and a dialog, and isFullscreen tracks where it is. A main-thread runnable mutes
 * the player once it appears, and the view model's result LiveData fills the recycler view.
 */
package com.gardania.starnews.hin.ui.LiveTv

import android.app.Activity
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import audio.StopMusicCallback
import com.gardania.starnews.hin.baseClasses.AbstractPlayerFragment
import app.binding.LiveTvFragmentBinding
import app.viewmodel.StatusViewModel

import com.google.android.exoplayer2.ui.PlayerControlView
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.BaseActivity
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.home.adapter.HomeAdapter
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.FirebaseCrashlytics
import com.gardania.starnews.hin.utils.Utils

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveTvFragment : AbstractPlayerFragment<LiveTvFragmentBinding>() {
    private val viewModelDelegate by viewModels<LiveTvViewModel>()
    private var startTime = Date()
    /**
     * Assigned only in initEvvolinPlayer, so the lifecycle methods check isInitialized before
     * using it.
     */
    private lateinit var playerManager: PlayerManager
    /**
     * Set true by enterFullscreen and false by exitFullscreen; the fullscreen button reads it to
     * decide which of the two to call.
     */
    private var isFullscreen = false
    /**
     * Replaced with a new dialog each time fullscreen is entered, and dismissed on exit and in
     * onStop.
     */
    private var fullscreenDialog: Dialog? = null
    private var backupUrl: String? = null
    /**
     * Unmuting restores this value, and nothing in this class changes it from 1f, so unmute always
     * returns to full volume.
     */
    private var savedVolume = 1f

    private val sharedViewModel by activityViewModels<StatusViewModel>()

    /**
     * Reverses enterFullscreen. The view is removed from its current parent, the dialog's content,
     * before being added back to frameLayout, because addView rejects a view that still has a
     * parent.
     */
    private fun exitFullscreen(activity: Activity, frameLayout: FrameLayout) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (binding.vidPlayerView.parent as ViewGroup).removeView(binding.vidPlayerView)
        frameLayout.addView(binding.vidPlayerView)
        isFullscreen = false
        fullscreenDialog?.dismiss()
    }

    /**
     * Background music is stopped before the stream is created. If the config has no backup URL,
     * no player is created, but the controls are still wired.
     */
    private fun initExoPlayer() {
        ABPLogs.d("LiveTvFragment","initExoPlayer()")
        backupUrl = ABPLiveApplication.channelConfigLiveTv.backupURL_Android
        forceHttpsBackupUrl()
        stopBackgroundMusic()

        FirebaseCrashlytics.registerLogs("LiveTvFragment","liveTvbackupURL = $backupUrl")

        backupUrl?.let {
            createImaPlayer(
                url = it,
                isLive = true,
                mediaFrame = binding.mainMediaFrame,
                playerView = binding.vidPlayerView,
            )
        }

        initPlayerControls();
    }


    /**
     * Only builds a fullscreen, title-less dialog. The caller must then call enterFullscreen,
     * which places the player view in it.
     */
    private fun createFullscreenDialog(activity: Activity, frameLayout: FrameLayout) {
        fullscreenDialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    /**
     * playerManager must be assigned before setupPlayerCallbacks runs, because that method passes
     * it to AbpLivePlayerManager.
     */
    private fun initEvvolinPlayer() {
        ABPLogs.d("LiveTvFragment","initEvvolinPlayer()")
        FirebaseCrashlytics.registerLogs("LiveTvFragment","initEvvolinPlayer()")
        val key = AbpLivePlayerManager.getEvvolinKey()
        playerManager = PlayerManager(activity, binding.vidPlayerView, key, true)
        setupPlayerCallbacks()
        initPlayerControls()
    }

    /**
     * Main-thread handler shared by muteRunnable and cancelMuteCheck.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Polls once a second until a player is attached to the view, then mutes it once and stops.
     * For example, if the player attaches 2.5 s after the first post, the checks run at 0, 1, 2
     * and 3 s, and the mute happens at 3 s.
     */
    private val muteRunnable = object : Runnable {
        override fun run() {
            if (binding.vidPlayerView.player == null) {
                handler.postDelayed(this, 1000) // Check again after 1s
            } else {
                // Clears any further queued copies, such as one posted by a second
                // initPlayerControls call, so the mute is not repeated.
                cancelMuteCheck()
                binding.vidPlayerView.player?.volume = 0f
            }
        }
    }

    /**
     * Also called from onDestroyView, so no queued check touches binding after the view is gone.
     */
    private fun cancelMuteCheck() {
        handler.removeCallbacks(muteRunnable)
    }

    /**
     * Each controller lookup uses !!, so the player layout must contain every one of these ids or
     * this method throws. The mute poll posted at the end makes the stream start silent.
     */
    private fun initPlayerControls() {
        ABPLogs.d("LiveTvFragment","initView() = ${binding.vidPlayerView.player?.volume}")

        val controller = binding.vidPlayerView.findViewById<PlayerControlView>(R.id.exo_controller)!!

        val fullscreenBtn = controller.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!
        val muteIcon = controller.findViewById<ImageView>(R.id.exo_mute_icon)!!

        // Mute toggle logic
        muteIcon.setOnClickListener {
            if (binding.vidPlayerView.player?.volume == 0f) {
                binding.vidPlayerView.player?.volume = savedVolume
                muteIcon.setImageResource(androidx.mediarouter.R.drawable.ic_vol_unmute)
            } else {
                binding.vidPlayerView.player?.volume = 0f
                muteIcon.setImageResource(androidx.mediarouter.R.drawable.ic_vol_mute)
            }
        }

        // Fullscreen toggle
        fullscreenBtn.setOnClickListener {
            // A click that arrives while the fragment is detached is ignored.
            val activity = activity ?: return@setOnClickListener
            if (!isFullscreen) {
                // The dialog must exist before enterFullscreen, which adds the player view to it
                // through safe calls.
                createFullscreenDialog(activity, binding.mainMediaFrame)
                enterFullscreen(activity)
            } else {
                exitFullscreen(activity, binding.mainMediaFrame)
            }
        }

        // Duration, position and textView2 are hidden, so the controller shows no time readout.
        controller.findViewById<TextView>(R.id.exo_duration)!!.visibility = View.GONE
        controller.findViewById<TextView>(R.id.textView2)!!.visibility = View.GONE
        controller.findViewById<TextView>(R.id.exo_position)!!.visibility = View.GONE

        handler.post(muteRunnable)
    }

    /**
     * Switches to landscape and moves the player view into the dialog at full size. The dialog's
     * key listener handles leaving fullscreen.
     */
    private fun enterFullscreen(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        (binding.vidPlayerView.parent as ViewGroup).removeView(binding.vidPlayerView)

        fullscreenDialog?.addContentView(
            binding.vidPlayerView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        fullscreenDialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitFullscreen(activity, binding.mainMediaFrame)
            }
            // Returning true marks every key as handled, not only back, so the dialog consumes all
            // key presses while shown.
            true
        }

        isFullscreen = true
        // The dialog is shown only while the activity is not finishing, since a window cannot be
        // shown for an activity that is going away.
        if (!activity.isFinishing) {
            fullscreenDialog?.show()
        }
    }

    override fun getViewBinding() = LiveTvFragmentBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If other media is already playing, the fragment navigates to mainFragment and skips
        // loading its data.
        if (ABPLiveApplication.isMediaPlaying) {
            findNavController().navigate(R.id.mainFragment)
            return
        }
        // With no network, getData is not called here, so the list stays empty until another fetch
        // fills the LiveData.
        if (isNetworkAvailable()) {
            viewModelDelegate.getData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // playertoUse == 1 selects the ExoPlayer path; any other value uses the Evvolin
        // PlayerManager. The isInitialized guard is needed because playerManager is only assigned
        // in initEvvolinPlayer from onViewCreated, which may not have run.
        if (ABPLiveApplication.channelConfigLiveTv.playertoUse == 1)
             stopPlayer()
        else if (::playerManager.isInitialized)
            playerManager.release()

    }

    override fun onDestroyView() {
        // Cancelled before super so a queued mute check cannot reach binding once the view is torn
        // down.
        cancelMuteCheck()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        if (ABPLiveApplication.channelConfigLiveTv.playertoUse == 1)
            pauseOnFocusLoss()
        else if (::playerManager.isInitialized)
            playerManager.pausePlayer()
        val activity = activity
        // Leaving fullscreen here puts the player view back in mainMediaFrame before the fragment
        // goes to the background.
        if (activity != null && isFullscreen) {
            exitFullscreen(activity, binding.mainMediaFrame)
        }
    }

    /**
     * Uses requireActivity, so this throws if the fragment is not attached; it is reached only
     * from onViewCreated.
     */
    private fun stopBackgroundMusic() {
        Utils.stopBGMusic(
            requireActivity(),
            StopMusicCallback(
                requireActivity()
            )
        )
    }

    override fun onResume() {
        super.onResume()
        if (ABPLiveApplication.channelConfigLiveTv.playertoUse == 1)
              // Runs on every resume, including the first one after onViewCreated has built the
              // ExoPlayer path.
              startPlayer()
        else if (::playerManager.isInitialized)
            playerManager.resumePlayer()
    }

    override fun onStop() {
        super.onStop()
        // onPause normally runs first and has already left fullscreen; this only makes sure the
        // dialog window is gone.
        fullscreenDialog?.dismiss()
    }

    private fun setupPlayerCallbacks() {
        // The host activity must be a HomeActivity; the non-null cast throws otherwise.
        AbpLivePlayerManager(
            activity as HomeActivity?, playerManager, PlayerActionLogger()
        ).attachExoPlayerCallback(activity as HomeActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseCrashlytics.registerLogs("LiveTvFragment", "playerToUse = ${ABPLiveApplication.channelConfigLiveTv.playertoUse}")
        if (ABPLiveApplication.channelConfigLiveTv.playertoUse == 1)
            initExoPlayer()
        else {
            initEvvolinPlayer()
            // Only the Evvolin path broadcasts its playing state here.
            broadcastPlayingState()
        }

        adjustPlayerHeight()
        binding.recyclerviewList.clipToPadding = false // Prevent clipping
        // Adds 50 dp of bottom padding using the system density; at density 3.0 that is 150 px.
        // Turning off clipToPadding lets rows scroll into that padding.
        binding.recyclerviewList.setPadding(0, 0, 0, (50 * Resources.getSystem().displayMetrics.density).toInt())
        // Each result is passed with !!, so a null value posted to the LiveData would throw here.
        viewModelDelegate.getResultLiveData.observe(viewLifecycleOwner) { result ->
            handleNetworkResult(result!!)
        }

        binding.vidPlayerView.findViewById<ImageButton>(com.gardania.starnews.hin.R.id.exo_play)!!
            .setOnClickListener {
                // The ExoPlayer path restarts with seekTo(0) on the activity's player; otherwise
                // the Evvolin player is resumed.
                if (ABPLiveApplication.channelConfigLiveTv.playertoUse == 1)
                    (requireActivity() as BaseActivity).exoPlayer?.player?.seekTo(0)
                else
                    playerManager.resumePlayer()
            }

        // The native, Facebook and WhatsApp buttons all share the same fixed link and title
        // through homeActivity, which must be non-null when clicked.
        binding.timeStamp.shareButton.setOnClickListener {
            Utils.shareArticle(
                "native share",
                homeActivity!!,
                "https://media.example/tv",
                "Example Channel TV"
            )
        }
        binding.timeStamp.facebookButton.setOnClickListener {
            Utils.shareArticle(
                "facebook",
                homeActivity!!,
                "https://media.example/tv",
                "Example Channel TV"
            )
        }
        binding.timeStamp.whatsappButton.setOnClickListener {
            Utils.shareArticle(
                "whatsapp",
                homeActivity!!,
                "https://media.example/tv",
                "Example Channel TV"
            )
        }
    }

    /**
     * On Success, each response item's sections are normalised off the main thread. Every section
     * copies its parent's design_type, and a null sections list becomes empty. The adapter is then
     * built on the main thread. On Error, the message is logged and a toast is shown. Loading does
     * nothing.
     */
    private fun handleNetworkResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Success<*> -> {
                val featureNews = result.data as FeatureNews?
                featureNews?.let { data ->
                    lifecycleScope.launch(Dispatchers.Default) {
                        data.response.forEach {
                            val sections = it.sections
                            if (sections != null) {
                                sections.forEach { section ->
                                    section.design_type = it.design_type
                                }
                            } else {
                                it.sections = listOf()
                            }
                        }
                        // The RecyclerView can only be changed on the main thread, so the adapter
                        // is set here after the background pass.
                        withContext(Dispatchers.Main) {
                            // Keeps up to 20 off-screen item views before they are recycled.
                            binding.recyclerviewList.setItemViewCacheSize(20)
                            val homeAdapter = HomeAdapter(
                                data.response,
                                binding.recyclerviewList.context,
                                CommonUtils.isDarkTheme(binding.root.context),
                                sharedViewModel
                            )
                            binding.recyclerviewList.layoutManager = LinearLayoutManager(activity)
                            binding.recyclerviewList.adapter = homeAdapter
                        }
                    }

                }
            }

            is NetworkResult.Error<*> -> {
                ABPLogs.d("error", result.message.toString())
                Toast.makeText(
                    context, "Something went wrong, please try again", Toast.LENGTH_SHORT
                ).show()
            }

            is NetworkResult.Loading<*> -> {}
        }
    }

    /**
     * Sizes the frame to 16:9 of the screen width. The division comes first, in integers, so a
     * width of 1080 gives 1080/16 = 67 and a height of 603, not 607.5. The cast requires the
     * frame's parent to be a LinearLayout.
     */
    private fun adjustPlayerHeight() {
        val params =
            binding.mainMediaFrame.layoutParams as LinearLayout.LayoutParams // Cast to correct type
        params.height = (ABPLiveApplication.screenWidth / 16) * 9
        params.width = ABPLiveApplication.screenWidth
        binding.mainMediaFrame.layoutParams = params
    }

    private fun forceHttpsBackupUrl() {
        backupUrl?.let { backupUrl ->
            val index = backupUrl.indexOf(":")
            val protocol = if (index >= 0) backupUrl.substring(0, index) else ""
            if (protocol == "http") {
                this.backupUrl = backupUrl.replaceFirst("http", "https");
            }
        }
    }

    /**
     * Passed to AbpLivePlayerManager as its play/pause listener; both callbacks only write a debug
     * log.
     */
    class PlayerActionLogger : AbpLivePlayerManager.PlayPauseListener {
        override fun onPlay() {
            ABPLogs.d("LiveTvFragment", "callExoplayerCallback pauseAction() = ")
        }

        override fun onPause() {
            ABPLogs.d("LiveTvFragment", "callExoplayerCallback playAction() = ")
        }
    }
}
