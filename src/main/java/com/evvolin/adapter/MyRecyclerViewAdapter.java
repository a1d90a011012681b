/*
 * Shows one live player in a list that holds a single row, set up from the channel name given at
 * construction. Creating the row's holder stores its container in the adapter's parentPlayerView
 * field. Binding then looks up the channel's settings in EvvolinConstants.newChannelMap, creates a
 * PlayerManagerAdapter on the row's player view and sizes the container. RecyclerView creates a
 * holder before it binds it, which is the order the sizing needs. Callers reach the current player
 * through stopPlayer, getPlayerManager and getConstraint.
 */
package com.evvolin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.evvolin.constants.EvvolinConstants;
import com.gardania.starnews.hin.R;
import com.evvolin.livemidroll.Util;
import com.evvolin.livemidroll.callbacks.VidExoPlayerCallBack;
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManagerAdapter;
import com.evvolin.model.ChannelModel;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Replaced on every bind and null until the first one, so stopPlayer does nothing before a
     * bind has happened.
     */
    private PlayerManagerAdapter playerManager;
    private Activity context;
    /**
     * Written by the ViewHolder constructor rather than by the adapter, so it refers to the
     * container of the most recently created holder.
     */
    private ConstraintLayout parentPlayerView;
    private String channelName;

    public MyRecyclerViewAdapter(Activity context, String channelName){
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.channelName=channelName;
    }

    // inflates the row layout from xml when needed
    @Override
    public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_adapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Pauses only the manager from the latest bind; it neither releases that manager nor clears
     * the field.
     */
    public void stopPlayer() {
        if (playerManager != null) {
            playerManager.pausePlayer();
        }
    }

    // creates the player for the single row and sizes its container to 28% of the screen height
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // The map is filled elsewhere; a channel name that is absent from it yields null, and that
        // null is passed on to the manager unchanged.
        ChannelModel newChannelModel = EvvolinConstants.newChannelMap.get(channelName);

        playerManager = new PlayerManagerAdapter(context, holder.playerView, channelName,
                newChannelModel, "");

        // The row's holder must already exist, because parentPlayerView is only set in its
        // constructor. Example: a display 2400 pixels tall gives 2400 × 0.28 = 672 pixels, and the
        // cast drops any fraction.
        ConstraintLayout.LayoutParams playerViewParam = (ConstraintLayout.LayoutParams) parentPlayerView.getLayoutParams();
        playerViewParam.height = (int) (Util.getDisplayMetrics(context).heightPixels * 0.28);
        parentPlayerView.setLayoutParams(playerViewParam);

        // Caps the container at the same 28 percent value, so its content can't grow it past the
        // height set above.
        parentPlayerView.setMaxHeight((int) (Util.getDisplayMetrics(context).heightPixels * 0.28));


        if (playerManager != null) {
            playerManager.isInLandscape(false, false);
        }



        if (playerManager != null) {
            // Every method of this listener has an empty body, so no player event leads to any
            // action in this adapter.
            playerManager.setExoPlayerCallBack(new VidExoPlayerCallBack() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, String playbackState) {

                }

                @Override
                public void onPlayerPlay() {

                }

                @Override
                public void onPlayerPause() {

                }


                @Override
                public void onPreRollAdStarted(Ad ad) {

                }

                @Override
                public void onPreRollAdCompleted() {

                }

                @Override
                public void onPreRollAdSkipped() {

                }

                @Override
                public void onMidRollAdStarted(Ad ad) {

                }

                @Override
                public void onMidRollAdCompleted() {

                }

                @Override
                public void onMidRollAdSkipped() {

                }

                @Override
                public void onPlayerError(PlaybackException e) {

                }

                @Override
                public void onGettingCUEOUT(boolean isGettingCUEOut) {

                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void getPlayerPlayedDuration(long duration) {


                }

                @Override
                public void onPlayerAdPlay() {
                }

                @Override
                public void onPlayerAdPause() {

                }

                @Override
                public void onLandScape() {

                }

                @Override
                public void onPortrait() {

                }

                @Override
                public void onCastingStarted() {

                }

                @Override
                public void onCastingEnded() {

                }
            });
        }



    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Fixed at one, and onBindViewHolder does not read position.
        return 1;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder  {
        private PlayerView playerView;
        ViewHolder(View itemView) {
            super(itemView);
            playerView = (PlayerView) itemView.findViewById(R.id.vid_player_view);
            // Can write the enclosing adapter's field because ViewHolder is an inner, non-static
            // class.
            parentPlayerView = (ConstraintLayout) itemView.findViewById(R.id.constraintLayout);
        }

    }

    /**
     * Returns null until a holder has been created; both branches give the same result as
     * returning the field directly.
     */
    public ConstraintLayout getConstraint() {
        if(parentPlayerView != null){
            return parentPlayerView;
        }else{
            return  null;
        }
    }

    /**
     * Null until the first bind, and after that the manager created by the latest bind.
     */
    public PlayerManagerAdapter getPlayerManager() {

        if(playerManager != null){
            return  playerManager;
        }else {
            return  null;
        }
    }
}
