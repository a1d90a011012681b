/*
 * Drives one VAST video ad slot, or a pod of tracks, from player preparation through playback
 * controls, VAST tracking and teardown. Each track is a row of adTrackList chosen by trackNumber.
 * preparePlayer loads that row's media and arms a timeout; onPrepared computes the skip delay and
 * may call startVideo; startVideo shows the controls and starts the player. onVideoProgress then
 * drives the progress text, quartile events and pod URL queueing, and for native types it also
 * drives refresh and looping. skipDelaySeconds holds the shared skip state: a positive value is
 * seconds left on the countdown, 0 means skip is available and -1 means no skip. onComplete and
 * performCompletion finish a track, while performAdEnd, performBackPress and closePodTimer always
 * end in cleanUp, which nulls the collaborators so later calls do nothing.
 */
package com.galsavik.jioads.controller

import app.adview.AdEventListener2
import app.adview.AdViewController
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.companionads.CompanionManager
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import app.audio.Logger
import app.audio.PreferenceStore
import ads.model.CompanionTracker
import app.ads.request.AdListener2
import org.json.JSONObject
import video.instream.VastPlaybackController
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * The constructor's videoPlayer is stored in init, after the field initializers have run.
 * adDataProvider must be non-null, because both podAd and init dereference it with !!.
 */
class JioVastAdRenderer(context: Context, adTag: String?, adDataProvider: AdViewController?, adPodController: JioVastAdController?, videoPlayer: VastPlaybackController?, position: Int, ccbString: String?) {

    /**
     * Passed to every macro replacement and companion call. resetForAdPod reloads it from
     * Utility.getCcbValue for each new instream track.
     */
    private var ccbString: String? = ccbString

    /**
     * Ad id of the companion that startVideo shows for primary ads; closeCompanion closes the
     * companion by this id.
     */
    private var companionAdId: String? = ""

    /**
     * Starts true, so onVideoProgress queues no pod URLs until startVideo has cleared it for the
     * current track.
     */
    private var companionShown = true

    /**
     * Ad type id from the ad controller. The value 9, together with a configured skip delay, makes
     * init take the skip delay from adPodController instead of the defaults.
     */
    private var adpodType: Int? = 0

    /**
     * One row per pod track, indexed by trackNumber. Column 2 holds the ad id, column 9 the flag
     * read by nonSkippable, and column 11 the skip delay that computeSkipDelay uses for those
     * rows. syncTrackList fills the list and cleanUp sets it to null.
     */
    private var adTrackList: ArrayList<Array<Any?>>? = ArrayList()

    /**
     * Ad view metadata for macro replacement, read once in init.
     */
    private var metaData: Map<String, String>? = HashMap()

    /**
     * Quartile progress. It is -1 before the start event, then 1, 2, 3 and 4 after start, first
     * quartile, midpoint and third quartile. resetForAdPod puts it back to -1.
     */
    private var quartileState = -1

    /**
     * Seconds of pod time left at or below which onComplete holds the last frame instead of
     * completing at once.
     */
    private var freezeSeconds = 2

    /**
     * Lead time in seconds before the refresh point at which onVideoProgress asks for the next ad.
     * remainingTime also subtracts it.
     */
    private val refreshLeadSeconds = 5

    private var currentAdId: String? = ""

    /**
     * JSON from resolveAdId. Its "type" decides CTA visibility in updateCtaView, and for type 1
     * its "time" gives the playback second at which clicks are enabled.
     */
    private var clickEnableFlag: String = ""

    /**
     * On the games package this is cleared while a type-1 click time has not been reached and set
     * again once it has. toggleFocus only moves focus to the CTA while it is true, and
     * setupFocusListeners shows the focused CTA once while it is true and then clears it.
     */
    private var ctaVisible = true

    private var skipToggle: Boolean? = false

    private var context: Context? = context

    private var adTag: String? = adTag

    private var adPodController: JioVastAdController? = adPodController

    private var adView: JioAdView? = adPodController?.getAdView()

    private var adDataProvider: AdViewController? = adDataProvider

    /**
     * Whether the data provider reports an ad pod. The !! makes construction fail when
     * adDataProvider is null.
     */
    private var podAd: Boolean = adDataProvider?.isAdPod()!!

    private var videoPlayer: VastPlaybackController? = null

    private var expandWindow: PopupWindow? = null

    /**
     * Selects the countdown text format in updateProgress: count-up, pod total duration, or, by
     * default, time left in the track.
     */
    private var progressType: String? = null

    private var videoFetchTimer: CountDownTimer? = null

    private var pauseIcon: ImageView? = null

    private var playIcon: ImageView? = null

    private var skipText: TextView? = null

    private var countdownText: TextView? = null

    private var skipFocusedText: TextView? = null

    private var adPodCounterText: TextView? = null

    private var progressBar: ProgressBar? = null

    private var loadingBar: ProgressBar? = null

    private var ctaLayout: RelativeLayout? = null

    private var pauseDrawable: Drawable? = null

    private var playDrawable: Drawable? = null

    private var resumeDrawable: Drawable? = null

    /**
     * Compound drawables copied from skipText the first time updateSkipButton runs. Later calls
     * reuse them to restore or scale the skip icons.
     */
    private var skipTextDrawables: Array<Drawable>? = null

    /**
     * Track length in whole seconds, updated on every onVideoProgress. It is 0 until the first
     * progress call, so before then isSkipBeyondDuration returns true for any skip delay of 0 or
     * more.
     */
    private var videoDurationSeconds: Long = 0

    /**
     * Seconds played across all loops of a native video: loopCount times the track length plus the
     * current position.
     */
    private var totalElapsedSeconds: Long = 0

    /**
     * Number of completed replays of the same native video. onComplete raises it, and creativeView
     * and complete are only fired while it is 0.
     */
    private var loopCount = 0

    /**
     * Set once refreshAd has called cacheAd, so the next ad is requested only once. It also lets
     * performCompletion and onComplete finish the ad instead of looping.
     */
    private var refreshRequested = false

    /**
     * Set when the played time reaches refreshRate. onComplete and performCompletion then treat
     * the current iteration as the last.
     */
    private var refreshEnded = false

    /**
     * Index into adTrackList for the current track, set by preparePlayer.
     */
    private var trackNumber = 0

    private var viewListener: AdEventListener2? = null

    /**
     * Debounce flag for onKeyEvent, cleared one second after each key taken while playing.
     */
    private var keyPressed = false

    private var ctaButton: TextView? = null

    private var ctaFocusedButton: TextView? = null

    private var skipTimer: CountDownTimer? = null

    /**
     * Set by onComplete's posted task after it closes the companion, so performCompletion does not
     * close it again. cleanUp clears it.
     */
    private var companionClosed = false

    /**
     * Refresh interval in seconds for ads that are neither instream nor interstitial, read from
     * adView in onPrepared. It stays 0 for the other types.
     */
    private var refreshRate = 0

    private var ctaHidden = false

    private var hideControls = false

    private var controlsHidden = false

    /**
     * Creative position used instead of trackNumber when an instream pod uses
     * INFINITE_AD_DURATION_WITH_LOOP. It is set from outside through setLoopTrackNumber.
     */
    private var loopTrackNumber = 0

    /**
     * False until the total-duration countdown has taken its base for a track after the first.
     * updateAdPodCounter clears it when a track starts.
     */
    private var remainingInitialized = false

    /**
     * Pod time in milliseconds at the start of the current track; the current position is
     * subtracted from it.
     */
    private var podDurationBase: Long = 0

    /**
     * Set by onComplete and performMediaEnd. It suppresses pause and resume events and is reported
     * through onVideoAdEnd.
     */
    var adCompleted = false

    /**
     * Set when performCompletion dismisses the expand window.
     */
    var expandWindowDismissed = false

    /**
     * Set by onPrepared for the current track and cleared by preparePlayer. The timeout timer only
     * acts while it is false.
     */
    var prepared = false

    /**
     * Set when initSkipButton or initSkipAndCtaButton run with a non-zero skipDelaySeconds. It is
     * cleared when the countdown finishes, on skip, on completion and on error.
     */
    private var skippable = false

    /**
     * Ensures onSkipDisplayed fires at most once per track; resetForAdPod clears it.
     */
    private var skipDisplayed = false

    /**
     * Set by cleanUp. startVideo checks it before touching the player.
     */
    var cleanedUp = false

    /**
     * Set when startVideo first starts the player for a track, after which a later startVideo
     * resumes instead. onComplete, performMediaEnd and resetForAdPod clear it.
     */
    var startVideoFired = false

    /**
     * Set while a countdown label is showing on the games package. While it is set, toggleFocus
     * does not move focus to the skip label.
     */
    private var skipTimerRunning = false

    /**
     * Set by pauseAd and cleared on resume; pauseAd returns early while it is set.
     */
    private var videoPaused = false

    /**
     * Records whether the last pause came from the developer. With resumedByDev, it lets resumeAd
     * keep the ad paused when the pause did and the resume did not.
     */
    private var pausedByDev = false

    /**
     * Set after a resume, including a resume that had to start the video. resumeAd then refuses to
     * resume while the CTA layout is not shown, except for interstitials.
     */
    private var resumePending = false

    private var resumedByDev = false

    /**
     * VAST skip offset for the current ad, either a percentage such as 25% or a time string.
     */
    private var skipOffset: String? = null

    /**
     * Ad URL for the current track from getAdUrlAt, used for tracking data and error reporting.
     */
    private var videoUrl: String? = null

    /**
     * Skip label captured in startVideo; the countdown ticks use it as a template.
     */
    private var skipButtonText: String? = null

    /**
     * Skip label as first set in the layout, restored by resetForAdPod.
     */
    private var defaultSkipText: String? = null

    /**
     * Set when a configured skip delay of zero makes init take the delay from the video URL
     * selector. While it is set, the countdown ticks and updateSkipButton keep the skip label
     * hidden.
     */
    private var skipOverride = false

    /**
     * Skip state: seconds left on the countdown when positive, 0 when skip is available, -1 when
     * the ad cannot be skipped. computeSkipDelay sets it and each countdown tick lowers it by one.
     * The countdown's onFinish, enableSkip, resetSkipUi and resetForAdPod set it to 0.
     */
    private var skipDelaySeconds = 0

    /**
     * Skip delay from the response header or configuration. When it is above 0 and the pod has
     * more than one track, the countdown keeps the skip label hidden.
     */
    private var skipHeaderValue = 0

    init {
        // Fills adTrackList before anything reads a track row.
        syncTrackList()
        metaData = adView?.metaData
        // Stored here, after the field initializer has left videoPlayer null.
        this.videoPlayer = videoPlayer
        adpodType = adDataProvider!!.getAdController()?.getAdTypeId()
        // Type 9 with a configured delay: a non-zero value becomes skipHeaderValue. A zero value
        // switches on skipOverride and takes both the delay and the header value from the video
        // URL selector's skip duration.
        if (adPodController?.getConfiguredSkipDelay() != null && adpodType == 9) {
            if (adPodController.getConfiguredSkipDelay().toInt() != 0) {
                skipHeaderValue = adPodController.getConfiguredSkipDelay().toInt()
            } else {
                skipOverride = true
                val skipDuration = adPodController.getVideoUrlSelector()?.getSkipDuration()
                if (skipDuration != null) {
                    skipDelaySeconds = skipDuration
                    skipHeaderValue = skipDuration
                }
            }
        } else {
            // Without a configured delay, the header value defaults to 5 and only interstitials
            // compute their delay here. Other types compute it in onPrepared and startVideo.
            skipHeaderValue = 5
            if (adView?.adType == JioAdView.AD_TYPE.INTERSTITIAL) {
                computeSkipDelay()
            }
        }
    }

    /**
     * Sets the progress bar to the percentage played and writes the countdown text in the format
     * chosen by progressType. Nothing changes for tracks shorter than one second or without a
     * player. Example: position 7500 of 30000 ms gives progress 25, count-up text 00:07/00:30 and
     * the default text 00:22.
     */
    private fun updateProgress() {
        val currentPosition: Int
        val duration: Int
        if (videoPlayer != null) {
            currentPosition = videoPlayer!!.getCurrentPosition()
            duration = videoPlayer!!.getDuration()
        } else {
            currentPosition = 0
            duration = 0
        }
        val durationSeconds = duration / 1000
        if (durationSeconds > 0) {
            // Integer arithmetic on milliseconds, so the result is floored to a whole percent.
            val progress = currentPosition * 100 / duration
            progressBar?.progress = progress
            if (countdownText != null) {
                val type = progressType
                if (type != null) {
                    if (type == "VideoAdProgressCountUp") {
                        val elapsed = formatSeconds(currentPosition / 1000)
                        val total = formatSeconds(durationSeconds)
                        countdownText!!.text = String.format("%s/%s", elapsed, total)
                    } else if (type == "VideoAdProgressCountTotalDuration") {
                        // Pod mode counts down the whole pod; getAdPodDuration is in seconds and
                        // becomes milliseconds here. Example: a 60 s pod with track 0 at 20000 ms
                        // shows 00:40/01:00. Track 1 then starts from the 40000 ms left, so at its
                        // 5000 ms it shows 00:35/01:00.
                        val podDurationMillis = (adPodController?.getAdPodDuration() ?: 0L) * 1000
                        if (trackNumber == 0) {
                            podDurationBase = podDurationMillis
                        } else if (!remainingInitialized) {
                            // later pod tracks continue from the remaining time left by the previous track
                            podDurationBase = remainingPodMillis
                            remainingInitialized = true
                        }
                        remainingPodMillis = podDurationBase - currentPosition
                        val remaining = formatSeconds((remainingPodMillis / 1000).toInt())
                        val total = formatSeconds((podDurationMillis / 1000).toInt())
                        countdownText!!.text = String.format("%s/%s", remaining, total)
                        // Reports the same total and remaining milliseconds to the data provider
                        // on every tick.
                        adDataProvider?.onAdPodProgress(podDurationMillis, remainingPodMillis)
                    } else {
                        val remaining = formatSeconds((duration - currentPosition) / 1000)
                        countdownText!!.text = String.format("%s", remaining)
                    }
                }
            }
        }
    }

    /**
     * Sets the skip label, icons and visibility from skipDelaySeconds, the UI mode and the host
     * package. The label is hidden when controls are hidden, the delay is negative or skipOverride
     * is set. On TV, or with an empty label, visibility is left as it is except for interstitials.
     * Any exception is logged and dropped.
     */
    private fun updateSkipButton() {
        try {
            if (skipText != null) {
                // At 0, off TV, the label text comes from the view's content description. On TV,
                // or without a description, two host packages show Skip Ad and the rest show an
                // empty label.
                if (skipDelaySeconds == 0) {
                    if (skipText!!.contentDescription != null && Utility.getCurrentUIModeType(context) != Configuration.UI_MODE_TYPE_TELEVISION) {
                        val description = skipText!!.contentDescription.toString()
                        if (!TextUtils.isEmpty(description)) {
                            skipText!!.text = description
                            skipText!!.visibility = View.VISIBLE
                        } else {
                            skipText!!.text = ""
                            skipText!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (Utility.isPackage(context, "com.galsavik.media.stb.ondemand.patchwall", 4)) {
                            skipText!!.text = "Skip Ad"
                            skipText!!.visibility = View.VISIBLE
                        } else if (Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                            skipText!!.text = "Skip Ad"
                            skipText!!.visibility = View.VISIBLE
                        } else {
                            skipText!!.text = ""
                            skipText!!.visibility = View.VISIBLE
                        }
                    }
                }
                // Captured on the first call and reused afterwards, because the branches below and
                // the countdown ticks may clear the view's own drawables.
                if (skipTextDrawables == null) {
                    skipTextDrawables = skipText!!.compoundDrawables
                }
                // The games package always uses the fixed Skip Ad label with arrow icons. Other
                // packages show the captured icons, scaled to 32 dp, only when skip is available,
                // and clear them otherwise.
                val isJioGames = Utility.isPackage(context, "com.jiostb.jiogames", 4)
                if (!isJioGames) {
                    val drawables = skipTextDrawables
                    if (drawables != null) {
                        if (skipDelaySeconds == 0) {
                            skipText?.setCompoundDrawables(
                                scaleDrawable(drawables[0]),
                                scaleDrawable(drawables[1]),
                                scaleDrawable(drawables[2]),
                                scaleDrawable(drawables[3])
                            )
                        } else {
                            skipText?.setCompoundDrawables(null, null, null, null)
                        }
                    } else {
                        skipText?.setCompoundDrawables(null, null, null, null)
                    }
                } else {
                    skipText?.text = "Skip Ad"
                    skipFocusedText?.text = "Skip Ad"
                    setSkipArrowDrawables()
                }
                // Visibility is only adjusted while skip is allowed. When isSkipBeyondDuration
                // reports that the skip does not fit, the current visibility is left untouched.
                if (!hideControls && skipDelaySeconds >= 0 && !skipOverride) {
                    if (!isSkipBeyondDuration()) {
                        if (Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION || TextUtils.isEmpty(skipText?.text)) {
                            if (adView == null || adView!!.adType != JioAdView.AD_TYPE.INTERSTITIAL) {
                                return
                            }
                        }
                        // On TV with skip available, a hidden label is shown and the call ends; a
                        // label that is already visible is set to GONE instead.
                        if (Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION && skipDelaySeconds == 0) {
                            if (skipText != null && skipText!!.visibility != View.VISIBLE) {
                                if (!Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                                    skipText!!.text = ""
                                }
                                skipText!!.visibility = View.VISIBLE
                                return
                            }
                            skipText?.visibility = View.GONE
                        } else if (Utility.getCurrentUIModeType(context) != Configuration.UI_MODE_TYPE_TELEVISION) {
                            if (skipText != null && skipText!!.visibility != View.VISIBLE) {
                                skipText!!.visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    skipText?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            Logger.log.logError("$adTag: Error in setSkipTextnDrawable(): " + Utility.printStacktrace(e))
        }
    }

    /**
     * Resets per-track playback and skip state after an instream track completes. The next track's
     * startVideo then fires its own start events and counts its own skip delay, and the default
     * skip label returns hidden. The cancelled skip timer is dropped without running its onFinish.
     */
    private fun resetForAdPod() {
        ccbString = Utility.getCcbValue(context, adTag)
        Logger.log.logDebug("$adTag: mCcbString from resetForAdPod: $ccbString")
        quartileState = -1
        videoPaused = false
        resumePending = false
        startVideoFired = false
        adCompleted = false
        skipDisplayed = false
        skipDelaySeconds = 0
        skipTimer?.cancel()
        skipTimer = null
        if (skipText != null) {
            skipText!!.text = defaultSkipText
            skipText!!.visibility = View.GONE
        }
    }

    /**
     * When skipDelaySeconds is 0, skip is shown at once. Otherwise any running skip timer is
     * replaced with a one-second CountDownTimer that updates the label while the player plays.
     * Each tick lowers skipDelaySeconds by one. A tick while the player is not playing cancels the
     * timer, leaving the remaining seconds for the next initSkipAndCtaButton call.
     */
    private fun showSkipCountdown() {
        try {
            // On the games package, the CTA returns to its unfocused form when the ad has a click
            // URL.
            if (Utility.isPackage(context, "com.jiostb.jiogames", 4) && !ctaHidden && isSkipEnabledForCta()) {
                ctaButton?.visibility = View.VISIBLE
                ctaFocusedButton?.visibility = View.GONE
            }
            if (skipDelaySeconds == 0) {
                // onSkipDisplayed is reported once per track, except for interstitials that use
                // skipOverride.
                if (!skipDisplayed && adView != null) {
                    if (adView!!.adType != JioAdView.AD_TYPE.INTERSTITIAL || !skipOverride) {
                        skipDisplayed = true
                        adPodController?.onSkipDisplayed()
                    }
                }
                if (Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION) {
                    if (adView?.adType == JioAdView.AD_TYPE.INTERSTITIAL && Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                        skipFocusedText?.visibility = View.VISIBLE
                    }
                }
                updateSkipButton()
            } else {
                if (skipTimer != null) {
                    skipTimer!!.cancel()
                    skipTimer = null
                }
                // Interstitials count one extra second, so their timer runs for the delay plus one
                // second.
                if (adView != null && adView!!.adType == JioAdView.AD_TYPE.INTERSTITIAL) {
                    skipDelaySeconds++
                }
                val delayMillis = (skipDelaySeconds * 1000).toLong()
                skipTimer = object : CountDownTimer(delayMillis, 1000L) {
                    // Runs when the countdown ends and when a tick reaches 0 seconds.
                    // performCompletion, performAdEnd, performBackPress and closePodTimer also
                    // call it directly. It sets skipDelaySeconds to 0 and refreshes the button,
                    // and does nothing once the data provider is released or cleared.
                    override fun onFinish() {
                        val provider = adDataProvider
                        if (provider != null && !provider.isReleased()) {
                            skipDelaySeconds = 0
                            setSkipTimerRunning(false)
                            if (Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                                val focusedCta = ctaFocusedButton
                                if (focusedCta != null && focusedCta.visibility != View.VISIBLE) {
                                    skipText?.visibility = View.GONE
                                    skipFocusedText?.visibility = View.VISIBLE
                                    skipFocusedText?.isFocusable = true
                                }
                            }
                            if (!skipDisplayed && adView != null) {
                                if (adView!!.adType != JioAdView.AD_TYPE.INTERSTITIAL || !skipOverride) {
                                    skipDisplayed = true
                                    adPodController?.onSkipDisplayed()
                                }
                            }
                            setSkippable(false)
                            updateSkipButton()
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        val provider = adDataProvider
                        if (provider != null && !provider.isReleased() && videoPlayer != null) {
                            if (videoPlayer!!.isPlaying()) {
                                // Whole seconds left, rounded down.
                                val seconds = millisUntilFinished / 1000
                                if (skipText != null) {
                                    if (!hideControls) {
                                        // Visibility while counting: hidden for multi-track pods
                                        // with a header delay, for skipOverride and when controls
                                        // are hidden. Off TV the label shows when it has text or
                                        // the ad is an interstitial; on TV it shows.
                                        if (skipHeaderValue > 0 && adTrackList != null && adTrackList!!.size > 1) {
                                            skipText!!.visibility = View.GONE
                                        } else if (!skipOverride) {
                                            if (!hideControls && skipDelaySeconds >= 0) {
                                                if (Utility.getCurrentUIModeType(context) != Configuration.UI_MODE_TYPE_TELEVISION && !TextUtils.isEmpty(skipText!!.text)) {
                                                    skipText!!.visibility = View.VISIBLE
                                                } else if (Utility.getCurrentUIModeType(context) != Configuration.UI_MODE_TYPE_TELEVISION) {
                                                    if (adView != null) {
                                                        if (adView!!.adType == JioAdView.AD_TYPE.INTERSTITIAL) {
                                                            skipText!!.visibility = View.VISIBLE
                                                        } else {
                                                            skipText!!.visibility = View.GONE
                                                        }
                                                    } else {
                                                        skipText!!.visibility = View.GONE
                                                    }
                                                } else {
                                                    skipText!!.visibility = View.VISIBLE
                                                }
                                            }
                                        } else {
                                            skipText!!.visibility = View.GONE
                                        }
                                    } else {
                                        skipText!!.visibility = View.GONE
                                    }
                                    if (skipText!!.text != null) {
                                        if (!Utility.isPackage(context, "com.jiostb.jiogames", 4) && !TextUtils.isEmpty(skipButtonText)) {
                                            // The skip label captured in startVideo serves as a
                                            // template. "SKIP_COUNTER" is replaced by the seconds
                                            // left, so with 4 seconds left "Skip in SKIP_COUNTER"
                                            // becomes "Skip in 4s".
                                            skipText!!.text = skipButtonText!!.replace("SKIP_COUNTER", "${seconds}s")
                                        } else if (Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                                            setSkipTimerRunning(true)
                                            skipText?.text = "Skip Ad in $seconds Seconds"
                                        } else if (adView != null) {
                                            // For interstitials in three host packages, the label
                                            // shows only the number of seconds.
                                            if (adView!!.adType == JioAdView.AD_TYPE.INTERSTITIAL &&
                                                (Utility.isPackage(context, "com.galsavik.bapp.sit", null) ||
                                                        Utility.isPackage(context, "com.galsavik.bapp.pp", null) ||
                                                        Utility.isPackage(context, "com.galsavik.bapp", null))
                                            ) {
                                                skipText!!.text = seconds.toString()
                                            }
                                        }
                                        // Ends the countdown directly once the rounded-down
                                        // seconds reach 0, without waiting for the timer's own
                                        // finish.
                                        if (seconds.toInt() == 0) {
                                            onFinish()
                                        }
                                    }
                                    if (!Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                                        if (skipTextDrawables != null && skipDelaySeconds == 0) {
                                            skipText?.setCompoundDrawables(
                                                scaleDrawable(skipTextDrawables!![0]),
                                                scaleDrawable(skipTextDrawables!![1]),
                                                scaleDrawable(skipTextDrawables!![2]),
                                                scaleDrawable(skipTextDrawables!![3])
                                            )
                                        } else {
                                            skipText!!.setCompoundDrawables(null, null, null, null)
                                        }
                                    } else {
                                        setSkipArrowDrawables()
                                    }
                                }
                                // Kept in step with the ticks so other callers see the seconds
                                // left; onFinish later forces it to 0.
                                skipDelaySeconds -= 1
                            } else {
                                cancel()
                            }
                        }
                    }
                }.start()
            }
        } catch (e: Exception) {
            Logger.log.logDebug("$adTag: Exception in showSkipText: ${e.printStackTrace()}")
        }
    }

    /**
     * Arms a timer of adView.mediaTimeout seconds that fails the track if onPrepared has not set
     * prepared by then. On expiry it fires the media-timeout URL. For instream video it then
     * either handles the pod's last track or stops the player and calls onAdTimeout. Other ad
     * types go straight to cancelVideoPreparing. Ticks only log.
     */
    private fun startVideoTimeoutTimer() {
        try {
            if (adView != null && !prepared) {
                Logger.log.logWarning("$adTag: Ad timeout in seconds : ${adView?.mediaTimeout}")
                val timeoutMillis = (adView?.mediaTimeout!! * 1000).toLong()
                videoFetchTimer = object : CountDownTimer(timeoutMillis, 1000L) {
                    override fun onFinish() {
                        val provider = adDataProvider
                        if (provider != null && !provider.isReleased() && !prepared) {
                            try {
                                Logger.log.logDebug("$adTag: JioVastAdRendererUtility Video Timed out for trackNumber: $trackNumber ")
                                val errorUrl = adPodController?.getAdUrlAt(trackNumber)
                                if (errorUrl != null) {
                                    // The timeout URL also carries the resolved URL of the ad id
                                    // in column 2 of the current row.
                                    VastErrorReporter(context, adDataProvider?.isSecure()).fireMediaTimeoutUrl(
                                        errorUrl,
                                        adTag,
                                        adDataProvider?.getUserAgent(),
                                        adDataProvider?.getAdId(),
                                        adView?.metaData,
                                        adView?.packageName,
                                        adDataProvider?.resolveUrl(adTrackList!![trackNumber][2]?.toString()),
                                        adView
                                    )
                                }
                                if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                                    // On the last track of an instream pod in collapsed
                                    // INFINITE_AD_DURATION_WITH_LOOP mode, the listener gets
                                    // onAdResult and nothing is cancelled. Any other last track
                                    // goes to cancelVideoPreparing.
                                    if (adTrackList != null && trackNumber == adTrackList!!.size - 1) {
                                        val dataProvider = adDataProvider
                                        if (dataProvider != null && dataProvider.isCollapsed()) {
                                            if (adDataProvider?.getPodVariant() == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP) {
                                                val loopAdId = currentAdId ?: return
                                                val listener = viewListener ?: return
                                                listener.onAdResult(true, loopAdId, getCurrentAdId())
                                                return
                                            }
                                        }
                                        cancelVideoPreparing()
                                        return
                                    }
                                    videoPlayer?.stop()
                                    viewListener?.onAdTimeout()
                                } else {
                                    cancelVideoPreparing()
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        if (podAd) {
                            Logger.log.logDebug("$adTag: JioVastAdRendererUtility ExoPlayer is getting prepared for track $trackNumber...")
                        } else {
                            Logger.log.logDebug("$adTag: JioVastAdRendererUtility MediaPlayer is getting prepared for track $trackNumber...")
                        }
                    }
                }.start()
            }
        } catch (e: Exception) {
            Logger.log.logDebug("$adTag: JioVastAdRendererUtility Exception in cancelVideo_on_timeout: " + Utility.printStacktrace(e))
        }
    }

    /**
     * Gives the drawable square 32 dp bounds in place and returns the same object; null passes
     * through.
     */
    private fun scaleDrawable(drawable: Drawable?): Drawable? {
        drawable?.setBounds(0, 0, Utility.convertDpToPixel(32.0f), Utility.convertDpToPixel(32.0f))
        return drawable
    }

    /**
     * Fires VAST progress events as a state machine on quartileState, at most one step per call.
     * From -1 it fires creativeView (first loop only) and start, once the position is non-negative
     * and the media is playing. Each later state fires when the position falls in its window.
     * Example for 20000 ms: first quartile between 5000 and 10000, midpoint between 10000 and
     * 15000, third quartile from 15000 to 20000.
     */
    private fun fireQuartileEvents(duration: Long, position: Long) {
        val durationFloat = duration.toFloat()
        val firstQuartile = durationFloat / 4.0f
        val midpoint = durationFloat / 2.0f
        // Dividing by 1.3333334 gives three quarters of the duration.
        val thirdQuartile = durationFloat / 1.3333334f
        try {
            val state = quartileState
            if (state != -1) {
                if (state == 1) {
                    val positionFloat = position.toFloat()
                    // Windows are closed ranges. A position already past the next mark while in
                    // this state leaves the state unchanged, and then no later quartile fires
                    // either.
                    if (positionFloat >= firstQuartile && positionFloat <= midpoint) {
                        quartileState = 2
                        Logger.log.logDebug("QuartileEvent: First Quartile Event at " + position / 1000 + " of " + duration / 1000)
                        fireVastEvents("firstQuartile")
                    }
                } else if (state == 2) {
                    val positionFloat = position.toFloat()
                    if (positionFloat >= midpoint && positionFloat <= thirdQuartile) {
                        quartileState = 3
                        Logger.log.logDebug("QuartileEvent: Mid Quartile Event at " + position / 1000 + " of " + duration / 1000)
                        fireVastEvents("midpoint")
                    }
                } else if (state == 3 && position.toFloat() >= thirdQuartile && position <= duration) {
                    quartileState = 4
                    Logger.log.logDebug("QuartileEvent: Third Quartile Event at " + position / 1000 + " of " + duration / 1000)
                    fireVastEvents("thirdQuartile")
                }
            } else {
                // Before start, every call clears the provider's pending-start flag and triggers
                // viewability tracking until the start event goes out.
                val adId = adDataProvider?.getAdController()?.getAdId()
                adDataProvider?.setAdStartPending(false)
                adDataProvider?.getAdController()?.trackViewability()
                if (!TextUtils.isEmpty(adId)) {
                    val mediaType = adPodController?.getMediaType(adId!!)
                    // Audio media needs no player. Playing is assumed for instream audio and
                    // interstitials; other types need the player to report playing.
                    if (videoPlayer != null || mediaType.equals("audio", ignoreCase = true)) {
                        val playing = if (adView?.adType != JioAdView.AD_TYPE.INSTREAM_AUDIO) {
                            if (adView?.adType != JioAdView.AD_TYPE.INTERSTITIAL) {
                                videoPlayer!!.isPlaying()
                            } else {
                                true
                            }
                        } else {
                            true
                        }
                        if (position >= 0L && playing) {
                            if (loopCount == 0) {
                                fireVastEvents("creativeView")
                            }
                            quartileState = 1
                            Logger.log.logDebug("QuartileEvent: Ad Start Event")
                            // onVideoStarted is reported for the pod's first creative only:
                            // loopTrackNumber 0 for instream infinite-loop pods, trackNumber 0
                            // otherwise.
                            if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO &&
                                adDataProvider?.getPodVariant() == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP
                            ) {
                                if (loopTrackNumber == 0) {
                                    adPodController?.onVideoStarted()
                                }
                            } else if (trackNumber == 0) {
                                adPodController?.onVideoStarted()
                            }
                            fireVastEvents("start")
                        }
                    }
                } else {
                    Logger.log.logDebug("adid is null from fireEvents from JioVastAdRendererUtility")
                }
            }
        } catch (e: Exception) {
            Logger.log.logError("Exception while fireEvents: " + Utility.printStacktrace(e))
        }
    }

    /**
     * Key handler set on the instream ad view on TV; every key while playing starts the one-second
     * debounce. The click key triggers makeClick, and DPAD_CENTER acts as the click key when
     * getClickKeyCode is -1. A close key closes the ad when skip is available and is consumed
     * while the countdown runs. The method returns false when not playing, for other keys, and for
     * close keys when the ad cannot be skipped.
     */
    private fun onKeyEvent(keyCode: Int): Boolean {
        var handled = false
        if (videoPlayer != null && videoPlayer!!.isPlaying()) {
            if (keyPressed) {
                return true
            }
            if (Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                toggleFocus(keyCode)
            }
            keyPressed = true
            // ignore repeated key presses for one second
            Handler().postDelayed({ keyPressed = false }, 1000L)
            Logger.log.logDebug("$adTag: JioVastAdRendererUtility Video Ads Key code: $keyCode and mSkipAdDelay: $skipDelaySeconds")
            val clickKey = adDataProvider?.getClickKeyCode()
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && clickKey != null && clickKey == -1) {
                makeClick(trackNumber)
            } else if (clickKey != null && clickKey != -1 && keyCode == clickKey) {
                makeClick(trackNumber)
            } else {
                val provider = adDataProvider
                val matchesCloseKey = provider != null && provider.getCloseKeyCode() != -1 && keyCode == provider.getCloseKeyCode()
                if (!matchesCloseKey) {
                    // Without a configured close key (-1), only BACK, BUTTON_B and BUTTON_SELECT
                    // act as close, and only while skipDelaySeconds is above -1.
                    if (provider == null || provider.getCloseKeyCode() != -1 ||
                        keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_BUTTON_B && keyCode != KeyEvent.KEYCODE_BUTTON_SELECT ||
                        skipDelaySeconds <= -1
                    ) {
                        return handled
                    }
                }
                if (skipDelaySeconds == 0) {
                    adView?.closeVideoAd()
                } else if (skipDelaySeconds <= 0) {
                    return handled
                }
            }
            handled = true
        }
        return handled
    }

    /**
     * Returns true only on the last replay that fits within refreshRate, and only for tracks
     * shorter than refreshRate. The play count is refresh divided by duration, rounded up.
     * Example: refresh 30 and duration 8 give 4 plays, so it returns true at loopCount 3. Refresh
     * 30 and duration 10 give 3 plays, so it returns true at loopCount 2.
     */
    private fun shouldRefreshAd(duration: Long): Boolean {
        val refresh = refreshRate.toLong()
        var result = false
        if (duration < refresh) {
            if (loopCount == 0) {
                return false
            }
            if (loopCount > 0) {
                val cycles = refresh / duration
                if (loopCount + 1L == (if (refresh % duration > 0L) cycles + 1L else cycles)) {
                    result = true
                }
            }
        }
        return result
    }

    /**
     * Reads a skip delay in seconds from the JSON response header. Collapsed ads, or a header with
     * neither "pod" nor "fbk", use the top-level "skd". Pods look under "pod", or "fbk" when there
     * is no "pod", and search every campaign in "cmps" for "ads" keyed by this ad id. Example:
     * {"pod":{"cmps":{"c1":{"ads":{"a9":{"skd":6}}}}}} gives 6 for ad a9. Returns 0 when anything
     * is missing or the JSON fails to parse.
     */
    private fun getSkipDurationFromHeader(adId: String?): Int {
        val jioData = adDataProvider?.getAdController()?.getResponseHeaderValue(Constants.ResponseHeaderKeys.JIO_DATA)
        if (!TextUtils.isEmpty(jioData) && !TextUtils.isEmpty(adId)) {
            try {
                val jsonObject = JSONObject(jioData!!)
                if (adDataProvider == null || adDataProvider!!.isCollapsed() || !jsonObject.has("pod") && !jsonObject.has("fbk")) {
                    if (jsonObject.has("skd")) {
                        return jsonObject.getInt("skd")
                    }
                } else {
                    val podObject = if (jsonObject.has("pod")) jsonObject.getJSONObject("pod") else jsonObject.getJSONObject("fbk")
                    if (podObject.has("cmps")) {
                        val campaigns = podObject.getJSONObject("cmps")
                        val campaignKeys = campaigns.keys()
                        while (campaignKeys.hasNext()) {
                            val campaign = campaigns.getJSONObject(campaignKeys.next())
                            if (campaign.has("ads")) {
                                val ads = campaign.getJSONObject("ads")
                                if (adId != null && ads.has(adId)) {
                                    val ad = ads.getJSONObject(adId)
                                    if (ad.has("skd")) {
                                        return ad.getInt("skd")
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.log.logDebug("Exception fetching skip duration from header")
            }
        }
        return 0
    }

    /**
     * Gives up on a track whose media did not prepare. A dynamic display ad whose refresh caching
     * failed replays the current video from loop 0 instead. Otherwise it reports a timeout error,
     * stops the player and clears the instream view when the controller is ready to play. It then
     * closes interstitials through the activity's back press and cleans up every other type.
     * Exceptions are ignored.
     */
    private fun cancelVideoPreparing() {
        Logger.log.logDebug("$adTag: JioVastAdRendererUtility cancelVideoPreparing")
        try {
            if (adView?.adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                if (adDataProvider != null && !adDataProvider!!.isVideoCached()) {
                    Logger.log.logDebug("$adTag: As video is caching failed on refresh request so using same video for next iteration of Dynamic Vast Video")
                    videoPlayer?.reset()
                    loopCount = 0
                    adPodController?.setLoopCount(0)
                    startVideo(false)
                    return
                }
            }
            if (adPodController != null) {
                val timeoutError = JioAdError.getJioAdErrorFor(JioAdError.JioAdErrorType.ERROR_TIMEOUT)
                timeoutError.setErrorDescription("Video Ad Timeout Error")
                adPodController?.reportError(timeoutError)
            }
            videoPlayer?.stop()
            if (adPodController != null && adPodController!!.isReadyToPlay()) {
                if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                    adView?.removeAllViews()
                }
            }
            if (adView?.adType == JioAdView.AD_TYPE.INTERSTITIAL) {
                (context as Activity).onBackPressed()
            } else {
                cleanUp()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reads column 9 of the current row as a boolean. A missing row or any failure gives false.
     * When true, fireVastEvents and makeClick do nothing for the row and the CTA is hidden.
     */
    private val nonSkippable: Boolean
        get() {
            try {
                if (adTrackList != null && adTrackList!!.size > trackNumber) {
                    return java.lang.Boolean.parseBoolean(adTrackList!![trackNumber][9].toString())
                }
            } catch (e: Exception) {
            }
            return false
        }

    /**
     * Sets skipDelaySeconds for the current track. Rows marked by nonSkippable use column 11
     * outside the DEFAULT_ADPOD and INFINITE_AD_DURATION_WITH_LOOP variants and -1 inside them.
     * Other rows get -1 in those two variants. Otherwise they use the header skd, falling back to
     * the VAST skip offset when the header gives 0.
     */
    private fun computeSkipDelay() {
        if (adTrackList != null && adTrackList!!.size > trackNumber) {
            val adId = adTrackList!![trackNumber][2]?.toString()
            if (!nonSkippable) {
                if (adView?.adpodVariant != Constants.AdPodVariant.DEFAULT_ADPOD &&
                    adView?.adpodVariant != Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP
                ) {
                    skipHeaderValue = getSkipDurationFromHeader(adId)
                    Logger.log.logDebug("$adTag: mSkipHeaderval for trackNumber [$trackNumber] is $skipHeaderValue , AdID: $adId")
                    if (skipHeaderValue == 0) {
                        skipOffset = adPodController?.getSkipOffset(adId)
                        Logger.log.logDebug("$adTag: mSkipOffset for trackNumber [$trackNumber] is $skipOffset , AdID: $adId")
                        if (skipOffset != null && !TextUtils.isEmpty(skipOffset)) {
                            if (skipOffset!!.contains("%")) {
                                val videoDuration = adPodController?.getVideoDuration(adId)
                                Logger.log.logDebug("$adTag: videoDuration for trackNumber [$trackNumber] is $videoDuration ")
                                if (!TextUtils.isEmpty(videoDuration)) {
                                    val durationSeconds = Utility.convertTimeToSec(videoDuration)
                                    // Percentage offsets scale the creative duration and round up.
                                    // Example: 25% of a duration that convertTimeToSec reads as 30
                                    // seconds is 7.5, so the delay is 8.
                                    val percentage = Regex("%").split(skipOffset!!, 0).toTypedArray()
                                    skipDelaySeconds = ceil((durationSeconds * percentage[0].toInt() / 100.0f).toDouble()).toInt()
                                }
                            } else {
                                skipDelaySeconds = Utility.convertTimeToSec(skipOffset)
                            }
                        }
                    } else {
                        // A header delay at or beyond the player duration in whole seconds means
                        // -1. When the player duration reads -1, the header value is taken as it
                        // is.
                        if (videoPlayer != null && videoPlayer!!.getDuration() != -1) {
                            if (skipHeaderValue >= videoPlayer!!.getDuration() / 1000) {
                                skipDelaySeconds = -1
                            } else {
                                skipDelaySeconds = skipHeaderValue
                            }
                        } else {
                            skipDelaySeconds = skipHeaderValue
                        }
                    }
                } else {
                    skipDelaySeconds = -1
                }
            } else {
                var delay = -1
                if (adView?.adpodVariant != Constants.AdPodVariant.DEFAULT_ADPOD &&
                    adView?.adpodVariant != Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP
                ) {
                    delay = adTrackList!![trackNumber][11].toString().toInt()
                }
                skipDelaySeconds = delay
            }
            Logger.log.logDebug("$adTag: final mSkipAdDelay for trackNumber [$trackNumber] is: $skipDelaySeconds, AdID: $adId")
        }
    }

    /**
     * Closes the companion for companionAdId through the CompanionManager singleton; a null id
     * does nothing.
     */
    private fun closeCompanion() {
        companionAdId?.let {
            CompanionManager.getInstance()?.doCloseCompanion(it)
        }
    }

    /**
     * Runs when a track starts. It clears remainingInitialized so the pod countdown rebases on
     * this track, then shows "Ad . 2 of 3" for trackNumber 1 in a three-row pod. Only a visible
     * counter in a multi-track pod outside the DEFAULT_ADPOD and INFINITE_AD_DURATION_WITH_LOOP
     * variants gets text; every other case makes it INVISIBLE.
     */
    private fun updateAdPodCounter() {
        remainingInitialized = false
        if (adDataProvider?.getPodVariant() != Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP &&
            adDataProvider?.getPodVariant() != Constants.AdPodVariant.DEFAULT_ADPOD
        ) {
            if (adPodCounterText != null && adPodCounterText!!.visibility == View.VISIBLE &&
                adTrackList != null && adTrackList!!.size > 1
            ) {
                adPodCounterText?.text = String.format(
                    Locale.ENGLISH,
                    "Ad . %d of %d",
                    trackNumber + 1,
                    adTrackList!!.size
                )
                return
            }
            adPodCounterText?.visibility = View.INVISIBLE
            return
        }
        adPodCounterText?.visibility = View.INVISIBLE
    }

    /**
     * Shows the CTA and wires its click to makeClick when the current ad has a click URL and the
     * CTA is not hidden. A clickEnableFlag of type 1, 2 or 3 keeps the button GONE, while
     * unparsable JSON leaves it visible. On TV, focus swaps it for ctaFocusedButton, which swaps
     * back when focus leaves. Otherwise the CTA layout loses its click listener, except for
     * instream video.
     */
    private fun updateCtaView() {
        if (ctaButton != null && !ctaHidden && isSkipEnabledForCta()) {
            if (!TextUtils.isEmpty(clickEnableFlag)) {
                try {
                    val clickType = JSONObject(clickEnableFlag).optString("type")
                    if (clickType != "1" && clickType != "2" && clickType != "3") {
                        ctaButton?.visibility = View.VISIBLE
                    } else {
                        ctaButton?.visibility = View.GONE
                    }
                    if (Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                        ctaFocusedButton?.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    ctaButton?.visibility = View.VISIBLE
                }
            } else {
                ctaButton?.visibility = View.VISIBLE
            }
            ctaButton!!.setOnClickListener(null)
            ctaButton!!.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION && ctaFocusedButton != null) {
                    ctaButton?.visibility = View.GONE
                    ctaFocusedButton!!.visibility = View.VISIBLE
                    ctaFocusedButton!!.setOnFocusChangeListener { _, focused ->
                        if (!focused) {
                            ctaFocusedButton!!.visibility = View.GONE
                            ctaButton?.visibility = View.VISIBLE
                        }
                    }
                    ctaFocusedButton!!.setOnClickListener {
                        Logger.log.logDebug("$adTag: JioVastAdRendererUtility cta called")
                        makeClick(trackNumber)
                    }
                    ctaFocusedButton!!.requestFocus()
                }
            }
            ctaButton!!.setOnClickListener { makeClick(trackNumber) }
        } else if (ctaLayout != null) {
            if (adView?.adType != JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                ctaLayout!!.setOnClickListener(null)
            }
        }
    }

    /**
     * Asks the data provider to cache the next ad once. refreshRequested blocks repeats until
     * onComplete's error path clears it.
     */
    private fun refreshAd() {
        if (!refreshRequested) {
            Logger.log.logDebug("Calling refresh")
            adDataProvider?.cacheAd()
            refreshRequested = true
        }
    }

    /**
     * Makes the skip label focusable and clickable; a click only skips when skipDelaySeconds is 0.
     * On TV, focus with skip available swaps in skipFocusedText. That view takes focus at once,
     * and its own focus and click listeners mirror the label's.
     */
    private fun setupSkipListeners() {
        if (skipText != null) {
            skipText!!.setOnClickListener(null)
            skipText!!.isFocusable = true
            skipText!!.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION && skipDelaySeconds <= 0 && skipFocusedText != null) {
                    skipText!!.visibility = View.GONE
                    skipFocusedText!!.visibility = View.VISIBLE
                    skipFocusedText!!.setOnFocusChangeListener { _, focused ->
                        if (!focused) {
                            skipFocusedText!!.visibility = View.GONE
                            skipText!!.visibility = View.VISIBLE
                        } else {
                            skipText?.visibility = View.GONE
                            skipFocusedText?.visibility = View.VISIBLE
                        }
                    }
                    skipFocusedText!!.setOnClickListener {
                        if (skipDelaySeconds == 0) {
                            Logger.log.logDebug("$adTag: JioVastAdRendererUtility skip ad called1")
                            skippable = false
                            skipAd()
                        }
                    }
                    skipFocusedText?.requestFocus()
                }
            }
            skipText?.setOnClickListener {
                if (skipDelaySeconds == 0) {
                    Logger.log.logDebug("$adTag: JioVastAdRendererUtility skip ad called2")
                    skippable = false
                    skipAd()
                }
            }
        }
    }

    /**
     * Looks up two drawables by resource name in the host package. Each is set at its intrinsic
     * size as the end icon of the plain or focused skip label, and only when the lookup yields a
     * drawable. A null context does nothing.
     */
    private fun setSkipArrowDrawables() {
        context?.let { ctx ->
            val arrow = ResourcesCompat.getDrawable(
                ctx.resources,
                ctx.resources.getIdentifier(
                    "jiogames_skip_arrow",
                    "drawable",
                    ctx.packageName
                ), null
            )
            if (arrow != null) {
                arrow.setBounds(
                    0, 0, arrow.intrinsicWidth, arrow.intrinsicHeight
                )
                skipText?.setCompoundDrawables(null, null, arrow, null)
            }
            val arrowFocused = ResourcesCompat.getDrawable(
                ctx.resources,
                ctx.resources.getIdentifier(
                    "jiogames_skip_arrow_focused",
                    "drawable",
                    ctx.packageName
                ), null
            )
            if (arrowFocused != null) {
                arrowFocused.setBounds(
                    0, 0, arrowFocused.intrinsicWidth, arrowFocused.intrinsicHeight
                )
                skipFocusedText?.setCompoundDrawables(null, null, arrowFocused, null)
            }
        }
    }

    /**
     * Pauses a started ad that is not yet paused. It sets the pause icon, fires pause unless the
     * ad has completed, cancels the refresh timer, pauses the player, notifies the listener and
     * cancels the skip timer. skipDelaySeconds keeps the seconds left, so the countdown later
     * resumes from there. isCalledByDev is remembered so resumeAd can refuse a resume that does
     * not come from the developer.
     */
    fun pauseAd(isCalledByDev: Boolean) {
        Logger.log.logDebug("${adView?.adSpotId}: Pause Ad called JioVastAdRendererUtility isCalledByDev= $isCalledByDev  ,videoAlreadyPaused= $videoPaused and mStartVideoFired= $startVideoFired")
        try {
            if (videoPaused || !startVideoFired) {
                return
            }
            pausedByDev = isCalledByDev
            if (pauseIcon != null && !controlsHidden) {
                pauseDrawable?.let { pauseIcon!!.setImageDrawable(it) }
            }
            if (!adCompleted) {
                fireVastEvents("pause")
            }
            adView?.adViewController?.cancelRefreshTimer()
            videoPlayer?.pause()
            viewListener?.onAdPaused()
            skipTimer?.cancel()
            if (!videoPaused) {
                videoPaused = true
                resumePending = false
                Logger.log.logDebug("${adView?.adSpotId}: calling onAdInView() from pauseAd() JioVastAdRendererUtility isCalledByDev= $isCalledByDev")
                if (nonSkippable) {
                    adPodController?.onAdInView(1, isCalledByDev)
                }
                adDataProvider?.setPlaybackMode(JioAdView.MediaPlayBack.PAUSE)
            }
        } catch (e: Exception) {
            Logger.log.logError("Exception in pauseAd(): " + Utility.printStacktrace(e))
            if (playIcon != null) {
                playIcon!!.visibility = View.GONE
            }
        }
    }

    /**
     * Makes skip available immediately. It sets the delay to 0, empties the label off TV, scales
     * the icons outside the games package, brings the label to the front and reports
     * onSkipDisplayed once. It does nothing until updateSkipButton has captured the drawables.
     */
    fun enableSkip() {
        if (skipText != null && skipTextDrawables != null) {
            skipDelaySeconds = 0
            if (Utility.getCurrentUIModeType(context) != Configuration.UI_MODE_TYPE_TELEVISION) {
                skipText?.text = ""
            }
            if (!Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                skipText?.setCompoundDrawables(
                    scaleDrawable(skipTextDrawables!![0]),
                    scaleDrawable(skipTextDrawables!![1]),
                    scaleDrawable(skipTextDrawables!![2]),
                    scaleDrawable(skipTextDrawables!![3])
                )
            }
            if (skipText != null && skipText!!.visibility != View.VISIBLE) {
                skipText!!.visibility = View.VISIBLE
                skipText!!.text = ""
                skipText!!.bringToFront()
            }
            if (!skipDisplayed) {
                skipDisplayed = true
                adPodController?.onSkipDisplayed()
            }
        }
    }

    /**
     * Focus goes to the CTA button, or to the CTA layout when there is no button.
     */
    fun requestDefaultFocus() {
        if (ctaButton != null) {
            ctaButton!!.requestFocus()
        } else {
            ctaLayout?.requestFocus()
        }
    }

    /**
     * Interstitials report the close position and leave through the back press, so context must be
     * an Activity there. Other types end the track through performCompletion with the skip event.
     */
    fun skipAd() {
        if (adView?.adType == JioAdView.AD_TYPE.INTERSTITIAL) {
            val position = videoPlayer?.getCurrentPosition()
            adPodController?.notifyInterstitialClosed(position)
            (context as Activity).onBackPressed()
        } else {
            performCompletion(true)
        }
    }

    /**
     * D-pad focus switching for the games package. Down or right moves focus to the focused skip
     * label when the skip fits the duration and no countdown label is showing. Up or left restores
     * the plain Skip Ad label and focuses the focused CTA when that is allowed; the plain CTA is
     * always hidden.
     */
    fun toggleFocus(keyCode: Int) {
        Logger.log.logDebug("$adTag: JioGamesSTB: indise toggle Focus$skipToggle")
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (!ctaHidden && ctaVisible) {
                ctaButton?.visibility = View.VISIBLE
                ctaFocusedButton?.visibility = View.GONE
            }
            if (!isSkipBeyondDuration() && !skipTimerRunning) {
                skipText?.visibility = View.GONE
                skipFocusedText?.visibility = View.VISIBLE
                skipFocusedText?.requestFocus()
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (!isSkipBeyondDuration() && !skipTimerRunning) {
                skipFocusedText?.visibility = View.GONE
                skipText?.visibility = View.VISIBLE
                skipText?.text = "Skip Ad"
            }
            if (!ctaHidden && ctaVisible) {
                ctaFocusedButton?.visibility = View.VISIBLE
                ctaFocusedButton?.requestFocus()
            }
            ctaButton?.visibility = View.GONE
        }
    }

    /**
     * Hands every pod URL to the player for preloading. The !! requires adPodController, which
     * cleanUp sets to null.
     */
    fun queueVideoUrls() {
        if (videoPlayer != null && adTrackList != null) {
            videoPlayer!!.preloadVideoURIs(adPodController!!.getVideoUrls())
        }
    }

    /**
     * Ends the current track or ad. It closes the companion unless onComplete already did,
     * completes and drops the skip timer, pauses, dismisses the expand window, fires skip when
     * skipped and always fires close, then reports the end. Non-instream ads stop there unless the
     * refresh ended or was requested, so a looping native video keeps its state; otherwise cleanUp
     * runs.
     */
    fun performCompletion(isSkipped: Boolean) {
        Logger.log.logDebug("$adTag: JioVastAdRendererUtility performCompletionTask")
        try {
            if (adView != null && adView!!.isPrimaryAd && !companionClosed) {
                // Posted to the main looper rather than run inline.
                Handler(Looper.getMainLooper()).post { closeCompanion() }
            }
            if (skipTimer != null) {
                // onFinish runs the countdown's end logic now, setting skipDelaySeconds to 0,
                // before the timer is cancelled.
                skipTimer!!.onFinish()
                skipTimer?.cancel()
                skipTimer = null
            }
            videoPlayer?.pause()
            if (expandWindow != null && expandWindow!!.isShowing) {
                expandWindowDismissed = true
                expandWindow?.dismiss()
            }
            if (isSkipped) {
                fireVastEvents("skip")
            }
            fireVastEvents("close")
            Logger.log.logDebug("$adTag: VideoAdEnd callback fired")
            adPodController?.onVideoAdEnd(adCompleted, adView?.adType)
            adPodController?.setAdCompleted(adCompleted)
            if (adView?.adType != JioAdView.AD_TYPE.INSTREAM_VIDEO && !refreshEnded && !refreshRequested) {
                Logger.log.logDebug("$adTag: Returning as it is not a last iteration for native video")
                return
            }
            cleanUp()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log.logDebug("Exception " + Utility.printStacktrace(e))
        }
    }

    /**
     * The first call moves focus to the focused CTA and wires its click. Afterwards, focus on
     * either focused view shows it together with the plain form of the other. Leaving the focused
     * CTA with skip available, while the plain skip label is visible, hands focus to the focused
     * skip label. Leaving the focused skip label while the plain CTA is visible hands focus back
     * to the focused CTA.
     */
    fun setupFocusListeners() {
        if (ctaVisible) {
            ctaButton?.visibility = View.GONE
            ctaFocusedButton?.visibility = View.VISIBLE
            ctaFocusedButton?.requestFocus()
            ctaFocusedButton?.setOnClickListener {
                Logger.log.logDebug("Cta Focused Clicked JioTv Plus")
                makeClick(trackNumber)
            }
            ctaVisible = false
        }
        ctaFocusedButton?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                skipText?.visibility = View.VISIBLE
                skipFocusedText?.visibility = View.GONE
                ctaButton?.visibility = View.GONE
                ctaFocusedButton?.visibility = View.VISIBLE
                ctaFocusedButton?.requestFocus()
            } else if (skipDelaySeconds <= 0) {
                if (skipText != null && skipText!!.visibility == View.VISIBLE) {
                    ctaButton?.visibility = View.VISIBLE
                    ctaFocusedButton?.visibility = View.GONE
                    skipText?.visibility = View.GONE
                    skipFocusedText?.visibility = View.VISIBLE
                    skipFocusedText?.requestFocus()
                }
            }
        }
        skipFocusedText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ctaButton?.visibility = View.VISIBLE
                ctaFocusedButton?.visibility = View.GONE
                skipText?.visibility = View.GONE
                skipFocusedText?.visibility = View.VISIBLE
                skipFocusedText?.requestFocus()
            } else {
                if (ctaButton != null && ctaButton!!.visibility == View.VISIBLE) {
                    skipText?.visibility = View.VISIBLE
                    skipFocusedText?.visibility = View.GONE
                    ctaButton?.visibility = View.GONE
                    ctaFocusedButton?.visibility = View.VISIBLE
                    ctaFocusedButton?.requestFocus()
                }
            }
        }
    }

    fun getCcbString(): String? {
        return ccbString
    }

    /**
     * Like performCompletion but without pausing or handling the companion and expand window. It
     * fires skip and close, reports the end and the close, then always cleans up.
     */
    fun performAdEnd(isSkipped: Boolean) {
        try {
            if (skipTimer != null) {
                skipTimer!!.onFinish()
                skipTimer?.cancel()
                skipTimer = null
            }
            if (isSkipped) {
                fireVastEvents("skip")
            }
            fireVastEvents("close")
            Logger.log.logDebug("VideoAdEnd callback fired")
            adPodController?.onVideoAdEnd(adCompleted, adView?.adType)
            adPodController?.notifyClosed()
            cleanUp()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log.logDebug("Exception " + Utility.printStacktrace(e))
        }
    }

    /**
     * Runs the timer's onFinish before cancelling it. That onFinish acts only while prepared is
     * false, so callers that set prepared first only stop the timer.
     */
    fun cancelVideoFetchTimer() {
        Logger.log.logDebug("$adTag: resetForAdPodInside cancelVideoFetchTimer")
        if (videoFetchTimer != null) {
            videoFetchTimer!!.onFinish()
            videoFetchTimer?.cancel()
            videoFetchTimer = null
        }
    }

    fun getSkipDelay(): Int {
        return skipDelaySeconds
    }

    /**
     * Receives the views and drawables. defaultSkipText is taken from the skip label's current
     * text so resetForAdPod can restore it.
     */
    fun setUiControls(pause: ImageView?,
                      play: ImageView?,
                      skip: TextView?,
                      countdown: TextView?,
                      bar: ProgressBar?,
                      progress: String,
                      pauseDrawable: Drawable?,
                      playDrawable: Drawable?,
                      resumeDrawable: Drawable?,
                      ctaLayout: RelativeLayout?,
                      loading: ProgressBar?,
                      skipFocusedText: TextView?,
                      adPodCounterText: TextView?,
                      ctaButton: TextView?,
                      ctaFocusedButton: TextView?) {
        Logger.log.logDebug("JioVastAdRendererUtility setUiControls")
        this.pauseIcon = pause
        this.playIcon = play
        this.skipText = skip
        this.defaultSkipText = skip?.text?.toString()
        this.countdownText = countdown
        this.progressBar = bar
        this.progressType = progress
        this.pauseDrawable = pauseDrawable
        this.playDrawable = playDrawable
        this.resumeDrawable = resumeDrawable
        this.ctaLayout = ctaLayout
        this.loadingBar = loading
        this.skipFocusedText = skipFocusedText
        this.adPodCounterText = adPodCounterText
        this.ctaButton = ctaButton
        this.ctaFocusedButton = ctaFocusedButton
    }

    fun setExpandWindow(expandView: PopupWindow?) {
        Logger.log.logDebug("$adTag: JioVastAdRendererUtility setExpandView")
        this.expandWindow = expandView
    }

    fun setSkippable(skippable: Boolean) {
        this.skippable = skippable
    }

    fun reportError(error: JioAdError?) {
        if (adPodController != null) {
            adPodController!!.reportError(error)
        }
    }

    /**
     * Column 2 of the current row as a string, or null when there is no row or no id.
     */
    fun getCurrentAdId(): String? {
        if (adTrackList != null && adTrackList!!.size > trackNumber) {
            val adIdObj = adTrackList!![trackNumber][2]
            if (adIdObj != null) {
                return adIdObj.toString()
            }
        }
        return null
    }

    fun setSkipTimerRunning(skipTimerRunning: Boolean) {
        this.skipTimerRunning = skipTimerRunning
    }

    /**
     * Starts or resumes the current track when the ad view passes the visibility check with 50, is
     * in picture-in-picture, is an interstitial, is a native video for one host package, or
     * isPrimary is set. It recomputes the skip delay, loads the click flag and shows the companion
     * and controls. It then either resumes an already started track, or reports start events,
     * sizes the view and starts the player.
     */
    fun startVideo(isPrimary: Boolean) {
        if ((adView != null && (Utility.checkVisibility(adView!!, 50) || Utility.isInPIPMode(context) ||
                    adView?.adType == JioAdView.AD_TYPE.INTERSTITIAL)) ||
            (adView?.adType == JioAdView.AD_TYPE.CUSTOM_NATIVE && adView != null && adView!!.isNativeVideoAd &&
                    Utility.isPackage(context, "com.galsavik.jioplay.tv", null)) ||
            isPrimary
        ) {
            // return@playback leaves only this block; the CTA, skip label and key setup below
            // still run, even when the view is not visible.
            run playback@{
                computeSkipDelay()
                val adId = adTrackList!![trackNumber][2]?.toString()
                Logger.log.logDebug("$adTag: startVideo: trackNumber: $loopTrackNumber adId: $adId")
                clickEnableFlag = adDataProvider?.getAdController()?.resolveAdId(adId) ?: ""
                Logger.log.logDebug("${adView?.adSpotId}: clickEnableFlag from startVideo: $clickEnableFlag")
                val adType = adView?.adType
                Logger.log.logDebug("$adTag: startVideo JioVastAdRendererUtility adType,$adType trackIndex: $trackNumber")
                if (adView != null && adView!!.isPrimaryAd && adType != JioAdView.AD_TYPE.INSTREAM_AUDIO) {
                    companionAdId = adId
                    // ccbString!! requires a ccb value for primary ads.
                    CompanionManager.getInstance()?.doShowCompanion(companionAdId, this, ccbString!!)
                }
                // The countdown, play icon and progress bar are hidden for rows marked by
                // nonSkippable. The progress bar keeps its layout space through INVISIBLE.
                if (countdownText != null) {
                    if (!hideControls && !nonSkippable) {
                        countdownText!!.visibility = View.VISIBLE
                    } else {
                        countdownText!!.visibility = View.GONE
                    }
                }
                if (playIcon != null) {
                    if (!nonSkippable && !hideControls) {
                        playIcon!!.visibility = View.VISIBLE
                    } else {
                        playIcon!!.visibility = View.GONE
                    }
                }
                loadingBar?.visibility = View.GONE
                if (progressBar != null) {
                    if (!nonSkippable) {
                        progressBar!!.visibility = View.VISIBLE
                    } else {
                        progressBar!!.visibility = View.INVISIBLE
                    }
                }
                // A second call for the same track resumes rather than restarting, and tracks
                // viewability again.
                if (startVideoFired) {
                    Logger.log.logDebug("$adTag: mStartVideoFired so calling resumeAd from startVideo of JioVastAdRendererUtility")
                    adDataProvider?.getAdController()?.trackViewability()
                    resumeAd(resumedByDev, isPrimary)
                } else {
                    companionShown = false
                    Logger.log.logDebug("$adTag: else case of startVideo() JioVastAdRendererUtility.videoAlreadyPaused= $videoPaused ,mJioPlayer= $videoPlayer")
                    if (!cleanedUp) {
                        videoPlayer?.visibility = View.VISIBLE
                        updateAdPodCounter()
                        // Without a shown player, or while paused, only custom native and content
                        // stream ads carry on.
                        if (videoPaused || videoPlayer == null || !videoPlayer!!.isShown) {
                            if (adView?.adType != JioAdView.AD_TYPE.CUSTOM_NATIVE && adView?.adType != JioAdView.AD_TYPE.CONTENT_STREAM) {
                                Logger.log.logError("jioPlayer is null for track: $trackNumber")
                                return@playback
                            }
                        }
                        if (adPodController != null) {
                            val adController = adDataProvider?.getAdController()
                            // Start callbacks go out for the first play of the first track when
                            // the OMSDK state is not working, and for interstitials when it is.
                            val firstPlay = trackNumber == 0 && loopCount == 0 && adController != null && !adController.isOMSDKStateWorks()
                            val interstitialWithOmSdk = adView?.adType == JioAdView.AD_TYPE.INTERSTITIAL &&
                                    adController != null && adController.isOMSDKStateWorks()
                            if (firstPlay || interstitialWithOmSdk) {
                                if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO &&
                                    adDataProvider?.getPodVariant() == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP &&
                                    loopTrackNumber == 0
                                ) {
                                    adPodController?.onAdStarted()
                                } else if (adDataProvider == null || adDataProvider!!.getAdPodDuration() >= -1L) {
                                    adPodController?.onAdStarted()
                                }
                                if (adView?.adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                                    adDataProvider?.setAdTag(getCurrentAdId())
                                    adDataProvider?.resizeView(adView, trackNumber + 1)
                                }
                                if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO ||
                                    adView?.adType == JioAdView.AD_TYPE.INTERSTITIAL ||
                                    adView?.adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY
                                ) {
                                    adDataProvider?.getAdController()?.incrementLocalAdSequence()
                                }
                            }
                        }
                        if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO || adView?.adType == JioAdView.AD_TYPE.INTERSTITIAL) {
                            // The view is sized once per pod, on the first track, or on every
                            // start for non-pod ads; the creative number passed is 1-based.
                            if (!podAd || podAd && trackNumber == 0) {
                                if (adDataProvider?.getPodVariant() == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP) {
                                    adDataProvider?.setAdTag(getCurrentAdId())
                                    adDataProvider?.resizeView(adView, loopTrackNumber + 1)
                                } else {
                                    adDataProvider?.setAdTag(getCurrentAdId())
                                    adDataProvider?.resizeView(adView, trackNumber + 1)
                                }
                            }
                        }
                        adPodController?.onVideoStateChanged()
                        adPodController?.notifyStartVideo(adId)
                        videoPlayer?.reset()
                        viewListener?.onAdStarting()
                        videoPlayer?.start()
                        // initSkipAndCtaButton runs once per track, on the first start.
                        if (!startVideoFired) {
                            startVideoFired = true
                            initSkipAndCtaButton()
                        }
                    }
                }
            }
        } else {
            Logger.log.logDebug("$adTag: JioAdView not visible / interstitial ad")
        }
        if (ctaButton != null && ctaButton!!.visibility == View.VISIBLE) {
            if (nonSkippable) {
                ctaButton?.setOnClickListener(null)
                ctaButton?.visibility = View.GONE
                ctaFocusedButton?.visibility = View.GONE
            } else if (isSkipEnabledForCta()) {
                updateCtaView()
            }
        }
        if (skipText != null) {
            if (skipText!!.text != null) {
                // Captured after the skip setup above, this text becomes the SKIP_COUNTER template
                // for the countdown ticks.
                skipButtonText = skipText!!.text.toString()
            }
            updateSkipButton()
            setupSkipListeners()
        }
        // On TV, an instream ad view takes focus and routes keys to onKeyEvent once the provider
        // has finished loading. While it is loading, focus goes to the CTA instead.
        if (Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION) {
            if (adView != null && adView!!.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                if (adDataProvider != null) {
                    if (!adDataProvider!!.isLoading()) {
                        adView!!.isFocusable = true
                        adView!!.isFocusableInTouchMode = true
                        adView?.requestFocus()
                        adView?.setOnKeyListener { _, keyCode, _ -> onKeyEvent(keyCode) }
                    } else {
                        requestDefaultFocus()
                    }
                }
            }
        }
    }

    fun isSkippable(): Boolean {
        return skippable
    }

    /**
     * Fires every tracking URL for a VAST event on the current track and records the event with
     * the pod controller. creativeView also pulls in the companion tracking URLs and is then named
     * impression for recording and frequency capping. URLs get their macros replaced and ASSETURI
     * set to the track's video URL. Impression and complete add frequency-cap counts under "i" and
     * "cv". Rows marked by nonSkippable fire nothing.
     */
    fun fireVastEvents(event: String) {
        var eventName = event
        if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO &&
            adDataProvider?.getPodVariant() == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP
        ) {
            Logger.log.logDebug("$adTag: JioVastAdRendererUtility fireVastEvents. event= $event trackNumber= $loopTrackNumber with mCcbString= $ccbString")
        } else {
            Logger.log.logDebug("$adTag: JioVastAdRendererUtility fireVastEvents. event= $event trackNumber= $trackNumber with mCcbString= $ccbString")
        }
        try {
            if (adTrackList != null && adTrackList!!.size > trackNumber) {
                if (!nonSkippable) {
                    val assetId = adTrackList!![trackNumber][2]?.toString()
                    Logger.log.logDebug("AdID: $assetId")
                    if (adPodController != null) {
                        val trackingUrls = adPodController!!.getTrackingUrls(event, assetId)
                        // Holds URLs already sent in this call, so duplicates in the list are
                        // skipped.
                        val firedUrls = HashMap<String?, Boolean>()
                        if (event == "creativeView") {
                            if (adPodController!!.getCompanionTrackingUrls(assetId) != null) {
                                val companionUrls = adPodController!!.getCompanionTrackingUrls(assetId)
                                trackingUrls.addAll(companionUrls!!)
                                eventName = "impression"
                            }
                        }
                        if (trackingUrls.size > 0) {
                            for (url in trackingUrls) {
                                var trackingUrl: String? = url
                                // Nothing is sent once cleanUp has cleared context.
                                if (!firedUrls.containsKey(url) && context != null) {
                                    firedUrls[trackingUrl] = true
                                    if (!TextUtils.isEmpty(trackingUrl)) {
                                        if (adView?.adType != null) {
                                            // The creative number for macros is 1-based and uses
                                            // loopTrackNumber for instream infinite-loop pods.
                                            // Example: trackNumber 2 becomes 3.
                                            val creativeIndex = if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                                                if (adDataProvider?.getPodVariant() == Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP) loopTrackNumber else trackNumber
                                            } else {
                                                trackNumber
                                            }
                                            val creativeTrackNo = creativeIndex + 1
                                            val dimensions = adDataProvider?.getDimensions()
                                            // Dimension value such as 300x250, built from the
                                            // first two provider dimensions, or null when the
                                            // provider has none.
                                            val dimension = if (dimensions != null) "" + dimensions[0] + "x" + dimensions[1] else null
                                            val replacedUrl = Utility.replaceMacros(
                                                context,
                                                trackingUrl,
                                                adTag,
                                                ccbString,
                                                adDataProvider?.getUserAgent(),
                                                adDataProvider?.getAdId(),
                                                metaData,
                                                null,
                                                adView?.adType,
                                                dimension,
                                                creativeTrackNo,
                                                true,
                                                adView?.packageName,
                                                adDataProvider?.resolveUrl(adTrackList!![trackNumber][2]?.toString()),
                                                adView,
                                                false
                                            )
                                            trackingUrl = replacedUrl
                                            // ASSETURI is replaced after the general macros, with
                                            // the video URL of trackNumber.
                                            trackingUrl = Utility.replaceKey(
                                                replacedUrl!!, "ASSETURI",
                                                adPodController?.getVideoUrlAt(trackNumber), true
                                            )
                                            Logger.log.logDebug("$adTag: Firing $eventName for adId $assetId = $trackingUrl")
                                            val request = AdListener2(context!!)
                                            val requestUrl = trackingUrl!!.trim { it <= ' ' }
                                            val headers = Utility.getUserAgentHeader(context)
                                            val listener = object : NetworkTaskListener {
                                                override fun onError(errorCode: Int, errorResponse: Any?) {
                                                    val provider = adDataProvider
                                                    if (provider != null && !provider.isReleased() &&
                                                        Utility.isPackage(context, "com.galsavik.stb.screensaver", null)
                                                    ) {
                                                        // keep failed trackers so they can be sent once the device is online again
                                                        var offlineTrackerList = ArrayList<String?>()
                                                        // The stored value is parsed as a Gson string list
                                                        // when it has content, the URL is appended and the
                                                        // list is written back.
                                                        val data = PreferenceStore.readValue(
                                                            context!!,
                                                            0,
                                                            "offline_video_cache_pref",
                                                            "onlinetrackerStats",
                                                            ""
                                                        ) as String
                                                        val gson = Gson()
                                                        if (data.length > 0) {
                                                            offlineTrackerList = gson.fromJson(
                                                                data,
                                                                object : TypeToken<ArrayList<String?>>() {}.type
                                                            )
                                                        }
                                                        offlineTrackerList.add(trackingUrl)
                                                        val listString = gson.toJson(offlineTrackerList)
                                                        PreferenceStore.writeValue(
                                                            context!!,
                                                            0,
                                                            "offline_video_cache_pref",
                                                            "onlinetrackerStats",
                                                            listString
                                                        )
                                                    }
                                                }

                                                // Successful responses are ignored.
                                                override fun onSuccess(response: String?, responseHeaders: Map<String, String>?) {
                                                }
                                            }
                                            request.send(
                                                0,
                                                requestUrl,
                                                null,
                                                headers,
                                                0,
                                                listener,
                                                adDataProvider!!.isSecure(),
                                                true
                                            )
                                        }
                                    }
                                } else {
                                    Logger.log.logDebug("$adTag: tracker URL is already fired for $eventName - $trackingUrl")
                                }
                            }
                            // The event is recorded here when URLs were sent. The block below
                            // records it when there were none, so each event is recorded once.
                            if (eventName !== "mute" && eventName !== "unmute" && eventName !== "pause" &&
                                eventName !== "resume" && eventName !== "fullscreen" && assetId != null
                            ) {
                                adPodController?.recordEvent(eventName, assetId)
                            }
                        } else {
                            Logger.log.logDebug("$adTag: $eventName url is not present in response")
                        }
                        val lastAdId = adPodController?.getCurrentAdId()
                        if (eventName.equals("impression", ignoreCase = true)) {
                            adDataProvider?.getAdController()?.addFcapCount(lastAdId, "i")
                        } else if (eventName.equals("complete", ignoreCase = true)) {
                            adDataProvider?.getAdController()?.addFcapCount(lastAdId, "cv")
                        }
                        if (eventName !== "mute" && eventName !== "unmute" && eventName !== "pause" &&
                            eventName !== "resume" && eventName !== "fullscreen" && assetId != null &&
                            trackingUrls.size == 0
                        ) {
                            adPodController?.recordEvent(eventName, assetId)
                        }
                    }
                } else {
                    Logger.log.logDebug("$adTag: Mediation ad, event will be fired through IMA SDK")
                }
            }
        } catch (ex: Exception) {
            Logger.log.logError("$adTag: Exception while fireVastEvents: " + Utility.printStacktrace(ex))
        }
    }

    /**
     * Sends only the creativeView and impression trackers of a companion, in their original order.
     * Each URL has its macros replaced, using the first dynamic size if there is one, and the
     * track macro gets trackNumber as it is. A null result skips that tracker, and responses are
     * ignored.
     */
    fun fireCompanionEvents(
        companionEvents: List<CompanionTracker>?,
        dynamicSize: List<Constants.DynamicDisplaySize>?
    ) {
        if (companionEvents != null) {
            val impressionCreativeList = ArrayList<CompanionTracker>()
            for (tracker in companionEvents) {
                if (!tracker.getEvent().equals("creativeView", ignoreCase = true) &&
                    !tracker.getEvent().equals("impression", ignoreCase = true)
                ) {
                    continue
                }
                impressionCreativeList.add(tracker)
            }
            for (tracker in impressionCreativeList) {
                val dynamicSizeVal = if (dynamicSize != null && !dynamicSize.isEmpty()) dynamicSize[0].dynamicSize else null
                val trackingUrl = Utility.replaceMacros(
                    context,
                    tracker.getUrl(),
                    adTag,
                    ccbString,
                    adDataProvider!!.getUserAgent(),
                    adDataProvider!!.getAdId(),
                    metaData,
                    null,
                    adView!!.adType,
                    dynamicSizeVal,
                    trackNumber,
                    false,
                    adView?.packageName,
                    "",
                    adView,
                    false
                ) ?: continue
                Logger.log.logDebug("$adTag: fireCompanionTrackEvent url = $trackingUrl")
                AdListener2(context!!).request(
                    0,
                    trackingUrl,
                    null,
                    null,
                    10,
                    object : NetworkTaskListener {
                        override fun onError(errorCode: Int, errorResponse: Any?) {
                        }

                        override fun onSuccess(response: String?, responseHeaders: Map<String, String>?) {
                        }
                    },
                    true,
                    false
                )
            }
        }
    }

    /**
     * Seconds until the next refresh. For videos shorter than refreshRate it counts down to
     * refreshRate; otherwise it counts down to refreshLeadSeconds before the video ends. Example:
     * a 10 s video with refresh 30 gives 18 after 12 s, and a 40 s video gives 15 after 20 s.
     */
    val remainingTime: Long
        get() = if (videoDurationSeconds < refreshRate) {
            refreshRate - totalElapsedSeconds
        } else videoDurationSeconds - refreshLeadSeconds - totalElapsedSeconds

    fun setViewListener(viewListener: AdEventListener2?) {
        this.viewListener = viewListener
    }

    fun setCtaHidden(ctaHidden: Boolean) {
        this.ctaHidden = ctaHidden
    }

    /**
     * Loads media for track trackNo. It resyncs the track list, clears prepared, sets the track
     * and listener, and passes the URLs and tracking data to the player before arming the media
     * timeout. Any exception is reported as a player preparation failure. Nothing happens once the
     * provider is released.
     */
    fun preparePlayer(listener: AdEventListener2?, trackNo: Int) {
        val provider = adDataProvider
        if (provider != null && !provider.isReleased()) {
            try {
                syncTrackList()
                Logger.log.logDebug("$adTag: preparePlayer JioVastAdRendererUtility: trackNumber $trackNo")
                prepared = false
                trackNumber = trackNo
                viewListener = listener
                val mediaUrl = adPodController?.getVideoUrlAt(trackNo)
                if (adTrackList != null && adTrackList!!.size > trackNumber) {
                    if (!nonSkippable) {
                        Logger.log.logDebug("$adTag: Video URL: $mediaUrl , JioVastAdRendererUtility, AdID: " + adTrackList!![trackNumber][2])
                    } else {
                        Logger.log.logDebug("$adTag: mediation ad Video URL: $mediaUrl , JioVastAdRendererUtility ")
                    }
                }
                videoUrl = adPodController?.getAdUrlAt(trackNumber)
                videoPlayer?.setJioVastViewListener(listener)
                // Pods with more than one track hand the player the whole URL list. Interstitials
                // and single tracks load only the trimmed URL of this track.
                if (podAd && adTrackList != null && adTrackList!!.size > 1 && adView?.adType != JioAdView.AD_TYPE.INTERSTITIAL) {
                    val adPodUrls = adPodController?.getVideoUrls()
                    videoPlayer?.setVideoURIs(adPodUrls)
                } else if (!TextUtils.isEmpty(mediaUrl)) {
                    videoPlayer?.setVideoURI(mediaUrl!!.trim { it <= ' ' })
                }
                videoPlayer?.setTrackingData(
                    videoUrl,
                    adTag,
                    adDataProvider?.getUserAgent(),
                    adDataProvider?.getAdId(),
                    adView?.metaData,
                    adDataProvider?.isSecure(),
                    adDataProvider?.getAdController()?.getAdId(),
                    adDataProvider?.getPlaybackInfo(),
                    adView?.packageName,
                    adDataProvider?.resolveUrl(adTrackList!![trackNumber][2]?.toString())
                )
                // Armed last, after the media is set, so the timeout covers the preparation of
                // this track.
                startVideoTimeoutTimer()
            } catch (e: Exception) {
                Logger.log.logDebug("$adTag: exception in preparePlayer() JioVastAdRendererUtility")
                if (adPodController != null) {
                    val error = JioAdError.getJioAdErrorFor(JioAdError.JioAdErrorType.ERROR_PLAYER_PREPARATION_FAILED)
                    error.setErrorDescription("Player preparation failed")
                    adPodController!!.reportError(error)
                }
            }
        }
    }

    /**
     * Lighter form of initSkipAndCtaButton. It sets the pause icon and CTA wiring, adds the skip
     * listeners, and starts the countdown when the delay is 0 or more, or otherwise only updates
     * the button.
     */
    fun initSkipButton(hidePauseIcon: Boolean) {
        Logger.log.logDebug("$adTag: JioVastAdRendererUtility initSkipBtn")
        if (skipDelaySeconds != 0) {
            skippable = true
        }
        if (pauseIcon != null) {
            if (!nonSkippable && !hidePauseIcon) {
                pauseIcon!!.visibility = View.VISIBLE
            } else {
                pauseIcon!!.visibility = View.INVISIBLE
            }
        }
        if (ctaButton != null && ctaButton!!.visibility == View.VISIBLE) {
            if (nonSkippable) {
                ctaButton?.setOnClickListener(null)
                ctaButton?.visibility = View.GONE
                ctaFocusedButton?.visibility = View.GONE
            } else if (isSkipEnabledForCta()) {
                updateCtaView()
            }
        }
        if (skipText != null) {
            setupSkipListeners()
            if (skipDelaySeconds >= 0) {
                showSkipCountdown()
            } else {
                updateSkipButton()
            }
        }
    }

    fun setHideControls(hideControls: Boolean) {
        this.hideControls = hideControls
    }

    /**
     * Resumes playback. A track that never started, other than on an interstitial, is started
     * through startVideo instead. A developer pause is kept unless this resume also comes from the
     * developer. Events and icons are updated only when pauseAd had marked the video paused, and
     * initSkipAndCtaButton then restarts the skip countdown from the seconds left.
     */
    fun resumeAd(isCalledByDev: Boolean, isPrimary: Boolean) {
        Logger.log.logDebug("${adView?.adSpotId}: inside resumeAd of JioVastAdRendererUtility. mStartVideoFired= $startVideoFired")
        if (!startVideoFired && adView?.adType != JioAdView.AD_TYPE.INTERSTITIAL) {
            videoPaused = false
            resumePending = true
            startVideo(isPrimary)
            return
        }
        if (videoPlayer != null && !videoPlayer!!.isPlaying()) {
            try {
                if (resumePending || !startVideoFired) {
                    if (adView?.adType != JioAdView.AD_TYPE.INTERSTITIAL) {
                        // A pending resume is ignored while the CTA layout is not on screen,
                        // except for interstitials.
                        if (ctaLayout != null && !ctaLayout!!.isShown) {
                            return
                        }
                    }
                }
                resumedByDev = isCalledByDev
                Logger.log.logDebug("${adView?.adSpotId}: isPauseCalledByDev= $pausedByDev ,isResumeCalledByDev= $resumedByDev and videoAlreadyPaused=$videoPaused from RenderUtility")
                if (pausedByDev && !resumedByDev) {
                    adDataProvider?.getAdController()?.cancelRefreshTimer()
                    return
                }
                val videoCurrentPosition = videoPlayer!!.getCurrentPosition()
                Logger.log.logDebug("${adView?.adSpotId}: videoCurrentPosition: $videoCurrentPosition")
                if (!Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                    videoPlayer?.seekTo(videoCurrentPosition)
                }
                videoPlayer?.visibility = View.VISIBLE
                if (pauseIcon != null && !controlsHidden && resumeDrawable != null) {
                    pauseIcon!!.setImageDrawable(resumeDrawable)
                }
                if (videoPaused) {
                    if (adDataProvider?.getAdController() != null) {
                        if (adDataProvider?.getAdController()!!.isOMSDKStateWorks()) {
                            adDataProvider?.resumeAdRefresh()
                        }
                    }
                    videoPlayer?.start()
                    adDataProvider?.getAdController()?.trackViewability()
                    viewListener?.onAdResumed()
                    // The play drawable is set only for non-primary ads with their controls
                    // showing.
                    if (!isPrimary && !hideControls) {
                        val icon = playIcon
                        if (icon != null) {
                            playDrawable?.let { icon.setImageDrawable(it) }
                        }
                    }
                    // resume is fired only for a started track that has not completed. A resume
                    // before start only shows the controls.
                    if (startVideoFired) {
                        adDataProvider?.setPlaybackMode(JioAdView.MediaPlayBack.RESUME)
                        if (!adCompleted) {
                            fireVastEvents("resume")
                        }
                    } else {
                        Logger.log.logDebug("$adTag: Video is not started, so not calling resume events")
                        if (countdownText != null) {
                            if (!hideControls && !nonSkippable) {
                                countdownText!!.visibility = View.VISIBLE
                            } else {
                                countdownText!!.visibility = View.GONE
                            }
                        }
                        if (playIcon != null) {
                            if (!hideControls && !nonSkippable) {
                                playIcon!!.visibility = View.VISIBLE
                            } else {
                                playIcon!!.visibility = View.GONE
                            }
                        }
                        loadingBar?.visibility = View.GONE
                        if (progressBar != null) {
                            if (!nonSkippable) {
                                progressBar!!.visibility = View.VISIBLE
                            } else {
                                progressBar!!.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
                videoPaused = false
                resumePending = true
                initSkipAndCtaButton()
            } catch (e: Exception) {
                Logger.log.logError("Exception in Resume ad: " + Utility.printStacktrace(e))
            }
        }
    }

    fun isSkipOverridden(): Boolean {
        return skipOverride
    }

    fun setControlsHidden(controlsHidden: Boolean) {
        this.controlsHidden = controlsHidden
    }

    val skipDrawables: Array<Drawable>?
        get() = skipTextDrawables

    fun isSkipTimerRunning(): Boolean {
        return skipTimerRunning
    }

    /**
     * Sets the pause icon, CTA and skip label state for the current track and starts the skip
     * countdown. When isSkipBeyondDuration is true, the skip label is hidden and the call ends
     * before the TV focus setup. The countdown starts only when the provider reports no positive
     * pod duration; otherwise the label stays INVISIBLE.
     */
    fun initSkipAndCtaButton() {
        Logger.log.logDebug("$adTag: JioVastAdRendererUtility initSkipAndCtaBtn.mSkip Ad Delay: $skipDelaySeconds for track number $trackNumber  and videoDuration = $videoDurationSeconds")
        if (skipDelaySeconds != 0) {
            skippable = true
        }
        // The pause icon is INVISIBLE for rows marked by nonSkippable or when controls are hidden.
        if (pauseIcon != null) {
            if (!nonSkippable && !controlsHidden) {
                pauseIcon!!.visibility = View.VISIBLE
            } else {
                pauseIcon!!.visibility = View.INVISIBLE
            }
        }
        // Without any click URL for the ad, the CTA and its focused form are hidden.
        if (ctaButton != null) {
            if (nonSkippable) {
                ctaButton?.setOnClickListener(null)
                ctaButton?.visibility = View.GONE
                ctaFocusedButton?.visibility = View.GONE
            } else if (isSkipEnabledForCta()) {
                updateCtaView()
            } else {
                ctaButton?.visibility = View.GONE
                ctaFocusedButton?.visibility = View.GONE
            }
        }
        if (skipText != null) {
            // One host package hides the label with GONE; the rest use INVISIBLE, which keeps its
            // layout space.
            if (isSkipBeyondDuration()) {
                Logger.log.logDebug("$adTag: skip duration is more video duration or less then 0 so hiding skip button")
                if (Utility.isPackage(context, "com.galsavik.media.stb.ondemand.patchwall", 4)) {
                    skipText?.visibility = View.GONE
                } else {
                    skipText?.visibility = View.INVISIBLE
                }
                return
            }
            val provider = adDataProvider
            // A positive pod duration keeps the skip label INVISIBLE for the whole track.
            if (provider == null || provider.getAdPodDuration() <= 0L) {
                setupSkipListeners()
                if (skipDelaySeconds >= 0) {
                    showSkipCountdown()
                } else if (isSkipBeyondDuration() && Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                    Logger.log.logDebug("$adTag: ad is non skippable")
                    skippable = true
                    val duration = videoDurationSeconds
                    if (duration <= 10L) {
                        Logger.log.logDebug("$adTag: duration is less than 10 seconds")
                        countdownText?.visibility = View.GONE
                        ctaButton?.visibility = View.GONE
                        if (isSkipEnabledForCta() && !ctaHidden) {
                            ctaFocusedButton?.visibility = View.VISIBLE
                            ctaFocusedButton?.requestFocus()
                        }
                        skipTimer = object : CountDownTimer(videoDurationSeconds * 1000, 1000L) {
                            override fun onFinish() {
                                val dataProvider = adDataProvider
                                if (dataProvider != null && !dataProvider.isReleased()) {
                                    setSkipArrowDrawables()
                                    setSkipTimerRunning(false)
                                    setSkippable(false)
                                    skipText?.text = "Close Ad"
                                    skipFocusedText?.text = "Close Ad"
                                }
                            }

                            override fun onTick(millisUntilFinished: Long) {
                                if (videoPlayer != null) {
                                    val dataProvider = adDataProvider
                                    if (dataProvider != null && !dataProvider.isReleased()) {
                                        if (videoPlayer!!.isPlaying()) {
                                            setSkippable(true)
                                            setSkipArrowDrawables()
                                            setSkipTimerRunning(true)
                                            val seconds = millisUntilFinished / 1000
                                            skipText?.text = "Ad closes in $seconds"
                                            skipText?.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }.start()
                    } else if (duration > 10L) {
                        Logger.log.logDebug("$adTag: ad duration is greater than 10 seconds")
                        if (countdownText != null) {
                            if (!hideControls && !nonSkippable) {
                                countdownText!!.visibility = View.VISIBLE
                            } else {
                                countdownText!!.visibility = View.GONE
                            }
                        }
                        skipText?.visibility = View.GONE
                        ctaButton?.visibility = View.GONE
                        if (isSkipEnabledForCta() && !ctaHidden) {
                            ctaFocusedButton?.visibility = View.VISIBLE
                            ctaFocusedButton?.requestFocus()
                        }
                        skipToggle = false
                        skipTimer = object : CountDownTimer(videoDurationSeconds * 1000, 1000L) {
                            override fun onFinish() {
                                val dataProvider = adDataProvider
                                if (dataProvider != null && !dataProvider.isReleased()) {
                                    setSkipArrowDrawables()
                                    setSkipTimerRunning(false)
                                    setSkippable(false)
                                    skipText?.text = "Close Ad"
                                    skipFocusedText?.text = "Close Ad"
                                }
                            }

                            override fun onTick(millisUntilFinished: Long) {
                                setSkippable(true)
                                skipText?.text = "Close Ad"
                                skipFocusedText?.text = "Close Ad"
                            }
                        }.start()
                    }
                } else {
                    updateSkipButton()
                }
            } else {
                skipText?.visibility = View.INVISIBLE
            }
        }
        // On TV, the pause icon shows a highlight border drawable, looked up by name, while it has
        // focus.
        if (pauseIcon != null && Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION) {
            pauseIcon!!.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val borderId = context?.resources?.getIdentifier("jio_highlight_border", "drawable", context?.packageName)
                    if (borderId != null) {
                        pauseIcon?.setBackgroundResource(borderId)
                    } else {
                        pauseIcon?.background = null
                    }
                } else {
                    pauseIcon?.background = null
                }
            }
        }
    }

    /**
     * Handles a click on track trackIndex and passes its 1-based number to the controller. With
     * the OMSDK state working, the click is handled directly. Otherwise at least one of the
     * click-through, click-tracking or custom click URLs must be set. On the games package it acts
     * only while the focused CTA is visible. Rows marked by nonSkippable are ignored and
     * exceptions are dropped.
     */
    fun makeClick(trackIndex: Int) {
        Logger.log.logDebug("$adTag: JioVastAdRendererUtility makeClick with mCcbString $ccbString for track number: $trackIndex")
        try {
            if (adTrackList != null && adTrackList!!.size > trackIndex && !nonSkippable) {
                if (Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                    if (ctaFocusedButton == null || ctaFocusedButton!!.visibility != View.VISIBLE) {
                        return
                    }
                }
                val assetId = adTrackList!![trackIndex][2]?.toString()
                val adController = adDataProvider?.getAdController()
                if (adController != null && adController.isOMSDKStateWorks() && adTrackList != null) {
                    adPodController?.handleClick(context, assetId, ccbString, trackIndex + 1)
                    return
                }
                if (adPodController != null && adTrackList != null && adTrackList!!.size > trackIndex && (
                            !TextUtils.isEmpty(adPodController!!.getClickThroughUrl(assetId))
                                    || !TextUtils.isEmpty(adPodController!!.getClickTrackingUrl(assetId))
                                    || !TextUtils.isEmpty(adPodController!!.getCustomClickUrl(assetId))
                            )
                ) {
                    adPodController?.handleClick(context, assetId, ccbString, trackIndex + 1)
                    return
                }
                Logger.log.logDebug("$adTag: No url to handle")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Per-tick progress handler. It updates the progress UI, enables clicks once a type-1 click
     * time is reached, and records the track length. Instream, interstitial and audio types fire
     * quartiles and may queue pod URLs, then return. Content stream, custom native and dynamic
     * display ads also track time across loops, request the next ad refreshLeadSeconds early and
     * finish at refreshRate. A negative duration only updates the progress UI.
     */
    fun onVideoProgress(duration: Long, currentPosition: Long) {
        if (adView?.adType != JioAdView.AD_TYPE.INSTREAM_AUDIO) {
            updateProgress()
        }
        if (duration < 0L) {
            return
        }
        if (!TextUtils.isEmpty(clickEnableFlag)) {
            try {
                val clickFlag = JSONObject(clickEnableFlag)
                if (clickFlag.optString("type") == "1") {
                    val time = clickFlag.optString("time")
                    if (time != null) {
                        if (Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                            ctaVisible = false
                        }
                        // the click is enabled only once playback has reached the configured time
                        if (currentPosition / 1000 >= time.toInt()) {
                            // Example: a time of 5 enables clicks from 5000 ms, and the enable is
                            // posted again on every later tick.
                            Handler(Looper.getMainLooper()).post {
                                if (Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
                                    ctaVisible = true
                                }
                                viewListener?.setClickEnabled(true)
                                adDataProvider?.getAdController()?.getCtaHandler()?.setClickEnabled(true)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        adDataProvider?.onProgress(duration, currentPosition)
        // Whole seconds; the skip checks and remainingTime read this value.
        videoDurationSeconds = duration / 1000
        if (adView?.adType != JioAdView.AD_TYPE.CONTENT_STREAM &&
            adView?.adType != JioAdView.AD_TYPE.CUSTOM_NATIVE &&
            adView?.adType != JioAdView.AD_TYPE.DYNAMIC_DISPLAY
        ) {
            fireQuartileEvents(duration, currentPosition)
            val remainingSeconds = (duration - currentPosition) / 1000
            // Queues the pod's remaining URLs once, when half the track or less is left. duration
            // / 2000 is half the length in seconds, so for a 30000 ms track this happens from 15
            // seconds remaining. companionShown is the once-per-track flag here, and startVideo
            // clears it.
            if (podAd && remainingSeconds <= duration / 2000 && !companionShown) {
                queueVideoUrls()
                companionShown = true
            }
            return
        }
        adDataProvider?.setVideoStarted(true)
        val durationSeconds = videoDurationSeconds
        // Example: a 10 s video on its third play (loopCount 2) at 6000 ms has played 26 s. With
        // refreshRate 30, the 4 s left is within refreshLeadSeconds and shouldRefreshAd(10) is
        // true, so refreshAd runs; at 30 s the ad completes.
        totalElapsedSeconds = loopCount.toLong() * durationSeconds + currentPosition / 1000
        val refresh = refreshRate.toLong()
        if (durationSeconds < refresh) {
            if (refresh - totalElapsedSeconds <= refreshLeadSeconds && !refreshRequested && shouldRefreshAd(durationSeconds)) {
                Logger.log.logDebug("calling cacheAd() for Native Vast Video Refresh, $refreshLeadSeconds seconds before")
                refreshAd()
            }
            if (totalElapsedSeconds >= refreshRate) {
                Logger.log.logDebug("ad refresh time end, closing video")
                refreshEnded = true
                onComplete()
            }
        } else if (durationSeconds - totalElapsedSeconds < refreshLeadSeconds && !refreshRequested) {
            Logger.log.logDebug("Video duration is grater then refresh time so calling cacheAd() before $refreshLeadSeconds seconds ")
            refreshAd()
        }
        // Native types fire quartiles only on the first play.
        if (loopCount == 0) {
            fireQuartileEvents(duration, currentPosition)
        }
    }

    fun isSkipFocusedTextVisible(): Boolean {
        if (skipFocusedText != null && skipFocusedText!!.visibility == View.VISIBLE) {
            return true
        }
        return false
    }

    fun isPausedForSkip(startPlaying: Boolean): Boolean {
        return startPlaying && videoPaused
    }

    /**
     * True when the current ad has a non-blank click-through, click-tracking or custom click URL.
     * This gates CTA display and focus throughout the class.
     */
    fun isSkipEnabledForCta(): Boolean {
        var enabled = false
        if (adPodController != null && adTrackList != null && adTrackList!!.size > trackNumber) {
            val assetId = adTrackList!![trackNumber][2]?.toString()
            var clickThroughUrl: String? = null
            var clickTrackingUrl: String? = null
            var customClickUrl: String? = null
            if (assetId != null) {
                clickThroughUrl = adPodController?.getClickThroughUrl(assetId)?.trim()
                clickTrackingUrl = adPodController?.getClickTrackingUrl(assetId)?.trim()
                customClickUrl = adPodController?.getCustomClickUrl(assetId)?.trim()
            }
            if (!TextUtils.isEmpty(clickThroughUrl) || !TextUtils.isEmpty(clickTrackingUrl) || !TextUtils.isEmpty(customClickUrl)) {
                enabled = true
            }
        }
        return enabled
    }

    /**
     * cleanedUp is set first so a late startVideo cannot start the player again. The player is
     * stopped before release. After this most references are null and the null checks turn later
     * calls into no-ops.
     */
    fun cleanUp() {
        Logger.log.logDebug("$adTag: JioVastAdRendererUtility cleanUp")
        try {
            cleanedUp = true
            cleanupVideoFetchTimer()
            videoPlayer?.stop()
            companionClosed = false
            videoPlayer?.release()
            adPodController?.cleanUp()
            adPodController = null
            videoPlayer = null
            adView?.setOnKeyListener(null)
            adView = null
            context = null
            expandWindow?.dismiss()
            expandWindow = null
            // From here on, getCurrentAdId returns null and the row checks in this class find no
            // track.
            adTrackList = null
            metaData = null
            adDataProvider = null
            ctaLayout = null
            pauseDrawable = null
            playDrawable = null
            resumeDrawable = null
            skipTextDrawables = null
            ctaButton = null
            ctaFocusedButton = null
            skipFocusedText?.onFocusChangeListener = null
            skipText?.onFocusChangeListener = null
            ctaLayout?.setOnClickListener(null)
            skipText?.setOnClickListener(null)
            skipFocusedText?.setOnClickListener(null)
            viewListener = null
        } catch (e: Exception) {
            Logger.log.logError("Exception while doing cleanUp.Error: " + e.stackTrace)
        }
    }

    /**
     * False only when the delay is not -1, is below the track length in seconds, and the pod
     * variant is neither DEFAULT_ADPOD nor INFINITE_AD_DURATION_WITH_LOOP; true in every other
     * case. Example: with another variant, delay 5 in a 30 s track gives false and delay 30 gives
     * true.
     */
    fun isSkipBeyondDuration(): Boolean {
        val delay = skipDelaySeconds
        if (delay < videoDurationSeconds && delay != -1) {
            if (adDataProvider?.getPodVariant() != Constants.AdPodVariant.DEFAULT_ADPOD &&
                adDataProvider?.getPodVariant() != Constants.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Passes a CTA URL click for the current ad with its 1-based track number. A null ccbString
     * throws inside the try, and that exception, like any other, is dropped.
     */
    fun fireCtaClick(ctaUrl: String) {
        try {
            if (adPodController != null && adTrackList != null && adTrackList!!.size > trackNumber) {
                adPodController?.handleCtaClick(
                    context,
                    adTrackList!![trackNumber][2]?.toString(),
                    ccbString!!,
                    trackNumber + 1,
                    ctaUrl
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Handles a playback error. It disables skip, hides the player, play icon and progress bar,
     * optionally dismisses the expand window and queues the pod URLs. For instream video and
     * interstitials it also fires the VAST error URL, stops the media timeout and ends the track
     * through performCompletion without the skip event.
     */
    fun onError(dismissExpandView: Boolean) {
        Logger.log.logDebug("$adTag: JioVastAdRendererUtility onError")
        try {
            skippable = false
            videoPlayer?.visibility = View.INVISIBLE
            if (playIcon != null) {
                playIcon!!.visibility = View.GONE
            }
            if (expandWindow != null && dismissExpandView) {
                expandWindow!!.dismiss()
            }
            if (progressBar != null) {
                progressBar!!.visibility = View.GONE
            }
            // Queued before the type check, so every ad type does it.
            queueVideoUrls()
            if (adView?.adType != JioAdView.AD_TYPE.INSTREAM_VIDEO && adView?.adType != JioAdView.AD_TYPE.INTERSTITIAL) {
                return
            }
            VastErrorReporter(context, adDataProvider?.isSecure()).fireErrorUrl(
                videoUrl,
                adTag,
                adDataProvider?.getUserAgent(),
                adDataProvider?.getAdId(),
                adView?.metaData,
                adView?.packageName,
                adDataProvider?.resolveUrl(adTrackList!![trackNumber][2]?.toString()),
                adView
            )
            cancelVideoFetchTimer()
            performCompletion(false)
        } catch (ex: Exception) {
            Logger.log.logError("Exception in onError of JioVastAdRendererUtility: " + Utility.printStacktrace(ex))
        }
    }

    /**
     * Outside the games package, makes skip available at once and refreshes its listeners and
     * label.
     */
    fun resetSkipUi() {
        if (skipText != null && !Utility.isPackage(context, "com.jiostb.jiogames", 4)) {
            skipDelaySeconds = 0
            setupSkipListeners()
            updateSkipButton()
        }
    }

    /**
     * Handles the end of playback of the current track. It fires complete on the first play only
     * and closes a primary ad's companion on the main thread. Interstitials leave through the back
     * press. Instream video finishes the pod only after its last track, and other non-native types
     * finish at once. Native types finish once the refresh is due or the video is not shorter than
     * refreshRate, and otherwise replay the cached video.
     */
    fun onComplete() {
        Logger.log.logDebug("${adView?.adSpotId}: JioVastAdRendererUtility onComplete and making mStartVideoFired=false")
        adCompleted = true
        startVideoFired = false
        skippable = false
        if (loopCount == 0) {
            fireVastEvents("complete")
        }
        val lastAdId = adPodController?.getCurrentAdId()
        // fireVastEvents already counts cv for a first-play complete event, so this adds the count
        // for replays and for rows marked by nonSkippable, which it skips.
        if ((loopCount != 0 || nonSkippable) && lastAdId != null) {
            adDataProvider?.getAdController()?.addFcapCount(lastAdId, "cv")
        }
        if (adView != null && adView!!.isPrimaryAd) {
            Handler(Looper.getMainLooper()).post {
                companionClosed = true
                closeCompanion()
            }
        }
        run completion@{
            if (adView?.adType == JioAdView.AD_TYPE.INTERSTITIAL) {
                adPodController?.notifyInterstitialClosed(videoPlayer?.getCurrentPosition())
                (context as Activity).onBackPressed()
                return@completion
            }
            if (adView?.adType != JioAdView.AD_TYPE.CONTENT_STREAM &&
                adView?.adType != JioAdView.AD_TYPE.CUSTOM_NATIVE &&
                adView?.adType != JioAdView.AD_TYPE.DYNAMIC_DISPLAY
            ) {
                if (adView?.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
                    videoPlayer?.onTrackComplete()
                    Logger.log.logDebug(" $adTag: Tracknumber = $trackNumber and VideoUrlListSize = ${adTrackList?.size}")
                    // The pod ends here on the last row, or when the VOD pod timer has closed the
                    // pod. Earlier tracks return and only reset their state below.
                    val isLastTrack = (adDataProvider != null && trackNumber == adTrackList!!.size - 1) ||
                            adView?.adPodTimerClosedFromVOD == true
                    if (!isLastTrack) {
                        return@completion
                    }
                    loadingBar?.visibility = View.GONE
                    val totalAdPodElapsedDuration = adPodController!!.getAdPodElapsedDuration()
                    Logger.log.logDebug("$adTag: total Adpod elapsed duration $totalAdPodElapsedDuration remaining time: " + (adDataProvider!!.getAdPodDuration() - totalAdPodElapsedDuration))
                    // Example: a 30 s pod with 29 s elapsed leaves 1 s, at or under freezeSeconds,
                    // so completion is posted 1000 ms later. With 25 s elapsed, the 5 s left
                    // completes at once.
                    if (adDataProvider!!.getAdPodDuration() != -1L && totalAdPodElapsedDuration < adDataProvider!!.getAdPodDuration()) {
                        val remainingTime = adDataProvider!!.getAdPodDuration() - totalAdPodElapsedDuration
                        if (remainingTime <= freezeSeconds) {
                            // keep the last frame on screen until the pod duration has elapsed
                            Logger.log.logDebug("$adTag: freezing last frame")
                            Handler().postDelayed({ performCompletion(false) }, remainingTime * 1000)
                            return@completion
                        }
                        performCompletion(false)
                        return@completion
                    }
                    val trackList = adTrackList
                    if ((trackList != null && trackNumber == trackList.size - 1) || adView?.adPodTimerClosedFromVOD == true) {
                        performCompletion(false)
                    }
                    return@completion
                }
                performCompletion(false)
                return@completion
            }
            // Native types: a refresh that ended or was requested ends the ad, as does a video at
            // least as long as refreshRate, provided the provider has no error.
            if (refreshEnded || refreshRequested) {
                if (adDataProvider?.getError() == null) {
                    Logger.log.logDebug("onComplete() called for Native Vast Video")
                    performCompletion(false)
                    return@completion
                }
            }
            if (refreshRate <= videoDurationSeconds) {
                if (adDataProvider?.getError() == null) {
                    performCompletion(false)
                    Logger.log.logDebug("$adTag: onComplete() onAdRefresh Called")
                    return@completion
                }
            }
            // Otherwise the same cached video replays, and the higher loopCount lets
            // totalElapsedSeconds and the creativeView and complete checks see a replay. After an
            // error, the replay starts from loop 0 and the refresh may be requested again.
            if (adDataProvider?.getError() == null) {
                Logger.log.logDebug("As video is cached already so using same video again for next iteration of Native Vast Video")
                videoPlayer?.reset()
                loopCount++
                adPodController?.setLoopCount(loopCount)
                startVideo(false)
            } else {
                Logger.log.logDebug("JioAdError is not null so trying to play same video")
                loopCount = 0
                videoPlayer?.reset()
                startVideo(false)
                adView?.setJioAdError(null, false)
                refreshRequested = false
            }
        }
        // After performCompletion has run cleanUp, these calls do nothing. For an unfinished
        // instream pod, resetForAdPod prepares the state for the next track.
        adPodController?.onVideoStateChanged()
        if (adView != null && adView!!.adType == JioAdView.AD_TYPE.INSTREAM_VIDEO) {
            resetForAdPod()
        }
    }

    /**
     * Cancels the media timeout without running its onFinish, unlike cancelVideoFetchTimer.
     */
    fun cleanupVideoFetchTimer() {
        Logger.log.logDebug("$adTag: Inside cleanupVideoFetchTimer")
        if (videoFetchTimer != null) {
            videoFetchTimer?.cancel()
            videoFetchTimer = null
        }
    }

    /**
     * Back-press exit. It completes the skip timer, runs the media timeout's finish path through
     * cancelVideoFetchTimer, reports in-view, fires close, notifies closed and dismissed, then
     * cleans up.
     */
    fun performBackPress() {
        Logger.log.logDebug("$adTag: JioVastAdRendererUtility performBackPress")
        if (skipTimer != null) {
            skipTimer!!.onFinish()
            skipTimer?.cancel()
            skipTimer = null
        }
        cancelVideoFetchTimer()
        adPodController?.onAdInView(1, false)
        fireVastEvents("close")
        adPodController?.notifyClosed()
        adPodController?.notifyDismissed()
        cleanUp()
    }

    fun mute() {
        adDataProvider?.setPlaybackMode(JioAdView.MediaPlayBack.MUTE)
    }

    fun unmute() {
        adDataProvider?.setPlaybackMode(JioAdView.MediaPlayBack.UNMUTE)
    }

    /**
     * Handles the player's prepared callback once per preparePlayer.
     */
    fun onPrepared(isPrimary: Boolean) {
        Logger.log.logDebug("$adTag: JioVastAdRendererUtility onPrepared")
        if (!prepared) {
            // prepared is set before cancelVideoFetchTimer, so that method's direct onFinish call
            // finds it true and only stops the timer instead of treating the track as timed out.
            prepared = true
            cancelVideoFetchTimer()
            computeSkipDelay()
            if (adView != null && adView!!.adType != JioAdView.AD_TYPE.INSTREAM_VIDEO &&
                adView?.adType != JioAdView.AD_TYPE.INTERSTITIAL
            ) {
                // Ads that are neither instream nor interstitial take their refresh interval here;
                // a first instream track reports onFirstAdPrepared instead.
                refreshRate = adView!!.refreshRate
            } else if (trackNumber == 0 && adView?.adType != JioAdView.AD_TYPE.INTERSTITIAL) {
                adPodController?.onFirstAdPrepared()
            }
            if (adDataProvider != null && adView?.adType != JioAdView.AD_TYPE.INTERSTITIAL) {
                val omSdkWorks = adDataProvider?.getAdController() != null &&
                        adDataProvider?.getAdController()!!.isOMSDKStateWorks()
                // With OMSDK working, or for dynamic display, starting is left to the ad
                // controller after setVideoPrepared. Native types still waiting for a video to
                // complete return here as well.
                if (omSdkWorks || adView?.adType == JioAdView.AD_TYPE.DYNAMIC_DISPLAY) {
                    Logger.log.logDebug("$adTag: native video so calling setVideoPrepared")
                    adDataProvider?.getAdController()?.setVideoPrepared(true)
                    return
                }
                if (adView?.adType == JioAdView.AD_TYPE.CONTENT_STREAM || adView?.adType == JioAdView.AD_TYPE.CUSTOM_NATIVE) {
                    if (adDataProvider != null && adDataProvider!!.isWaitingForVideoComplete()) {
                        Logger.log.logDebug("$adTag: is Waiting For native VideoAd To Complete so returning inside onPrepared() of JioVastRendererUtility")
                        return
                    }
                }
            }
            // Otherwise playback starts here when the controller is ready, the track has not
            // started and the player is on screen.
            if (adPodController != null && adPodController!!.isReadyToPlay() && !startVideoFired) {
                if (videoPlayer != null && videoPlayer!!.isShown) {
                    Logger.log.logDebug("starting video again from JioVastRendererUtility")
                    startVideo(isPrimary)
                }
            }
        }
    }

    /**
     * Marks the media as ended and sends "complete" every time, unlike onComplete, which sends it
     * on the first loop only.
     */
    fun performMediaEnd() {
        Logger.log.logDebug("${adView?.adSpotId}: JioVastAdRendererUtility performMediaEnd and making mStartVideoFired=false")
        adCompleted = true
        startVideoFired = false
        skippable = false
        fireVastEvents("complete")
        adPodController?.onVideoAdEnd(adCompleted, adView?.adType)
    }

    /**
     * Ends the whole pod when its timer closes it. It completes the skip timer, pauses, notifies
     * the controller and cleans up.
     */
    fun closePodTimer() {
        Logger.log.logDebug("$adTag: JioVastAdRendererUtility closePodTimer")
        try {
            if (skipTimer != null) {
                skipTimer!!.onFinish()
                skipTimer?.cancel()
                skipTimer = null
            }
            videoPlayer?.pause()
            adPodController?.notifyPodClosed()
            cleanUp()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Logger.log.logError("$adTag: Exception: " + Utility.printStacktrace(ex))
        }
    }

    fun setLoopTrackNumber(loopTrackingNumber: Int) {
        loopTrackNumber = loopTrackingNumber
    }

    /**
     * Copies the controller's track list into adTrackList when the two sizes differ; a list of the
     * same size is left as it is. Nothing happens after release or cleanUp.
     */
    fun syncTrackList() {
        val provider = adDataProvider
        if (provider != null && !provider.isReleased()) {
            val trackList = adPodController?.getTrackList()
            if (adTrackList != null && trackList != null) {
                if (adTrackList!!.size != trackList.size) {
                    adTrackList?.clear()
                    adTrackList?.addAll(trackList)
                }
            }
        }
    }

    /**
     * remainingPodMillis lives here, so every instance in the process shares it and the pod
     * countdown carries over between tracks.
     */
    companion object TimeFormatter {

        private var remainingPodMillis: Long = 0

        /**
         * Formats whole seconds as mm:ss, or as hh:mm:ss from one hour up; minutes and seconds are
         * what is left after the larger units. Example: 75 gives 01:15 and 3725 gives 01:02:05.
         */
        fun formatSeconds(seconds: Int): String {
            val hours = TimeUnit.SECONDS.toHours(seconds.toLong()).toInt()
            val minutes = (TimeUnit.SECONDS.toMinutes(seconds.toLong()) - TimeUnit.HOURS.toMinutes(hours.toLong())).toInt()
            val secs = (TimeUnit.SECONDS.toSeconds(seconds.toLong()) - TimeUnit.SECONDS.toMinutes(seconds.toLong()) * 60).toInt()

            return if (hours > 0) {
                String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs)
            } else {
                String.format(Locale.getDefault(), "%02d:%02d", minutes, secs)
            }
        }
    }
}
