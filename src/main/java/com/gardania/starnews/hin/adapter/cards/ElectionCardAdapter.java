/*
 * Lists ElectionEngage items as image cards with a title and a plain-text description, built on
 * BaseCardAdapter with a single view type. The row count comes from the caller, not from the list.
 * Tapping an image opens WebViewActivity on the item's URL with referral extras, or shows a toast
 * when the URL is empty. Each row also has close controls that collapse it out of the list.
 */
package com.gardania.starnews.hin.adapter.cards;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.adapter.base.BaseCardAdapter;
import com.gardania.starnews.hin.model.ElectionEngage;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class ElectionCardAdapter extends BaseCardAdapter<ElectionEngage, ElectionCardAdapter.ElectionViewHolder, RecyclerView.ViewHolder> {

    /**
     * Row count supplied by the caller; getItemCount returns it in place of the inherited
     * implementation.
     */
    private int counterSize;



    public ElectionCardAdapter(BaseActivity home, HomeUIModel homeUIGson, ArrayList<ElectionEngage> electionEngages, int size) {
        super(home, homeUIGson, R.layout.adapter_election_engage_row, R.layout.home_cards_ads_view_row, electionEngages);
        this.counterSize = size;
    }

    @Override
    protected ElectionViewHolder onCreateViewHolder(View v) {
        return new ElectionViewHolder(v);
    }

    @Override
    protected int getRowItemViewType(ArrayList<ElectionEngage> listData, int position) {
        // Every position is a content row, so no ad rows are produced by this adapter.
        return 0;
    }

    @Override
    protected void onBindViewHolder(final BaseActivity home, final HomeUIModel homeUIGson, @NonNull final ElectionViewHolder holder,
                                    final ArrayList<ElectionEngage> electionEngages, final int position) throws Exception {
        final ElectionEngage engage = electionEngages.get(position);
        if(engage != null) {
            holder.engageTitleTextview.setText(NonNullable.getTitle(engage));

            //ElectionEngage Description
            if (engage.getDescription()!= null) {
                // Html.fromHtml parses the markup and toString drops the resulting spans, so the
                // description shows as plain text without tags.
                Spanned description = Html.fromHtml(engage.getDescription());
                holder.engageDescription.setText(description.toString());

                // When a description is present, the title gets a 22dp bottom margin, converted to
                // pixels for the device. The cast expects the title to sit in a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.engageTitleTextview.getLayoutParams();
                lp.bottomMargin = (int) Util.convertDpToPixel(22.0f, home);
                holder.engageTitleTextview.setLayoutParams(lp);
            } else {
                // Cleared so a recycled holder does not keep an earlier item's description.
                holder.engageDescription.setText("");
            }

            // logic for engage view
            Util.getHeight169RatioForFullWIdthEngageView(holder.frameLayout, home);
            // The frame and the image go through the same sizing helper on every bind, before the
            // thumbnail is requested.
            Util.getHeight169RatioForFullWIdthEngageView(holder.engageNewsImage, home);

                // Passes false for isWithoutPlaceholder, so the placeholder is used.
                displayImageElectionEngageView(false, holder.engageNewsImage, NonNullable.getThumbnailUrl(engage));


            holder.engageNewsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NonNullable.getUrl(engage).isEmpty()) {
                        // Extras carry the source codes isComeFrom 5 and comeFromCard 1009.
                        // refferIndexing is the 1-based position read at click time, so position 2
                        // sends 3.
                        Intent intent = new Intent(home, WebViewActivity.class);
                        intent.putExtra("isComeFrom", 5);
                        intent.putExtra("extra_url", NonNullable.getUrl(engage));
                        intent.putExtra("engageTitle", NonNullable.getTitle(engage));
                        intent.putExtra("comeFromCard", 1009);
                        intent.putExtra("refferIndexing", holder.getAdapterPosition() + 1);
                        intent.putExtra("refferOrigin", "Home");
                        intent.putExtra("refferMedium", "Election Engage");
                        home.startActivity(intent);
                    } else {
                        home.showToastMessge("News Not Available");
                    }
                }
            });
        }

    }

    /**
     * Delegates to the application's engage image loader with rounded-rectangle options, passing
     * the placeholder flag through unchanged.
     */
    private void displayImageElectionEngageView(boolean isWithoutPlaceholder, final ImageView imageView, String url) {
        this.home.getABPLiveApplication().displayImageEngageView(isWithoutPlaceholder, url, imageView, ABPLiveApplication.getImageRoundedRectangleOptions(), true);
    }

    @Override
    public int getItemCount() {
        return counterSize;
    }


    /**
     * Besides the content views, the holder registers itself as the click listener for both close
     * controls.
     */
    class ElectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ABPTextView engageDescription;
        private ImageView engageNewsImage;
        private FrameLayout frameLayout;
        private ABPTextView engageTitleTextview;


        private RelativeLayout rlBaseEngageView;
        private ImageView ivCloseEngageView;
        private RelativeLayout rlCloseEngageView;

        ElectionViewHolder(View itemView) {
            super(itemView);
            engageDescription = itemView.findViewById(R.id.engageDescription);
            engageNewsImage = itemView.findViewById(R.id.engageNewsImage);
            frameLayout = itemView.findViewById(R.id.frameLayout);
            engageTitleTextview = itemView.findViewById(R.id.engageTitleTextview);

            rlBaseEngageView = itemView.findViewById(R.id.rlBaseEngageView);
            ivCloseEngageView = itemView.findViewById(R.id.ivCloseEngageView);
            rlCloseEngageView = itemView.findViewById(R.id.rlCloseEngageView);
            ivCloseEngageView.setOnClickListener(this);
            rlCloseEngageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Collapsing sets the row GONE and zeroes its width and height so it takes no space in
            // the list, then also hides the inner base view.
            setVisibility(false);
            rlBaseEngageView.setVisibility(View.GONE);
        }

        /**
         * With true, restores a full-width, wrap-content visible row; with false, hides the row at
         * zero size. Either way the changed params are set back on the item view so the new size
         * applies.
         */
        private void setVisibility(final boolean isShow){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if(isShow){
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }
}
