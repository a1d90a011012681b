/*
 * Shows one podcast episode: it takes a podcast URL from the fragment arguments, asks
 * PodcastPlayerViewModel for the episode, and fills the title, description, image and premium
 * badge from the response. It then hands the episode to the activity's PodcastManager and binds
 * the service's player to the player view. A speed spinner and the share, forward and rewind
 * buttons act on the service through the hosting BaseActivity. PodcastManager callbacks arrive
 * through playerListener, which rebinds the view on pause or play. On stop it releases the players
 * and sets podCastStatus, and the observer of that value then closes the screen; resumeFromStop
 * and lastPlayedUrl carry state from those callbacks into onResume.
 */
package com.gardania.starnews.hin.ui.detailPages.podcast

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.PodcastPlayerFragmentBinding
import app.injection.fragment.BaseInjectedFragment
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.network.videoDetail.VideoData
import com.gardania.starnews.hin.network.videoDetail.VideoResponse
import com.gardania.starnews.hin.podcastPlayer.PodcastManager
import com.gardania.starnews.hin.ui.BaseActivity
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.FirebaseCrashlytics
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.isPremiumArticle
import com.gardania.starnews.hin.utils.isValidJson

class PodcastPlayerFragment : BaseInjectedFragment<PodcastPlayerFragmentBinding>() {

    private val viewModel: PodcastPlayerViewModel by viewModels()
    /**
     * Set only in loadFromArguments, together with homeActivity.podcastUrl; onResume compares the
     * two to tell whether another podcast was chosen meanwhile.
     */
    private var lastPlayedUrl: String? = null
    /**
     * Link handed to the share sheet; both bind methods refill it from website_url, and it stays
     * empty when the response has none.
     */
    private var websiteUrl = ""
    /**
     * Set by playerListener.stop and onStop, and consumed once by onResume, which then skips
     * rebinding the view to a released player.
     */
    private var resumeFromStop: Boolean = false

    /**
     * Registered as PodcastManager's secondary listener by setupExoplayer and
     * schedulePodcastSetup; prepare and release are ignored.
     */
    private val playerListener = object : PodcastManager.PlayerListener {
        override fun prepare() {}
        override fun release() {}

        override fun pause() {
            ABPLogs.d(TAG, "onPlayerStatusChange playerPaused()")
            if (baseActivity.podcastPlayer != null) {
                baseActivity.podcastPlayer?.let { setupExoplayer(it) }
                val pm = baseActivity.podcastPlayer
                // Hands the player's current position to the service's saved position, or 0 when
                // the service has no player.
                pm?.getPodcastService()?.setSavedPosition(
                    pm.getPodcastService()?.player?.currentPosition ?: 0L
                )
            }
        }

        override fun play() {
            ABPLogs.d(TAG, "onPlayerStatusChange playerPlayed()")
            if (baseActivity.podcastPlayer != null) {
                baseActivity.podcastPlayer?.let { setupExoplayer(it) }
            }
            // Runs after the rebind, so it acts on the service player just attached to the view;
            // with no manager the view keeps whatever player it already had.
            binding.playerView.player?.play()
        }

        override fun stop() {
            ABPLogs.d(TAG, "onPlayerStatusChange playerKilled()")
            // Releases the players first, then marks the stop for onResume and sets podCastStatus,
            // whose observer posts a back press; the value is set only while the fragment is
            // added.
            baseActivity.releasePlayers()
            resumeFromStop = true
            if (isAdded) viewModel.podCastStatus.value = true
        }

        // Handled the same way as stop().
        override fun onStop() {
            ABPLogs.d(TAG, "onPlayerStatusChange onStop()")
            baseActivity.releasePlayers()
            resumeFromStop = true
            if (isAdded) viewModel.podCastStatus.value = true
        }
    }

    override fun getViewBinding(): PodcastPlayerFragmentBinding {
        return PodcastPlayerFragmentBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()

        val currentData = homeActivity?.podcastUrl
        // podcastUrl is set together with lastPlayedUrl in loadFromArguments. A resume therefore
        // refetches only when another podcast was chosen meanwhile, and that fetch only updates
        // the text, not the player.
        if (currentData != null && lastPlayedUrl != currentData) {
            viewModel.getResumedPodCastData(currentData)
        }

        // A stop callback arrived earlier, so the players are already released and the view is not
        // rebound; podCastStatus is forced to true in case the earlier set was skipped while the
        // fragment was not added.
        if (resumeFromStop) {
            resumeFromStop = false // Reset flag
            if (isAdded && viewModel.podCastStatus.value != true) viewModel.podCastStatus.value = true
            return
        }

        // Normal resume: reattaches the current service player to the view and registers
        // playerListener again.
        if (baseActivity.podcastPlayer != null) {
            baseActivity.podcastPlayer?.let { setupExoplayer(it) }
        }
    }

    override fun onDestroy() {
        // The binding or the spinner may already be gone here, so any exception is ignored;
        // detaching the listener stops late selection callbacks from reaching the service.
        try {
            binding.playerView.findViewById<Spinner>(R.id.exo_speed)!!.onItemSelectedListener = null
        } catch (_: Exception) {
        }
        FirebaseCrashlytics.registerLogs(
            TAG,
            "onDestroy() podcastManager = ${baseActivity.podcastPlayer}"
        )
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // With the arguments cleared, a later onViewCreated on this same instance finds no URL, so
        // loadFromArguments syncs from a running service or loads nothing instead of fetching and
        // resetting the queue again.
        arguments?.clear()
    }

    companion object {
        private const val TAG = "PodcastPlayerFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The two streams lead to different binders: podCastData comes from getPodCastData and
        // also starts playback, while resumedPodCastData comes from onResume's refetch and only
        // updates the text and image.
        viewModel.podCastData.observe(viewLifecycleOwner) { result -> bindVideoResult(result) }
        viewModel.resumedPodCastData.observe(viewLifecycleOwner) { result ->
            bindResult(
                result
            )
        }
        // The back press is posted so it runs after the current callback. podCastStatus lives in
        // the fragment-scoped view model, and LiveData hands a new observer its latest value, so
        // once it is true it also closes a recreated view.
        viewModel.podCastStatus.observe(viewLifecycleOwner) { status ->
            if (status == true && isAdded) {
                binding.playerView.post { baseActivity.onBackPressed() }
            }
        }

        // 1. Prepare Labels and Raw Values
        val speedLabels = resources.getStringArray(R.array.speeds)
        val rawValues = resources.getStringArray(R.array.speed_values)
        // Every entry must parse as a float or toFloat throws; a position here matches the same
        // position in speedLabels, so both arrays need the same order and length.
        val speedValues = rawValues.map { it.toFloat() }

        val adapter =
            ArrayAdapter(requireContext(), R.layout.spinner_podcast_speed, speedLabels)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // 2. Listener that applies the selected speed to the service
        speedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner position indexes speedValues directly.
                val newSpeed = speedValues[position]
                // The check runs in a posted block and compares exactly, so selecting the speed
                // the service already has, as updateSpeedSelection does, skips setPlaybackSpeed
                // and refresh.
                binding.playerView.findViewById<Spinner>(R.id.exo_speed)!!.post {
                    // Check if current speed is already what the user selected
                    val pm = baseActivity.podcastPlayer
                    if (pm != null) {
                        if (pm.getPodcastService()?.playbackSpeed != newSpeed) {
                            pm.getPodcastService()?.setPlaybackSpeed(speedValues[position])
                            pm.refresh()
                        }
                    }
                }
            }


            // A cleared selection falls back to speed 1.0f.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                val pm = baseActivity.podcastPlayer
                if (pm != null) {
                    pm.getPodcastService()
                        ?.setPlaybackSpeed(1.0f)
                    pm.refresh()
                }
            }
        }

        // 3. Assign Adapter then Check Value
        binding.playerView.findViewById<Spinner>(R.id.exo_speed)!!.adapter = adapter

        // Remove any old listener immediately to prevent it from firing during setup
        binding.playerView.findViewById<Spinner>(R.id.exo_speed)!!.onItemSelectedListener = null

        // Check the current manager state
        val currentSpeed = baseActivity.podcastPlayer?.getPodcastService()?.playbackSpeed

        // currentSpeed is null when there is no manager or no service yet.
        if (currentSpeed != null) {
            // A speed is already set on the service: select it
            updateSpeedSelection()

        } else {
            // No speed set yet: select the default entry (index 2)
            binding.playerView.findViewById<Spinner>(R.id.exo_speed)!!.onItemSelectedListener =
                speedListener


            // The listener is attached before this posted selection, so when it fires and a
            // manager exists, the default entry's speed is pushed to the service; with no manager
            // only the spinner changes.
            binding.playerView.findViewById<Spinner>(R.id.exo_speed)!!
                .post { selectDefaultSpeed() }
        }

        binding.playerView.findViewById<ImageView>(R.id.exo_share)!!.setOnClickListener {
            onShareClicked(it)
        }

        // Sent with mode "podcastClose" on every view creation, before the episode is loaded.
        broadcastFloatingPlayerState("podcastClose")
        // Either starts a fetch or, when no URL is given and a service is running, fills the view
        // straight from that service.
        loadFromArguments()

        binding.playerView.findViewById<ImageView>(R.id.exo_ffwd)!!.setOnClickListener {
            onForwardClicked(it)
        }
        binding.playerView.findViewById<ImageView>(R.id.exo_rew)!!.setOnClickListener {
            onRewindClicked(it)
        }
    }

    /**
     * Loads the podcast URL from the arguments.
     *
     * Priority:
     *   1. "extra_data"  — used when not empty
     *   2. "data"        — used when present
     *   3. Fallback      — syncs the UI from PodcastManager when its service is already running
     *   4. "podcast_url" — used otherwise
     */
    private fun loadFromArguments() {
        val dataFromExtra: String?

        when {

            // extra_data wins only when it is non-empty, while data wins even as an empty string,
            // because only null is checked for it.
            !arguments?.getString("extra_data").isNullOrEmpty() ->
                dataFromExtra = arguments?.getString("extra_data")

            arguments?.getString("data") != null ->
                dataFromExtra = arguments?.getString("data")

            // No URL supplied. If PodcastManager is already playing, don't fetch again.
            baseActivity.podcastPlayer?.getPodcastService() != null -> {
                // Player is live — sync the UI from the service and exit early.
                refreshFromManager()
                // Returns without touching lastPlayedUrl or podcastUrl, so onResume still compares
                // against the values from any earlier load.
                return
            }

            else -> dataFromExtra = arguments?.getString("podcast_url")
        }

        // This is null only when podcast_url is missing as well; then nothing is fetched.
        if (dataFromExtra != null) {
            homeActivity?.podcastUrl = dataFromExtra
            lastPlayedUrl = dataFromExtra
            loadUrl(dataFromExtra)
        }
    }

    private fun loadUrl(data: String) {
        postBaseActivityCleanup() // Posts baseActivity.releasePlayers() to the main handler
        // The release is only posted, so the fetch is started first and releasePlayers runs on a
        // later main-thread turn.
        viewModel.getPodCastData(data)
    }


    private fun selectDefaultSpeed() {
        // Index 2 of the spinner's adapter is used as the default entry.
        binding.playerView.findViewById<Spinner>(R.id.exo_speed)!!.setSelection(2)
    }

    private fun onShareClicked(v: View) {
        // homeActivity!! throws when the host is missing, and that exception, like any from
        // Utils.shareArticle, is swallowed, so the tap then does nothing.
        try {
            Utils.shareArticle(
                "native share",
                homeActivity!!,
                websiteUrl,
                binding.podcastTitle.text.toString()
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Seeking goes through BaseActivity with an offset of 10 forward or -10 back; the cast
     * requires the host to be a BaseActivity.
     */
    private fun onForwardClicked(v: View) {
        (activity as BaseActivity).seekPodcastTo(10)
    }

    private fun onRewindClicked(v: View) {
        (activity as BaseActivity).seekPodcastTo(-10)
    }

    /**
     * Built in onViewCreated and attached only after the adapter is set, so assigning the adapter
     * cannot push a speed to the service.
     */
    private var speedListener: AdapterView.OnItemSelectedListener? = null


    /**
     * Syncs the UI with the podcast currently held by the PodcastManager's service.
     */
    private fun refreshFromManager() {
        // Both guards return silently and leave the progress bar as it is.
        val pm = baseActivity.podcastPlayer ?: return
        val service = pm.getPodcastService() ?: return

        // Synchronize UI
        binding.podcastTitle.text = service.getCurrentVideo()?.title
        // A null current video gives a null title and image URL, while setHtmlText ignores a null
        // description and keeps the old text.
        setHtmlText(binding.tvPodcastPlayerDescription, service.getCurrentVideo()?.description)
        ImageUtil.setFullWidth9x5(binding.ivPodcastPlayerImage, service.getCurrentVideo()?.thumbnail_url)

        // Hide the loading indicator
        binding.progressBar.progressBar.visibility = View.GONE
    }


    /**
     * Posts releasePlayers() of the hosting activity to the main thread.
     */
    private fun postBaseActivityCleanup() {
        // The cast sits outside the try, so a host that is not a BaseActivity throws here instead
        // of being caught.
        val activity = activity as BaseActivity
        try {
            Handler(Looper.getMainLooper()).post {
                activity.releasePlayers()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun replaceUrlSpan(text: SpannableStringBuilder, old: URLSpan) {
        // Start, end and flags are read before removeSpan, because a removed span no longer
        // reports its range.
        val start = text.getSpanStart(old)
        val end = text.getSpanEnd(old)
        val flags = text.getSpanFlags(old)

        text.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A link with an empty URL does nothing when tapped.
                    if (old.url.isNullOrEmpty()) {
                        return
                    }

                    // Playback is released and AppData.fromNewIntent is set before the deep link
                    // is opened.
                    baseActivity.releasePlayers()
                    AppData.fromNewIntent = true

                    homeActivity?.openDeepLink(old.url)
                }
            },
            start,
            end,
            flags
        )

        text.removeSpan(old)
    }

    private fun broadcastFloatingPlayerState(mode: String) {
        val intent = Intent("com.abpnews.podcast")
        intent.setComponent(
            ComponentName(
                baseActivity.packageName,
                PodcastPlayerFragment::class.java.name
            )
        )
        intent.putExtra("showFloatingPlayer", mode)
        // Delivered through LocalBroadcastManager to receivers in this app process; the host must
        // be a HomeActivity or the cast throws.
        LocalBroadcastManager.getInstance((requireActivity() as HomeActivity))
            .sendBroadcast(intent)
    }

    private fun bindResult(result: NetworkResult<*>) {
        // Used only for onResume's refetch: it refreshes the text, image and share link but leaves
        // the player, queue and premium badge alone.
        when (result) {
            is NetworkResult.Success<*> -> {
                val body = result.data as VideoResponse?
                val podcastData = body?.response

                // A success without a response leaves the progress bar in its current state.
                podcastData?.let { data ->
                    binding.podcastTitle.text = podcastData.title
                    websiteUrl = data.website_url ?: ""
                    data.description
                    setHtmlText(binding.tvPodcastPlayerDescription, data.description)
                    ImageUtil.setFullWidth9x5(binding.ivPodcastPlayerImage, data.thumbnail_url)
                    binding.progressBar.progressBar.visibility = View.GONE
                }
            }

            is NetworkResult.Error<*> -> {
                binding.progressBar.progressBar.visibility = View.GONE
            }

            is NetworkResult.Loading<*> -> {
                binding.progressBar.progressBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Loads a podcast from NetworkResult.
     * Attaches the player to the view and sends the analytics data layer.
     */
    private fun bindVideoResult(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Success<*> -> {
                val body = result.data as VideoResponse?
                val data = body?.response

                // A success without a response changes nothing, and playback setup is not
                // scheduled.
                data?.let { videoData ->
                    binding.podcastTitle.text = videoData.title
                    websiteUrl = videoData.website_url ?: ""

                    // The badge is shown only when isPremiumArticle returns true; a null premimum
                    // value hides it.
                    binding.premiumButton.cvPremiumBadge.visibility =
                        if (videoData.premimum?.isPremiumArticle() == true) View.VISIBLE else View.GONE

                    videoData.description?.let {
                        setHtmlText(
                            binding.tvPodcastPlayerDescription,
                            videoData.description
                        )
                    }
                    ImageUtil.setFullWidth9x5(binding.ivPodcastPlayerImage, videoData.thumbnail_url)

                    // Playback is set up only after a successful fetch, and the progress bar is
                    // hidden right after scheduling, without waiting for the player.
                    schedulePodcastSetup(videoData)


                    binding.progressBar.progressBar.visibility = View.GONE
                    if (videoData.data_layer != null) {
                        val dataLayer = videoData.data_layer
                        // The analytics event is sent only for a valid JSON data layer while the
                        // fragment is visible; without a context the bundle passed on is null.
                        if (dataLayer != null && dataLayer.isValidJson() && isVisible) {
                            val bundle = context?.let { ctx ->
                                CommonAnalytics.jsonObjectToBundle(
                                    ctx, videoData.data_layer,
                                    PodcastPlayerFragment::class.java.simpleName
                                )
                            }
                            CommonAnalytics.addDynamicEvents(bundle = bundle)
                        }
                    }

                }
            }

            is NetworkResult.Error<*> -> {
                ABPLogs.d("error", result.message.toString())
                // An error shows a toast and hides the progress bar; the title and description
                // from any earlier load stay in place.
                Toast.makeText(
                    context,
                    "Something went wrong, please try again",
                    Toast.LENGTH_SHORT
                ).show()
                binding.progressBar.progressBar.visibility = View.GONE
            }

            is NetworkResult.Loading<*> -> binding.progressBar.progressBar.visibility = View.VISIBLE
        }
    }

    private fun schedulePodcastSetup(videoData: VideoData) {
        val base = activity as BaseActivity
        // The block runs through BaseActivity.startPodcastPlayer and does nothing unless a manager
        // exists and reports bound.
        base.startPodcastPlayer {
            val pm = base.podcastPlayer ?: return@startPodcastPlayer
            if (!pm.bound) return@startPodcastPlayer

            // 1️⃣ Update queue and seek
            pm.setQueue(arrayListOf(videoData))
            // The queue, just replaced with this one episode, restarts at position 0, so every
            // successful fetch plays from the beginning.
            pm.seekTo(0)

            // 2️⃣ Bind player view to service
            setupExoplayer(pm)

            // 3️⃣ Attach fragment listener
            pm.setSecondaryListener(playerListener)
        }
    }


    private fun setupExoplayer(podcastManager: PodcastManager) {
        try {
            // Speed is rescheduled on every rebind, which happens on pause, play, resume and
            // initial setup.
            podcastManager.getPodcastService()?.scheduleSpeedUpdate()

            // Bind the player view
            binding.playerView.player = podcastManager.getPodcastService()?.player
            binding.playerView.useController = true
            binding.playerView.showController()

            // playerListener is registered again on each rebind; schedulePodcastSetup sets it once
            // more after this call.
            podcastManager.setSecondaryListener(playerListener)

        } catch (e: Exception) {
            // A failure is only logged and leaves the view with whatever player it had.
            ABPLogs.e(TAG, "setupExoplayer", e)
        }
    }

    private fun updateSpeedSelection(setSelection: Boolean = false) {
        // 1. Get the raw speed values
        val rawValues = resources.getStringArray(R.array.speed_values)
        // Parsed again here because the list built in onViewCreated is local to that method.
        val speedValues = rawValues.map { it.toFloat() }

        val podcastManager = baseActivity.podcastPlayer
        val service = podcastManager?.getPodcastService() ?: return
        // Matched by exact float equality below: with values such as 0.5, 1.0 and 1.5 and a
        // service at 1.5 the index is 2, while a speed of 1.4 gives -1.
        val currentService = service.playbackSpeed


        // 2. Find the index of the current speed (-1 if it is not in the list)
        val selectedIndex = speedValues.indexOfFirst { it == currentService }

        // 3. Update the UI via post
        binding.playerView.post {
            // The listener is attached inside the post, just before setSelection, so selecting the
            // service's own speed reaches it, and its equality check then skips refresh.
            binding.playerView.findViewById<Spinner>(R.id.exo_speed)!!.onItemSelectedListener =
                speedListener
            binding.playerView.findViewById<Spinner>(R.id.exo_speed)!!.setSelection(selectedIndex)
        }


        // 4. Reset the service to 1x if the current speed is not in the list
        if (selectedIndex == -1) {
            // Runs before the posted spinner update; the service is set to 1f, and
            // scheduleSpeedUpdate applies it.
            service.setPlaybackSpeed(1f)
            service.scheduleSpeedUpdate()
        }
    }

    private fun setHtmlText(textView: TextView?, rawText: String?) {
        // A null text returns early and leaves the view's current text.
        if (rawText == null) return

        val spanned = SpannableStringBuilder(
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Legacy mode on API 24 and above; older versions use the one-argument form.
                Html.fromHtml(rawText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(rawText)
            }
        )

        // Each URLSpan is replaced by a ClickableSpan that opens the link through the app's deep
        // link handling.
        spanned.getSpans(0, spanned.length, URLSpan::class.java)
            .forEach { span ->
                replaceUrlSpan(spanned, span)
            }

        textView?.apply {
            text = spanned
            // LinkMovementMethod is needed for the clickable spans to receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
