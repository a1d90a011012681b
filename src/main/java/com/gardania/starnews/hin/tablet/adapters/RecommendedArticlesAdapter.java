/*
 * Adapts a list of OBRecommendation items into RecyclerView rows built from the
 * related_article_item_tab layout. onCreateViewHolder inflates a row and wraps it in
 * ArticleViewHolder, which finds the title, time, category and thumbnail views and makes the whole
 * row clickable. onBindViewHolder fills those views from the item at the bound position and hands
 * the thumbnail URL to the injected image interface. Row clicks go back to the click listener with
 * a position whose offset depends on the isMoreFromWeb flag.
 */
package com.gardania.starnews.hin.tablet.adapters;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.RoundedNetworkImageView;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

import java.util.List;

public class RecommendedArticlesAdapter extends RecyclerView.Adapter<RecommendedArticlesAdapter.ArticleViewHolder>
		implements Constans.ChannelIds, Constans.AssetNames {
	private LayoutInflater mInflator;
	private BaseFragment.UtilInterface mSetImageInterface;
	/**
	 * Held by reference, not copied, so a caller that changes this list must notify the adapter
	 * itself.
	 */
	private List<OBRecommendation> mArticleList;
	private RecommendedArticlesClickListener mItemClickListener;
	boolean mIsMoreFromWeb;

	public RecommendedArticlesAdapter(Context context,
									  List<OBRecommendation> articleList, BaseFragment.UtilInterface setImageInterface,
									  RecommendedArticlesClickListener listener, boolean isMoreFromWeb) {
		mInflator = LayoutInflater.from(context);
		this.mSetImageInterface = setImageInterface;
		this.mArticleList = articleList;
		this.mItemClickListener = listener;
		mIsMoreFromWeb = isMoreFromWeb;
	}

	/**
	 * View holder for a recommended article item
	 */
	public class ArticleViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		private TextView titleTV;
		private TextView timeStampTV;
		private TextView categoryBtn;
		private RoundedNetworkImageView thumbnailImage;

		public ArticleViewHolder(View view) {
			super(view);
			// The casts require these ids to be StyledTextView instances in the row layout, or the
			// holder constructor throws ClassCastException.
			titleTV = (StyledTextView) view.findViewById(R.id.sub_title_tab);
			timeStampTV = (StyledTextView) view.findViewById(R.id.sub_time_stamp_tab);
			categoryBtn = (StyledTextView) view.findViewById(R.id.sub_category_btn_tab);
			thumbnailImage = (RoundedNetworkImageView) view.findViewById(R.id.home_sub_thumb_image_tab);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// With the flag set the listener gets the raw layout position; otherwise the position
			// is shifted by 5, so layout position 0 is reported as 5 and position 2 as 7.
			if(mIsMoreFromWeb){
				mItemClickListener.onRecommendedItemClick(
						getLayoutPosition(), v);
			}else{
				mItemClickListener.onRecommendedItemClick(
						getLayoutPosition() + 5, v);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mArticleList.size();
	}

	@Override
	public void onBindViewHolder(ArticleViewHolder holder, int position) {
		OBRecommendation releatedStory = mArticleList.get(position);
		// The channel name is read again for every bound row; only Punjabi and Gujarati
		// (case-insensitive) get a bundled font, and any other channel leaves the title's typeface
		// as it was.
		String currectChannelName = Utility
				.getChannelName(mInflator.getContext());
		if ("Punjabi".equalsIgnoreCase(currectChannelName)) {
			Typeface tf = FontManager.getInstance().getTypeface(
					mInflator.getContext(), "raavi.ttf");
			holder.titleTV.setTypeface(tf);
		} else if ("Gujarati".equalsIgnoreCase(currectChannelName)) {
			Typeface tf = FontManager.getInstance().getTypeface(
					mInflator.getContext(), "Vadodara-Regular.ttf");
			holder.titleTV.setTypeface(tf);
		}
		holder.titleTV.setText(releatedStory.getContent());
		// A null publish date leaves timestamp at 0 and shows an empty string; a date at exactly
		// epoch 0 also takes this branch and shows the date's toString form.
		long timestamp = 0;
		if (releatedStory.getPublishDate() != null)
			timestamp = releatedStory.getPublishDate().getTime();
		if (timestamp == 0) {
			holder.timeStampTV.setText(releatedStory.getPublishDate() != null
					? releatedStory.getPublishDate().toString() : "");
		} else {
			holder.timeStampTV.setText(TimeUtils.getDate(timestamp));
		}
		// The category label is always hidden here, and the placeholder drawable is set before the
		// image request so the row has an image while loading.
		holder.categoryBtn.setVisibility(View.GONE);
		holder.thumbnailImage
				.setDefaultImageResId(R.drawable.ph_home_list);
		String thumbnailUrl = releatedStory.getThumbnail().getUrl();
		holder.thumbnailImage
				.setVisibility(View.VISIBLE);
		thumbnailUrl = UrlUtility.getFormattedUrl(thumbnailUrl);
		mSetImageInterface.setImage(holder.thumbnailImage,
				thumbnailUrl);
	}

	@Override
	public RecommendedArticlesAdapter.ArticleViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		final View view = mInflator.inflate(
				R.layout.related_article_item_tab, parent,
				false);
		return new RecommendedArticlesAdapter.ArticleViewHolder(view);
	}

	// for handling item clicks
	public interface RecommendedArticlesClickListener {
		public void onRecommendedItemClick(int position, View v);
	}

}
