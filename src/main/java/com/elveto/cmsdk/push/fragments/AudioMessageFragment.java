/*
 * Shows an audio rich push message and drives its playback through the shared
 * SamplePlaybackManager. newInstance stores the message in the fragment arguments, and
 * onActivityCreated reads it back and hands the manager a Podcast with the message's link URI.
 * From onStart, a TimeHandler loop refreshes the seek bar and time labels, each pass choosing the
 * delay before the next. onResume registers a receiver for playback broadcasts. onPause reports
 * how much was played, stops playback, cancels the loop and unregisters the receiver. Seek bar
 * drags send a seek at most every 250 ms and otherwise only move the shown time until the drag
 * ends.
 */
package com.elveto.cmsdk.push.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.gardania.starnews.hin.R;
import com.elveto.cmsdk.logic.playback.sample.dataholder.Playable;
import com.elveto.cmsdk.logic.playback.sample.dataholder.Podcast;
import com.elveto.cmsdk.managers.CMSDKManager;
import com.elveto.cmsdk.managers.push.SamplePlaybackManager;
import com.elveto.cmsdk.push.RichPushMessage;
import com.elveto.cmsdk.push.views.ProgressWheelPlayButton;
import com.elveto.cmsdk.util.GuiUtil;
import com.elveto.cmsdkCore.util.Logger;

import java.lang.ref.WeakReference;

public class AudioMessageFragment extends BaseMessageFragment implements OnActivityEventsListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    private static final String TAG = "AudioMessageFragment";

    private TextView mTextViewTrackCurrentTime;
    private TextView mTextViewTrackDuration;
    private TextView mMessageSubtitle;
    protected ProgressWheelPlayButton prgrbarLoading;
    private SeekBar mSeekBar;
    private RichPushMessage contentItem;
    private FrameLayout mPlayFrame;

    protected static final String KEY_ITEM = "CONTENT_ITEM";
    /**
     * Seek bar range; progress is parts per thousand of the track duration, so 250 means a quarter
     * through.
     */
    protected static final int MAX_SEEKBAR = 1000;
    /**
     * Used as the Handler message code for the refresh loop, not as a delay.
     */
    private static final int REFRESH_TIME = 100;

    // Fields for seekbar
    private boolean mFromTouch = false;
    /**
     * Position in ms to show instead of the player's; -1 means none. Kept only while the user
     * drags the seek bar.
     */
    private long mPosOverride = -1;
    /**
     * Time of the last seek sent to the player, from elapsedRealtime; reset to 0 when a drag
     * starts so its first move seeks at once.
     */
    private long mLastSeekEventTime;

    protected SamplePlaybackManager samplePlaybackManager;
    private TimeHandler mTimeHandler;
    /**
     * Time of the last drag event that only updated the shown time; events arriving closer
     * together than this allows are dropped.
     */
    private long mLastShortSeekEventTime;

    /**
     * Non-null only between onResume and onPause.
     */
    protected BroadcastReceiver syncDataReceiver;

    /**
     * The message goes in as a Parcelable argument so it survives the fragment being recreated.
     */
    public static AudioMessageFragment newInstance(RichPushMessage inboxItem) {
        Bundle arg = new Bundle();
        arg.putParcelable(KEY_ITEM,inboxItem);

        AudioMessageFragment audioFragment =  new AudioMessageFragment();
        audioFragment.setArguments(arg);

        return audioFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cached here for refreshContents; other methods call getInstance directly.
        samplePlaybackManager = SamplePlaybackManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);

        mMessageSubtitle = (TextView) root.findViewById(R.id.message_body);
        mTextViewTrackDuration = (TextView) root.findViewById(R.id.music_message_playing_progress_song_length);
        mTextViewTrackCurrentTime = (TextView) root.findViewById(R.id.music_message_playing_progress_current_time);
        mSeekBar = (SeekBar) root.findViewById(R.id.music_message_playing_progress_progress_seekbar);
        prgrbarLoading = (ProgressWheelPlayButton) root.findViewById(R.id.progress_wheel_play_button);
        mPlayFrame = (FrameLayout) root.findViewById(R.id.play_box);

        return root;
    }

    @Override
    protected int layoutToInflate() {

        return R.layout.v3_message_audio_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mSeekBar.setMax(MAX_SEEKBAR);
        Drawable drawableThumb = this.getResources().getDrawable(R.drawable.progbar_cache_marker);
        drawableThumb.setBounds(new Rect(0, 0, drawableThumb.getIntrinsicWidth(),
                drawableThumb.getIntrinsicHeight()));
        mSeekBar.setThumb(drawableThumb);
        mSeekBar.setOnSeekBarChangeListener(this);
        mPlayFrame.setClickable(true);
        mPlayFrame.setOnClickListener(this);

        prgrbarLoading.setBarColor(this.getResources().getColor(R.color.progress_wheel_play_button_bar_color));
        prgrbarLoading.setRimColor(this.getResources().getColor(R.color.progress_wheel_play_button_rim_color));
        prgrbarLoading.setBarLength((int) this.getResources().getDimension(R.dimen.pwpb_bar_length));
        prgrbarLoading.setBarWidth((int) this.getResources().getDimension(R.dimen.pwpb_bar_width));
        prgrbarLoading.setRimWidth((int) this.getResources().getDimension(R.dimen.pwpb_rim_width));
        prgrbarLoading.setSpinSpeed((int) this.getResources().getDimension(R.dimen.pwpb_spin_speed));
        prgrbarLoading.setCenterImageClicked(this.getResources().getDrawable(R.drawable.playbar_btn_pause));
        prgrbarLoading.setCenterImageDefault(this.getResources().getDrawable(R.drawable.playbar_btn_play_wheel));
        // Starts with the wheel hidden and the play image shown, until refreshContents sees this
        // message's audio loading or playing.
        prgrbarLoading.setHideProgressWheel(true,false);
        prgrbarLoading.setClickedState(false,false);

        // Must exist before onStart, which queues the first refresh on it.
        mTimeHandler = new TimeHandler(this);

        Bundle arg = getArguments();
        contentItem = arg.getParcelable(KEY_ITEM);

        // Without a message nothing is handed to the player, but the handler above is already set
        // up.
        if (contentItem == null)
            return;

        // refreshContents later compares the manager's current playable URL with this link URI to
        // tell whether this message's audio is the one loading or playing.
        Podcast sample = new Podcast();
        sample.setUrl(contentItem.getLinkUri());

        SamplePlaybackManager.getInstance().setPlayable(sample);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs one refresh now and starts the loop with the delay it returns.
        long next = refreshCurrentTime();
        if (next > 0) {
            queueNextRefresh(next);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so broadcasts arrive only while the
        // fragment is resumed.
        createSyncDataReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reports progress only when there is a message, audio is playing and playback has passed
        // position 0.
        if(contentItem != null && SamplePlaybackManager.getInstance().isPlaying()){
            long position = SamplePlaybackManager.getInstance().getCurrentPlayingPosition();
            long duration = SamplePlaybackManager.getInstance().getDuration();
            if(position > 0){
                // Report how much of the audio was played
                CMSDKManager.getInstance().onRichPushMessagePlayed(contentItem,duration,position);
            }
        }
        // Stop audio when leaving the screen
        SamplePlaybackManager.getInstance().stop();

        // Cancels any pending refresh so the loop stops while paused; onStart restarts it.
        if (mTimeHandler != null) {
            mTimeHandler.removeMessages(REFRESH_TIME);
        }

        // Set to null after unregistering so a later onPause does not unregister it a second time.
        if(syncDataReceiver != null){
            getLifecycleActivity().unregisterReceiver(syncDataReceiver);
            syncDataReceiver = null;
        }
    }

    /**
     * Refresh hook from the base class; does the same work as a playback broadcast.
     */
    @Override
    protected void onRefresh() {
        refreshContents();
    }

    private void refreshContents(){

        // The views and string resources below need the fragment added and its activity present.
        if(!isAdded())
            return;

        FragmentActivity fragmentActivity = getLifecycleActivity();
        if (fragmentActivity == null) {
            return;
        }

        Bundle arg = getArguments();
        // The message is read again from the arguments for the URL checks, while the subtitle
        // below comes from contentItem, set in onActivityCreated.
        final RichPushMessage inboxItem = arg.getParcelable(KEY_ITEM);

        if (inboxItem == null)
            return;


        mMessageSubtitle.setText(contentItem.getSubtitle());

        // Each state below is shown only when the manager's current playable has this message's
        // URL, so audio from another message does not change this screen.
        Playable currentPlayable = samplePlaybackManager.getCurrentPlayable();

        // Set the progress wheel state
        if(samplePlaybackManager.isLoading() && currentPlayable != null && currentPlayable.getURL().equals(inboxItem.getLinkUri())) {
            prgrbarLoading.setHideProgressWheel(false, false);
            if (!prgrbarLoading.isSpinning()) {
                prgrbarLoading.spin();
            }
        }else{
            prgrbarLoading.setHideProgressWheel(true,false);
            if (prgrbarLoading.isSpinning()) {
                prgrbarLoading.stopSpinning();
            }
        }

        // Set the Play/Pause button
        if(SamplePlaybackManager.getInstance().isPlaying() && currentPlayable != null && currentPlayable.getURL().equals(inboxItem.getLinkUri())){
            prgrbarLoading.setClickedState(true,false);
        }else{
            prgrbarLoading.setClickedState(false,false);
        }

        if(currentPlayable != null && currentPlayable.getURL().equals(inboxItem.getLinkUri())){
            int duration = SamplePlaybackManager.getInstance().getDuration();
            int currentDuration = SamplePlaybackManager.getInstance().getCurrentPlayingPosition();

            // Times go to makeTimeString in whole seconds; a duration of 0 or less shows the
            // no-duration text.
            if(duration > 0){
                mTextViewTrackDuration.setText(GuiUtil.makeTimeString(fragmentActivity, duration / 1000));
            }else{
                mTextViewTrackDuration.setText(getString(R.string.no_duration));
            }

            // Clamps the shown position to the duration: a position of 61500 ms against a duration
            // of 60000 ms gives min(61, 60), so 60 s is shown.
            long pos = Math.min(currentDuration / 1000, duration / 1000);
            mTextViewTrackCurrentTime.setText(GuiUtil.makeTimeString(fragmentActivity, pos));

        }

        // Replaces any pending refresh with one after 1 ms, so the time loop picks up the new
        // state at once.
        queueNextRefresh(1);

    }

    private void createSyncDataReceiver(){
        syncDataReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                Logger.log(TAG," Action : "+action);

                // Loading, prepared and show-sample broadcasts only redraw the screen; a
                // completion broadcast reports the played amount.
                if(action.equals(SamplePlaybackManager.SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_LOADING_SAMPLE.second)){

                    refreshContents();

                }else if(action.equals(SamplePlaybackManager.SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_PREPARED_SAMPLE.second)){

                    refreshContents();

                }
                else if(action.equals(SamplePlaybackManager.SamplePlaybackRequests.ACTION_SHOW_SAMPLE.second)) {
                    refreshContents();
                }else if(action.equals(SamplePlaybackManager.SamplePlaybackMessages.MESSAGE_MEDIAPLAYER_STATE_COMPLETION_SAMPLE.second)){

                    if(contentItem != null){
                        CMSDKManager.getInstance().onRichPushMessagePlayed(contentItem,
                                SamplePlaybackManager.getInstance().getDuration(),SamplePlaybackManager.getInstance().getCurrentPlayingPosition());
                    }
                }

            }
        };

        // Set the receiver for IntentFilters
        IntentFilter intentFilter = new IntentFilter();
        // SamplePlaybackManager fills the filter; registering as not exported keeps out broadcasts
        // sent by other apps.
        SamplePlaybackManager.getInstance().updateIntentFilter(intentFilter);

        ContextCompat.registerReceiver(getLifecycleActivity(), syncDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onBackKeyPressed() {
        // Stops playback at once; onPause would also stop it.
        SamplePlaybackManager.getInstance().stop();
    }

    @Override
    public void onClick(View v) {
        SamplePlaybackManager samplePlaybackManager = SamplePlaybackManager.getInstance();

        // The play box toggles between pause and play; the action button goes to the base class
        // handler.
        if((v.getId() == R.id.play_box)){

            if(samplePlaybackManager.isPlaying()){
                samplePlaybackManager.pause();
            }else{
                samplePlaybackManager.play();
            }

        }else if((v.getId() == R.id.message_action_button)){
            super.onClick(v);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SamplePlaybackManager playBackManager = SamplePlaybackManager.getInstance();

        // Ignores changes made by code, such as setProgress in refreshCurrentTime, and any drag
        // before the playback service is bound.
        if(!fromUser || !playBackManager.isServiceBound()){
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }

        long now = SystemClock.elapsedRealtime();
        // Sends a seek at most every 250 ms. The target is duration × progress / 1000, so 200000
        // ms at progress 250 gives 50000 ms; the long cast keeps the product from overflowing int.
        if ((now - mLastSeekEventTime) > 250) {
            mLastSeekEventTime = now;
            mLastShortSeekEventTime = now;
            mPosOverride = (long) playBackManager.getDuration() * progress / 1000;
            playBackManager.seekTo(mPosOverride);
            // During a touch drag the override is kept so the loop shows the drag point; for other
            // user input, such as keys, it is cleared at once.
            if (!mFromTouch) {
                mPosOverride = -1;
            }
        } else if ((now - mLastShortSeekEventTime) > 5) {
            mLastShortSeekEventTime = now;
            long duration = playBackManager.getDuration();
            mPosOverride = progress * duration / 1000;
            refreshCurrentTimeText(mPosOverride, duration);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Zero makes the first move of the drag seek right away; the label is shown in case the
        // paused blink left it hidden.
        mLastSeekEventTime = 0;
        mFromTouch = true;
        mTextViewTrackCurrentTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the last dragged position, then clears it so the player's own position is shown
        // again.
        if (mPosOverride != -1) {
            SamplePlaybackManager.getInstance().seekTo(mPosOverride);
        }
        mPosOverride = -1;
        mFromTouch = false;
    }

    private void refreshCurrentTimeText(final long pos, final long duration) {
        FragmentActivity fragmentActivity = getLifecycleActivity();
        if (fragmentActivity == null) {
            return;
        }
        // Converts ms to whole seconds and never shows more than the duration.
        long setTime = Math.min(pos / 1000, duration / 1000);
        mTextViewTrackCurrentTime.setText(GuiUtil.makeTimeString(fragmentActivity, setTime));
    }

    /**
     * Holds the fragment weakly so queued refresh messages do not keep it in memory; each
     * REFRESH_TIME message refreshes once and queues the next one with the returned delay.
     */
    protected static final class TimeHandler extends Handler {

        private final WeakReference<AudioMessageFragment> mAudioPlayer;

        public TimeHandler(final AudioMessageFragment player) {
            mAudioPlayer = new WeakReference<AudioMessageFragment>(player);
        }

        @Override
        public void handleMessage(final Message msg) {

            if (msg.what == REFRESH_TIME) {
                long next = mAudioPlayer.get().refreshCurrentTime();
                mAudioPlayer.get().queueNextRefresh(next);
            }
        }
    }

    protected void queueNextRefresh(final long delay) {
        Message msg =
                mTimeHandler.obtainMessage(REFRESH_TIME);
        // Removing pending messages first leaves at most one refresh queued; the message obtained
        // above is not yet queued, so it is not removed.
        mTimeHandler.removeMessages(REFRESH_TIME);
        mTimeHandler.sendMessageDelayed(msg, delay);
    }


    /**
     * Updates the seek bar and times and returns the delay in ms until the next refresh.
     */
    private long refreshCurrentTime() {

        SamplePlaybackManager playBackManager = SamplePlaybackManager.getInstance();

        if (!playBackManager.isServiceBound()) {
            // Until the service is bound, checks again every 500 ms.
            return 500;
        }

        try {
            long pos;

            // A drag position takes the place of the player position.
            if (mPosOverride < 0) {
                pos = playBackManager.getCurrentPlayingPosition();
            } else {
                pos = mPosOverride;
            }

            long duration = playBackManager.getDuration();

            // While loading, or with no valid position or duration, shows the no-duration text and
            // a zero seek bar, then still computes a delay below.
            if (playBackManager.isLoading() ||pos < 0 || duration <= 0) {
                mTextViewTrackCurrentTime.setText(getString(R.string.no_duration));
                mTextViewTrackDuration.setText(getString(R.string.no_duration));
                if (mSeekBar.getProgress() != 0) {
                    mSeekBar.setProgress(0);
                }

            } else {

                refreshCurrentTimeText(pos, duration);

                // Scales the position to the 0 to 1000 range: 30000 ms of 120000 ms gives 250.
                final int progress = (int) (MAX_SEEKBAR * pos / duration);

                mSeekBar.setProgress(progress);

                // Dragging and paused states refresh every 500 ms; when paused, each pass flips
                // the current time between visible and invisible, so it blinks.
                if (mFromTouch) {
                    return 500;
                } else if (!playBackManager.isPlaying()) {
                    // Blink the current time while paused
                    int currentTimeVisibility = mTextViewTrackCurrentTime.getVisibility();
                    mTextViewTrackCurrentTime.setVisibility(
                            (currentTimeVisibility != View.INVISIBLE) ? View.INVISIBLE
                                    : View.VISIBLE);
                    return 500;
                } else {

                    mTextViewTrackCurrentTime.setVisibility(View.VISIBLE);
                }
            }

            // Ms left until the next whole second: 30250 ms gives 750.
            pos = 1000 - (pos % 1000);

            // A seek bar not yet measured counts as 320 px wide.
            int width = mSeekBar.getWidth();
            if (width == 0) {
                width = 320;
            }
            // Ms of audio per pixel of seek bar: 120000 ms over 400 px gives 300.
            final long smoothRefreshTime = duration / width;

            // Takes the smaller of the two delays, raised to 20 ms when the per-pixel time is the
            // smaller and below 20. With 750 and 300 the result is 300; with 750 and 10 it is 20.
            if (smoothRefreshTime > pos) {
                return pos;
            } else if (smoothRefreshTime < 20) {
                return 20;
            }
            return smoothRefreshTime;

        } catch (final Exception e) {
            return 500;
        }

    }

    @Override
    public boolean allowCompactPlayerToDisplay() {
        return false;
    }
}
