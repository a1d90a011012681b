/*
 * Fills a category news list in a RecyclerView with three kinds of rows, chosen by each
 * HomeUIModel's news type: a Colombia content or carousel ad header, news story rows, and native
 * ad rows. The base adapter picks the holder and calls the matching create and bind method, which
 * this class supplies. Header rows draw ad data already cached on the model; when there is none,
 * they request an ad through ColombiaAdController, and when the ad arrives they store it on the
 * model and ask for that position to be rebound, so the next bind takes the cached path. Native ad
 * rows share two maps, keyed by "AD-POSITION" plus the position, that record loaded views and
 * finished requests, so a rebind reuses the earlier result instead of sending a new request.
 */
package com.gardania.starnews.hin.adapter;

import android.app.Activity;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.til.colombia.android.service.Item;
import com.til.colombia.android.service.ItemResponse;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.CategoryNews;
import com.gardania.starnews.hin.adapter.base.BaseHeaderNewsItemAdsTriVHAdapter;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.adhelper.AdViewListener;
import com.gardania.starnews.hin.util.adhelper.CategoryNewsNativeAdLoader;
import com.gardania.starnews.hin.util.adhelper.ColombiaAdController;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The type arguments are, in order, the host activity, the row model, and the holders for header,
 * news and ad rows. Implementing the Constants interfaces makes their members usable here without
 * qualification.
 */
public class CategoryNewsAdapter extends BaseHeaderNewsItemAdsTriVHAdapter<CategoryNews, HomeUIModel, CategoryNewsAdapter.ColombiaAdViewHolder, CategoryNewsAdapter.CategoryNewsViewHolder, CategoryNewsAdapter.AdViewHolder> implements Constants.MoreNewsFontStyleInfo, Constants.RecentNewFontStyleInfo, Constants.CustomTextviewType, Constants.CommonNewsFontStyleInfo {


    /**
     * Tag for this adapter's log lines; it is also handed to the native ad loader as its logger
     * tag.
     */
    private String TAG = "ABP_BOOK_CAT";

    private ColombiaAdController colombiaAdController;

    /**
     * Cached native ad view for each position key, filled only when an ad loads. For example, the
     * row at position 7 uses the key "AD-POSITION7".
     */
    private Map<String, View> adViewMap = new HashMap<>();
    /**
     * Marks each key whose request has finished, whether it loaded or failed. A non-null entry
     * stops onAdvertisingBindViewHolder from starting a second request for that position.
     */
    private Map<String, Boolean> adViewLoadedMap = new HashMap<>();


    class AdViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llADViewBase;
        private CategoryNewsNativeAdLoader googleNativeAdLoader;

        AdViewHolder(View itemView) {
            super(itemView);
            llADViewBase = (LinearLayout) itemView.findViewById(R.id.llADViewBase);
            googleNativeAdLoader = CategoryNewsNativeAdLoader.getInstance();
        }
    }

    class ColombiaAdViewHolder extends RecyclerView.ViewHolder {
        /**
         * This initializer runs after super(itemView) returns, so itemView is already set when
         * findViewById is called.
         */
        private LinearLayout colombiaAdLinearLayout = (LinearLayout) itemView.findViewById(R.id.colombiaAdLinearLayout);

        ColombiaAdViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CategoryNewsViewHolder extends RecyclerView.ViewHolder {
         private ImageView catogeryNewsImage;
         private ABPTextView newsText, countryText, timeText;
         private ImageView videoPlayImageView;
        private ImageView timeImageView;
        private int countryTextWidth;

        CategoryNewsViewHolder(View itemView, CategoryNews categoryNewsActivity) {

            super(itemView);

            catogeryNewsImage = (ImageView) itemView.findViewById(R.id.newsImage);
            newsText = (ABPTextView) itemView.findViewById(R.id.newsHeadingText);
            countryText = (ABPTextView) itemView.findViewById(R.id.countryText);
            // Keeps the width from the layout, so a bind can restore it after a long section name
            // has widened this recycled view.
            countryTextWidth = countryText.getLayoutParams().width;
            timeText = (ABPTextView) itemView.findViewById(R.id.timeText);
            videoPlayImageView = (ImageView) itemView.findViewById(R.id.videoPlayImageView);
            timeImageView = (ImageView) itemView.findViewById(R.id.timeImageView);
            videoPlayImageView = (ImageView) itemView.findViewById(R.id.videoPlayImageView);

            // The activity sets the clock icon's layout params once per holder, when the holder is
            // created rather than on each bind.
            categoryNewsActivity.setTimeImageViewParam(timeImageView);


        }
    }

    public CategoryNewsAdapter(CategoryNews categoryNewsActivity, ArrayList<HomeUIModel> totalCount, ColombiaAdController colombiaAdController) {
        // Row layouts are passed in the order header, news row, ad row, followed by the shared
        // model list.
        super(categoryNewsActivity, R.layout.adapter_colombia_ad_row, R.layout.more_news_row, R.layout.adapter_view_abp_feature_install_ad_layout, totalCount);
        this.colombiaAdController = colombiaAdController;
    }

    @Override
    public void printLog(String trace) {
        // Logs only when the base adapter reports that logging is enabled.
        if (isLogEnable())
            ABPLogs.getInstance().i(TAG, trace);
    }

    @Override
    protected int getRowItemViewType(ArrayList<HomeUIModel> rowItemList, int position) {
        // The news type stored on each model decides which of the three holders and bind methods
        // the base adapter uses for that row.
        return rowItemList.get(position).getNewsType();
    }

    @Override
    protected ColombiaAdViewHolder onHeaderCreateViewHolder(View parent, CategoryNews categoryNewsActivity) {
        return new ColombiaAdViewHolder(parent);
    }

    @Override
    protected CategoryNewsViewHolder onNewsItemCreateViewHolder(View parent, CategoryNews categoryNewsActivity) {
        return new CategoryNewsViewHolder(parent, categoryNewsActivity);
    }

    @Override
    protected AdViewHolder onAdvertisingCreateViewHolder(View parent, CategoryNews categoryNewsActivity) {
        return new AdViewHolder(parent);
    }

    @Override
    protected void onHeaderBindViewHolder(final CategoryNews categoryNewsActivity, @NonNull ColombiaAdViewHolder colombiaAdViewHolder, ArrayList<HomeUIModel> arrListModel, final int position) {

        try {

            final HomeUIModel homeUIModel = arrListModel.get(position);

            // An ad already cached on the model is drawn first. A non-empty item list wins and is
            // shown as a content ad. A non-null ItemResponse is shown as a carousel. Only when
            // neither is present is a request made. For example, a model with an empty item list
            // and a stored response takes the carousel branch.
            if (homeUIModel.getItemList() != null && homeUIModel.getItemList().size() > 0) {
                colombiaAdController.setContentAd(categoryNewsActivity, colombiaAdViewHolder.colombiaAdLinearLayout, homeUIModel.getItemList());
            } else if (homeUIModel.getItemResponse() != null) {
                colombiaAdController.setCarousel(categoryNewsActivity, colombiaAdViewHolder.colombiaAdLinearLayout, homeUIModel.getItemResponse());
            } else {

                final ColombiaAdIdModel colombiaAdIdModel = homeUIModel.getColombiaAdIdModel();
                // An ad id of 0 means nothing is requested, and the header layout is left as it
                // is.
                if (colombiaAdIdModel.getCategoryPageContentOrCarouselAdId() != 0) {
                    colombiaAdController.resetLinerLayout(colombiaAdViewHolder.colombiaAdLinearLayout);


                    // The listener captures the final position and homeUIModel. Each callback
                    // fills the layout right away, then caches the ad on the model through
                    // notifyAdInAdapter.
                    colombiaAdController.initializeColombia(categoryNewsActivity, null, colombiaAdViewHolder.colombiaAdLinearLayout, colombiaAdIdModel.getCategoryPageContentOrCarouselAdId(), position, colombiaAdIdModel.getColombiaSectionId(),
                            new ColombiaAdController.ColombiaAdListener() {
                                @Override
                                public void setOnContentAd(Activity activity, View rowView, LinearLayout colombiaAdLinearLayout, ArrayList<Item> itemArrayList) {
                                    // An empty or null result changes nothing, so the model stays
                                    // uncached and a later bind requests again.
                                    if (colombiaAdController != null && itemArrayList != null && itemArrayList.size() > 0) {
                                        colombiaAdController.setContentAd(activity, colombiaAdLinearLayout, itemArrayList);
                                        Log.i(TAG, " notifyAdInAdapter ");
                                        notifyAdInAdapter(categoryNewsActivity, position, homeUIModel, itemArrayList, null);
                                    }
                                }

                                @Override
                                public void setOnCarousel(Activity activity, View rowView, LinearLayout colombiaAdLinearLayout, ItemResponse itemResponse) {
                                    if (colombiaAdController != null && itemResponse != null) {
                                        colombiaAdController.setCarousel(activity, colombiaAdLinearLayout, itemResponse);
                                        Log.i(TAG, " notifyAdInAdapter ");
                                        notifyAdInAdapter(categoryNewsActivity, position, homeUIModel, null, itemResponse);
                                    }
                                }
                            });
                }


            }

        } catch (Exception e) {
            // Any exception, such as one from a model without a ColombiaAdIdModel, goes to
            // printException, and the header keeps whatever it showed before.
            printException(e);
        }
    }

    @Override
    protected void onNewsItemBindViewHolder(final CategoryNews categoryNewsActivity, @NonNull CategoryNewsViewHolder categoryNewsViewHolder, final ArrayList<HomeUIModel> arrListModel, final int position) throws Exception {

        final FeaturedNews featuredNews = arrListModel.get(position).getFeaturedNewsRow();


        ABPLiveApplication.getInstance().displayThumbnailImage(featuredNews.getThumbnail_url(), categoryNewsViewHolder.catogeryNewsImage, ABPLiveApplication.getThumbnailImageRoundedRectangleOptions());
        categoryNewsViewHolder.newsText.setText(featuredNews.getTitle());
        categoryNewsViewHolder.countryText.setText(featuredNews.getSection());
        // The story time is parsed with Util's date format and shown as a difference from now.
        categoryNewsViewHolder.timeText.setText(Util.getTimeDifference(featuredNews.getTime(), Util.getSimpleDateFormat()));
        categoryNewsViewHolder.newsText.setTextFontInfo(categoryNewsActivity, 15,
                "#000000", "regular");

        categoryNewsViewHolder.countryText.setTextFontInfo(categoryNewsActivity, 12,
                "#BFBFBF", "regular");
        categoryNewsViewHolder.countryText.setBackgroundColor(Color.TRANSPARENT);

        categoryNewsViewHolder.timeText.setTextFontInfo(categoryNewsActivity, 10,
                "#BFBFBF", "regular");

        // Long section names are limited to a third of the screen width
        if (categoryNewsViewHolder.countryText.getText().length() > 20) {
            int deviceWidth = Util.getDeviceWidth(categoryNewsActivity);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) categoryNewsViewHolder.countryText.getLayoutParams();
            // A third of the device width, truncated. For example, 1080 px gives 1080 * 0.33 =
            // 356.4, so the width becomes 356 px.
            layoutParams.width = (int) (deviceWidth * 0.33);
            categoryNewsViewHolder.countryText.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) categoryNewsViewHolder.countryText.getLayoutParams();
            // Restores the width saved when the holder was created. Without this, a holder
            // recycled from a long-named row would keep its widened width.
            params.width = categoryNewsViewHolder.countryTextWidth;
            categoryNewsViewHolder.countryText.setLayoutParams(params);
        }

        categoryNewsViewHolder.countryText.setText(featuredNews.getSection());

        // The activity shows or hides the play icon depending on whether this story is a video.
        categoryNewsActivity.visibleVideoImageIfNewsIsVideo(featuredNews, categoryNewsViewHolder.videoPlayImageView);

        categoryNewsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list for the detail screen is built when the row is clicked, from the model
                // list as it stands at that moment and this row's position.
                Util.getCategoryNewsArrayListForNewsDetail(featuredNews, position, arrListModel);
                categoryNewsActivity.performNewsSelection(featuredNews,
                        position, ABPLiveApplication.getInstance().comeFrom,
                        1000, "Category List", featuredNews.getSection());
            }
        });


    }

    @Override
    protected void onAdvertisingBindViewHolder(final CategoryNews categoryNewsActivity, @NonNull final AdViewHolder adViewHolder, ArrayList<HomeUIModel> arrListModel, int position) throws Exception {

        try {

            final HomeUIModel homeUIModel = arrListModel.get(position);


            // One key per adapter position. Position 5 gives "AD-POSITION5", and the same string
            // is used in both maps and in the loader callbacks.
            final String AD_POSITION = "AD-POSITION" + position;

            // A finished request, whether it loaded or failed, is never repeated. The cached
            // result is used instead.
            if (adViewLoadedMap.get(AD_POSITION) != null) {
                View adView = adViewMap.get(AD_POSITION);
                if (adView != null) {
                    // The row is hidden first, then the cached view is handed to the banner
                    // controller. Whether the row becomes visible again is left to
                    // setAdViewToLayout.
                    adViewHolder.llADViewBase.setVisibility(View.GONE);
                    categoryNewsActivity.pABPBannerAdController.setAdViewToLayout(false, adViewHolder.llADViewBase, null, adView);
                } else {
                    // The earlier request failed, so no view was cached and the row stays hidden.
                    adViewHolder.llADViewBase.setVisibility(View.GONE);
                }
            } else {

                // The row stays hidden while the first request for this position is set up and
                // running.
                adViewHolder.llADViewBase.setVisibility(View.GONE);

                // The loader is set up on a new thread. Its listener callbacks are what write to
                // adViewMap and adViewLoadedMap.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        adViewHolder.googleNativeAdLoader.setLoggerTAG(TAG);
                        adViewHolder.googleNativeAdLoader.setAdForTesting(false);
                        // The ad unit id comes from the row model. The position key lets each
                        // callback tell which row its result belongs to.
                        adViewHolder.googleNativeAdLoader.setBaseAdLoader(categoryNewsActivity, homeUIModel.getAdUnitId(), AD_POSITION, new AdViewListener() {
                            @Override
                            public void onAdViewFailedToLoad(String adPosition, int errorCode) {
                                super.onAdViewFailedToLoad(adPosition, errorCode);

                                try {
                                    if (categoryNewsActivity != null && categoryNewsActivity.pABPBannerAdController != null) {
                                        // On failure the controller is given a null view. The key
                                        // is then marked as finished, so later binds take the
                                        // hidden branch and do not retry.
                                        categoryNewsActivity.pABPBannerAdController.setAdViewToLayout(false, adViewHolder.llADViewBase, null, null);
                                        adViewLoadedMap.put(adPosition, true);
                                    }
                                } catch (Exception ex) {
                                    printException(ex);
                                }

                            }

                            @Override
                            public void onAdViewLoaded(View view, String adPosition) {
                                super.onAdViewLoaded(view, adPosition);

                                try {
                                    if (categoryNewsActivity != null && categoryNewsActivity.pABPBannerAdController != null) {
                                        // While the ad was loading, the holder may have been
                                        // recycled to another position. The view is placed only if
                                        // the holder's current adapter position still matches the
                                        // key. For example, if a request for "AD-POSITION4"
                                        // completes while the holder now sits at position 9, the
                                        // view is only cached, and it is shown when position 4 is
                                        // bound again.
                                        if (("AD-POSITION" + adViewHolder.getAdapterPosition()).equals(adPosition)) {
                                            categoryNewsActivity.pABPBannerAdController.setAdViewToLayout(false, adViewHolder.llADViewBase, null, view);
                                        }
                                        // The view is cached whether or not it was placed, so the
                                        // cached branch can show it on a later bind.
                                        adViewMap.put(adPosition, view);
                                        adViewLoadedMap.put(adPosition, true);
                                    }
                                } catch (Exception ex) {
                                    printException(ex);
                                }

                            }
                        });
                    }
                }).start();

            }


        } catch (Exception e) {
            // Exceptions during this bind are logged, and the row stays as it was.
            printException(e);
        }
    }


    /**
     * Stores a newly arrived Colombia ad on the row model, then requests a rebind of that
     * position, so onHeaderBindViewHolder draws it from the cached branch. If both arguments are
     * given, a non-empty item list takes precedence over the ItemResponse.
     */
    private void notifyAdInAdapter(CategoryNews categoryNewsActivity, int position, HomeUIModel homeUIModel, ArrayList<Item> itemArrayList, ItemResponse itemResponse) {
        try {
            if (itemArrayList != null && itemArrayList.size() > 0) {
                homeUIModel.setItemList(itemArrayList);
            } else if (itemResponse != null) {
                homeUIModel.setItemResponse(itemResponse);
            }

            // The rebind is requested through the adapter the activity holds, and only for this
            // one position.
            categoryNewsActivity.categoryNewsAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            printException(e);
        }
    }

}
