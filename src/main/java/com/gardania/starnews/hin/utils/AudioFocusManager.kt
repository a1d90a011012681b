/*
 * Requests and abandons media audio focus through AudioManager. On Android O and later it uses an
 * AudioFocusRequest; on older versions it uses the stream-based calls. requestAudioFocus keeps the
 * built request so that releaseAudioFocus can abandon that same request later, while on older
 * versions the listener itself identifies the focus holder.
 */
package com.gardania.starnews.hin.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusManager(
    var context: Context,
    private val focusChangeListener: AudioManager.OnAudioFocusChangeListener
) {

    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Looked up from the current context on each access, because context can be reassigned.
     */
    val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun releaseAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.run {
                // Clearing the stored request makes a second release, or a release before any
                // request, do nothing on O and later.
                audioManager.abandonAudioFocusRequest(this).also { audioFocusRequest = null }
            }
        } else {
            audioManager.abandonAudioFocus(focusChangeListener)
        }
    }

    fun requestAudioFocus(): Int {
        val audioFocusRequestGranted: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Request audio focus for playback for Android O
            val audioAttr = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // Request audio focus for playback
            audioFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttr)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .build()
            // Each call builds a new request and replaces the stored one, so a later release
            // abandons only the newest request. The result is an AudioManager code such as
            // AUDIOFOCUS_REQUEST_GRANTED.
            audioFocusRequestGranted = audioManager
                .requestAudioFocus(audioFocusRequest!!)
        } else {
            // Request audio focus for playback
            audioFocusRequestGranted =
                audioManager.requestAudioFocus(
                    focusChangeListener,  // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
        }
        return audioFocusRequestGranted
    }
}
