/*
 * Binds comments for CommentsActivity in a RecyclerView. Each row shows the commenter's name and
 * avatar, the decoded comment text, how long ago it was posted, the reply count, and one child row
 * per reply. The base adapter creates every holder from comments_row_item and calls
 * onNewsItemBindViewHolder for each position.
 */
package com.gardania.starnews.hin.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.CommentsActivity;
import com.gardania.starnews.hin.adapter.base.BaseAdapter;
import com.gardania.starnews.hin.model.CommentsList;
import com.gardania.starnews.hin.model.RepliesList;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * This adapter has only one row type, and its font style constants come from
 * Constants.CommentFontStyleInfo.
 */
public class CommentsAdapter extends BaseAdapter<CommentsActivity, CommentsList, CommentsAdapter.ViewHolder> implements Constants.CommentFontStyleInfo {

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ABPTextView tvCommentsUserName, tvCommentsUsrComment,
                tvCommentsTime, tvCommentsReplyCount;
        private ImageView ivCommentsUsrProfPic;
        private LinearLayout llReplies;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCommentsUserName = (ABPTextView) itemView.findViewById(R.id.tvCommentsUserName);
            tvCommentsUsrComment = (ABPTextView) itemView.findViewById(R.id.tvCommentsUsrComment);
            tvCommentsTime = (ABPTextView) itemView.findViewById(R.id.tvCommentsTime);
            tvCommentsTime = (ABPTextView) itemView.findViewById(R.id.tvCommentsTime);
            tvCommentsReplyCount = (ABPTextView) itemView.findViewById(R.id.tvCommentsReplyCount);
            ivCommentsUsrProfPic = (ImageView) itemView.findViewById(R.id.ivCommentsUsrProfPic);
            llReplies = (LinearLayout) itemView.findViewById(R.id.llReplies);
        }
    }

    public CommentsAdapter(CommentsActivity baseActivity, ArrayList<CommentsList> commentsLists) {
        super(baseActivity, R.layout.comments_row_item, commentsLists);
    }

    @Override
    protected ViewHolder onNewsItemCreateViewHolder(View parent, CommentsActivity baseActivity) {
        return new ViewHolder(parent);
    }

    @Override
    protected void onNewsItemBindViewHolder(CommentsActivity baseActivity, @NonNull ViewHolder holder, ArrayList<CommentsList> arrListModel, int position) {
        CommentsList commentsList = arrListModel.get(position);
        holder.tvCommentsUserName.setText(commentsList.getName());
        // The comment is first percent-decoded as UTF-8, then parsed as HTML and reduced to plain
        // text. For example, "%3Cb%3EHi%3C%2Fb%3E" becomes "<b>Hi</b>" and then "Hi".
        String decode = commentsList.getComment();
        try {
            decode = URLDecoder.decode(decode, "UTF-8");
            decode = String.valueOf(Html.fromHtml(decode));
        } catch (Exception ex) {
            // If a step throws, decode keeps the result of the last step that worked. For example,
            // a malformed "%" escape makes URLDecoder throw, so the raw text is shown.
            printException(ex);
        }
        holder.tvCommentsUsrComment.setText(decode);
        holder.tvCommentsTime.setText(Util.getTimeDifference(commentsList.getTime(), Util.getSimpleDateFormatWithSlash()));
        // Concatenating with "" turns the count into text before it is passed to setText.
        holder.tvCommentsReplyCount.setText(commentsList.getReplies()+"");

        holder.tvCommentsUserName.setTextFontInfo(baseActivity, 16,
                "#000000", "regular");
        holder.tvCommentsUsrComment.setTextFontInfo(baseActivity, 14,
                "#515151", "regular");
        holder.tvCommentsTime.setTextFontInfo(baseActivity, 12,
                "#BFBFBF", "regular");
        holder.tvCommentsReplyCount.setTextFontInfo(baseActivity, 13,
                "#000000", "regular");

        ABPLiveApplication.getInstance().displayThumbnailImage(commentsList.getAvatarUrl(), holder.ivCommentsUsrProfPic, ABPLiveApplication.getThumbnailImageRoundedRectangleOptions());

        // getRepliesList() must be non-null. Reply views are rebuilt on every bind, because the
        // holder may have shown another comment before.
        holder.llReplies.removeAllViews();
        if (commentsList.getRepliesList().size() > 0) {
            if (holder.llReplies.getChildCount() == 0) {
                // Replies are marked as loaded on the model each time they are added. Right after
                // removeAllViews the child count is 0, so this runs on every bind that has
                // replies.
                commentsList.setRepliesLoaded(true);
                for (int i = 0; i < commentsList.getRepliesList().size(); i++) {

                    // Each reply gets its own replies_row, inflated without a parent and added in
                    // list order. Every list element must be a RepliesList for the casts below to
                    // succeed.
                    View rplyView = LayoutInflater.from(baseActivity).inflate(R.layout.replies_row, null);
                    ImageView ivReplyuserProfPic = (ImageView) rplyView.findViewById(R.id.ivReplyuserProfPic);
                    ABPLiveApplication.getInstance().displayThumbnailImage(((RepliesList) commentsList.getRepliesList().get(i)).getAvatarUrl(), ivReplyuserProfPic, ABPLiveApplication.getThumbnailImageRoundedRectangleOptions());
                    TextView tvreplyUserName = (TextView) rplyView.findViewById(R.id.tvReplyUsrName);
                    TextView tvreplyComment = (TextView) rplyView.findViewById(R.id.tvReplyComment);
                    tvreplyUserName.setText(((RepliesList) commentsList.getRepliesList().get(i)).getName());
                    // Reply text is shown as stored, without the URL and HTML decoding applied to
                    // the top comment.
                    tvreplyComment.setText(((RepliesList) commentsList.getRepliesList().get(i)).getComment());
                    holder.llReplies.addView(rplyView);
                }
            }
        }
    }

}
