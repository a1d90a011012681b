/*
 * Binds the home-screen Filmy Monkey card rows into a RecyclerView through BaseCardAdapter. The
 * constructor passes BaseCardAdapter the regular row layout and the shared ad row layout, and the
 * base adapter calls back into the create, bind and view-type hooks here. getRowItemViewType
 * decides for each item whether its row shows a FilmyMonkeyModel story or an ad slot. A story row
 * shows the title and the first content entry's thumbnail, and a tap on the image opens a video,
 * gallery or news detail screen depending on the item's news type. An ad row hands its container
 * to loadAd, keyed by a card id and the adapter position.
 */
package com.gardania.starnews.hin.adapter.cards;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.base.BaseCardAdapter;
import com.gardania.starnews.hin.model.FilmyMonkeyContent;
import com.gardania.starnews.hin.model.FilmyMonkeyModel;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class FilmyMonkeyCardAdapter extends BaseCardAdapter<FilmyMonkeyModel, FilmyMonkeyCardAdapter.FilmyMonkeyViewHolder, FilmyMonkeyCardAdapter.AdViewCardVH> {

    public FilmyMonkeyCardAdapter(BaseActivity activity, HomeUIModel homeCardsModel, ArrayList<FilmyMonkeyModel> arrListModel) {
        super(activity, homeCardsModel, R.layout.adapter_filmy_monkey_row, R.layout.home_cards_ads_view_row, arrListModel);
        // Runs once per adapter, right after the base constructor has stored the layouts and the
        // list.
        initGoogleNativeCardAdLoader();
    }

    @Override
    protected FilmyMonkeyViewHolder onCreateViewHolder(View itemView) {
        return new FilmyMonkeyViewHolder(itemView);
    }

    @Override
    protected AdViewCardVH onCreateAdViewHolder(View itemView) {
        return new AdViewCardVH(itemView);
    }

    @Override
    protected void onBindViewHolder(final BaseActivity home, HomeUIModel homeCardsModel, @NonNull FilmyMonkeyViewHolder holder, final ArrayList<FilmyMonkeyModel> arrListModel, final int position) throws Exception {
        final FilmyMonkeyModel filmyMonkeyModel = arrListModel.get(position);
        // These sizing calls run before the null check, so they apply to every row of this type,
        // including rows whose item is null.
        Util.getHeight169RatioForFullWidthWithSomeMargin(holder.engageNewsImage, home);
        Util.setFullWidth(holder.layout, home);
        if (filmyMonkeyModel != null) {
            holder.engageNewsHeadingText.setTextFontInfo(home, 15, "#000000", "regular");
            holder.engageNewsHeadingText.setText(NonNullable.getTitle(filmyMonkeyModel));
            // Only the first content entry supplies the thumbnail; a null or empty content list
            // takes the else branch.
            if (filmyMonkeyModel.getContent() != null && filmyMonkeyModel.getContent().size() > 0) {
                FilmyMonkeyContent content = filmyMonkeyModel.getContent().get(0);
                NonNullable.displayImage(home, holder.engageNewsImage, NonNullable.getThumbnailUrl(content));
                holder.engageNewsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at bind time, not re-read from the
                        // holder, so every call below receives that bound index.
                        Util.getFilmyMonkeyListForNewsDetail(arrListModel, filmyMonkeyModel, position);
                        // The literal lowercases to "video" and equals is case-sensitive, so only
                        // a news type of exactly "video" opens the video screen. "gallery" is
                        // matched the same way, and any other type falls to the Filmy Monkey
                        // detail, opened by id.
                        if ("Video".toLowerCase().equals(NonNullable.getNewsType(filmyMonkeyModel))) {
                            // 1005 is passed as the comeFromCard code to both the video and the
                            // gallery detail calls, together with the "Home" origin and the "Filmy
                            // Monkey" medium.
                            home.performVideoDetailSelection(NonNullable.getUrl(filmyMonkeyModel), NonNullable.getSectionNameEnglish(filmyMonkeyModel), position, home.getABPLiveApplication().comeFrom, 1005, null, "Home", "Filmy Monkey");
                        } else if ("gallery".toLowerCase().equals(NonNullable.getNewsType(filmyMonkeyModel))) {
                            home.performImageGalleryDetailSelection(NonNullable.getUrl(filmyMonkeyModel), NonNullable.getSectionNameEnglish(filmyMonkeyModel), position, ABPLiveApplication.getInstance().comeFrom, 1005, null, "Home", "Filmy Monkey");
                        } else {
                            home.performFilmyMonkeyNewsDetailSelection(filmyMonkeyModel.getId(), position, null, "Home", "Filmy Monkey");
                        }
                    }
                });
            } else {
                // Recycled holders would otherwise keep the previous row's image and click
                // handler, so both are cleared when the item has no content.
                holder.engageNewsImage.setImageDrawable(null);
                holder.engageNewsImage.setOnClickListener(null);
            }
        }
    }

    @Override
    protected int getRowItemViewType(ArrayList<FilmyMonkeyModel> arrListModel, int position) {
        boolean isAdView = false;
        // 1: ad row, 0: regular row, 2: no data
        if (arrListModel != null) {
            // Example: if the item at position 4 has isAdview() true, the row gets type 1 and is
            // bound through onBindAdViewHolder. A non-null list is expected to hold a non-null
            // item at every position.
            isAdView = arrListModel.get(position).isAdview();
            return isAdView ? 1 : 0;
        }
        return 2;
    }

    @Override
    protected void onBindAdViewHolder(BaseActivity home, HomeUIModel homeCardsModel, @NonNull AdViewCardVH holder, ArrayList<FilmyMonkeyModel> arrListModel, int position) throws Exception {
        // The unique id joins the card id with the current adapter position; for example,
        // "fm_post" at position 3 gives "fm_post3", so ad slots at different positions get
        // different ids.
        String cardId = "fm_post", uId = "fm_post" + holder.getAdapterPosition();
        loadAd(cardId, holder.getAdapterPosition(), holder.cardAdViewLinearLayout, "homeBottomBannerId", uId);
    }

    class AdViewCardVH extends RecyclerView.ViewHolder {
        private LinearLayout cardAdViewLinearLayout;

        AdViewCardVH(View view) {
            super(view);
            cardAdViewLinearLayout = view.findViewById(R.id.cardAdViewLinearLayout);
        }
    }

    class FilmyMonkeyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView engageNewsImage;
        private ABPTextView engageNewsHeadingText;

        FilmyMonkeyViewHolder(View view) {
            super(view);
            // The row's root container uses the id cv, and setFullWidth stretches it during
            // binding.
            layout = view.findViewById(R.id.cv);
            engageNewsImage = view.findViewById(R.id.engageNewsImage);
            engageNewsHeadingText = view.findViewById(R.id.engageNewsHeadingText);
        }
    }
}
