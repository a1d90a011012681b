/*
 * Binds a list of SectionStory items to RecyclerView rows built from the same
 * related_article_item_tab layout. Each ArticleViewHolder caches the row's title, time, category
 * and thumbnail views and reports clicks with the raw layout position. onBindViewHolder copies the
 * story's title, a formatted or raw publish time and the thumbnail URL into the row, choosing a
 * script font from the channel name. Image loading is delegated to the BaseFragment.UtilInterface
 * passed in.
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
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

import java.util.List;

public class RelatedArticlesAdapter extends RecyclerView.Adapter<RelatedArticlesAdapter.ArticleViewHolder>
		implements Constans.ChannelIds, Constans.AssetNames {
	private LayoutInflater mInflator;
	private BaseFragment.UtilInterface mImageListener;
	/**
	 * Kept by reference; its size drives getItemCount and its entries are read on every bind.
	 */
	private List<SectionStory> mArticleList;
	private RelatedArticlesClickListener mItemClickListener;

	public RelatedArticlesAdapter(Context context,
								  List<SectionStory> articleList, BaseFragment.UtilInterface imageListener,
								  RelatedArticlesClickListener listener) {
		mInflator = LayoutInflater.from(context);
		this.mImageListener = imageListener;
		this.mArticleList = articleList;
		this.mItemClickListener = listener;
	}

	/**
	 * View holder for a related article item
	 */
	public class ArticleViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		private TextView titleTV;
		private TextView timeStampTV;
		private TextView categoryBtn;
		private RoundedNetworkImageView thumbnailImage;

		public ArticleViewHolder(View view) {
			super(view);
			// Each id must resolve to a StyledTextView in the inflated layout, otherwise the cast
			// throws.
			titleTV = (StyledTextView) view.findViewById(R.id.sub_title_tab);
			timeStampTV = (StyledTextView) view.findViewById(R.id.sub_time_stamp_tab);
			categoryBtn = (StyledTextView) view.findViewById(R.id.sub_category_btn_tab);
			thumbnailImage = (RoundedNetworkImageView) view.findViewById(R.id.home_sub_thumb_image_tab);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Unlike the recommended-articles adapter, no offset is added, so the first row is
			// reported as position 0.
			mItemClickListener.RelatedArticlesItemClick(
					getLayoutPosition(), v);
		}
	}

	@Override
	public int getItemCount() {
		return mArticleList.size();
	}

	@Override
	public void onBindViewHolder(ArticleViewHolder holder, int position) {
		SectionStory releatedStory = mArticleList.get(position);
		// Only the Punjabi and Gujarati channel names swap in a bundled typeface; other names keep
		// the title's existing typeface.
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
		holder.titleTV.setText(releatedStory.title);
		// The published string is parsed twice by TimeUtils.getNewsDate; if it parses to null, or
		// to a date at epoch 0, timestamp stays 0 and the unparsed published text is shown instead
		// of a formatted date.
		long timestamp = 0;
		if (TimeUtils.getNewsDate(releatedStory.published) != null)
			timestamp = TimeUtils.getNewsDate(releatedStory.published).getTime();
		if (timestamp == 0) {
			holder.timeStampTV.setText(releatedStory.published);
		} else {
			holder.timeStampTV.setText(TimeUtils.getDate(timestamp));
		}
		holder.categoryBtn.setVisibility(View.GONE);
		holder.thumbnailImage
				.setDefaultImageResId(R.drawable.ph_home_list);
		// The stored thumbnail URL is passed through UrlUtility.getFormattedUrl before the image
		// listener loads it, with ph_home_list shown as the default image.
		String thumbnailUrl = releatedStory.thumbnail;
		holder.thumbnailImage
				.setVisibility(View.VISIBLE);
		thumbnailUrl = UrlUtility.getFormattedUrl(thumbnailUrl);
		mImageListener.setImage(holder.thumbnailImage,
				thumbnailUrl);
	}
	
	@Override
	public RelatedArticlesAdapter.ArticleViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		final View view = mInflator.inflate(
				R.layout.related_article_item_tab, parent,
				false);
		return new RelatedArticlesAdapter.ArticleViewHolder(view);
	}

	// for handling item clicks
	public interface RelatedArticlesClickListener {
		public void RelatedArticlesItemClick(int position, View v);
	}

}
