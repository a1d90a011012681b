/*
 * Backs a tablet list of PlayListItem video rows, taking title, publish time and thumbnail from
 * each item's Snippet, and lets native ads be spliced in at chosen positions. Video rows are
 * inflated only when no recycled view is offered; their child views are cached in a ViewHolder
 * kept as the view's tag, and setData fills them from the item at that position. adNativeAd
 * inserts a placeholder PlayListItem into the shared backing list, inflates and fills an ad view
 * at once, and records the position in mAdPositionSet and mSparseArray. getItemViewType then
 * reports type 1 for that position, and getView returns the stored view instead of binding a
 * recycled one.
 */
package com.gardania.starnews.hin.tablet.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.vod.model.PlayListItem;
import com.gardania.starnews.hin.vod.model.Snippet;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VodAdapterTablet extends ArrayAdapter<PlayListItem> implements
		Constans.LayoutTags {
	/**
	 * Caches child lookups for one inflated row; setVideoLayout fills the video fields, and
	 * setFbAdLayout fills the ad fields in a holder that is used once.
	 */
	private static class ViewHolder {
		TextView time;
		TextView title;
		NetworkImageView image;
		NetworkImageView fbAdIcon;
		StyledTextView fbAdTitle;
		StyledTextView fbAdBody;
		StyledTextView fbAdCallToAction;
		LinearLayout adLayout;
	}

	private BaseFragment.UtilInterface mImageInterface;
	/**
	 * Ad row views keyed by the position they were inserted at; each is built once and returned
	 * unchanged by getView.
	 */
	private SparseArray<View> mSparseArray;
	/**
	 * The same list object given to the ArrayAdapter superclass, so inserting into it here changes
	 * what getCount and getItem return.
	 */
	private List<PlayListItem> mVodStories;
	/**
	 * Positions that hold ad rows; membership alone decides view type 1.
	 */
	private Set<Integer> mAdPositionSet;
	/**
	 * Type 0 is a video row and type 1 an ad row; getItemViewType must stay below this count.
	 */
	private static final int TYPE_MAX_VIEW_COUNT = 2;

	public VodAdapterTablet(Context context, List<PlayListItem> vods,
			BaseFragment.UtilInterface imageInterface) {
		super(context, 0, vods);
		mSparseArray = new SparseArray<View>();
		mAdPositionSet = new HashSet<Integer>();
		mImageInterface = imageInterface;
		mVodStories = vods;
	}

	/**
	 * Returns 1 for positions recorded by adNativeAd and 0 otherwise, so the list recycles video
	 * views only into video rows.
	 */
	@Override
	public int getItemViewType(int position) {
		int val = 0;
		if (mAdPositionSet.contains(position)) {
			val = 1;
		}
		return val;
	}

	/**
	 * The position doubles as the id, so ids shift when an ad is inserted ahead of a row.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_VIEW_COUNT;
	}

	/**
	 * Ad rows ignore convertView and return the single view stored for their position; video rows
	 * inflate a layout only when no recycled view is offered, and rebind the data every time.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view = null;
		if (type == 1) {
			view = mSparseArray.get(position);
		} else {
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent
						.getContext());
				holder = new ViewHolder();
				// Only type 0 reaches this switch, because type 1 returns earlier.
				switch (type) {
				case 0:
					convertView = inflater.inflate(R.layout.vod_item_layout,
							parent, false);
					setVideoLayout(convertView, holder);
					convertView.setTag(holder);
					break;
				}
			} else {
				// The framework recycles views per type, so a type 0 convertView carries the
				// holder set when it was inflated.
				holder = (ViewHolder) convertView.getTag();
			}
			if (1 != type) {
				setData(position, holder);
			}
			view = convertView;
		}
		return view;
	}

	/**
	 * Initialising various views in the layout.
	 * 
	 * @param convertView
	 *            Root view
	 * @param holder
	 *            View Holder
	 */
	private void setVideoLayout(View convertView, ViewHolder holder) {
		holder.time = (TextView) convertView.findViewById(R.id.sub_time_stamp_tab);
		holder.title = (TextView) convertView.findViewById(R.id.sub_title_tab);
		holder.image = (NetworkImageView) convertView.findViewById(R.id.home_sub_thumb_image_tab);
	}

	/**
	 * Initialising various views for Ad layout.
	 * 
	 * @param convertView
	 *            Root view
	 * @param holder
	 *            View Holder
	 */
	private void setFbAdLayout(View convertView, ViewHolder holder) {
		holder.fbAdTitle = (StyledTextView) convertView
				.findViewById(R.id.ad_title);
		holder.fbAdBody = (StyledTextView) convertView
				.findViewById(R.id.ad_body);
		holder.fbAdCallToAction = (StyledTextView) convertView
				.findViewById(R.id.ad_call_to_action);
		holder.fbAdIcon = (NetworkImageView) convertView
				.findViewById(R.id.ad_image);
		holder.adLayout = (LinearLayout) convertView
				.findViewById(R.id.ad_layout);
	}

	/**
	 * Sets data for Facebook Native Ad.
	 * 
	 * @param nativeAd
	 *            Facebook Native Ad
	 * @param view
	 *            root view
	 * @param parent
	 *            parent view group
	 */
	private void setFbAdData(NativeAd nativeAd, View view, ViewGroup parent) {
		// A fresh holder is built and then dropped; an ad view is filled once at insertion and
		// never rebound, so nothing is cached.
		ViewHolder holder = new ViewHolder();
		setFbAdLayout(view, holder);
		if (nativeAd != null) {
			holder.fbAdTitle.setText(nativeAd.getAdTitle());
			holder.fbAdCallToAction.setText(nativeAd.getAdCallToAction());
			holder.fbAdBody.setText(nativeAd.getAdBody());
			holder.fbAdIcon.setDefaultImageResId(R.drawable.ph_home_list);
			// An empty or null cover URL skips the network load and shows the placeholder
			// drawable.
			String adImageUrl = nativeAd.getAdCoverImage().getUrl();
			holder.fbAdIcon.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(adImageUrl)) {
				adImageUrl = UrlUtility.getFormattedUrl(adImageUrl);
				// Loading goes through mImageInterface and is skipped when it is null, so only the
				// default image id set above remains.
				if (mImageInterface != null) {
					mImageInterface.setImage(holder.fbAdIcon, adImageUrl);
				}
			} else {
				holder.fbAdIcon.setImageResource(R.drawable.ph_home_list);
			}
			// The ad choices view is appended to ad_layout; each ad view is filled once, so each
			// ad gets one.
			AdChoicesView adChoicesView = new AdChoicesView(parent.getContext(),
					nativeAd);
			holder.adLayout.addView(adChoicesView);
		}
	}

	/**
	 * This is used for setting fb native ad in the list
	 * 
	 * @param nativeAd
	 *            facebook native ad object
	 * @param position
	 *            position to be placed in
	 * @param parent
	 *            parent view group
	 */
	public void adNativeAd(NativeAd nativeAd, int position, ViewGroup parent) {
		// A null ad does nothing: no placeholder is inserted and no position moves.
		if (null != nativeAd) {
			LayoutInflater inflater = LayoutInflater
					.from(parent.getContext());
			// The position set, the view map and the backing list are all updated before
			// notifyDataSetChanged, so the next getView at this position sees type 1 and finds its
			// stored view.
			mAdPositionSet.add(position);
			PlayListItem vidfyItem = new PlayListItem(true);
			View adView = inflater.inflate(R.layout.fb_audience_layout_land,
					parent, false);
			mSparseArray.put(position, adView);
			// Registers the whole inflated ad view for interaction before its content is filled.
			nativeAd.registerViewForInteraction(adView);
			// Inserting the placeholder shifts later items down by one; for example, inserting at
			// 2 in a 5-item list moves the old item 2 to 3 and makes the count 6.
			mVodStories.add(position, vidfyItem);
			setFbAdData(nativeAd, adView, parent);
			notifyDataSetChanged();
		}
	}

	/**
	 * loads the data into respective views.
	 * 
	 * @param position
	 *            position of the data to be loaded
	 * @param holder
	 *            View Holder
	 */
	private void setData(int position, ViewHolder holder) {
		PlayListItem item = getItem(position);
		// An item without a snippet is skipped like a null item, and the holder keeps whatever a
		// recycled view last showed.
		if ((null != item) && (null != item.snippet)) {
			Snippet snippet = item.snippet;
			holder.title.setText(snippet.title);
			// The time is shown only when publishedAt is present and TimeUtils.getNewsDate parses
			// it; it is then shown as a relative time from its epoch milliseconds, and otherwise
			// the time view is hidden.
			if (null != snippet.publishedAt) {
				holder.time.setVisibility(View.VISIBLE);
				Date pubDate = TimeUtils.getNewsDate(snippet.publishedAt);
				if (null != pubDate) {
					long time = pubDate.getTime();
					holder.time.setVisibility(View.VISIBLE);
					holder.time.setText(TimeUtils.getRelativeTime(getContext(),
							time));
				} else {
					holder.time.setVisibility(View.GONE);
				}
			} else {
				holder.time.setVisibility(View.GONE);
			}
			// The placeholder is set as the default image before any network load.
			holder.image.setDefaultImageResId(R.drawable.ph_videolist);
			// The thumbnail URL comes from thumbnails.deflt; a missing thumbnails object, a
			// missing deflt or an empty URL each fall back to the placeholder drawable.
			if ((null != snippet.thumbnails)
					&& (null != snippet.thumbnails.deflt)) {
				String imageUrl = snippet.thumbnails.deflt.url;
				if (!TextUtils.isEmpty(imageUrl)) {
					holder.image.setVisibility(View.VISIBLE);
					imageUrl = UrlUtility.getFormattedUrl(imageUrl);
					if (mImageInterface != null) {
						mImageInterface.setImage(holder.image, imageUrl);
					}
				} else {
					holder.image.setImageResource(R.drawable.ph_videolist);
				}
			} else {
				holder.image.setImageResource(R.drawable.ph_videolist);
			}
		}
	}

	/**
	 * cleans all resources.
	 */
	@Override
	public void clear() {
		// Unlike ArrayAdapter.clear, this neither empties the backing list nor notifies observers;
		// it drops the stored ad views and nulls the fields that getItemViewType, adNativeAd and
		// setData read.
		mSparseArray.clear();
		mImageInterface = null;
		mVodStories = null;
		mAdPositionSet = null;
	}

}
