/*
 * Binds a list of FeaturedNews items as cards through BaseCardAdapter, mixing news rows and ad
 * rows in one list. The base class is given the two row layouts and the list, and this class
 * supplies the view type for each position, creates the matching holder and fills it. News rows
 * show a title, a thumbnail and a play icon, and hand the item to the activity when the image is
 * tapped. Ad rows pass their container to loadAd with a label made from their position.
 */
package com.gardania.starnews.hin.adapter.cards;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.base.BaseCardAdapter;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class BengaliVideoGalleryCardAdapter extends BaseCardAdapter<FeaturedNews, BengaliVideoGalleryCardAdapter.BengaliVideoViewHolder, BengaliVideoGalleryCardAdapter.AdViewCardVH>   {


    public BengaliVideoGalleryCardAdapter(BaseActivity home, HomeUIModel homeUIGson, ArrayList<FeaturedNews> videos) {
        super(home, homeUIGson, R.layout.bengali_adapter_sanges_suman_row, R.layout.home_cards_ads_view_row, videos);
        // Native card ad loading is set up once per adapter, after the base constructor has run.
        initGoogleNativeCardAdLoader();
    }

    @Override
    protected BengaliVideoViewHolder onCreateViewHolder(View v) {
        return new BengaliVideoViewHolder(v);
    }
    @Override
    protected AdViewCardVH onCreateAdViewHolder(View view) {
        return new AdViewCardVH(view);
    }

    /**
     * Returns 1 for items flagged by isAdview(), 0 for ordinary news, and 2 when no list is given.
     * For example, an ad item at position 3 gives 1.
     */
    @Override
    protected int getRowItemViewType(ArrayList<FeaturedNews> listData, int position) {
        if(listData != null) {
            FeaturedNews featuredNews = listData.get(position);
            return (featuredNews.isAdview() ? 1 : 0);
        }
        return 2;
    }

    @Override
    protected void onBindViewHolder(final BaseActivity home, final HomeUIModel homeUIGson, @NonNull final BengaliVideoViewHolder holder,
                                    final ArrayList<FeaturedNews> videos, final int position) throws Exception {


        final FeaturedNews news = videos.get(position);
        if(news != null) {


            // The image is sized before its thumbnail is loaded, and the title font and text are
            // set again on every bind because holders are reused.
            Util.getHeight169RatioForFullWidthWithSomeMarginBengali(holder.engageNewsImage, home);
            holder.engageNewsHeadingText.setTextFontInfo(home, 15, "#000000", "regular");
            holder.engageNewsHeadingText.setText(NonNullable.getTitle(news));
            NonNullable.visibleVideoImageIfNewsIsVideo(news,holder.videoPlayImageView);
            NonNullable.displayImage(home, holder.engageNewsImage, NonNullable.getThumbnailUrl(news));



            holder.engageNewsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item's type is overwritten with "video" before it is passed on, whatever
                    // it was before. The position sent is the one captured at bind time, not the
                    // holder's position at click time.
                    news.setNews_type("video");
                    home.performNewsSelection(news, position, home.getABPLiveApplication().comeFrom, 1006, "Home", "Video");
                }
            });


        }
    }

    @Override
    protected void onBindAdViewHolder(final BaseActivity home, final HomeUIModel homeUIGson, @NonNull final AdViewCardVH holder, final ArrayList<FeaturedNews> videos, final int position) throws Exception {
        // Joins the fixed key with the holder's current adapter position, so position 4 gives
        // "sangesuman4" and each ad slot gets its own label.
        String adText = "sangesuman"+holder.getAdapterPosition();

        loadAd("sangesuman", holder.getAdapterPosition(), holder.cardAdViewLinearLayout,"homeBottomBannerId", adText);


    }

    /**
     * Holds the play icon, thumbnail and title views of a news row, looked up once when the row is
     * created.
     */
    class BengaliVideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView videoPlayImageView;
        private ImageView engageNewsImage;
        private ABPTextView engageNewsHeadingText;


        BengaliVideoViewHolder(View itemView) {
            super(itemView);
            videoPlayImageView = itemView.findViewById(R.id.videoPlayImageView);
            engageNewsImage = itemView.findViewById(R.id.engageNewsImage);
            engageNewsHeadingText = itemView.findViewById(R.id.engageNewsHeadingText);
        }


    }

    /**
     * Wraps the container into which loadAd places an ad.
     */
    class AdViewCardVH extends RecyclerView.ViewHolder{

        private LinearLayout cardAdViewLinearLayout;


        AdViewCardVH(View itemView) {
            super(itemView);
            cardAdViewLinearLayout = itemView.findViewById(R.id.cardAdViewLinearLayout);


        }
    }
}
