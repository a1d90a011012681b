/*
 * Binds the home-feed banner: one image loaded from the banner item's thumbnail through the
 * application's image loader, using rounded-rectangle options. A tap on the image first checks the
 * item's URL. An empty URL shows a toast, a card type of native opens the category screen, and any
 * other type opens the URL in WebViewActivity with referral extras. When the model has no banner
 * item, the bind changes nothing, so a recycled holder keeps its earlier image and listener.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.CategoryNews;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;

public class HomeBannerCardVH extends BaseVH<HomeBannerCardVH> implements Constants {

    /**
     * The comparison ignores case, so NATIVE or Native also select the category screen.
     */
    private final String CARD_TYPE = "native";

    private ImageView homeBannerNewsImage;

    public HomeBannerCardVH(BaseActivity home, View itemView) {
        super(home, itemView);
        homeBannerNewsImage = (ImageView) itemView.findViewById(R.id.homeBannerNewsImage);
    }

    @Override
    public void onBindViewHolder(final HomeBannerCardVH holder, HomeUIModel homeUIModel, final int position) {

        try {

            final FeaturedNews section = homeUIModel.getHomeBanner();

            if (section != null) {

                home.getABPLiveApplication().displayImageEngageView(true, section.getThumbnail_url(), holder.homeBannerNewsImage, ABPLiveApplication.getThumbnailImageRoundedRectangleOptions(), true);

                holder.homeBannerNewsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!NonNullable.getUrl(section).isEmpty()) {

                            if (CARD_TYPE.equalsIgnoreCase(section.getCardType())) {
                                performCategorySelection(section);
                            } else {
                                Intent webViewActivity = new Intent(home, WebViewActivity.class);
                                webViewActivity.putExtra("isComeFrom", 7);
                                webViewActivity.putExtra("extra_url", NonNullable.getUrl(section));
                                webViewActivity.putExtra("engageTitle", NonNullable.getTitle(section));
                                webViewActivity.putExtra("comeFromCard", 1020);
                                // getAdapterPosition is read when the tap happens, so the index
                                // follows the holder's current place. The index is 1-based: the
                                // third row sends 3, and a holder with no position (-1) sends 0.
                                webViewActivity.putExtra("refferIndexing", holder.getAdapterPosition() + 1);
                                webViewActivity.putExtra("refferOrigin", "Home");
                                webViewActivity.putExtra("refferMedium", "Home Banner");
                                home.startActivity(webViewActivity);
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

    /**
     * This method is used to open category news screen
     */
    private void performCategorySelection(FeaturedNews featuredNews) {
        // The banner's URL is passed as the section URL, and its title is passed as both the
        // display name and the English name, along with the Home and Home Banner referral extras.
        Intent category = new Intent(home, CategoryNews.class);
        category.putExtra("categorySectionUrl", featuredNews.getUrl());
        category.putExtra("categoryName", featuredNews.getTitle());
        category.putExtra("categoryNameEnglish", featuredNews.getTitle());
        category.putExtra("refferOrigin", "Home");
        category.putExtra("refferMedium", "Home Banner");
        home.startActivity(category);
    }
}
