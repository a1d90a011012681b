/*
 * Binds the home-screen video row, which has a title, a view-more link and a horizontal list of
 * video cards. The constructor finds and styles the views once per holder. Each bind then reloads
 * the labels from PreferencesManager, sets a new click listener and puts a fresh VideosCardAdapter
 * on the list for the bound model's videos. Tapping view more sends analytics and opens
 * LiveTvAndShowActivity on its videos tab with the saved video section URL. Any exception during a
 * bind goes to printException, so a bad model can leave the row only partly filled.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.adapter.cards.VideosCardAdapter;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

public class VideoGalleryVH extends BaseVH<VideoGalleryVH>
        implements Constants.RecentNewFontStyleInfo, Constants.MoreNewsFontStyleInfo,
        Constants.GAScreenName, Constants.GAEventLabelName, Constants.GAEventActionName,
        Constants.CustomTextviewType, Constants, Constants.CommonNewsFontStyleInfo {

    /**
     * Holds the card adapter most recently set on the list; each bind replaces it with one built
     * from that bind's model.
     */
    private VideosCardAdapter videosCardAdapter;

    private ABPTextView filmyTitleTextview, filmyViewMoreTextView;
    private RecyclerView filmyRecyclerView;

    /**
     * Views are looked up and fonts applied here, once per holder, so binds only change text,
     * listeners and the adapter; setLayoutAndParams prepares the list before any adapter is set.
     */
    public VideoGalleryVH(BaseActivity home, View itemView) {
        super(home, itemView);
        filmyTitleTextview = (ABPTextView) itemView.findViewById(R.id.filmyTitleTextview);
        filmyViewMoreTextView = (ABPTextView) itemView.findViewById(R.id.filmyViewMoreTextView);
        filmyRecyclerView = (RecyclerView) itemView.findViewById(R.id.filmyRecyclerView);
        setLayoutAndParams(filmyRecyclerView);

        filmyTitleTextview.setTextFontInfo(home, 19, "#c10b0a", "bold");
        filmyViewMoreTextView.setTextFontInfo(home, 16, "#3980eb", "regular");
    }

    @Override
    public void onBindViewHolder(final VideoGalleryVH holder, HomeUIModel homeUIModel,
            int position) {
        try {
            // The labels are read at every bind, so a recycled holder shows whatever text
            // PreferencesManager holds at that moment.
            holder.filmyTitleTextview.setText(PreferencesManager.getInstance().videosText);
            holder.filmyViewMoreTextView.setText(PreferencesManager.getInstance().viewMoreText);

            // A new listener replaces the previous one on each bind; it reads the URLs from
            // PreferencesManager when tapped, not when bound.
            holder.filmyViewMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The analytics event and the screen view are both sent before the activity
                    // starts.
                    home.trackEvent("Video Card News View More", "Video Card");

                    home.trackScreenView(
                            Util.getConcatString("Home:Video Listing", "", ""));


                    Intent intent = new Intent(home, LiveTvAndShowActivity.class);
                    intent.putExtra("isLiveTvSectionUrl", true);
                    // Tab position 2 and position 1 are fixed values here, and the same video
                    // section URL is sent under both liveTvVideoSectionUrl and videoUrl.
                    intent.putExtra("activeTabPosition", 2);

                    intent.putExtra("isViewMoreVideos", true);
                    intent.putExtra("liveTvUrl",
                            PreferencesManager.getInstance().liveTvUrl);
                    intent.putExtra("liveTvVideoSectionUrl",
                            PreferencesManager.getInstance().videoSectionUrl);
                    intent.putExtra("isComeFromLiveTvStrip", false);
                    intent.putExtra("videoUrl", PreferencesManager.getInstance().videoSectionUrl);
                    intent.putExtra("refferIndexing", 1);
                    intent.putExtra("refferOrigin", "Home");
                    intent.putExtra("refferMedium", "Video");
                    intent.putExtra("position", 1);
                    home.startActivity(intent);
                }
            });

            // The adapter is bound to the current model's list on every bind.
            if (videosCardAdapter == null) {
                videosCardAdapter = new VideosCardAdapter(home, homeUIModel, homeUIModel.getVideos());
                filmyRecyclerView.setAdapter(videosCardAdapter);
            } else {
                videosCardAdapter = new VideosCardAdapter(home, homeUIModel, homeUIModel.getVideos());
                filmyRecyclerView.setAdapter(videosCardAdapter);
            }

            // A single video card is centred; other counts get the full width back.
            // A null list throws and ends up in printException.
            if (homeUIModel.getVideos().size() == 1) {
                setLayoutCenterHorizontal(filmyRecyclerView);
            } else {
                setLayoutFullWidth(filmyRecyclerView);
            }

        } catch (Exception e) {
            printException(e);
        }
    }
}
