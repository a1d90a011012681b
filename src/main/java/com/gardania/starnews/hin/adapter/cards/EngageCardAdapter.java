/*
 * Shows Engage items as full-width cards with a heading and a thumbnail, through BaseCardAdapter
 * with a single view type. Each bind styles and fills the heading, sizes and loads the image, and
 * stretches the card to full width. Tapping the image opens WebViewActivity on the item's URL, or
 * shows a toast when the URL is empty.
 */
package com.gardania.starnews.hin.adapter.cards;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.adapter.base.BaseCardAdapter;
import com.gardania.starnews.hin.model.Engage;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class EngageCardAdapter extends BaseCardAdapter<Engage, EngageCardAdapter.EngageViewHolder, RecyclerView.ViewHolder> {


    public EngageCardAdapter(BaseActivity home, HomeUIModel homeUIGson, ArrayList<Engage> engage) {
        super(home, homeUIGson, R.layout.adapter_inner_card_view, R.layout.home_cards_ads_view_row, engage);
    }

    @Override
    protected EngageViewHolder onCreateViewHolder(View v) {
        return new EngageViewHolder(v);
    }

    @Override
    protected int getRowItemViewType(ArrayList<Engage> listData, int position) {
        // Every position maps to type 0, so only content rows are produced.
        return 0;
    }

    @Override
    protected void onBindViewHolder(final BaseActivity home, final HomeUIModel homeUIGson, @NonNull final EngageViewHolder holder,
                                    final ArrayList<Engage> engages, final int position) throws Exception {


        final Engage engage = engages.get(position);
        if(engage != null) {


            // Heading style is set again on every bind: size 15, black, regular weight.
            holder.engageNewsHeadingText.setTextFontInfo(home, 15, "#000000", "regular");


            // The image is sized before its thumbnail is requested.
            Util.getHeight169RatioForFullWidthWithSomeMargin(holder.engageNewsImage, home);

            holder.engageNewsHeadingText.setText(NonNullable.getTitle(engage));
            NonNullable.displayImage(home, holder.engageNewsImage, NonNullable.getThumbnailUrl(engage));


            holder.engageNewsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (!NonNullable.getUrl(engage).isEmpty()) {
                        // Sends both the 0-based position and the 1-based refferIndexing, read
                        // when tapped, so position 2 sends 2 and 3. It also passes the fixed
                        // source codes isComeFrom 1 and comeFromCard 1002.
                        Intent intent = new Intent(home, WebViewActivity.class);
                        intent.putExtra("isComeFrom", 1);
                        intent.putExtra("extra_url", NonNullable.getUrl(engage));
                        intent.putExtra("engageTitle", NonNullable.getTitle(engage));
                        intent.putExtra("position", holder.getAdapterPosition());
                        intent.putExtra("comeFromCard", 1002);
                        intent.putExtra("refferIndexing", holder.getAdapterPosition() + 1);
                        intent.putExtra("refferOrigin", "Home");
                        intent.putExtra("refferMedium", "Engage");
                        home.startActivity(intent);
                    } else {
                        home.showToastMessge("News Not Available");
                    }

                }
            });

            //Stretch the card to full width
            Util.setFullWidth(holder.layout,home);

        }
    }


    class EngageViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private ImageView engageNewsImage;
        private ABPTextView engageNewsHeadingText;




        /**
         * The root layout is found by id cv; it is the view stretched to full width at bind time.
         */
        EngageViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.cv);
            engageNewsImage = itemView.findViewById(R.id.engageNewsImage);
            engageNewsHeadingText = itemView.findViewById(R.id.engageNewsHeadingText);

        }


    }
}
