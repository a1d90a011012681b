/*
 * Plays a YouTube video in a WebView for one QuateToModel taken from the fragment arguments, and
 * lets the user move the player into a fullscreen landscape dialog and toggle mute. newInstance
 * stores the model and position in the arguments. onCreate and onViewCreated copy the model into
 * the viewModel, and onResume passes its hlsUrl to loadVideo. loadVideo loads the player HTML and
 * registers a JavaScript callback whose onPlayerReady installs listeners, requests the video, sets
 * looping and applies the stored mute state. Fullscreen moves mainMediaFrame from clRoot into a
 * dialog and back again, and onPause tears the player down so the next onResume reloads it.
 */
package com.gardania.starnews.hin.ui.quateto

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels

import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.ui.quateto.viewModel.WatchYoutubeViewModel
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.youtube.JavaScript
import com.gardania.starnews.hin.utils.youtube.JavaScriptInterface

import app.binding.ExitDialogBinding
import app.binding.WatchYoutubeBinding

import app.audio.PreferenceStore

class WatchYoutubeFragment :
    HiltWatchYoutubeFragment<WatchYoutubeBinding>() {
        /**
         * Built again by initFullscreenDialog before each openFullscreen, and dismissed with !! in
         * exitFullscreen, so exiting needs a dialog that was created first.
         */
        private var fullscreenDialog: Dialog? = null

        /**
         * Read from the arguments on each access, so it survives recreation; it is 0 when there
         * are no arguments or the key is absent.
         */
        private val position: Int get() = arguments?.getInt("position") ?: 0

        /**
         * Unparcelled again on every access; null when there are no arguments or nothing was
         * stored under the key.
         */
        private val watchModel: QuateToModel? get() = arguments?.let { BundleCompat.getParcelable(it, "watchModel", QuateToModel::class.java) }

        /**
         * Set by loadVideo and read later by initPlayer, because the video is only requested once
         * the page reports that the player is ready.
         */
        private var currentUrl: String? = null

        /**
         * True from openFullscreen until exitFullscreen; it decides what the enlarge button does
         * and whether onPause has to leave fullscreen.
         */
        private var fullscreen = false

        private var playerReady = false

        /**
         * Scoped by viewModels(), so it outlives a configuration change and its watchModel carries
         * over to the recreated fragment.
         */
        private val viewModel: WatchYoutubeViewModel by viewModels()

        override fun getViewBinding(): WatchYoutubeBinding = WatchYoutubeBinding.inflate(layoutInflater)

        companion object {
            fun newInstance(
                quateTo: QuateToModel,
                position: Int,
            ): WatchYoutubeFragment {
                val fragument = WatchYoutubeFragment()
                // Kept in the arguments, which a fragment recreated after rotation or a process restore gets back
                fragument.arguments = Bundle()
                // Both setters call requireArguments(), which throws on null, so the Bundle has to
                // be assigned before them.
                fragument.setWatchModel(quateTo)
                fragument.setPosition(position)
                return fragument
            }
        }

        private fun setPosition(position: Int) {
            requireArguments().putInt("position", position)
        }

        fun isFullscreen(): Boolean = fullscreen

        private fun setWatchModel(quateToModel: QuateToModel?) {
            requireArguments().putParcelable("watchModel", quateToModel)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A recreated fragment reads its watchModel again from its arguments; a copy already
            // held by the viewModel is kept rather than replaced.
            if (viewModel.watchModel == null) {
                viewModel.watchModel = watchModel
            }
        }

        /**
         * The player is released first; then, if the frame sits in the dialog, it is moved back
         * and portrait is requested, so a paused screen is not left in fullscreen.
         */
        override fun onPause() {
            releaseWebView()
            if (fullscreen && baseActivity != null) {
                exitFullscreen(baseActivity, binding.mainMediaFrame)
            }
            super.onPause()
        }

        override fun onResume() {
            super.onResume()

            // When the model or its hlsUrl is null, loadVideo receives an empty string, and a
            // hidden fragment does not start playback at all.
            if (isAdded && isVisible) {
                val url = viewModel.watchModel?.hlsUrl ?: ""
                loadVideo(url)
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // releaseWebView checks isBindingInitialized, so when the binding is no longer
            // initialized this second release does nothing.
            releaseWebView()
        }

        /**
         * Steps in order: request portrait, detach the frame from the dialog's content, append it
         * to clRoot as its last child, restore the button, clear the flag, dismiss the dialog and
         * show the status bar again. A null context fails the cast to Activity.
         */
        private fun exitFullscreen(
            mActivity: Context?,
            mediaFrame: FrameLayout,
        ) {
            (mActivity as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            (mediaFrame.parent as ViewGroup).removeView(mediaFrame)
            binding.clRoot.addView(mediaFrame)
            binding.ivFullScreenClose.visibility = View.VISIBLE
            binding.ivFullScreenClose.setImageResource(R.drawable.ic_watch_livetv_enlarge)
            fullscreen = false
            fullscreenDialog!!.dismiss()
            setStatusBarHidden(false)
        }

        /**
         * Setting the gesture requirement back to true blocks autoplay. The cache is cleared, then
         * loads of about:blank and of the stop and destroy scripts are queued.
         */
        private fun releaseWebView() {
            if (isBindingInitialized()) {
                binding.webPlayer.settings.mediaPlaybackRequiresUserGesture = true
                binding.webPlayer.clearCache(true)
                binding.webPlayer.loadUrl("about:blank")
                binding.webPlayer.loadUrl(JavaScript.stopVideo())
                binding.webPlayer.loadUrl(JavaScript.destroyPlayer())
                binding.webPlayer.invalidate()
            }
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
        ) {
            super.onViewCreated(view, savedInstanceState)
            // If neither the viewModel nor the arguments hold a model, the method returns before
            // the listeners are wired, so both buttons stay inert.
            if (viewModel.watchModel == null) {
                if (watchModel == null) {
                    return
                }
                viewModel.watchModel = watchModel
            }

            binding.ivFullScreenClose.setOnClickListener {
                if (!fullscreen) {
                    // A new dialog is built on every entry into fullscreen, so listeners from an
                    // earlier dialog do not carry over.
                    initFullscreenDialog(baseActivity)
                    openFullscreen(baseActivity, binding.mainMediaFrame)
                } else {
                    exitFullscreen(baseActivity, binding.mainMediaFrame)
                }
            }

            binding.ivYTMute.setOnClickListener {
                updateMuteState(toggle = true)
            }

        }

        /**
         * Each call resets the WebView and registers the JavaScript interface and both clients
         * again before loading the HTML. Turning the gesture requirement off allows the player to
         * start without a tap.
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun loadVideo(url: String) {
            this.currentUrl = url
            val context = binding.webPlayer.context

            releaseWebView()

            binding.webPlayer.settings.apply {
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                domStorageEnabled = false
            }
            binding.webPlayer.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
            binding.webPlayer.setWebChromeClient(WebChromeClient())

            // Page script reaches this object under the name "Interface"; only onPlayerReady acts,
            // and every other callback is ignored.
            binding.webPlayer.addJavascriptInterface(JavaScriptInterface(object : JavaScriptInterface.YoutubePlayerCallback {
                override fun updateProgress(progress: Float) = Unit

                override fun onError(error: String?) = Unit

                override fun showVID(vid: String?) = Unit

                override fun onPlayerReady() {
                    // JavascriptInterface methods run off the UI thread, so the WebView calls are
                    // posted to it; playerReady becomes true before the posted calls run.
                    binding.webPlayer.post {
                        binding.webPlayer.evaluateJavascript(JavaScript.onPlayerStateChangeListener(), null)
                        binding.webPlayer.evaluateJavascript(JavaScript.onErrorListener(), null)
                        binding.webPlayer.evaluateJavascript(JavaScript.getVidUpdateNotiContent(), null)

                        initPlayer()
                    }
                    playerReady = true
                }

                override fun onGetTotalDuration(vidIndex: Int, vidTitle: String?) = Unit

                override fun setPlayingStatus(value: Int) = Unit

                override fun playlistItems(items: Array<String>?) = Unit

                override fun currVidIndex(index: Int) = Unit

                // currentUrl is read when the player becomes ready, so the URL from the latest
                // loadVideo call is used. If it is null, no video is requested, but looping and
                // mute are still applied.
                private fun initPlayer() {
                  currentUrl?.let { binding.webPlayer.evaluateJavascript(JavaScript.loadVideoByIdScript(it), null) }
                    binding.webPlayer.evaluateJavascript(JavaScript.setLoop(true), null)

                    updateMuteState()
                }
            }), "Interface")

            // Navigations the page tries to start are turned into a confirmation dialog, and
            // returning true keeps the WebView on the player page. Default handling is used only
            // if building the dialog throws.
            binding.webPlayer.webViewClient =
                object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        return try {
                            launchExternalLinkDialog(baseActivity, Uri.parse(request?.url.toString()), context.getString(R.string.app_name) + " will redirect you to external app, Do you want to proceed?")
                            true
                        } catch (ex: Exception) {
                            super.shouldOverrideUrlLoading(view, request)
                        }
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        // Runs after each finished page and keeps the display awake while the
                        // player is shown; nothing in this class clears it.
                        binding.webPlayer.keepScreenOn = true
                    }
                }

            // The inline player HTML is loaded with the given YouTube URL as its base, which sets
            // the origin the page runs under.
            binding.webPlayer.loadDataWithBaseURL("https://www.youtube.com/player_api", JavaScript.getVideoHTMLNew(), "text/html", null, null)
        }

        /**
         * Hides the status bar first, then builds a dialog with a fullscreen, no-title theme. Its
         * back handler leaves fullscreen before the default back handling dismisses it. Exceptions
         * are logged and leave fullscreenDialog as it was.
         */
        private fun initFullscreenDialog(activity: Activity?) {
            try {
                setStatusBarHidden(true)
                fullscreenDialog =
                    object : Dialog(baseActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen) {
                        override fun onBackPressed() {
                            if (isFullscreen()) exitFullscreen(activity!!, binding.mainMediaFrame)
                            super.onBackPressed()
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                ABPLogs.e("LiveTvVH", "LiveTv initFullscreenDialog exception ", e)
            }
        }

        /**
         * Requests landscape, raises the button, installs the key listener and sets the flag
         * before showing the dialog. Any exception is logged, and the state stays as far as it
         * got.
         */
        private fun openFullscreen(
            mActivity: Context?,
            mediaFrame: FrameLayout,
        ) {
            try {
                (mActivity as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                binding.ivFullScreenClose.visibility = View.VISIBLE
                binding.ivFullScreenClose.elevation = 10.0f
                binding.ivFullScreenClose.setImageResource(R.drawable.ic_watch_livetv_enlarge)

                val am = mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager

                // The listener returns true for every key, so the dialog consumes all of them.
                // This is why volume keys are passed on to AudioManager here, and back leaves
                // fullscreen.
                fullscreenDialog?.setOnKeyListener { _, keyCode, event ->
                    // act once per key press, not again when the key is released
                    if (event?.action != KeyEvent.ACTION_UP) {
                        when (keyCode) {
                            KeyEvent.KEYCODE_VOLUME_UP -> {
                                am.adjustVolume(
                                    AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_SHOW_UI,
                                )
                            }

                            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                                am.adjustVolume(
                                    AudioManager.ADJUST_LOWER,
                                    AudioManager.FLAG_SHOW_UI,
                                )
                            }

                            KeyEvent.KEYCODE_BACK -> {
                                exitFullscreen(mActivity, binding.mainMediaFrame)
                            }
                        }
                    }
                    true
                }
                // The flag is set before show(), so the enlarge button switches to exiting even
                // while the dialog is still appearing.
                fullscreen = true
                // The frame is moved only once the dialog is showing. It must be removed from
                // clRoot first, because a view with a parent cannot be added to another one.
                fullscreenDialog?.setOnShowListener {
                    (mediaFrame.parent as ViewGroup).removeView(mediaFrame)
                    fullscreenDialog?.addContentView(
                        binding.mainMediaFrame,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        ),
                    )
                }
                // No dialog is shown over an activity that is already finishing.
                if (!mActivity.isFinishing) {
                    fullscreenDialog?.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()

                ABPLogs.e("LiveTvVH", "LiveTv openFullscreenDialog screen orientation change exception ", e)
            }
        }

        /**
         * On API 30 and later the status bar is hidden or shown through the insets controller;
         * older versions toggle FLAG_FULLSCREEN. It does nothing when there is no activity or
         * window.
         */
        private fun setStatusBarHidden(hide: Boolean) {
            baseActivity?.window?.let {
                if (hide) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        it.insetsController?.hide(WindowInsets.Type.statusBars())
                    } else {
                        it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        it.insetsController?.show(WindowInsets.Type.statusBars())
                    } else {
                        it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                }
            }
        }

        /**
         * Reuses the exit dialog layout to ask before opening a link outside the app. Yes
         * dismisses the dialog and sends ACTION_VIEW for the link; No only dismisses it.
         */
        private fun launchExternalLinkDialog(
            activity: FragmentActivity,
            hyperlink: Uri,
            message: String,
        ) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val exitDialogBinding = ExitDialogBinding.inflate(activity.layoutInflater)
            dialog.setContentView(exitDialogBinding.root)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The inset drawable leaves a transparent margin of 20 px on the left and right of the
            // full-width window, and none at the top or bottom.
            dialog.window!!.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20, 0, 20, 0))
            dialog.window!!.setGravity(Gravity.CENTER)
            dialog.setCancelable(true)
            exitDialogBinding.exitSap.visibility = View.GONE
            exitDialogBinding.tvMessage.text = message
            exitDialogBinding.exitNo.text = activity.getString(R.string.no)
            exitDialogBinding.exitYes.text = activity.getString(R.string.yes)
            exitDialogBinding.exitNo.setOnClickListener { dialog.dismiss() }

            exitDialogBinding.exitYes.setOnClickListener {
                dialog.dismiss()
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = hyperlink
                    activity.startActivity(intent)
                } catch (ex: Throwable) {
                    Toast.makeText(activity, "No external app found to open the link", Toast.LENGTH_SHORT).show()
                }
            }
            if (!activity.isFinishing) {
                dialog.show()
            }
        }

        // true = toggle the stored mute state
        // false = apply the stored mute state
        private fun updateMuteState(toggle: Boolean = false) {
            // The stored flag defaults to false (unmuted). Example: stored false with toggle true
            // gives newState true, so the player is muted, the mute icon is shown and true is
            // saved; initPlayer later applies true again without saving.
            val isMuted = PreferenceStore.getData("watchYouTubeUnMute", false)
            val newState = if (toggle) !isMuted else isMuted
            binding.webPlayer.evaluateJavascript(JavaScript.setMute(newState), null)
              binding.ivYTMute.setImageDrawable( ResourcesCompat.getDrawable(binding.root.resources, if (newState) androidx.mediarouter.R.drawable.ic_vol_mute else androidx.mediarouter.R.drawable.ic_vol_unmute, null))
            // Only a user toggle is persisted, so applying the state on player start never changes
            // what is stored.
            if (toggle) PreferenceStore.saveData("watchYouTubeUnMute", newState)
        }
    }
