/*
 * Requests and releases media audio focus and reports system focus changes to an
 * AudioFocusCallback as either gain or loss. requestFocus creates a new listener. On API 26 and up
 * it wraps that listener in an AudioFocusRequest with media and music attributes. abandonFocus
 * releases focus through the stored request or listener, so calls are meant to pair on one
 * instance.
 */
package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusManager2(
    private val mContext: Context,
    private val mAudioFocusCallback: AudioFocusCallback
) {
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Every gain code maps to onFocusGain and every loss code, including the ducking ones, maps to
     * onFocusLoss; any other code, such as AUDIOFOCUS_NONE, is reported as a gain.
     */
    private fun onAudioFocusChanged(focusChange: Int) {
        Logger.logDebug("Audio focus changed triggered: $focusChange")
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                mAudioFocusCallback.onFocusGain()
            }
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                mAudioFocusCallback.onFocusLoss()
            }
            else -> mAudioFocusCallback.onFocusGain()
        }
    }

    fun abandonFocus() {
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val request = focusRequest
        // On API 26 and up, the same request object that was granted must be passed back;
        // otherwise the listener given to the older call is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && request != null) {
            audioManager.abandonAudioFocusRequest(request)
            focusRequest = null
        } else {
            focusListener?.let { audioManager.abandonAudioFocus(it) }
        }
        focusListener = null
    }

    /**
     * Method to request Android's audio focus
     */
    fun requestFocus(): Boolean {
        Logger.logDebug("Inside request audio focus")
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Each call replaces the previous listener, so abandonFocus releases only the most recent
        // request.
        focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            onAudioFocusChanged(
                focusChange
            )
        }
        val result: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val requestBuilder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val attributes = AudioAttributes.Builder()
                attributes.setUsage(AudioAttributes.USAGE_MEDIA)
                attributes.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                requestBuilder.setAudioAttributes(attributes.build())
            }
            focusListener?.let { requestBuilder.setOnAudioFocusChangeListener(it) }
            focusRequest = requestBuilder.build()
            // A missing request yields -1, which never equals AUDIOFOCUS_REQUEST_GRANTED, so the
            // method returns false.
            focusRequest?.let { audioManager.requestAudioFocus(it) } ?: -1
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        Logger.logDebug("Audio focus granted: " + (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED))
        // Only AUDIOFOCUS_REQUEST_GRANTED counts; any other result, such as
        // AUDIOFOCUS_REQUEST_FAILED, returns false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    interface AudioFocusCallback {
        fun onFocusGain()
        fun onFocusLoss()
    }
}
