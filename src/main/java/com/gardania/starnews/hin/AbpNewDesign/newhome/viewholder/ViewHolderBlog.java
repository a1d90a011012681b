/*
 * Builds the blog row's story list, the card's single story first and then its list, and hands it
 * to ViewHolderScrollCards.showStories to draw inside itemView with this holder's cardType.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/** The live blogs row of the new home: one line per blog, a tap opening it. */
public class ViewHolderBlog extends RecyclerView.ViewHolder {

    private final int cardType;

    public ViewHolderBlog(View itemView, int cardType) {
        super(itemView);
        this.cardType = cardType;
    }

    public void updateBlogUI(ViewHolderBlog holder, NewHomeUiModel homeUiModel, int position, BaseActivity baseActivity) {
        // A fresh list keeps the card's own list from gaining the single story; a card with
        // neither yields an empty list.
        ArrayList<FeaturedNews> stories = new ArrayList<>();
        if (homeUiModel.getFeaturedNews() != null) stories.add(homeUiModel.getFeaturedNews());
        if (homeUiModel.getFeaturedNewsArrayList() != null) stories.addAll(homeUiModel.getFeaturedNewsArrayList());
        ViewHolderScrollCards.showStories(holder.itemView, null, stories, baseActivity, cardType);
    }
}
