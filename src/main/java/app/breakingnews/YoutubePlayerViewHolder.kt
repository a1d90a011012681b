/*
 * Plays one video inside a WebView item, driven by JavaScript snippets from JavaScript and
 * callbacks through JavaScriptInterface. bind stores sectionUrl and loads the player HTML. When
 * the page reports ready, onPlayerReady installs listeners and posts loadVideoAndLoop, which loads
 * sectionUrl, turns on looping and applies the saved mute flag. For fullscreen,
 * initFullscreenDialog builds a dialog, openFullscreenDialog moves clParent into it once shown,
 * and exitFullscreen moves it back into mainMediaFrame; the fullscreen flag tracks which side is
 * active. Every navigation inside the WebView is diverted to a confirm dialog that opens the link
 * in an external app.
 */
package app.breakingnews

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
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
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.adapters2.NewsDataViewHolder
import app.binding.ExitDialogBinding
import app.binding.YoutubeIframeItemBinding
import app.audio.PreferenceStore
import com.bumptech.glide.Glide
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.ui.BaseActivity
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.youtube.JavaScript
import com.gardania.starnews.hin.utils.youtube.JavaScriptInterface

class YoutubePlayerViewHolder(val binding: YoutubeIframeItemBinding, context: Context?) :
    NewsDataViewHolder(binding.root) {

    private val tag: String = YoutubePlayerViewHolder::class.java.simpleName
    /**
     * The constructor casts context to BaseActivity, so a null context or any other type throws
     * when the holder is created.
     */
    private val activity = context as BaseActivity

    /**
     * Written by bind and read only inside loadVideoAndLoop, after the page has signalled ready.
     */
    private var sectionUrl: String? = null
    private var fullscreenDialog: Dialog? = null
    /**
     * Set true in openFullscreenDialog and false in exitFullscreen. exitFullscreenIfActive and
     * onBackPressed read it through isFullscreen.
     */
    private var fullscreen = false
    private var playerReady = false

    init {
        val webSettings = binding.webPlayer.settings
        webSettings.javaScriptEnabled = true

        // Allows playback to start from script without a tap, so the load issued from the ready
        // callback can begin playing.
        webSettings.mediaPlaybackRequiresUserGesture = false

        webSettings.domStorageEnabled = false
        binding.webPlayer.setBackgroundColor(
            ContextCompat.getColor(
                activity, android.R.color.black
            )
        )

        val webChromeClient = WebChromeClient()
        binding.webPlayer.webChromeClient = webChromeClient
        // Exposes the callback object to page script under the name "Interface". Of these
        // callbacks, only onPlayerReady acts; the rest are empty.
        binding.webPlayer.addJavascriptInterface(
            JavaScriptInterface(object : JavaScriptInterface.YoutubePlayerCallback {
                override fun onError(error: String?) {}

                override fun onPlayerReady() {
                    binding.webPlayer.evaluateJavascript(
                        JavaScript.onPlayerStateChangeListener(), null
                    )
                    binding.webPlayer.evaluateJavascript(JavaScript.onErrorListener(), null)
                    binding.webPlayer.evaluateJavascript(
                        JavaScript.getVidUpdateNotiContent(), null
                    )
                    // The load is posted to the WebView's queue, so it runs on the UI thread after
                    // the three listener scripts above were issued.
                    binding.webPlayer.post {
                        loadVideoAndLoop()
                    }
                    playerReady = true

                }


                override fun setPlayingStatus(status: Int) {}

                override fun currVidIndex(Index: Int) {}
                override fun onGetTotalDuration(total: Int, videoId: String?) {}

                override fun updateProgress(progress: Float) {}

                override fun showVID(vidId: String?) {}

                override fun playlistItems(pvideos: Array<String>?) {}
            }), "Interface"
        )


        binding.webPlayer.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.webPlayer.keepScreenOn = true
            }

            // Returns true for every request that reaches here, so the WebView never navigates
            // itself and the user is asked instead. If building the dialog throws, the default
            // behaviour decides.
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                return try {
                    val uri = Uri.parse(request?.url.toString())
                    //true - will override the url, that means the url will not be open
                    //false - will not override the url, that means the url will be open
                    showExternalLinkDialog(
                        activity,
                        uri,
                        "${activity.getString(R.string.app_name)} will redirect you to external app, Do you want to proceed?"
                    )
                    true

                } catch (e: Exception) {
                    super.shouldOverrideUrlLoading(view, request)
                }

            }
        }
    }

    /**
     * With a null sectionUrl no video is loaded, but looping and the mute flag are still applied.
     */
    private fun loadVideoAndLoop() {
        sectionUrl?.let {
            binding.webPlayer.evaluateJavascript(JavaScript.loadVideoByIdScript(it), null)
        }

        binding.webPlayer.evaluateJavascript(JavaScript.setLoop(true), null)

        // Passing false applies the stored flag without inverting or saving it.
        updateMuteState(false) // apply stored mute/unmute value
    }
    /**
     * Each entry into fullscreen builds a fresh dialog before opening it. Exiting reuses the
     * dialog that is already stored.
     */
    private fun toggleFullscreen(view: View) {
        if (!fullscreen) {
            initFullscreenDialog(activity)
            openFullscreenDialog(activity, binding.clParent)
        } else {
            exitFullscreen(activity, binding.clParent)
        }
    }

    private fun openFullscreenDialog(context: Context, layout: ConstraintLayout) {
        try {
            val activity = context as Activity
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            binding.clFSIcons.visibility = View.VISIBLE
            binding.ivFullScreenClose.elevation = 10F
            val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The listener returns true, so every key is consumed while the dialog is up. Volume
            // keys act only on ACTION_DOWN, so one press changes the volume by one step.
            fullscreenDialog?.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        exitFullscreen(activity, binding.clParent)
                    }

                    KeyEvent.KEYCODE_VOLUME_UP -> if (event.action == KeyEvent.ACTION_DOWN) audioManager.adjustVolume(
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
                    )

                    KeyEvent.KEYCODE_VOLUME_DOWN -> if (event.action == KeyEvent.ACTION_DOWN) audioManager.adjustVolume(
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
                    )
                }
                true
            }
            fullscreen = true

            // Reparenting waits for the dialog to be shown. clParent must be detached from its
            // current parent before addContentView, or adding a view that already has a parent
            // throws.
            fullscreenDialog?.setOnShowListener { dialogInterface: DialogInterface ->
                val parent = layout.parent as ViewGroup
                parent.removeView(layout)
                fullscreenDialog?.addContentView(
                    binding.clParent,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
            if (!activity.isFinishing) fullscreenDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
            ABPLogs.e(
                tag, "YT openFullscreenDialog screen orientation change exception", e
            )
        }
    }

    private fun runPauseScript() {
        binding.webPlayer.evaluateJavascript(JavaScript.pauseVideoScript(), null)
    }

    private fun runPlayScript() {
        binding.webPlayer.evaluateJavascript(JavaScript.playVideoScript(), null)
    }

    /**
     * API 30 and later toggles the status bar through insetsController; older versions set or
     * clear FLAG_FULLSCREEN on the activity window.
     */
    private fun setSystemUiHidden(hidden: Boolean) {
        val window = activity.window ?: return
        if (hidden) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION") window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.show(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION")
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.setFlags(
                    0,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }
    }

    /**
     * Builds a yes/no dialog from ExitDialogBinding. When activity is null, nothing is shown.
     */
    private fun showExternalLinkDialog(activity: Activity?, uri: Uri, message: String) {

        if (activity != null) {

            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            val dialogBinding = ExitDialogBinding.inflate(
                activity.layoutInflater
            )

            dialog.setContentView(dialogBinding.root)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A transparent background inset by 20 px on the left and right leaves side margins
            // around the full-width dialog.
            val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20, 0, 20, 0)
            dialog.window!!.setBackgroundDrawable(inset)
            dialog.window!!.setGravity(Gravity.CENTER)

            dialog.setCancelable(true)

            dialogBinding.exitSap.visibility = View.GONE
            dialogBinding.tvMessage.text = message

            dialogBinding.exitNo.text = activity.getString(
                com.gardania.starnews.hin.R.string.no
            )
            dialogBinding.exitYes.text = activity.getString(
                com.gardania.starnews.hin.R.string.yes
            )

            dialogBinding.exitNo.setOnClickListener {
                dialog.dismiss()
            }

            // The dialog is dismissed first. Catching Throwable covers the case where no installed
            // app can handle ACTION_VIEW for this uri, which shows a toast instead.
            dialogBinding.exitYes.setOnClickListener {
                dialog.dismiss()
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    activity.startActivity(intent)
                } catch (t: Throwable) {
                    // Toast: No app found to handle the intent
                    Toast.makeText(
                        activity, "No external app found to open the link", Toast.LENGTH_SHORT
                    ).show()
                }
            }

            if (!activity.isFinishing) dialog.show()
        }
    }

    /**
     * With fromButtonClick false, the stored "youTubeUnMute" flag is applied as is. With true, it
     * is inverted, applied and saved. Example: stored false plus a click gives shouldUnMute true,
     * setMute(true), the ic_vol_mute icon, and true saved.
     */
    private fun updateMuteState(fromButtonClick: Boolean) {
        // read the saved unmute flag
        val prefs = PreferenceStore
        val isYouTubeUnMuted = prefs.getValue("youTubeUnMute", false)
        val shouldUnMute = if (fromButtonClick) !isYouTubeUnMuted else isYouTubeUnMuted

        // apply immediately to the current player (no reload)
        binding.webPlayer.evaluateJavascript(
            JavaScript.setMute(shouldUnMute),
            null
        )

        // update icons
        val resId = if (shouldUnMute) androidx.mediarouter.R.drawable.ic_vol_mute
        else androidx.mediarouter.R.drawable.ic_vol_unmute
        binding.ivYTMute.setImageDrawable(
            ResourcesCompat.getDrawable(binding.ivYTMute.resources, resId, null)
        )
        // Both mute icons always get the same drawable, so the inline and fullscreen controls stay
        // in step.
        binding.ivFSYTMute.setImageDrawable(
            ResourcesCompat.getDrawable(binding.ivYTMute.resources, resId, null)
        )

        if (fromButtonClick) prefs.saveValue("youTubeUnMute", shouldUnMute)
    }
    /**
     * Reverses openFullscreenDialog: portrait orientation, clParent back into mainMediaFrame,
     * icons hidden, flag cleared, dialog dismissed, status bar shown. It relies on
     * fullscreenDialog having been created, which holds because fullscreen only becomes true after
     * initFullscreenDialog.
     */
    private fun exitFullscreen(context: Context, layout: ConstraintLayout) {
        val activity = context as Activity
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val parent = layout.parent as ViewGroup
        parent.removeView(layout)
        binding.mainMediaFrame.addView(layout) //add it back to its original parent
        binding.clFSIcons.visibility = View.GONE
        fullscreen = false
        fullscreenDialog!!.dismiss()
        setSystemUiHidden(false)
    }
    private fun initFullscreenDialog(activity: Activity) {
        try {
            // The status bar is hidden before the dialog exists, so it is already hidden when the
            // dialog is shown.
            setSystemUiHidden(true)
            fullscreenDialog = object : Dialog(
                activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen
            ) {
                override fun onBackPressed() {
                    if (isFullscreen) {
                        exitFullscreen(activity, binding.clParent)
                    }
                    super.onBackPressed()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ABPLogs.e("LiveTvVH", "LiveTv initFullscreenDialog exception ", e)
        }
    }
    private fun onMuteClick(view: View) {
        updateMuteState(fromButtonClick = true)
    }
    /**
     * Forwards to the inline mute icon's click, so both icons run onMuteClick and save the toggled
     * flag.
     */
    private fun onVolumeClick(view: View) {
        binding.ivYTMute.performClick()
    }
    private fun onExitClick(view: View) {
        exitFullscreenIfActive()
    }

    /**
     * pause and play post their scripts to the WebView, so the script runs on the UI thread
     * whatever thread calls them.
     */
    fun pause() {
        binding.webPlayer.post { runPauseScript() }
    }

    fun play() {
        binding.webPlayer.post { runPlayScript() }
    }

    /**
     * After the cast, the Data overload below is chosen, because it is the more specific match.
     */
    override fun bind(content: Any?, position: Int) {
        bind(content as Data, position)
    }
    /**
     * Does nothing when not in fullscreen.
     */
    fun exitFullscreenIfActive() {
        if (fullscreen) exitFullscreen(activity, binding.clParent)
    }
    val isFullscreen: Boolean
        get() = fullscreen

    fun bind(content: Data, position: Int) {
        // When section_url is null, a fixed string literal is stored instead, so loadVideoAndLoop
        // always has a value to load after bind.
        binding.webPlayer.clearCache(true)
        sectionUrl = content.section_url ?: "nyd-xznCpJc"
        binding.include.tvHeaderTitle.text = content.label_text ?: ""
        binding.tvPlayerSubTitle.text = content.label_text ?: ""
        binding.include.viewAll.visibility = View.GONE

        Glide.with(binding.ivBuzz.context).asGif().load(com.gardania.starnews.hin.R.drawable.dot_notch).into(binding.ivBuzz)

        // Listeners are set again on every bind, replacing those from the previous item.
        binding.ivYTMute.setOnClickListener { onMuteClick(it) }
        binding.ivFSYTMute.setOnClickListener { onVolumeClick(it) }
        binding.ivFullScreenClose.setOnClickListener { onExitClick(it) }

        binding.ivTTFullScreen.setOnClickListener {
            toggleFullscreen(it)
        }

        // Loads the player HTML with a youtube.com base URL, so the page runs with that origin.
        // sectionUrl is already set here, before the ready callback can read it.
        binding.webPlayer.loadDataWithBaseURL(
            "https://www.youtube.com/player_api", JavaScript.getVideoHTMLNew(), "text/html", null, null
        )
    }
}
