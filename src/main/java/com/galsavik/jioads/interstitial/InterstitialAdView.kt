/*
 * Shows a full-screen interstitial ad by launching one of two activities: JioInterstitalAdActivity
 * for HTML and native ads, and JioVastInterstitialActivity for video. Objects are handed to the
 * launched activity through the AdSessionHolder singleton, and the intent extras carry only
 * strings, numbers and the URL list. For video, and for native ads with a native ad available,
 * setJioAdView calls prepareVideo. That creates a player, attaches event callbacks, sets the first
 * VAST URL and starts a media timeout timer; onAdReady cancels the timer. displayAd and
 * showVideoAd first close any live interstitial activity and then launch a new one. cleanUp
 * cancels the timer, releases the players and clears every controller reference, after which the
 * null-safe calls here no longer reach any controller.
 */
package com.galsavik.jioads.interstitial

import app.adview.AdEventListener2
import app.adview.AdPlaybackListener
import app.adview.AdViewController
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.os.CountDownTimer
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.controller.AdSessionHolder
import com.galsavik.jioads.controller.JioAdViewController
import com.galsavik.jioads.controller.JioVastAdController
import com.galsavik.jioads.controller.VastErrorReporter
import com.galsavik.jioads.util.Constants
import video.instream.AdSessionDataHolder
import video.instream.InstreamVideoView
import video.instream.VastPlaybackController
import app.audio.Logger
import java.io.Serializable

/**
 * Keeps the state of one interstitial ad between preparation and display. The primary constructor
 * leaves the VAST response and URL list null, so a VIDEO instance built with it reaches the "Video
 * list empty" branch when shown.
 */
class InterstitialAdView(
    context: Context,
    adSpotId: String?,
    interstitialType: InterstitialType?,
    jioAdViewController: JioAdViewController,
    iAdDataModel: AdViewController?,
    ccbString: String
) {
    private val context: Context
    /**
     * Set by setVastActivityContext and read by forceCloseAd, which casts it to
     * JioVastInterstitialActivity.
     */
    private var vastActivityContext: Context? = null
    /**
     * Set by setInterstitialActivityContext and read by forceCloseAd, which casts it to
     * JioInterstitalAdActivity.
     */
    private var interstitialActivityContext: Context? = null
    private var adSpotId: String?
    private var jioAdView: JioAdView? = null
    private var interstitialType: InterstitialType?
    private var adData: Any? = null

    private var ccbString: String
    /**
     * Refers to the same object as whichever of exoVideoView or mediaVideoView prepareVideo
     * created.
     */
    private var videoView: VastPlaybackController? = null
    private var exoVideoView: AdSessionDataHolder? = null
    private var mediaVideoView: InstreamVideoView? = null
    private var jioAdViewController: JioAdViewController? = null
    private var exoPlayerEnabled = false
    private var videoListener: AdPlaybackListener? = null
    /**
     * Set once the player reports dismissal, so a later timer finish does not report a timeout.
     */
    private var videoFinished = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Stays -1 until showVideoAd stores the caller's layout ids, and is sent unchanged as an
     * intent extra.
     */
    private var vastPortraitLayoutId = -1
    private var vastLandscapeLayoutId = -1
    private var adResponse: JioVastAdController? = null
    private var adController: AdViewController? = null
    private var videoUrls: MutableList<String?>? = null
    /**
     * Defaults to 0 with the primary constructor; it is only put in the video intent when the
     * controller reports a rewarded duration.
     */
    private var rewardAmount: Long? = 0

    constructor(
        context: Context,
        adSpotId: String?,
        interstitialType: InterstitialType?,
        jioAdViewController: JioAdViewController,
        iAdDataModel: AdViewController?,
        vastAdResponse: JioVastAdController?,
        videoList: MutableList<String?>?,
        reward: Long?,
        ccbString: String
    ) : this(
        context,
        adSpotId,
        interstitialType,
        jioAdViewController,
        iAdDataModel,
        ccbString
    ) {
        // These three fields are assigned after the primary constructor's init block has run, so
        // they are not available during init.
        this.adResponse = vastAdResponse
        this.videoUrls = videoList
        this.rewardAmount = reward
    }

    init {
        this.context = context
        this.adSpotId = adSpotId
        this.interstitialType = interstitialType
        this.jioAdViewController = jioAdViewController
        this.adController = iAdDataModel
        this.ccbString = ccbString
    }

    private fun cancelPreparing() {
        Logger.log.logDebug("${this.adSpotId}: JioInterstitialAdView cancelVideoPreparing")
        try {
            // Reports the timeout before cleanUp, because cleanUp sets adResponse to null. Any
            // exception from either call is swallowed.
            adResponse?.handleAdError(
                JioAdError.create(
                    JioAdError.JioAdErrorType.ERROR_TIMEOUT).apply {
                    this.setErrorDescription("Video Ad Timeout Error")
                }
            )
            this.cleanUp()
        } catch (e: Exception) {
        }
    }

    private fun startNativeActivity() {
        var activity: Activity?
        try {
            val intent = Intent(
                context,
                JioInterstitalAdActivity::class.java
            )
            // AdSessionHolder.getInstance() may return null; in that case every holder call is
            // skipped and the activity still starts.
            val holder = AdSessionHolder.getInstance()
            holder?.setAdLoadController(jioAdViewController)
            holder?.setAdView(this.jioAdView)
            holder?.setAdDataModel(adController)
            holder?.setInterstitialController(this)
            intent.putExtra("adType", "native")
            intent.putExtra("adSpotId", adSpotId)
            intent.putExtra(
                "ccbString",
                ccbString
            )
            // Orientation is passed as the raw header value here. The video path reads the same
            // header as an int.
            intent.putExtra(
                "screen_orientation",
                jioAdViewController
                    ?.getResponseHeaderValue(Constants.ResponseHeaderKeys.Jio_AD_ORIENTATION)
            )
            intent.putExtra(
                "close_delay",
                jioAdViewController?.getResponseHeaderInt(Constants.ResponseHeaderKeys.Jio_SKIP_DURATION)
            )
            // NEW_TASK is required by Android when startActivity is called from a context that is
            // not an Activity, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intent)

            // Without a native ad, adController is refreshed. With one, the player that
            // setJioAdView prepared is shared through the holder. If setJioAdView has not run,
            // that player is null.
            if (adController != null &&
                jioAdViewController != null &&
                  !jioAdViewController!!.isNativeAdAvailable()) {
                adController?.refresh()
            } else if (jioAdViewController != null
                && jioAdViewController!!.isNativeAdAvailable()) {
                if (exoPlayerEnabled) {
                    holder?.setAdSessionData(exoVideoView)
                } else {
                    holder?.setAdSlot(mediaVideoView)
                }
            }
            // Turns off the launch animation, but only when the context is an Activity or a
            // MutableContextWrapper whose base is an Activity. Any other context keeps the default
            // transition.
            if (context is MutableContextWrapper) {
                activity = (context as MutableContextWrapper)
                    .baseContext as? Activity
                activity?.overridePendingTransition(0, 0)
            } else if (context is Activity) {
                activity = context as Activity
                activity.overridePendingTransition(0, 0)
            }
        } catch (e: Exception) {
            // Any failure while launching is reported as a rendition error. If adResponse is null,
            // the failure is not reported.
            adResponse
                ?.handleAdError(
                    JioAdError.create(
                        JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR
                    ).apply {
                        this.setErrorDescription("Interstitial native Ad Error")
                    }
                )
        }
    }

    private fun startVideoActivity() {
        var activity: Activity?
        try {
            Logger.log.logDebug("Inside initVideoView")

            // A null or empty URL list skips the launch and reports a player preparation failure
            // instead.
            if (videoUrls != null && videoUrls!!.isNotEmpty()) {
                val holder = AdSessionHolder.getInstance()
                holder?.setAdDataModel(
                    adController
                )
                holder?.setAdView(this.jioAdView)
                holder?.setInterstitialController(this)
                // Passes on whichever player prepareVideo created. That player must exist before
                // this point, or the holder receives null.
                if (exoPlayerEnabled) {
                    holder?.setAdSessionData(exoVideoView)
                } else {
                    holder?.setAdSlot(mediaVideoView)
                }
                val intent = Intent(
                    context,
                    JioVastInterstitialActivity::class.java
                )
                // The single video_url is always the first VAST media URL, while the full list
                // travels separately under videoUrlList.
                intent.putExtra("video_url", adResponse?.getVideoUrl(0))
                intent.putExtra("adSpotId", jioAdView?.getAdSpotId())
                intent.putExtra(
                    "close_delay",
                    jioAdViewController?.getResponseHeaderInt(Constants.ResponseHeaderKeys.Jio_SKIP_DURATION)
                )
                intent.putExtra("videoUrlList", videoUrls as Serializable?)
                intent.putExtra("vastPortraitLayoutId", vastPortraitLayoutId)
                intent.putExtra("vastLandscapeLayoutId", vastLandscapeLayoutId)
                // Records the caller's orientation at launch time, as a
                // Configuration.ORIENTATION_* int.
                intent.putExtra("prevOrientation", context.resources.configuration.orientation)
                intent.putExtra(
                    "screen_orientation",
                    jioAdViewController?.getResponseHeaderInt(Constants.ResponseHeaderKeys.Jio_AD_ORIENTATION)
                )
                // The reward extra is present only for rewarded ads, even though rewardAmount
                // always has a value (default 0).
                if (jioAdViewController?.getRewardedDuration() != null) {
                    intent.putExtra("rewardAmount", rewardAmount)
                }
                intent.putExtra(
                    "ccbString",
                    ccbString
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                context.startActivity(intent)
                Logger.log.logDebug(adSpotId + " startActivity fired")
                if (context is MutableContextWrapper) {
                    activity = (context as MutableContextWrapper)
                        .baseContext as? Activity
                    activity?.overridePendingTransition(0, 0)
                } else if (context is Activity) {
                    activity = context as Activity
                    activity.overridePendingTransition(0, 0)
                }
            } else {
                Logger.log.logError("$adSpotId: Video list empty")
                adResponse
                    ?.handleAdError(
                        JioAdError.create(
                            JioAdError.JioAdErrorType.ERROR_PLAYER_PREPARATION_FAILED
                        ).apply {
                            this.setErrorDescription("Player preparation failed")
                        }
                    )
            }
        } catch (e: Exception) {
            adResponse
                ?.handleAdError(
                    JioAdError.create(
                        JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR
                    ).apply {
                        this.setErrorDescription("Interstitial Video Ad Error")
                    }
                )
        }
    }

    private fun startHtmlActivity() {
        var activity: Activity?
        try {
            Logger.log.logDebug("Inside initWebview")
            val holder = AdSessionHolder.getInstance()
            holder?.setAdLoadController(jioAdViewController)
            holder?.setAdView(this.jioAdView)
            holder?.setAdDataModel(adController)
            holder?.setInterstitialController(this)
            val intent = Intent(
                context,
                JioInterstitalAdActivity::class.java
            )
            intent.putExtra("adType", "html")
            // Kotlin's toString on a null adData yields the text "null", so the activity still
            // receives a non-null string.
            intent.putExtra("adData", adData.toString())
            // Only the COMPANION type is flagged as an end card; STATIC gets false.
            intent.putExtra("isEndCard", interstitialType == InterstitialType.COMPANION)
            intent.putExtra(
                "ccbString",
                ccbString
            )
            intent.putExtra(
                "close_delay",
                jioAdViewController?.getResponseHeaderInt(Constants.ResponseHeaderKeys.Jio_SKIP_DURATION)
            )
            intent.putExtra(
                "screen_orientation",
                jioAdViewController
                    ?.getResponseHeaderValue(Constants.ResponseHeaderKeys.Jio_AD_ORIENTATION)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intent)
            Logger.log.logDebug(adSpotId + " startActivity fired")
            if (context is MutableContextWrapper) {
                activity = (context as MutableContextWrapper)
                    .baseContext as? Activity
                activity?.overridePendingTransition(0, 0)
            } else if (context is Activity) {
                activity = context as Activity
                activity.overridePendingTransition(0, 0)
            }
        } catch (e: Exception) {
            adResponse?.handleAdError(
                JioAdError.create(
                    JioAdError.JioAdErrorType.ERROR_RENDITION_ERROR
                        ).apply {
                            this.setErrorDescription("Interstitial HTML Ad Error")
                        }
            )
        }
    }

    private fun prepareVideo() {
        // The player type is chosen from adController's isEnded. A null adController, or any value
        // other than true, selects InstreamVideoView.
        exoPlayerEnabled = adController?.isEnded == true
        if (exoPlayerEnabled) {
            exoVideoView = AdSessionDataHolder(context)
            videoView = exoVideoView
        } else {
            mediaVideoView = InstreamVideoView(context)
            videoView = mediaVideoView
        }

        // The callbacks guarded by isExpanded act only when adController is non-null and
        // isExpanded is false. A null controller or a true value returns early.
        videoView?.setJioVastViewListener(object : AdEventListener2 {
             override fun onAdResult(
                 success: Boolean,
                 slotIdString: String?,
                 renditionUrl: String?
             ) = Unit

            override  fun getAdType(): JioAdView.AD_TYPE =
                JioAdView.AD_TYPE.INTERSTITIAL
            override fun onAdReady() {
                // A ready player stops the timeout timer before onFinish can report a timeout,
                // then tells the app's listener that playback started.
                countDownTimer?.cancel()
                countDownTimer = null
                videoListener?.onStart()
            }

            override fun onAdPaused() {
                if (adController?.isExpanded != false)  return
                // Completion is reported first. The failure path below runs only when adController
                // says it is not loaded.
                videoListener?.onComplete()
                if (adController != null && !adController!!.isLoaded()) {
                    if (null != countDownTimer) {
                        countDownTimer!!.cancel()
                    }
                    countDownTimer = null
                    // cleanUp() clears adResponse, so keep it for the error report
                    val vastAdController = adResponse
                    cleanUp()
                    if (null != vastAdController) {
                        Logger.log.logDebug("prepareVideo error")
                        vastAdController.handleAdError(
                            JioAdError.create(
                                JioAdError.JioAdErrorType.ERROR_PLAYER_PREPARATION_FAILED
                                ).apply {
                                    this.setErrorDescription("Player preparation failed")
                                }
                        )
                    }
                }
            }

            override fun onAdEnded() = Unit

            override fun onAdSkipped() = Unit

            override fun onAdDismissed() {
                if (adController?.isExpanded != false) return
                // Setting videoFinished before calling onFinish means the manual onFinish reports
                // no timeout. The timer is then cancelled and adController is skipped.
                videoFinished = true
                if (null != countDownTimer) {
                    countDownTimer?.onFinish()
                    countDownTimer?.cancel()
                }
                countDownTimer = null
                adController?.skip()
            }

            override fun onAdClicked()  = Unit


            override fun onAdProgress(currentPosition: Long, duration: Long) {
                if (adController?.isExpanded != false) return
                    // Progress and mute changes are forwarded to the app listener only under the
                    // same isExpanded guard.
                    videoListener?.onPlaybackProgress(currentPosition, duration)
            }

            override fun onAdMuted(isMuted: Boolean) {
                if (adController?.isExpanded != false) return
                    videoListener?.onMuteChanged(isMuted)
            }
        })

        val videoUrl = adResponse?.getVideoUrl(0)
        Logger.log.logDebug("$adSpotId: JioInterstitialAdView caching with $videoUrl")
        // An empty or null URL leaves the player without a source. The timeout timer still starts,
        // so the ad then fails as a timeout.
        if (!TextUtils.isEmpty(videoUrl)) {
            // The trim removes leading and trailing characters at or below space, which covers
            // whitespace and control characters.
            videoView?.setVideoURI(videoUrl!!.trim { it <= ' ' })
        }
        startTimeoutTimer()
    }

    // Fails the ad when the video is not prepared within the media timeout
    private fun startTimeoutTimer() {
        // No timer starts when jioAdView or its media timeout is null. In that case a player that
        // never becomes ready produces no timeout.
        if (this.jioAdView != null && jioAdView!!.getMediaTimeout() != null) {
            Logger.log.logInfo("Ad timeout in seconds : " + jioAdView?.getMediaTimeout())
            countDownTimer =
                object : CountDownTimer(
                    (jioAdView!!.getMediaTimeout()!! * 1000).toLong(),
                    1000L
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (exoPlayerEnabled) {
                            Logger.log.logDebug("$adSpotId: JioInterstitialAdView ExoPlayer is getting prepared...")
                        } else {
                            Logger.log.logDebug("JioInterstitialAdView MediaPlayer is getting prepared...")
                        }
                    }

                    override fun onFinish() {
                        // The timeout is handled only when adController is present and not
                        // expanded, and only while the video has neither become ready nor been
                        // dismissed.
                        if (adController?.isExpanded != false) return
                        if (!videoFinished) {
                            Logger.log.logDebug("$adSpotId: JioInterstitialAdView Video Timed out")
                            // Fires the VAST error URL first, if there is one, and then fails and
                            // cleans up the ad through cancelPreparing.
                            val vastVideoUrl = adResponse?.getErrorUrl(0)
                            if (null != vastVideoUrl) {
                                VastErrorReporter(
                                    context,
                                    adController?.isVolumeMuted()
                                ).fireMediaUriTimeoutErrorLogged(
                                    vastVideoUrl,
                                    adSpotId,
                                    adController?.userAgent,
                                    adController?.adId,
                                    jioAdView?.getMetaData(),
                                    jioAdView?.getPackageName(),
                                    adController?.resolveUrl(null),
                                    jioAdView
                                )
                            }
                            cancelPreparing()
                        }
                    }
                }.start()
        }
    }

    fun showVideoAd(portraitLayoutId: Int, landscapeLayoutId: Int) {
        // Any interstitial activity still alive is closed before a new one starts. forceCloseAd
        // can only close an activity whose context was recorded through the setters.
        if (JioInterstitalAdActivity.isAlive() || JioVastInterstitialActivity.isAlive()
        ) {
            forceCloseAd()
        }
        // For any type other than VIDEO, this method only closes a live activity and launches
        // nothing.
        if (interstitialType == InterstitialType.VIDEO) {
            vastPortraitLayoutId = portraitLayoutId
            vastLandscapeLayoutId = landscapeLayoutId
            startVideoActivity()
        }
    }

    fun setInterstitialActivityContext(context: Context) {
        Logger.log.logDebug("$adSpotId: setting aliveInterstitialActivityContext")
        this.interstitialActivityContext = context
    }

    /**
     * Must be called before showVideoAd or displayAd for VIDEO, and for NATIVE with a native ad
     * available. It creates the player and starts the timeout that those launches depend on.
     */
    fun setJioAdView(jioAdView: JioAdView?) {
        this.jioAdView = jioAdView
        if (interstitialType == InterstitialType.VIDEO) {
            prepareVideo()
        } else if (interstitialType == InterstitialType.NATIVE
            && jioAdViewController != null
            && jioAdViewController!!.isNativeAdAvailable()
        ) {
            prepareVideo()
        }
    }

    fun setInterstitialType(interstitialType: InterstitialType) {
        this.interstitialType = interstitialType
    }

    fun displayAd(adData: Any?) {
        this.adData = adData
        if (JioInterstitalAdActivity.isAlive() || JioVastInterstitialActivity.isAlive()
        ) {
            forceCloseAd()
        }
        // VIDEO, AUDIO and a null type fall into the else branch and launch nothing here; VIDEO is
        // shown through showVideoAd.
        when (interstitialType) {
            InterstitialType.STATIC, InterstitialType.COMPANION -> startHtmlActivity()
            InterstitialType.NATIVE -> startNativeActivity()
            else -> Unit
        }
    }

    fun setVideoListener(videoListener: AdPlaybackListener) {
        this.videoListener = videoListener
    }

    fun cleanUp() {
        Logger.log.logDebug("$adSpotId: JioInterstitialAdView cleanUp")
        // The timer is cancelled first so it cannot fire onFinish on a half-cleared object. Any
        // exception is logged, and the references not yet cleared at that point stay set.
        try {
            vastActivityContext = null
            interstitialActivityContext = null
            if (null != countDownTimer) {
                countDownTimer!!.cancel()
                countDownTimer = null
            }
            videoView?.stopPlayback()
            videoView?.releasePlayer()
            // adResponse is cleared here, so error reports that need it must be made before
            // cleanUp. onAdPaused and cancelPreparing both follow that order.
            adResponse = null
            videoView = null
            exoVideoView?.stopPlayback()
            exoVideoView?.releasePlayer()
            exoVideoView = null
            mediaVideoView?.stopPlayback()
            mediaVideoView?.releasePlayer()
            mediaVideoView = null
            jioAdViewController = null
            if (jioAdView != null) {
                // Removes the key listener before dropping the view reference.
                jioAdView!!.setOnKeyListener(null)
            }
            jioAdView = null
            videoUrls = null
            adController = null
            videoListener = null
        } catch (e: Exception) {
            Logger.log.logError(
                "Exception while doing cleanUp.Error: " + e.stackTrace
            )
        }
    }

    fun setVastActivityContext(context: Context) {
        Logger.log.logDebug("$adSpotId: setting aliveVastActivityContext")
        this.vastActivityContext = context
    }

    /**
     * An activity is closed only if its class reports it alive and its context was stored. The
     * stored context is cleared after closing so it is not closed twice.
     */
    fun forceCloseAd() {
        Logger.log.logDebug("${jioAdView?.getAdSpotId()} : inside forceCloseAd()")
        if (JioInterstitalAdActivity.isAlive()) {
            if (interstitialActivityContext != null) {
                (interstitialActivityContext as JioInterstitalAdActivity).closeAd()
                interstitialActivityContext = null
            }
        }
        if (JioVastInterstitialActivity.isAlive()) {
            if (vastActivityContext != null) {
                (vastActivityContext as JioVastInterstitialActivity).closeAd()
                vastActivityContext = null
            }
        }
    }

    /**
     * Exposes the app listener that the player callbacks forward to. It returns null after
     * cleanUp.
     */
    fun getVideoListener(): AdPlaybackListener? = videoListener


    /**
     * AUDIO has no launch path in displayAd or showVideoAd.
     */
    enum class InterstitialType {
        NATIVE, STATIC, VIDEO, COMPANION, AUDIO
    }
}
