/*
 * Draws a card's story list through ViewHolderScrollCards.showStories. The briefs form also puts a
 * clickable line at the top of the row that opens NewBriefActivity at the news brief url; the
 * quote form shows only the stories.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Activities.NewBriefActivity;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

/** The news briefs row of the new home: its stories, and a line that opens the briefs; the reels row keeps its stories. */
public class ViewHolderNewsBriefs extends RecyclerView.ViewHolder {

    private final int cardType;

    public ViewHolderNewsBriefs(View itemView, int cardType) {
        super(itemView);
        this.cardType = cardType;
    }

    public void showNewsBriefView(ViewHolderNewsBriefs holder, NewHomeUiModel homeUiModel, int position, BaseActivity baseActivity) {
        ViewHolderScrollCards.showStories(holder.itemView, null, homeUiModel.getFeaturedNewsArrayList(), baseActivity, cardType);
        TextView open = new TextView(baseActivity);
        // The line's label is the card's single story title, or the fixed text "News briefs" when
        // the card has no story.
        open.setText(homeUiModel.getFeaturedNews() != null ? homeUiModel.getFeaturedNews().getTitle() : "News briefs");
        // Only the brief url goes to NewBriefActivity, under categorySectionUrl; the card's
        // stories are not passed.
        open.setOnClickListener(v -> baseActivity.startActivity(new Intent(baseActivity, NewBriefActivity.class)
                .putExtra("categorySectionUrl", ABPLiveApiUrl.getNewsBriefUrl())));
        ((ViewGroup) holder.itemView).addView(open, 0);
    }

    public void showQuateToView(ViewHolderNewsBriefs holder, NewHomeUiModel homeUiModel, int position, BaseActivity baseActivity) {
        ViewHolderScrollCards.showStories(holder.itemView, null, homeUiModel.getFeaturedNewsArrayList(), baseActivity, cardType);
    }
}
