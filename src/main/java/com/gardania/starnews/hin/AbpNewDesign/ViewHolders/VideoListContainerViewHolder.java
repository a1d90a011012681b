/*
 * Fills one row that has a title, an optional banner header, an optional view-all control and a
 * nested RecyclerView (rvEpisode) of cards, for several kinds of content: TV shows, featured
 * rails, uncut and podcast rails and sliders, and recommendations. Each bind method sets the title
 * and header first, then wires view-all if asked, then gives rvEpisode a new LinearLayoutManager
 * and adapter. Most card binds do that last step through createCommonCardAdapter, which sets
 * visibility again, so its order against the header logic matters. The show binds pass this holder
 * to EpisodeAdapterNew as its OnShowVideoClick, so episode taps come back through onVideoClick,
 * which reads the onShowClick and tvShowsModel stored during the bind.
 */
package com.gardania.starnews.hin.AbpNewDesign.ViewHolders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Adapters.CommonCardAdapter;
import com.gardania.starnews.hin.AbpNewDesign.Adapters.EpisodeAdapterNew;
import com.gardania.starnews.hin.AbpNewDesign.Adapters.RecoSenseRecommendationAdapter;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.GenericClickListner;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnFeaturedItemClick;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnShowClick;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnShowVideoClick;
import com.gardania.starnews.hin.model.TvShowsModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.recosense.Reco_Item;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnShowVideoClick so that the holder itself can be handed to EpisodeAdapterNew as the
 * target for episode-card taps.
 */
public class VideoListContainerViewHolder extends RecyclerView.ViewHolder implements OnShowVideoClick {
    private static final String TAG = "VideoListContainerAdapter";

    /**
     * Holds the same view that was passed to super, looked up once in the constructor and used as
     * the root for every findViewById.
     */
    private final View itemView;
    /**
     * Outer container of the row; its background is set once in the constructor and the show binds
     * change its padding.
     */
    private final LinearLayout showVHContainer;
    private final TextView tvShowName;
    /**
     * The nested card list, shared by every bind. Each bind replaces both its layout manager and
     * its adapter, so the orientation and cards of an earlier binding do not carry over into a
     * recycled row.
     */
    private final RecyclerView rvEpisode;
    private final ImageView headerImage;
    /**
     * Wrapper around headerImage; the binds show or hide the banner by toggling this view, not the
     * image.
     */
    private final View viewImageHeader;
    /**
     * May be absent from the inflated layout, so each bind checks it for null before touching it.
     */
    private final View viewAllLinearLayout;
    /**
     * Set by the show binds and read by onVideoClick; it stays null until a show bind has run on
     * this instance.
     */
    private OnShowClick onShowClick;
    /**
     * Written by the show binds through the holder argument; onVideoClick takes the show name from
     * it.
     */
    private TvShowsModel tvShowsModel;

    /**
     * Shown for horizontal rails and the recommendation rail, hidden for vertical rails.
     */
    private final View divider;
    /**
     * Stored by each card bind; onVideoItemBindViewHolderFullBanner reads it back when it builds
     * the card adapter, and it holds the same value as that bind's parameter.
     */
    private OnFeaturedItemClick onFeaturedItemClick;


    /**
     * Looks up every child view once. findViewById returns null for ids the inflated layout lacks,
     * which is why bgColor is applied only when showVHContainer exists.
     */
    public VideoListContainerViewHolder(View itemView, int bgColor) {
        super(itemView);
        this.itemView = itemView;
        this.showVHContainer = itemView.findViewById(R.id.showVHContainer);
        this.tvShowName = itemView.findViewById(R.id.tvShowName);
        this.rvEpisode = itemView.findViewById(R.id.rvEpisode);
        viewAllLinearLayout = itemView.findViewById(R.id.viewAllLinearLayout);
        if (showVHContainer != null) {
            showVHContainer.setBackgroundColor(bgColor);
        }

        divider = itemView.findViewById(R.id.divider);
        headerImage = itemView.findViewById(R.id.iv_header);
        viewImageHeader = itemView.findViewById(R.id.view_image_header);

    }

    /**
     * Binds one show taken from tvShowsModels at position. An index out of range, a null show or a
     * null video list throws inside the try, and the catch only logs it, so the row keeps whatever
     * it showed before.
     */
    public void onShowItemBindViewHolder(BaseActivity baseActivity, VideoListContainerViewHolder holder, ArrayList<TvShowsModel> tvShowsModels, int position, OnShowClick onShowClick) {
        try {
            this.onShowClick = onShowClick;
            TvShowsModel tvShowsModel = tvShowsModels.get(position);
            ABPLogs.getInstance().e(TAG, "onShowItemBindViewHolder: show name :: " + tvShowsModel.getShowName());
            holder.tvShowsModel = tvShowsModel;
            holder.tvShowName.setText(Util.removeDoubleQuotes(tvShowsModel.getShowName()));
            holder.tvShowName.setTextColor(baseActivity.getResources().getColor(R.color.colorAbpPrimary));
            ArrayList<TvShowsModel.Video> videoArrayList = tvShowsModel.getVideos();


            // The adapter's listener is this holder, not the OnShowClick, so a tapped episode goes
            // through onVideoClick, which adds the show name before calling onShowClick.
            EpisodeAdapterNew episodeAdapter = new EpisodeAdapterNew(videoArrayList, this,baseActivity);
            // Fixed size is off because the row's content changes with the number of episodes.
            // Turning nested scrolling off keeps this inner list out of the parent's nested
            // scroll.
            holder.rvEpisode.setHasFixedSize(false);
            holder.rvEpisode.setNestedScrollingEnabled(false);
            holder.rvEpisode.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
            holder.rvEpisode.setAdapter(episodeAdapter);

            // A show with exactly one video that is selected gets no title and no padding. For
            // example, [v0 selected] gives a hidden title and padding 0. Both [v0, v1] and [v0 not
            // selected] give a visible title and 6 px top and 5 px bottom padding. Both branches
            // set both values, so a recycled row is always reset.
            if (tvShowsModels.get(position).getVideos().size() == 1 && tvShowsModels.get(position).getVideos().get(0).isSelected()) {
                holder.tvShowName.setVisibility(View.GONE);
                holder.showVHContainer.setPadding(0, 0, 0, 0);
            } else {
                holder.tvShowName.setVisibility(View.VISIBLE);
                holder.showVHContainer.setPadding(0, 6, 0, 5);
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onShowItemBindViewHolder: ", e);
        }
    }

    /**
     * Same steps as the list overload, but the show is passed directly and position is not used.
     */
    public void onShowItemBindViewHolder(BaseActivity baseActivity, VideoListContainerViewHolder holder, TvShowsModel tvShowsModel, int position, OnShowClick onShowClick) {
        try {
            this.onShowClick = onShowClick;
            ABPLogs.getInstance().e(TAG, "onShowItemBindViewHolder: show name :: " + tvShowsModel.getShowName());
            holder.tvShowsModel = tvShowsModel;
            holder.tvShowName.setText(Util.removeDoubleQuotes(tvShowsModel.getShowName()));
            holder.tvShowName.setTextColor(baseActivity.getResources().getColor(R.color.colorAbpPrimary));
            ArrayList<TvShowsModel.Video> videoArrayList = tvShowsModel.getVideos();


            EpisodeAdapterNew episodeAdapter = new EpisodeAdapterNew(videoArrayList, this,baseActivity);
            holder.rvEpisode.setHasFixedSize(false);
            holder.rvEpisode.setNestedScrollingEnabled(false);
            holder.rvEpisode.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
            holder.rvEpisode.setAdapter(episodeAdapter);

            if (tvShowsModel.getVideos().size() == 1 && tvShowsModel.getVideos().get(0).isSelected()) {
                holder.tvShowName.setVisibility(View.GONE);
                holder.showVHContainer.setPadding(0, 0, 0, 0);
            } else {
                holder.tvShowName.setVisibility(View.VISIBLE);
                holder.showVHContainer.setPadding(0, 6, 0, 5);
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onShowItemBindViewHolder: ", e);
        }
    }


    /**
     * Binds a rail of FeaturedNews cards. When bannerUrl is empty, the title comes from the first
     * item's category label, so an empty arrListModel throws there. The catch only logs it, and
     * createCommonCardAdapter is then never reached.
     */
    public void onVideoItemBindViewHolder(BaseActivity baseActivity, VideoListContainerViewHolder holder, ArrayList<FeaturedNews> arrListModel, int position, OnFeaturedItemClick onFeaturedItemClick, boolean isVertical, int comeFrom, final String screenName, ArrayList<String> extraList, boolean hasViewAll, String bannerUrl) {
        try {
            this.onFeaturedItemClick = onFeaturedItemClick;
            // A non-empty bannerUrl replaces the text title with the banner image. Otherwise the
            // header is hidden and the title shows the first item's label.
            if (!TextUtils.isEmpty(bannerUrl)) {
                holder.tvShowName.setVisibility(View.GONE);
                holder.viewImageHeader.setVisibility(View.VISIBLE);
                PicasoImageLoader.getInstance().loadBanerImage(holder.headerImage, bannerUrl);
            } else {
                holder.tvShowName.setVisibility(View.VISIBLE);
                holder.viewImageHeader.setVisibility(View.GONE);
                holder.tvShowName.setTextColor(baseActivity.getResources().getColor(R.color.colorAbpPrimary));
                holder.tvShowName.setText(Util.removeDoubleQuotes(arrListModel.get(0).getCategoryLabel()));
            }

            // The listener is set again on every bind, so it captures this bind's list, position
            // and comeFrom rather than those of the row the holder showed before.
            if (holder.viewAllLinearLayout != null && hasViewAll) {
                holder.viewAllLinearLayout.setVisibility(View.VISIBLE);

                holder.viewAllLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The network check comes before analytics and navigation, so a tap while
                        // offline shows only the toast.
                        if (baseActivity != null) {
                            if (!Util.isNetworkAvailables(baseActivity)) {
                                baseActivity.showToastMessge("You don't have internet connection");
                                return;
                            }

                            // The first item's slug and banner URL identify the show that the
                            // view-all page opens.
                            FeaturedNews featuredNews = arrListModel.get(0);

                            // Any exception while building the event, for example toLowerCase on a
                            // null slug, is swallowed, so navigation below still runs.
                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("page_id", "uncut");
                                map.put("target_page_id", "uncut_show_details");
                                map.put("banner_click_location", "view_all");
                                map.put("source_element", "banner_click");
                                map.put("band_title", featuredNews.getSlug().toLowerCase());
                                // position_in_list is one-based: position 3 is sent as "4".
                                map.put("position_in_list", "" + (position + 1));
                                Util.appEventCM("navigate_general", map);

                            } catch (Exception e) {
                            }

                            baseActivity.performUncutViewAllClick(featuredNews.getSlug(), featuredNews.getBanner_url(), comeFrom);
                        }
                    }
                });
            } else if (holder.viewAllLinearLayout != null) {
                holder.viewAllLinearLayout.setVisibility(View.GONE);
            }


            // This call runs last, and for both orientations it sets tvShowName visibility again.
            // The title is therefore hidden again below when a banner was loaded above.
            createCommonCardAdapter(baseActivity, arrListModel, onFeaturedItemClick, comeFrom, screenName, extraList, isVertical, holder);
            if (!TextUtils.isEmpty(bannerUrl)) {
                holder.tvShowName.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onShowItemBindViewHolder: ", e);
        }
    }


    // Vertical lists hide the title and divider; horizontal lists show them.
    void createCommonCardAdapter(BaseActivity baseActivity, ArrayList<FeaturedNews> arrListModel, OnFeaturedItemClick onFeaturedItemClick, int comeFrom, final String screenName, ArrayList<String> extraList, boolean isVertical, VideoListContainerViewHolder holder) {
        // comeFrom, screenName and extraList go unchanged to CommonCardAdapter. A new adapter is
        // built on every call.
        CommonCardAdapter commonCardAdapter = new CommonCardAdapter(baseActivity, arrListModel, onFeaturedItemClick, comeFrom, screenName, extraList);

        if (isVertical) {
            holder.divider.setVisibility(View.GONE);
            if (holder.tvShowName != null) {
                holder.tvShowName.setVisibility(View.GONE);
            }
            // Fixed size is turned on only in the vertical case; the no-argument
            // LinearLayoutManager lays items out vertically.
            holder.rvEpisode.setHasFixedSize(true);
            holder.rvEpisode.setNestedScrollingEnabled(false);
            holder.rvEpisode.setLayoutManager(new LinearLayoutManager(baseActivity));
        } else {
            if (holder.tvShowName != null) {
                holder.tvShowName.setVisibility(View.VISIBLE);
            }
            holder.divider.setVisibility(View.VISIBLE);
            holder.rvEpisode.setHasFixedSize(false);
            holder.rvEpisode.setNestedScrollingEnabled(false);
            holder.rvEpisode.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        }
        // The adapter is attached after the layout manager, so the cards are laid out in the
        // orientation chosen above.
        holder.rvEpisode.setAdapter(commonCardAdapter);
    }

    /**
     * Works like onVideoItemBindViewHolder except for the header: the banner's padding is set to
     * zero and the full-width loader call draws it.
     */
    public void onVideoItemBindViewHolderFullBanner(BaseActivity baseActivity, VideoListContainerViewHolder holder, ArrayList<FeaturedNews> arrListModel, int position, OnFeaturedItemClick onFeaturedItemClick, boolean isVertical, int comeFrom, final String screenName, ArrayList<String> extraList, boolean hasViewAll, String bannerUrl) {
        try {
            this.onFeaturedItemClick = onFeaturedItemClick;
            if (!TextUtils.isEmpty(bannerUrl)) {
                holder.tvShowName.setVisibility(View.GONE);
                holder.viewImageHeader.setVisibility(View.VISIBLE);
                // Zero padding removes any inset around the banner inside its header view.
                holder.viewImageHeader.setPadding(0, 0, 0, 0);
                PicasoImageLoader.getInstance().loadBanerImageFullWidth(holder.headerImage, bannerUrl);
            } else {
                holder.tvShowName.setVisibility(View.VISIBLE);
                holder.viewImageHeader.setVisibility(View.GONE);
                holder.tvShowName.setTextColor(baseActivity.getResources().getColor(R.color.colorAbpPrimary));
                holder.tvShowName.setText(Util.removeDoubleQuotes(arrListModel.get(0).getCategoryLabel()));
            }

            if (holder.viewAllLinearLayout != null && hasViewAll) {
                holder.viewAllLinearLayout.setVisibility(View.VISIBLE);

                holder.viewAllLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (baseActivity != null) {
                            if (!Util.isNetworkAvailables(baseActivity)) {
                                baseActivity.showToastMessge("You don't have internet connection");
                                return;
                            }

                            FeaturedNews featuredNews = arrListModel.get(0);

                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("page_id", "uncut");
                                map.put("target_page_id", "uncut_show_details");
                                map.put("banner_click_location", "view_all");
                                map.put("source_element", "banner_click");
                                map.put("band_title", featuredNews.getSlug().toLowerCase());
                                map.put("position_in_list", "" + (position + 1));
                                Util.appEventCM("navigate_general", map);

                            } catch (Exception e) {
                            }

                            baseActivity.performUncutViewAllClick(featuredNews.getSlug(), featuredNews.getBanner_url(), comeFrom);
                        }
                    }
                });
            } else if (holder.viewAllLinearLayout != null) {
                holder.viewAllLinearLayout.setVisibility(View.GONE);
            }


            // This call sets the title visible for horizontal rails, so the banner check right
            // after it must stay after it, or the title would show above the banner.
            createCommonCardAdapter(baseActivity, arrListModel, this.onFeaturedItemClick, comeFrom, screenName, extraList, isVertical, holder);
            if (!TextUtils.isEmpty(bannerUrl)) {
                holder.tvShowName.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onShowItemBindViewHolder: ", e);
        }
    }

    /**
     * Uncut rail. Unlike the video binds, it makes the title visible next to any banner, although
     * createCommonCardAdapter hides it again for vertical rails. View-all leads to the uncut show
     * details page.
     */
    public void onUncutItemBindViewHolder(BaseActivity baseActivity, VideoListContainerViewHolder holder, ArrayList<FeaturedNews> arrListModel, int position, OnFeaturedItemClick onFeaturedItemClick, boolean isVertical, int comeFrom, final String screenName, ArrayList<String> extraList, boolean hasViewAll, String bannerUrl) {
        try {
            this.onFeaturedItemClick = onFeaturedItemClick;
            // The header is made visible for a non-empty bannerUrl. An empty bannerUrl hides it.
            if (!TextUtils.isEmpty(bannerUrl)) {
                holder.viewImageHeader.setVisibility(View.VISIBLE);
                PicasoImageLoader.getInstance().loadBanerImage(holder.headerImage, bannerUrl);
            } else {
                holder.viewImageHeader.setVisibility(View.GONE);
            }

            holder.tvShowName.setVisibility(View.VISIBLE);
            holder.tvShowName.setTextColor(baseActivity.getResources().getColor(R.color.colorAbpPrimary));
            // Reads the first item with no check, so an empty list throws here, and the view-all
            // setup and the adapter are skipped. The catch only logs it.
            holder.tvShowName.setText(Util.removeDoubleQuotes(arrListModel.get(0).getCategoryLabel()));

            if (holder.viewAllLinearLayout != null && hasViewAll) {
                holder.viewAllLinearLayout.setVisibility(View.VISIBLE);

                holder.viewAllLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (baseActivity != null) {
                            if (!Util.isNetworkAvailables(baseActivity)) {
                                baseActivity.showToastMessge("You don't have internet connection");
                                return;
                            }

                            FeaturedNews featuredNews = arrListModel.get(0);

                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("page_id", "uncut");
                                map.put("target_page_id", "uncut_show_details");
                                map.put("banner_click_location", "view_all");
                                map.put("source_element", "banner_click");
                                map.put("band_title", featuredNews.getSlug().toLowerCase());
                                map.put("position_in_list", "" + (position + 1));
                                Util.appEventCM("navigate_general", map);

                            } catch (Exception e) {
                            }

                            baseActivity.performUncutViewAllClick(featuredNews.getSlug(), featuredNews.getBanner_url(), comeFrom);
                        }
                    }
                });
            } else if (holder.viewAllLinearLayout != null) {
                holder.viewAllLinearLayout.setVisibility(View.GONE);
            }


            createCommonCardAdapter(baseActivity, arrListModel, onFeaturedItemClick, comeFrom, screenName, extraList, isVertical, holder);
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onShowItemBindViewHolder: ", e);
        }
    }

    /**
     * Podcast rail. Header and title work as in the uncut rail, but a view-all tap sends no
     * analytics event and calls performPodcastViewAllClick.
     */
    public void onPodcastItemBindViewHolder(BaseActivity baseActivity, VideoListContainerViewHolder holder, ArrayList<FeaturedNews> arrListModel, int position, OnFeaturedItemClick onFeaturedItemClick, boolean isVertical, int comeFrom, final String screenName, ArrayList<String> extraList, boolean hasViewAll, String bannerUrl) {
        try {
            this.onFeaturedItemClick = onFeaturedItemClick;
            if (!TextUtils.isEmpty(bannerUrl)) {
                // As in the uncut rail, the header is made visible here and hidden otherwise.
                holder.viewImageHeader.setVisibility(View.VISIBLE);
                PicasoImageLoader.getInstance().loadBanerImage(holder.headerImage, bannerUrl);
            } else {
                holder.viewImageHeader.setVisibility(View.GONE);
            }
            holder.tvShowName.setVisibility(View.VISIBLE);
            holder.tvShowName.setTextColor(baseActivity.getResources().getColor(R.color.colorAbpPrimary));
            holder.tvShowName.setText(Util.removeDoubleQuotes(arrListModel.get(0).getCategoryLabel()));

            if (holder.viewAllLinearLayout != null && hasViewAll) {
                holder.viewAllLinearLayout.setVisibility(View.VISIBLE);

                holder.viewAllLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (baseActivity != null) {
                            if (!Util.isNetworkAvailables(baseActivity)) {
                                baseActivity.showToastMessge("You don't have internet connection");
                                return;
                            }

                            // As in the other rails, the first item's slug and banner URL are what
                            // identify the target page.
                            FeaturedNews featuredNews = arrListModel.get(0);

                            baseActivity.performPodcastViewAllClick(featuredNews.getSlug(), featuredNews.getBanner_url(), comeFrom);
                        }
                    }
                });
            } else if (holder.viewAllLinearLayout != null) {
                holder.viewAllLinearLayout.setVisibility(View.GONE);
            }


            createCommonCardAdapter(baseActivity, arrListModel, onFeaturedItemClick, comeFrom, screenName, extraList, isVertical, holder);
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onShowItemBindViewHolder: ", e);
        }
    }

    /**
     * Podcast slider. The header is always hidden, and bannerUrl and position are not used. The
     * title is the first item's label, so the list must not be empty.
     */
    public void onPodcastSliderItemBindViewHolder(BaseActivity baseActivity, VideoListContainerViewHolder holder, ArrayList<FeaturedNews> arrListModel, int position, OnFeaturedItemClick onFeaturedItemClick, boolean isVertical, int comeFrom, final String screenName, ArrayList<String> extraList, boolean hasViewAll, String bannerUrl) {
        try {
            this.onFeaturedItemClick = onFeaturedItemClick;

            holder.viewImageHeader.setVisibility(View.GONE);

            holder.tvShowName.setVisibility(View.VISIBLE);
            holder.tvShowName.setTextColor(baseActivity.getResources().getColor(R.color.colorAbpPrimary));
            holder.tvShowName.setText(Util.removeDoubleQuotes(arrListModel.get(0).getCategoryLabel()));

            if (holder.viewAllLinearLayout != null && hasViewAll) {
                holder.viewAllLinearLayout.setVisibility(View.VISIBLE);

                holder.viewAllLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else if (holder.viewAllLinearLayout != null) {
                holder.viewAllLinearLayout.setVisibility(View.GONE);
            }

            createCommonCardAdapter(baseActivity, arrListModel, onFeaturedItemClick, comeFrom, screenName, extraList, isVertical, holder);

        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onShowItemBindViewHolder: ", e);
        }
    }

    /**
     * Uncut slider. A non-empty bannerUrl only decides whether the header is made visible. The
     * image is always the bundled drawable and is never loaded from the URL. The title's text is
     * not set here.
     */
    public void onUncutSliderItemBindViewHolder(BaseActivity baseActivity, VideoListContainerViewHolder holder, ArrayList<FeaturedNews> arrListModel, int position, OnFeaturedItemClick onFeaturedItemClick, boolean isVertical, int comeFrom, final String screenName, ArrayList<String> extraList, boolean hasViewAll, String bannerUrl) {
        try {
            this.onFeaturedItemClick = onFeaturedItemClick;

            if (!TextUtils.isEmpty(bannerUrl)) {
                holder.viewImageHeader.setVisibility(View.VISIBLE);
                holder.headerImage.setImageResource(R.drawable.ic_uncut_underline);
            }

            if (holder.viewAllLinearLayout != null && hasViewAll) {
                holder.viewAllLinearLayout.setVisibility(View.VISIBLE);

                holder.viewAllLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // View-all acts only when the activity is a NewHomeActivity, where it
                            // switches tabs instead of opening a new screen. In any other activity
                            // the tap does nothing.
                            if (baseActivity != null && baseActivity instanceof NewHomeActivity) {
                                // This event is sent before the network check, so it is recorded
                                // even when the device is offline and the tap ends at the toast.
                                baseActivity.sendFirebaseEventsViewAll("CATEGORY:HOME:Uncut ViewAll");
                                if (!Util.isNetworkAvailables(baseActivity)) {
                                    baseActivity.showToastMessge("You don't have internet connection");
                                    return;
                                }

                                try {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("page_id", "home");
                                    map.put("target_page_id", "uncut");
                                    map.put("banner_click_location", "view_all");
                                    map.put("source_element", "banner_click");
                                    map.put("band_title", "uncut");
                                    // One-based as in the other rails: position 0 is sent as "1".
                                    map.put("position_in_list", "" + (position + 1));
                                    Util.appEventCM("navigate_general", map);

                                } catch (Exception e) {
                                }

                                ((NewHomeActivity) baseActivity).moveTabToPosition(ABPLiveApplication.getInstance().uncutTabPosition);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (holder.viewAllLinearLayout != null) {
                holder.viewAllLinearLayout.setVisibility(View.GONE);
            }

            createCommonCardAdapter(baseActivity, arrListModel, onFeaturedItemClick, comeFrom, screenName, extraList, isVertical, holder);
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onShowItemBindViewHolder: ", e);
        }
    }

    /**
     * Recommendation rail. The title is a fixed string resource and the cards come from
     * RecoSenseRecommendationAdapter. That adapter is given the first item's rail name, so an
     * empty list throws and is only logged. This bind does not set the title's visibility, the
     * header or view-all.
     */
    public void onRecoItemBindViewHolder(BaseActivity baseActivity, VideoListContainerViewHolder holder, ArrayList<Reco_Item> arrListModel, int position, int comeFrom) {
        try {
            holder.tvShowName.setTextColor(baseActivity.getResources().getColor(R.color.colorAbpPrimary));
            holder.tvShowName.setText(baseActivity.getResources().getString(R.string.aap_ke_liye));

            RecoSenseRecommendationAdapter recoSenseRecommendationAdapter = new RecoSenseRecommendationAdapter(baseActivity, arrListModel, arrListModel.get(0).getRailName(), 31, new GenericClickListner() {
                @Override
                public void onclick() {
                }
            }, comeFrom, 0);

            // Always horizontal with the divider shown, the same as the horizontal branch of
            // createCommonCardAdapter.
            holder.divider.setVisibility(View.VISIBLE);
            holder.rvEpisode.setHasFixedSize(false);
            holder.rvEpisode.setNestedScrollingEnabled(false);
            holder.rvEpisode.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
            holder.rvEpisode.setAdapter(recoSenseRecommendationAdapter);

        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onShowItemBindViewHolder: ", e);
        }
    }


    /**
     * EpisodeAdapterNew calls this when an episode is tapped, and it passes on the video, its list
     * and the current show's name. A show bind must have run on this instance first, because it
     * sets onShowClick and tvShowsModel, both read here.
     */
    @Override
    public void onVideoClick(TvShowsModel.Video video, ArrayList<TvShowsModel.Video> videoArrayList) {
        onShowClick.onShowCardClick(video,videoArrayList,tvShowsModel.getShowName());
    }
}
