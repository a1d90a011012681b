/*
 * Binds FeaturedNews notifications into rows showing a title, a rounded thumbnail and, for video
 * items, a play icon. Row clicks are passed to the base adapter's item click listener along with
 * the row's current position.
 */
package com.gardania.starnews.hin.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.NotificationList;
import com.gardania.starnews.hin.adapter.base.BaseAdapter;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class NotificationListAdapter extends BaseAdapter<NotificationList, FeaturedNews, NotificationListAdapter.NotificationHolder> {

    public NotificationListAdapter(NotificationList notificationList, ArrayList<FeaturedNews> notificationNewsArrayList) {
        super(notificationList, R.layout.notification_list_row, notificationNewsArrayList);
    }

    @Override
    protected NotificationHolder onNewsItemCreateViewHolder(View view, NotificationList notificationList) {
        return new NotificationHolder(view);
    }

    @Override
    protected void onNewsItemBindViewHolder(final NotificationList notificationList, @NonNull final NotificationHolder holder, ArrayList<FeaturedNews> notificationArrayListTemp, int position) {
        FeaturedNews notificationNewsObj = notificationArrayListTemp.get(position);

        // The news type is compared ignoring case. Setting GONE explicitly clears the icon left by
        // a recycled holder that last showed a video.
        if ("Video".equalsIgnoreCase(notificationNewsObj.getNews_type()))
            holder.videoPlayIcon.setVisibility(View.VISIBLE);
        else
            holder.videoPlayIcon.setVisibility(View.GONE);

        holder.notificationHeadingText.setText(notificationNewsObj.getTitle());
        holder.notificationHeadingText.setTextFontInfo(notificationList, 15, "#000000", "regular");

        // load the notification's thumbnail
        ABPLiveApplication.getInstance().displayThumbnailImageWithoutScroll(notificationNewsObj.getThumbnail_url(), holder.notificationImage, ABPLiveApplication.getThumbnailImageRoundedRectangleOptions());

        // getAdapterPosition is read at click time, so the listener gets the row's current
        // position rather than the one captured at bind. No call is made when no listener is set.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnNewsItemClickListener() != null && getOnNewsItemClickListener() != null) {
                    getOnNewsItemClickListener().onNewsItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    class NotificationHolder extends RecyclerView.ViewHolder {

        private ABPTextView notificationHeadingText;
        private ImageView notificationImage, videoPlayIcon;
        private View view;

        NotificationHolder(View itemView) {
            super(itemView);
            // The whole row view is kept so the click listener covers the entire item.
            view = itemView;
            notificationHeadingText = (ABPTextView) view.findViewById(R.id.newsHeadingText);
            notificationImage = (ImageView) view.findViewById(R.id.newsImage);
            videoPlayIcon = (ImageView) view.findViewById(R.id.videoPlayIcon);
        }
    }
}
