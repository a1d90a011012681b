/*
 * Checks a media player's position once a second on a Handler against the ad pods known to a
 * JioAdView's controller; a small listener logs when a companion web view loads.
 * PlaybackPositionPoller writes the position into a shared LongRef and looks up the pod at that
 * position. It then compares the result with a shared BooleanRef and posts itself again, unless
 * the player is neither a SimpleExoPlayer nor a MediaPlayer.
 */
package com.galsavik.jioads.adinterfaces

import android.media.MediaPlayer
import android.os.Handler
import com.google.android.exoplayer2.SimpleExoPlayer
import kotlin.jvm.internal.Ref
import app.audio.Logger
import xray.PlaybackListener
import app.webview.CompanionWebView

internal class PlaybackPositionPoller(
        private val positionRef: Ref.LongRef,
        private val player: Any,
        private val handler: Handler,
        private val jioAdView: JioAdView,
        private val flag: Ref.BooleanRef,
        playbackListener: PlaybackListener
    ) : Runnable {
        override fun run() {
            // Writing into the shared LongRef lets whoever created it read the latest polled
            // position.
            positionRef.element = when (player) {
                is SimpleExoPlayer -> player.currentPosition
                is MediaPlayer -> player.currentPosition.toLong()
                else -> {
                    Logger.log.debug("Please pass only mediaPlayer or exoplayer object")
                    // Removing the callbacks and returning before postDelayed ends the polling
                    // loop.
                    handler.removeCallbacks(this)
                    return
                }
            }
            // A position of 0 or below counts as having no ad pod. The exception is thrown
            // whenever the flag disagrees with whether a non-empty pod was found at this position.
            if (positionRef.element > 0) {
                val adBreakData = jioAdView.jioAdViewController?.findAdPodAt(positionRef.element)
                if (adBreakData?.getAds() != null && adBreakData?.getAds()?.length()!! > 0) {
                    if (!flag.element) {
                        throw NullPointerException()
                    }
                } else if (flag.element) {
                    throw NullPointerException()
                }
            } else if (flag.element) {
                throw NullPointerException()
            }
            // This line is reached only when no exception was thrown, so each completed pass
            // schedules the next one 1000 ms later.
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * Holds the URL only so the load message can name it.
     */
    class CompanionWebViewListener(private val url: String) :
        CompanionWebView.CompanionAdListener {

        override fun onAdLoaded() {
            Logger.log.debug("companion webview loaded ::$url")
        }

        override fun onError(message: String) {

        }
    }
