/*
 * Shows a home-screen card with a header, a "view more" link and a horizontal list of video cards.
 * Each bind reads the header and link texts from preferences and wires the link to open the video
 * listing screen. It builds a new card adapter only when the bound model or its video list object
 * changes, and otherwise just refreshes the existing one. The holder keeps the model and list it
 * last built from, so the next bind can compare by reference.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.adapter.cards.BengaliVideoGalleryCardAdapter;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.DividerItemDecoration;

public class BengaliVideoGalleryVH extends BaseVH<BengaliVideoGalleryVH> implements Constants.RecentNewFontStyleInfo, Constants.MoreNewsFontStyleInfo, Constants.GAScreenName, Constants.GAEventLabelName, Constants.GAEventActionName, Constants.CustomTextviewType, Constants, Constants.CommonNewsFontStyleInfo {

    private RecyclerView filmyRecyclerView;
    private BengaliVideoGalleryCardAdapter bengaliVideoGalleryCardAdapter;
    /**
     * boundModel and boundVideos are compared by reference, not by content. A new list object with
     * equal items still forces a new adapter, while items changed inside the same list only
     * trigger notifyDataSetChanged.
     */
    private HomeUIModel boundModel;
    private Object boundVideos;
    private ABPTextView videosTxt;
    private ABPTextView  videosViewMoreABPTxt;



    /**
     * View lookup, the recycler's layout (via setLayoutAndParams) and the font styling are done
     * once here. The texts themselves are set at bind.
     */
    public BengaliVideoGalleryVH(BaseActivity context, View view) {
        super(context, view);
        videosTxt = (ABPTextView) view.findViewById(R.id.videosTxt);
        videosViewMoreABPTxt = (ABPTextView) view.findViewById(R.id.videosViewMoreABPTxt);
        filmyRecyclerView = (RecyclerView) view.findViewById(R.id.filmyRecyclerView);
        setLayoutAndParams(filmyRecyclerView);
        videosTxt.setTextFontInfo(context, 19, "#c10b0a", "bold");
        videosViewMoreABPTxt.setTextFontInfo(context, 16, "#3980eb", "regular");
    }

    @Override
    public void onBindViewHolder(BengaliVideoGalleryVH holder, HomeUIModel model, int position) {
        try {
            // Both texts are read from preferences on every bind, so a changed preference value
            // appears the next time the card is bound.
            holder.videosTxt.setText(PreferencesManager.getInstance().videosText);
            holder.videosViewMoreABPTxt.setText(PreferencesManager.getInstance().viewMoreText);
            // A new listener replaces the old one on each bind. It captures no model data and
            // reads both URLs from preferences only when clicked.
            holder.videosViewMoreABPTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The event and the screen view are tracked before the activity starts.
                    home.trackEvent("Video Card News View More", "Video Card");
                    home.trackScreenView(Util.getConcatString("Home:Video Listing", "", ""));

                    Intent intent = new Intent(home, LiveTvAndShowActivity.class);
                    intent.putExtra("isLiveTvSectionUrl", true);
                    intent.putExtra("activeTabPosition", 2);
                    intent.putExtra("isViewMoreVideos", true);
                    // The same preference value, videoSectionUrl, is sent both as
                    // liveTvVideoSectionUrl and as videoUrl.
                    intent.putExtra("liveTvUrl", PreferencesManager.getInstance().liveTvUrl);
                    intent.putExtra("liveTvVideoSectionUrl", PreferencesManager.getInstance().videoSectionUrl);
                    intent.putExtra("isComeFromLiveTvStrip", false);
                    intent.putExtra("videoUrl", PreferencesManager.getInstance().videoSectionUrl);
                    intent.putExtra("refferIndexing", 1);
                    intent.putExtra("refferOrigin", "Home");
                    intent.putExtra("refferMedium", "Video");
                    intent.putExtra("position", 1);
                    home.startActivity(intent);
                }
            });

            // The divider is added only on the first bind, so dividers do not stack up on rebinds.
            // The adapter is rebuilt when the model or its video list changes; other binds only
            // call notify.
            if (bengaliVideoGalleryCardAdapter == null) {
                holder.filmyRecyclerView.addItemDecoration(new DividerItemDecoration(20, true));
            }
            if (bengaliVideoGalleryCardAdapter == null || boundModel != model || boundVideos != model.getVideos()) {
                boundModel = model;
                boundVideos = model.getVideos();
                bengaliVideoGalleryCardAdapter = new BengaliVideoGalleryCardAdapter(home, model, model.getVideos());
                filmyRecyclerView.setAdapter(bengaliVideoGalleryCardAdapter);
            } else {
                bengaliVideoGalleryCardAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception is logged and the rest of the bind is skipped, so the views keep
            // whatever the earlier steps already set.
            printException(e);
        }
    }
}
