/*
 * Shows featured banner images on the home screen through BaseCardAdapter, one image row per
 * FeaturedNews item. getRowItemViewType returns 0 for every position, so every row is bound as a
 * banner row. A tap on a banner does one of three things: it opens the item as a category, opens
 * its URL in WebViewActivity with referral extras, or shows a toast when the item has no URL.
 */
package com.gardania.starnews.hin.adapter.cards;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.adapter.base.BaseCardAdapter;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.NonNullable;

import java.util.ArrayList;

public class HomeBannerCardAdapter extends BaseCardAdapter<FeaturedNews, HomeBannerCardAdapter.HomeBannerViewHolder, HomeBannerCardAdapter.AdViewCardVH> {

    /**
     * Compared ignoring case, this news type sends a tap to category selection instead of the web
     * view.
     */
    private final String CARD_TYPE = "web";

    public HomeBannerCardAdapter(BaseActivity home, HomeUIModel homeCardsModel, ArrayList<FeaturedNews> arrListModel) {
        super(home, homeCardsModel, R.layout.adapter_home_banner_adapter_card_view_row, R.layout.home_cards_ads_view_row, arrListModel);
        initGoogleNativeCardAdLoader();
    }

    @Override
    protected HomeBannerViewHolder onCreateViewHolder(View itemView) {
        return new HomeBannerViewHolder(itemView);
    }

    @Override
    protected AdViewCardVH onCreateAdViewHolder(View itemView) {
        return new AdViewCardVH(itemView);
    }

    @Override
    protected void onBindViewHolder(final BaseActivity home, HomeUIModel homeCardsModel, @NonNull final HomeBannerViewHolder holder, final ArrayList<FeaturedNews> sectionNewsListModelArrayList, final int postion) throws Exception {
        // Any exception thrown while binding is caught and passed to printException, so it does
        // not propagate out of this hook.
        try {
            final FeaturedNews section = sectionNewsListModelArrayList.get(postion);
            if (section != null) {
                // The image is loaded through the application object with rounded-rectangle
                // options from ABPLiveApplication.
                home.getABPLiveApplication().displayImageEngageView(true, section.getThumbnail_url(), holder.homeBannerNewsImage, ABPLiveApplication.getImageRoundedRectangleOptions(), true);
                holder.homeBannerNewsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The emptiness test uses NonNullable.getUrl. The category branch
                        // re-checks the raw getUrl with TextUtils.isEmpty, which also treats null
                        // as empty.
                        if (!NonNullable.getUrl(section).isEmpty()) {
                            if (CARD_TYPE.equalsIgnoreCase(section.getNews_type()) && !TextUtils.isEmpty(section.getUrl())) {
                                home.performCategorySelection(section, "Home", "Right Menu");
                            } else {
                                // Reached for any non-"web" type, and also for a "web" item whose
                                // raw URL is empty.
                                Intent intent = new Intent(home, WebViewActivity.class);
                                intent.putExtra("isComeFrom", 7);
                                intent.putExtra("extra_url", NonNullable.getUrl(section));
                                intent.putExtra("engageTitle", NonNullable.getTitle(section));
                                intent.putExtra("comeFromCard", 1020);
                                // The position is read at tap time, so it reflects the row's
                                // current position. The value is one-based: the first banner, at
                                // adapter position 0, reports 1.
                                intent.putExtra("refferIndexing", holder.getAdapterPosition() + 1);
                                intent.putExtra("refferOrigin", "Home");
                                intent.putExtra("refferMedium", "Home Banner");
                                home.startActivity(intent);
                            }
                        } else {
                            home.showToastMessge("News Not Available");
                        }
                    }
                });
            }
        } catch (Exception e) {
            printException(e);
        }
    }

    @Override
    protected int getRowItemViewType(ArrayList<FeaturedNews> arrListModel, int position) {
        // Every row is a banner row, following the other cards' convention that 0 means a regular
        // row.
        return 0;
    }

    /**
     * Left empty, as this adapter reports type 0 for every row.
     */
    @Override
    protected void onBindAdViewHolder(BaseActivity home, HomeUIModel homeCardsModel, @NonNull AdViewCardVH holder, ArrayList<FeaturedNews> arrListModel, int position) throws Exception {
    }

    class AdViewCardVH extends RecyclerView.ViewHolder {
        private LinearLayout cardAdViewLinearLayout;

        AdViewCardVH(View view) {
            super(view);
            cardAdViewLinearLayout = view.findViewById(R.id.cardAdViewLinearLayout);
        }
    }

    class HomeBannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView homeBannerNewsImage;

        HomeBannerViewHolder(View view) {
            super(view);
            homeBannerNewsImage = view.findViewById(R.id.homeBannerNewsImage);
        }
    }
}
