/*
 * Builds a breaking-news row by merging the model's single story and its list into one list. It
 * then hands that list to ViewHolderScrollCards.showStories with no header, so this row shares
 * that method's rebuild and tap routing.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/** A row of breaking stories of the new home: one line per story, a tap opening it. */
public class ViewHolderScrollBreakingNews extends RecyclerView.ViewHolder {

    private final int cardType;

    public ViewHolderScrollBreakingNews(View itemView, int cardType) {
        super(itemView);
        this.cardType = cardType;
    }

    public void updateScrollAdapterUI(ViewHolderScrollBreakingNews holder, NewHomeUiModel homeUiModel, int position, BaseActivity baseActivity) {
        ArrayList<FeaturedNews> stories = new ArrayList<>();
        // The single story goes first, so each list item is shifted by one; with one lead story,
        // the second list item reports position 2.
        if (homeUiModel.getFeaturedNews() != null) stories.add(homeUiModel.getFeaturedNews());
        if (homeUiModel.getFeaturedNewsArrayList() != null) stories.addAll(homeUiModel.getFeaturedNewsArrayList());
        ViewHolderScrollCards.showStories(holder.itemView, null, stories, baseActivity, cardType);
    }
}
