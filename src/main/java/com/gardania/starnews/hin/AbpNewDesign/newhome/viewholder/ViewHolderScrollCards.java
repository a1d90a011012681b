/*
 * Fills horizontal home rows by clearing the LinearLayout item view and adding TextViews. The
 * story variants (scroll, trending topic, movie review) all end in showStories. It puts an
 * optional header, taken from the model's single featured story, before one line per story. Taps
 * go through BaseActivity.onClickNews with the holder's card type. Engage rows go through
 * showEngageCards instead, and the carousel-ad variant only clears the row. Every bind rebuilds
 * the row from scratch.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Fragments.BaseFragment;
import com.gardania.starnews.hin.AbpNewDesign.newhome.OneRequestSingleton;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.EngageModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of the new home (top stories, trending topics, shows, engage cards, movie reviews): the row's
 * title, then one line per story; a tap opens the story.
 */
public class ViewHolderScrollCards extends RecyclerView.ViewHolder {

    /**
     * Fixed when the holder is created; every tap in the row passes it as comeFromCard.
     */
    private final int cardType;

    public ViewHolderScrollCards(View itemView, int cardType) {
        super(itemView);
        this.cardType = cardType;
    }

    public void updateScrollAdapterUI(ViewHolderScrollCards holder, NewHomeUiModel homeUiModel, int position, BaseActivity baseActivity) {
        // The header is the title of getFeaturedNews; a model without one gets no header.
        showStories(holder.itemView, titleOf(homeUiModel), homeUiModel.getFeaturedNewsArrayList(), baseActivity, cardType);
    }

    public void updateTreadingTopicUI(ViewHolderScrollCards holder, NewHomeUiModel homeUiModel, int position, BaseActivity baseActivity) {
        showStories(holder.itemView, titleOf(homeUiModel), homeUiModel.getFeaturedNewsArrayList(), baseActivity, cardType);
    }

    /** The carousel ad: ads are not rebuilt, so the row stays empty. */
    public void updateCaraouselAdsCard(ViewHolderScrollCards holder, NewHomeUiModel homeUiModel, int position, BaseActivity baseActivity) {
        ((ViewGroup) holder.itemView).removeAllViews();
    }

    /**
     * Both engage variants reach showEngageCards but take their arguments in different orders, so
     * each caller must match its own signature.
     */
    public void updateEnagageCard(ViewHolderScrollCards holder, NewHomeUiModel homeUiModel, int position, BaseActivity baseActivity, BaseFragment baseFragment) {
        showEngageCards(holder, homeUiModel, baseActivity);
    }

    public void updateEnagageCard2(ViewHolderScrollCards holder, NewHomeUiModel homeUiModel, BaseActivity baseActivity, BaseFragment baseFragment, int position) {
        showEngageCards(holder, homeUiModel, baseActivity);
    }

    public void updateMovieReviewAdapterUI(ViewHolderScrollCards holder, int position, BaseActivity baseActivity) {
        // These stories come from the shared OneRequestSingleton list, not the model, so the row
        // shows whatever that list holds at bind time; null gives an empty row.
        showStories(holder.itemView, null, OneRequestSingleton.getInstance().movieReviewStoryList, baseActivity, cardType);
    }

    /** Engage cards: each card's title, opening its link in the in-app browser. */
    private void showEngageCards(ViewHolderScrollCards holder, NewHomeUiModel homeUiModel, BaseActivity baseActivity) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Cleared before the null check, so a null card list leaves an empty row rather than stale
        // cards.
        row.removeAllViews();
        ArrayList<EngageModel> cards = homeUiModel.getEngageModelArrayList();
        if (cards == null) return;
        for (EngageModel card : cards) {
            // A hidden card gets no line at all, so it leaves no gap.
            if (card.isHideEngageCards()) continue;
            TextView line = new TextView(row.getContext());
            line.setText(card.getTitle());
            // The card's own title is used again as the in-app browser's header.
            line.setOnClickListener(v -> baseActivity.performAppLinkWebViewActivity(card.getUrl(), card.getTitle()));
            row.addView(line);
        }
    }

    private static String titleOf(NewHomeUiModel homeUiModel) {
        return homeUiModel.getFeaturedNews() != null ? homeUiModel.getFeaturedNews().getTitle() : null;
    }

    /** Fills a row's layout with its title and a line per story, a tap opening the story's page. */
    static void showStories(View itemView, String title, List<FeaturedNews> stories, BaseActivity baseActivity, int cardType) {
        LinearLayout row = (LinearLayout) itemView;
        row.removeAllViews();
        if (title != null) {
            TextView header = new TextView(row.getContext());
            header.setText(title);
            row.addView(header);
        }
        // Any header added above stays even when there are no stories.
        if (stories == null) return;
        for (int i = 0; i < stories.size(); i++) {
            FeaturedNews news = stories.get(i);
            // The index counts stories only, not the header; with a header and three stories, the
            // third story reports 2.
            int position = i;
            TextView line = new TextView(row.getContext());
            line.setText(news.getTitle());
            // onClickNews first resets urlListForDetail to this story's url alone, then picks the
            // screen from the story's news type.
            line.setOnClickListener(v -> baseActivity.onClickNews(news, position, 0, cardType, "Home", "Home", ""));
            row.addView(line);
        }
    }
}
