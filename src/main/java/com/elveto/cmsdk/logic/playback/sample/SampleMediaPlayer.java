/*
 * Wraps one Android MediaPlayer for sample playback and tracks its lifecycle in its own State
 * field. The stop, pause, start, release and position methods check that field before calling the
 * player, so calls made in the wrong state are skipped. Completion, buffering and error events
 * become Handler messages whose codes come from SamplePlaybackManager, and they are dropped when
 * no Handler is set. setDataSourceURI stops and resets as needed, then prepares the source
 * synchronously, so start can follow once it returns OK.
 */
package com.elveto.cmsdk.logic.playback.sample;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.elveto.cmsdk.managers.push.SamplePlaybackManager;

import java.io.IOException;

/**
 * Media player used for sample playback.
 */
public class SampleMediaPlayer {

  private static final String TAG = "SampleMediaPlayer";

  /**
   * Optional receiver of playback events; when it is null the listeners skip sending but still
   * update the state.
   */
  private Handler mHandler;

  public enum SetDataSourceStatus {
    OK,
    LOCAL_SONG_ERROR,
    MEDIA_HANDLE_ERROR,
    CACHED_SONG_ERROR,
    STREAMING_ERROR,
  }

  private MediaPlayer mMediaPlayer = new MediaPlayer();
  private MediaPlayer mNextMediaPlayer;
  private Context mContext;
  /**
   * State is tracked here rather than asked of MediaPlayer, and only this class's methods and
   * listeners change it.
   */
  private State mState = State.IDLE;

  public enum State {
    IDLE,
    INTIALIZED,
    PREPARING,
    PREPARED,
    PLAYING,
    PAUSED,
    STOPPED,
    COMPLETED,
  }

  /**
   * Sends the completion message, then marks COMPLETED, from which start can play again.
   */
  MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
    public void onCompletion(MediaPlayer mp) {
      if (mHandler != null) {
        Message message =
            mHandler.obtainMessage(SamplePlaybackManager.SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_COMPLETION_SAMPLE.first);

        mHandler.sendMessage(message);
        Log.i(TAG, "Message Complete Sent");
      } else {
        Log.i(TAG, "Message Complete *NOT* Sent");
      }
      mState = State.COMPLETED;
    }

  };

  /**
   * Only buffering start and end produce messages; returning false leaves the info event
   * unconsumed.
   */
  MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
      if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
        if (mHandler != null) {
          Message message =
              mHandler.obtainMessage(SamplePlaybackManager.SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_STARTED_BUFFERING_SAMPLE.first);
          mHandler.sendMessage(message);
        }
      } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
        if (mHandler != null) {
          Message message =
              mHandler.obtainMessage(SamplePlaybackManager.SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_STOPPED_BUFFERING_SAMPLE.first);
          mHandler.sendMessage(message);
        }
      }
      return false;
    }

  };

  /**
   * This boolean value is used to avoid sending duplicate messages of the buffering.
   */
  private boolean reduceSpamCheck = true;

  /**
   * After a 100% report, updates are suppressed until one below 100 arrives, and that one is
   * suppressed too. Example: 40 sent, 100 sent, 100 suppressed, 60 suppressed, 70 sent.
   */
  MediaPlayer.OnBufferingUpdateListener bufferListener = new MediaPlayer.OnBufferingUpdateListener() {
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
      if (mHandler != null && reduceSpamCheck) {
        Message message =
            mHandler.obtainMessage(SamplePlaybackManager.SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_BUFFER_SAMPLE.first,
                percent);
        mHandler.sendMessage(message);
      }
      if (percent == 100) {
        reduceSpamCheck = false;
      } else {
        reduceSpamCheck = true;
      }
    }

  };

  /**
   * Only MEDIA_ERROR_SERVER_DIED is handled: the dead player is released and replaced by a fresh
   * one with the same wake mode and listeners, the state returns to IDLE, and true is returned.
   * Other errors return false, which makes MediaPlayer call the completion listener.
   */
  MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
    public boolean onError(MediaPlayer mp, int what, int extra) {
      boolean returnState = false;
      switch (what) {
        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
          mState = State.IDLE;
          mMediaPlayer.release();
          mMediaPlayer = new MediaPlayer();
          mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
          mMediaPlayer.setOnCompletionListener(completionListener);
          mMediaPlayer.setOnBufferingUpdateListener(bufferListener);
          mMediaPlayer.setOnErrorListener(errorListener);
          mMediaPlayer.setOnInfoListener(infoListener);
          mMediaPlayer.reset();
          returnState = true;
          if (mHandler != null) {
            Message message =
                mHandler.obtainMessage(SamplePlaybackManager.SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_ERROR_SAMPLE.first);

            mHandler.sendMessage(message);
          }
          break;
        default:
          break;
      }
      return returnState;
    }
  };

  public SampleMediaPlayer(Context context) {
    mContext = context;
    mMediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
    mMediaPlayer.setOnCompletionListener(completionListener);
    mMediaPlayer.setOnBufferingUpdateListener(bufferListener);
    mMediaPlayer.setOnErrorListener(errorListener);
    mMediaPlayer.setOnInfoListener(infoListener);
  }

  public void setHandler(Handler mHandler) {
    this.mHandler = mHandler;
  }

  /**
   * Returns only OK or STREAMING_ERROR, and any Throwable while preparing sets IDLE. A STOPPED
   * player is reset, and a PREPARED or PLAYING one is stopped, then reset; in other states the
   * player is used as it is.
   */
  public SetDataSourceStatus setDataSourceURI(String path) {
    Log.i(TAG, "MediaPlayer State = " + mState.toString() + " -setDataSourceLoop()");

    // check if the player is stopped
    if (mState == State.STOPPED) {
      // reset so we can setup our next song.
      reset();
    }
    Log.i(TAG, "MediaPlayer State = " + mState.toString());

    // check if the player is prepared if so stop and reset it
    if (mState == State.PREPARED || mState == State.PLAYING) {
      stop();
      reset();
    }
    try {
      // prepare below blocks until the source is ready, so no prepared callback is used.
      mMediaPlayer.setOnPreparedListener(null);
      mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      prepare(path);
    } catch (Throwable e) {
      e.printStackTrace();
      mState = State.IDLE;
      return SetDataSourceStatus.STREAMING_ERROR;
    }

    return SetDataSourceStatus.OK;
  }

  /**
   * setDataSource throws IllegalStateException outside the idle state; one reset and retry covers
   * that, and a second failure propagates. If prepare throws, the state stays PREPARING until the
   * caller sets IDLE.
   */
  private void prepare(String mSource) throws IOException {
    try {
      mMediaPlayer.setDataSource(mSource);
    } catch (IllegalStateException e) {
      mMediaPlayer.reset();
      mMediaPlayer.setDataSource(mSource);
    }
    // state: Preparing
    mState = State.PREPARING;
    mMediaPlayer.prepare();
    // state: Prepared
    mState = State.PREPARED;
  }


  private boolean setDataSourceImpl(MediaPlayer player, String path) {

    return true;
  }

  private void setNextDataSource(String path) {

  }

  // stop it. Can't call again until prepared() and reset()
  public synchronized void stop() {
    // Stopping is done only from PLAYING, PREPARED or PAUSED; in any other state the call only
    // logs.
    Log.i(TAG, "stop() - the state is: " + mState);
    if (mState == State.PLAYING || mState == State.PREPARED || mState == State.PAUSED) {
      mMediaPlayer.stop();
      mState = State.STOPPED;
    }

  }

  // Can't call again until prepared()
  public synchronized void reset() {
    // Exceptions from reset are swallowed and the state becomes IDLE regardless.
    Log.i(TAG, "reset() - the state is: " + mState);
    try {
      mMediaPlayer.reset();
    } catch (Exception e) {
      e.printStackTrace();
    }
    mState = State.IDLE;

  }

  // release the memory
  public synchronized void release() {
    // Only a PREPARED player is stopped before release; the state becomes IDLE afterwards.
    if (mState == State.PREPARED) {
      mMediaPlayer.stop();
    }
    Log.i(TAG, "release() - the state is: " + mState);
    mMediaPlayer.release();
    mState = State.IDLE;
  }

  public synchronized void pause() {
    // Pausing is only attempted while playing, paused or completed; otherwise this is a no-op.
    if (mState == State.PLAYING || mState == State.PAUSED || mState == State.COMPLETED) {
      mMediaPlayer.pause();
      mState = State.PAUSED;
    }
  }

  // Start playing.
  public synchronized void start() {
    // From COMPLETED, MediaPlayer.start plays the source again from its beginning; in any state
    // other than PREPARED, PAUSED or COMPLETED the call is ignored.
    Log.i(TAG, "start() - the state is: " + mState);
    if (mState == State.PREPARED || mState == State.PAUSED) {
      Log.i(TAG, "MediaPlayer: start()");
      mMediaPlayer.start();
      mState = State.PLAYING;
    } else if (mState == State.COMPLETED) {
      Log.i(TAG, "MediaPlayer: start()");
      mMediaPlayer.start();
      mState = State.PLAYING;
    }
  }

  public int getAudioSessionId() {
    return mMediaPlayer.getAudioSessionId();
  }

  public void setAudioSessionId(int sessionId) {
    mMediaPlayer.setAudioSessionId(sessionId);
  }

  public void setVolume(float vol) {
    mMediaPlayer.setVolume(vol, vol);
  }

  // seek to the desired position in milliseconds
  public long seek(long whereto) {
    // Positions above Integer.MAX_VALUE wrap when narrowed to int, and the requested value is
    // returned rather than the position the player reaches.
    mMediaPlayer.seekTo((int) whereto);
    return whereto;
  }


  // return the current playing position
  public int getCurrentPosition() {

    // Before preparation finishes (IDLE, INTIALIZED, PREPARING), 0 is returned instead of querying
    // the player.
    if (mState == State.PLAYING || mState == State.PAUSED || mState == State.STOPPED ||
        mState == State.COMPLETED || mState == State.PREPARED) {
      return mMediaPlayer.getCurrentPosition();
    } else {
      return 0;
    }
  }

  // return the duration of the song
  public int getDuration() {

    // Same state guard as getCurrentPosition: 0 until the player has been prepared.
    if (mState == State.PLAYING || mState == State.PAUSED || mState == State.STOPPED ||
        mState == State.COMPLETED || mState == State.PREPARED) {
      return mMediaPlayer.getDuration();
    } else {

      return 0;
    }
  }

  public boolean isInitialized() {
    // STOPPED counts as not initialized, since a stopped player must be prepared again before
    // playback.
    return (mState == State.PREPARED || mState == State.PAUSED || mState == State.PLAYING ||
        mState == State.COMPLETED);
  }

  public boolean isPreparing() {
    return mState == State.PREPARING;
  }

  public boolean isComplete() {
    return mState == State.COMPLETED;
  }

  public boolean isPaused() {
    return mState == State.PAUSED;
  }

  public boolean isIdle() {
    return mState == State.IDLE;
  }
}
