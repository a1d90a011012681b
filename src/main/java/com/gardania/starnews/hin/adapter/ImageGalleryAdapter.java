/*
 * Binds the image gallery screen's RecyclerView rows. Each HomeUIModel's news type picks one of
 * three holders: a Colombia ad slot, a gallery card or a banner ad card. A Colombia row shows an
 * item list or carousel response the model already holds. Otherwise it requests an ad, stores the
 * result back into the model and re-notifies that position, so the next bind takes the cached
 * path. Banner rows share two maps keyed by "AD-POSITION" plus the row position, which let a
 * finished load be reused instead of requested again on later binds.
 */
package com.gardania.starnews.hin.adapter;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.til.colombia.android.service.Item;
import com.til.colombia.android.service.ItemResponse;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.ImageGalleryList;
import com.gardania.starnews.hin.adapter.base.BaseHeaderNewsItemAdsTriVHAdapter;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.adhelper.AdViewListener;
import com.gardania.starnews.hin.util.adhelper.ColombiaAdController;
import com.gardania.starnews.hin.util.adhelper.ImageGalleryCardAdLoader;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageGalleryAdapter extends BaseHeaderNewsItemAdsTriVHAdapter<ImageGalleryList, HomeUIModel, ImageGalleryAdapter.ColombiaAdViewHolder, ImageGalleryAdapter.ImageGalleryViewHolder, ImageGalleryAdapter.AdViewHolder> implements
        Constants.MoreNewsFontStyleInfo,
        Constants.RecentNewFontStyleInfo,
        Constants.CustomTextviewType, Constants.CommonNewsFontStyleInfo {

    /**
     * Chooses which activity method a gallery card click calls: performNewsSelection when true,
     * performImageGalleryDetailSelection when false.
     */
    private boolean isFilmyMonkey;
    private ColombiaAdController colombiaAdController;

    private String TAG = "ABP_BOOK_CAT";
    /**
     * Holds each banner view that loaded, keyed like "AD-POSITION7".
     */
    private Map<String, View> adViewMap;
    /**
     * Set to true when a banner load ends, whether it succeeds or fails. A key present here but
     * absent from adViewMap therefore marks a failed load.
     */
    private Map<String, Boolean> adViewLoadedMap;

    public ImageGalleryAdapter(ImageGalleryList context, ArrayList<HomeUIModel> list, boolean isFilmyMonkey, ColombiaAdController colombiaAdController) {
        // The three layouts are given in the same order as the header, news-item and advertising
        // holder types in the class declaration.
        super(context, R.layout.adapter_colombia_ad_row, R.layout.image_gallery_list_row, R.layout.adapter_view_abp_feature_install_ad_layout, list);
        this.isFilmyMonkey = isFilmyMonkey;
        adViewMap = new HashMap<>();
        adViewLoadedMap = new HashMap<>();
        this.colombiaAdController = colombiaAdController;
    }

    @Override
    protected int getRowItemViewType(ArrayList<HomeUIModel> mArraylistObj, int position) {
        // The model's own news type is used as the view type, so the data decides which holder and
        // bind method a row gets.
        return mArraylistObj.get(position).getNewsType();
    }

    @Override
    protected ColombiaAdViewHolder onHeaderCreateViewHolder(View view, ImageGalleryList context) {
        return new ColombiaAdViewHolder(view);
    }

    @Override
    protected ImageGalleryViewHolder onNewsItemCreateViewHolder(View view, ImageGalleryList context) {
        return new ImageGalleryViewHolder(view, context);
    }

    @Override
    protected AdViewHolder onAdvertisingCreateViewHolder(View view, ImageGalleryList context) {
        return new AdViewHolder(view);
    }

    @Override
    protected void onHeaderBindViewHolder(final ImageGalleryList context, @NonNull final ColombiaAdViewHolder colombiaAdViewHolder, final ArrayList<HomeUIModel> mArraylistObj, final int position) {
        try {
            final HomeUIModel homeUIModel = mArraylistObj.get(position);
            // The order is: a non-empty cached item list first, then a cached carousel response. A
            // new request is made only when the model holds neither.
            if (homeUIModel.getItemList() != null && homeUIModel.getItemList().size() > 0) {
                colombiaAdController.setContentAd(context, colombiaAdViewHolder.colombiaAdLinearLayout, homeUIModel.getItemList());
            } else if (homeUIModel.getItemResponse() != null) {
                colombiaAdController.setCarousel(context, colombiaAdViewHolder.colombiaAdLinearLayout, homeUIModel.getItemResponse());
            } else {
                ColombiaAdIdModel colombiaAdIdModel = homeUIModel.getColombiaAdIdModel();
                // An ad id of 0 means no request is made for this row.
                if (colombiaAdIdModel.getCategoryPageContentOrCarouselAdId() != 0) {
                    colombiaAdController.resetLinerLayout(colombiaAdViewHolder.colombiaAdLinearLayout);
                    colombiaAdController.initializeColombia(context, null, colombiaAdViewHolder.colombiaAdLinearLayout, colombiaAdIdModel.getCategoryPageContentOrCarouselAdId(), position, colombiaAdIdModel.getColombiaSectionId(), new ColombiaAdController.ColombiaAdListener() {
                        @Override
                        public void setOnContentAd(Activity activity, View colombiaNativaAdView, LinearLayout colombiaAdLinearLayout, ArrayList<Item> items) {
                            if (colombiaAdController != null) {
                                colombiaAdController.setContentAd(activity, colombiaAdLinearLayout, items);
                                // The fetched items are written into the model and this row is
                                // rebound, so the next bind takes the cached branch above. The
                                // position is the one captured when the request was made.
                                notifyAdInAdapter(context, position, homeUIModel, items, null);
                            }
                        }

                        @Override
                        public void setOnCarousel(Activity activity, View colombiaNativaAdView, LinearLayout colombiaAdLinearLayout, ItemResponse itemResponse) {
                            if (colombiaAdController != null) {
                                colombiaAdController.setCarousel(activity, colombiaAdLinearLayout, itemResponse);
                                notifyAdInAdapter(context, position, homeUIModel, null, itemResponse);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception from this bind, including a null ad-id model, is handed to
            // printException rather than thrown.
            printException(e);
        }
    }

    @Override
    protected void onNewsItemBindViewHolder(final ImageGalleryList context, @NonNull ImageGalleryViewHolder holder, final ArrayList<HomeUIModel> arrListModel, final int position) throws Exception {
        final FeaturedNews featuredNews = arrListModel.get(position).getFeaturedNewsRow();
        Util.getHeight169RatioForFullWidthWith20Margin(holder.imageView, context);
        ABPLiveApplication.getInstance().displayImage(featuredNews.getThumbnail_url(), holder.imageView, ABPLiveApplication.getImageRectangleOptions(), true);
        holder.titleTextView.setText(featuredNews.getTitle());
        holder.categoryTextView.setText(featuredNews.getSection());
        // INVISIBLE hides the section text but keeps its space in the layout, unlike GONE.
        holder.categoryTextView.setVisibility(View.INVISIBLE);
        holder.minutesTextView.setText(Util.getTimeDifference(featuredNews.getTime(), Util.getSimpleDateFormat()));
        // The count picks the singular only for exactly one: 1 gives "1 Photo", 5 gives "5
        // Photos", 0 gives "0 Photos".
        String photoString = (featuredNews.getNoofimages() == 1) ? featuredNews.getNoofimages() + " Photo" : featuredNews.getNoofimages() + " Photos";
        holder.totalPhotosTextView.setText(photoString);
        holder.titleTextView.setTextFontInfo(context, 15, "#000000", "regular");
        holder.categoryTextView.setTextFontInfo(context, 12, "#BFBFBF", "regular");
        holder.minutesTextView.setTextFontInfo(context, 10, "#BFBFBF", "regular");
        holder.totalPhotosTextView.setTotalPhotosTextFontInfo(context, 15, "#ffffff");

        // The click uses the item and position captured at bind time.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.getCategoryNewsArrayListForNewsDetail(featuredNews, position, arrListModel);
                if (isFilmyMonkey)
                    context.performNewsSelection(featuredNews, position, ABPLiveApplication.getInstance().comeFrom, 1000, "Photo Gallery List", featuredNews.getSection());
                else
                    context.performImageGalleryDetailSelection(featuredNews.getUrl(), featuredNews.getSection(), position, ABPLiveApplication.getInstance().comeFrom, 1000, null, "Photo Gallery List", featuredNews.getSection());
            }
        });
    }

    @Override
    protected void onAdvertisingBindViewHolder(final ImageGalleryList context, @NonNull final AdViewHolder holder, final ArrayList<HomeUIModel> mArraylistObj, final int position) throws Exception {
        final HomeUIModel homeUIModel = mArraylistObj.get(position);
        // The key ties a load result to a list position, for example position 7 gives
        // "AD-POSITION7".
        final String AD_POSITION = "AD-POSITION" + position;
        // There are three cases: a finished load with a view re-attaches it, a finished failed
        // load keeps the row hidden, and an unfinished one hides the row and starts a load.
        if (adViewLoadedMap.get(AD_POSITION) != null) {
            View adView = adViewMap.get(AD_POSITION);
            if (adView != null) {
                holder.llADViewBase.setVisibility(View.GONE);
                context.pABPBannerAdController.setAdViewToLayout(false, holder.llADViewBase, null, adView);
            } else {
                holder.llADViewBase.setVisibility(View.GONE);
            }
        } else {
            holder.llADViewBase.setVisibility(View.GONE);
            // A new thread starts for each bind of a position whose load has not finished. A
            // second bind before the result arrives therefore starts another request.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    holder.imageGalleryCardAdLoader.setLoggerTAG(TAG);
                    holder.imageGalleryCardAdLoader.setAdForTesting(false);
                    holder.imageGalleryCardAdLoader.setBaseAdLoader(context, homeUIModel.getAdUnitId(), AD_POSITION, new AdViewListener() {
                        @Override
                        public void onAdViewFailedToLoad(String adPos, int errorCode) {
                            super.onAdViewFailedToLoad(adPos, errorCode);
                            try {
                                if (context != null && context.pABPBannerAdController != null) {
                                    context.pABPBannerAdController.setAdViewToLayout(false, holder.llADViewBase, null, null);
                                    // Marking a failure as finished sends later binds of this
                                    // position to the hidden branch instead of retrying.
                                    adViewLoadedMap.put(adPos, true);
                                }
                            } catch (Exception e) {
                                printException(e);
                            }
                        }

                        @Override
                        public void onAdViewLoaded(View adView, String adPos) {
                            super.onAdViewLoaded(adView, adPos);
                            try {
                                if (context != null && context.pABPBannerAdController != null) {
                                    // The holder may have been recycled to another row by now, so
                                    // the view is attached only if its current position still
                                    // matches the key. For example, a view loaded for
                                    // "AD-POSITION7" while the holder now shows row 12 is not
                                    // attached. It is still cached below for when row 7 binds
                                    // again.
                                    if (("AD-POSITION" + holder.getAdapterPosition()).equals(adPos)) {
                                        context.pABPBannerAdController.setAdViewToLayout(false, holder.llADViewBase, null, adView);
                                    }
                                    adViewMap.put(adPos, adView);
                                    adViewLoadedMap.put(adPos, true);
                                }
                            } catch (Exception e) {
                                printException(e);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    class ColombiaAdViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout colombiaAdLinearLayout;

        ColombiaAdViewHolder(View view) {
            super(view);
            colombiaAdLinearLayout = (LinearLayout) itemView.findViewById(R.id.colombiaAdLinearLayout);
        }
    }

    class ImageGalleryViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ABPTextView totalPhotosTextView;
        private ABPTextView titleTextView;
        private ABPTextView categoryTextView;
        private ABPTextView minutesTextView;
        private ImageView timeImageView;

        ImageGalleryViewHolder(View view, ImageGalleryList context) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageview);
            totalPhotosTextView = (ABPTextView) view.findViewById(R.id.totalPhotosTextview);
            titleTextView = (ABPTextView) view.findViewById(R.id.titleTextView);
            categoryTextView = (ABPTextView) view.findViewById(R.id.categoryTextView);
            minutesTextView = (ABPTextView) view.findViewById(R.id.minutesTextView);
            timeImageView = (ImageView) view.findViewById(R.id.timeImageView);

            // Runs once per holder creation, not on each bind.
            context.setTimeImageViewParam(timeImageView);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llADViewBase;
        private ImageGalleryCardAdLoader imageGalleryCardAdLoader;

        AdViewHolder(View view) {
            super(view);
            llADViewBase = (LinearLayout) view.findViewById(R.id.llADViewBase);
            imageGalleryCardAdLoader = ImageGalleryCardAdLoader.getInstance();
        }
    }

    @Override
    public void printLog(String logMsg) {
        // Logs only when isLogEnable returns true.
        if (isLogEnable()) {
            ABPLogs.getInstance().i(TAG, logMsg);
        }
    }

    /**
     * Stores a non-empty item list, or else a carousel response, into the row's model. It then
     * rebinds the row through the activity's imageGalleryAdapter reference.
     */
    private void notifyAdInAdapter(ImageGalleryList context, int position, HomeUIModel homeUIModel, ArrayList<Item> items, ItemResponse itemResponse) {

        try {
            if (items != null && items.size() > 0) {
                homeUIModel.setItemList(items);
            } else if (itemResponse != null) {
                homeUIModel.setItemResponse(itemResponse);
            }
            context.imageGalleryAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            printException(e);
        }
    }
}
