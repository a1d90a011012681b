/*
 * Binds one podcast card. The constructor looks up the image and title views once.
 * setPodcastWidget fills them on each bind and sets a tap that passes the podcast to
 * BaseActivity.onClickNews, which picks the target screen from its news type.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

/** A podcast card of the new home's podcast row: its picture and title; a tap opens the podcast. */
public class ViewHolderPodcastWidget extends RecyclerView.ViewHolder {

    private final BaseActivity baseActivity;
    private final ImageView image;
    private final TextView title;

    public ViewHolderPodcastWidget(View itemView, BaseActivity baseActivity) {
        super(itemView);
        this.baseActivity = baseActivity;
        // Both ids must exist in the inflated layout, or these stay null and setPodcastWidget
        // throws.
        image = itemView.findViewById(R.id.uncut_card_image);
        title = itemView.findViewById(R.id.uncut_card_title);
    }

    public void setPodcastWidget(FeaturedNews podcast) {
        title.setText(podcast.getTitle());
        ABPLiveApplication.getInstance().displayThumbnailImage(podcast.getThumbnail_url(), image,
                ABPLiveApplication.getImageRectangleOptions());
        // The adapter position is read at tap time, not bind time, so it follows later moves of
        // the item.
        itemView.setOnClickListener(v -> baseActivity.onClickNews(podcast, getAdapterPosition(), 0, 10063, "Home", "Podcast", ""));
    }
}
