package com.gardania.starnews.hin.tablet.ui.explor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.RoundedNetworkImageView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.AdManager;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Story list with three view types: stories with a thumbnail, stories without one, and native ad
 * rows added through adNativeAd.
 */
public class SectionListItemAdapterTab extends ArrayAdapter<SectionStory>
		implements Constans.CricketTags, Constans.LayoutTags, Constans.ChannelIds, Constans.AssetNames {

	private boolean mIsSectionNews;
	private boolean mContainssubSection;
	private String mSectionTitle;
	private BaseFragment.SectionBtnClickListener mSecBtnListener;
	private BaseFragment.UtilInterface mSetImageInterface;
	/**
	 * The ListView expects view types from 0 to 2: ITEM_WITH_IMAGE is 0, an ad is 1,
	 * ITEM_WITHOUT_IMAGE is 2.
	 */
	private final static int ITEM_COUNT = 3;

	private List<SectionStory> mSectionStories;

	/**
	 * To maintain list of positions where the ad is kept.
	 */
	private Set<Integer> mAdPositionSet = new HashSet<Integer>();
	/**
	 * To store the fbAd view against its position.
	 */
	private SparseArray<View> mSparseArray = new SparseArray<View>();

	/**
	 * Value 1 is left free for ad rows.
	 */
	public interface ItemType {
		int ITEM_WITHOUT_IMAGE = 2;
		int ITEM_WITH_IMAGE = 0;
	}

	/**
	 * For inner sections.
	 * 
	 * @param context
	 * @param objects
	 * @param isSectionNews
	 * @param containsSubSection
	 * @param secBtnListener
	 * @param sectionTitle
	 * @param setImageInterface
	 */
	public SectionListItemAdapterTab(Context context,
			List<SectionStory> objects, boolean isSectionNews,
			boolean containsSubSection,
			BaseFragment.SectionBtnClickListener secBtnListener,
			String sectionTitle,
			BaseFragment.UtilInterface setImageInterface) {
		super(context, 0, objects);
		mSetImageInterface = setImageInterface;
		mIsSectionNews = isSectionNews;
		mContainssubSection = containsSubSection;
		mSectionTitle = sectionTitle;
		this.mSecBtnListener = secBtnListener;
		mSectionStories = objects;

	}

	/**
	 * Default constructor.
	 * 
	 * @param context
	 * @param objects
	 * @param isSectionNews
	 *            -if the section name needs to be displayed along with the
	 *            header image.
	 * @param secBtnListener
	 *            -listener on section button click.
	 * @param setImageInterface
	 *            -interface to set images while loading using volley.
	 */
	public SectionListItemAdapterTab(Context context,
			List<SectionStory> objects, boolean isSectionNews,
			BaseFragment.SectionBtnClickListener secBtnListener,
			BaseFragment.UtilInterface setImageInterface) {
		super(context, 0, objects);
		mIsSectionNews = isSectionNews;
		this.mSecBtnListener = secBtnListener;
		this.mSetImageInterface = setImageInterface;
		mSectionStories = objects;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so the ids after an inserted ad shift by one.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_COUNT;
	}

	@Override
	public int getItemViewType(final int position) {
		final SectionStory sectionStory = getItem(position);
		// view type 1 is the facebook ad
		final int viewType = mAdPositionSet.contains(position) ? 1
				: (TextUtils.isEmpty(sectionStory.thumbnail) ? ItemType.ITEM_WITHOUT_IMAGE
						: ItemType.ITEM_WITH_IMAGE);
		return viewType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int viewType = getItemViewType(position);
		// Ad rows ignore convertView and hand back the view stored for that position, which has no
		// holder tag.
		if (1 == viewType) {
			/**
			 * In case of fb Ad, the stored ad view is used.
			 */
			convertView = mSparseArray.get(position);
		} else {
			ViewHolder viewHolder;
			/*
			 * Layout inflation is done only if the converView is set to null
			 */
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent
						.getContext());
				viewHolder = new ViewHolder();
				switch (viewType) {

				case ItemType.ITEM_WITHOUT_IMAGE:
					convertView = inflater
							.inflate(R.layout.section_list_item_without_image_tab,
									parent, false);
					setItemWithoutImageLayout(convertView, viewHolder);
					convertView.setTag(viewHolder);
					break;
				case ItemType.ITEM_WITH_IMAGE:
					convertView = inflater.inflate(
							R.layout.section_list_item_tab, parent, false);
					setItemWithImageLayout(convertView, viewHolder);
					convertView.setTag(viewHolder);
					break;
				// Only types 0 and 2 reach this switch.
				default:
					break;

				}
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (1 != viewType) {
				setDataToItem(position, viewHolder, parent);
			}
		}
		return convertView;
	}

	/**
	 * Sets the header image and its related layout.
	 * 
	 * @param convertView
	 * @param viewHolder
	 */
	private void setItemWithImageLayout(final View convertView,
			final ViewHolder viewHolder) {
		viewHolder.time = (TextView) convertView.findViewById(R.id.time_stamp);
		viewHolder.title = (TextView) convertView
				.findViewById(R.id.main_title_tab);
		viewHolder.image = (RoundedNetworkImageView) convertView
				.findViewById(R.id.thumbnail_img);
		viewHolder.category = (StyledTextView) convertView
				.findViewById(R.id.main_category_btn_tab);
		viewHolder.description = (TextView) convertView
				.findViewById(R.id.item_desc_tab);
	}

	/**
	 * Sets the no image layout.
	 * 
	 * @param convertView
	 * @param viewHolder
	 */
	private void setItemWithoutImageLayout(final View convertView,
			final ViewHolder viewHolder) {

		viewHolder.time = (TextView) convertView.findViewById(R.id.time_stamp);
		viewHolder.title = (TextView) convertView
				.findViewById(R.id.main_title_tab);
		viewHolder.image = (RoundedNetworkImageView) convertView
				.findViewById(R.id.thumbnail_img);
		viewHolder.category = (StyledTextView) convertView
				.findViewById(R.id.main_category_btn_tab);
		viewHolder.description = (TextView) convertView
				.findViewById(R.id.item_desc_tab);
	}

	private void setFbAdLayout(final View convertView,
			final ViewHolder viewHolder) {

		// These lookups fill a fresh holder that is never stored on the view. The ad view itself
		// is kept in mSparseArray.
		viewHolder.fbAdTitle = (StyledTextView) convertView
				.findViewById(R.id.ad_title);
		viewHolder.fbAdBody = (StyledTextView) convertView
				.findViewById(R.id.ad_body);
		viewHolder.fbAdCallToAction = (StyledTextView) convertView
				.findViewById(R.id.ad_call_to_action);
		viewHolder.fbAdIcon = (RoundedNetworkImageView) convertView
				.findViewById(R.id.ad_image);
		viewHolder.adLayout = (LinearLayout) convertView
				.findViewById(R.id.ad_layout);
	}

	/**
	 * Sets the category tab as per the content .If the category needs to be
	 * displayed.
	 * 
	 * @param viewHolder
	 * @param item
	 */
	private void setCategoryBtn(final ViewHolder viewHolder,
			final SectionStory item, final ViewGroup parent) {
		// Only Punjabi and Gujarati get a bundled font. Other languages keep the typeface set in
		// the layout.
		String languageName = Utility.getChannelName(parent.getContext());
		if ("Punjabi".equalsIgnoreCase(languageName)) {
			final Typeface typeface = FontManager.getInstance().getTypeface(
					parent.getContext(), "raavi.ttf");
			viewHolder.category.setTypeface(typeface);
		} else if ("Gujarati".equalsIgnoreCase(languageName)) {
			final Typeface typeface = FontManager.getInstance().getTypeface(
					parent.getContext(), "Vadodara-Regular.ttf");
			viewHolder.category.setTypeface(typeface);
		}
		viewHolder.category.setVisibility(View.VISIBLE);
		viewHolder.category.setText(item.content_section_name);
		// The click handler reads the section from the view's tag rather than from the captured
		// item.
		final ContentSectionDetails contentSectionDetails = new ContentSectionDetails(
				item.content_section_ID, item.content_section_name);
		viewHolder.category.setTag(contentSectionDetails);
		viewHolder.category.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSecBtnListener != null) {
					mSecBtnListener
							.onSectionBtnClick((ContentSectionDetails) v
									.getTag());
				}
			}
		});
	}

	/**
	 * Sets the data to the respective layouts.
	 * 
	 * @param position
	 * @param viewHolder
	 */
	private void setDataToItem(int position, ViewHolder viewHolder,
			ViewGroup parent) {
		SectionStory item;
		/**
		 * The section news i.e all news which comes under the selected item is
		 * not being displayed with section tab where as other sections it will
		 * be displayed.
		 */
		if (!mIsSectionNews) {
			/*
			 * The item is taken from the same position.
			 */
			item = getItem(position);
			if (item == null) {
				return;
			}
			setCategoryBtn(viewHolder, item, parent);
		} else {
			item = getItem(position);
			if (item == null) {
				return;
			}
			// INVISIBLE keeps the button's space. It is used when there are no subsections, when
			// the story has no section name, or when that name equals mSectionTitle ignoring case.
			if (!mContainssubSection || null == item.content_section_name) {
				viewHolder.category.setVisibility(View.INVISIBLE);
			} else {
				if (item.content_section_name.equalsIgnoreCase(mSectionTitle)) {
					viewHolder.category.setVisibility(View.INVISIBLE);
				} else {
					setCategoryBtn(viewHolder, item, parent);
				}
			}
		}
		String languageName = Utility.getChannelName(parent.getContext());
		if ("Punjabi".equalsIgnoreCase(languageName)) {
			final Typeface typeface = FontManager.getInstance().getTypeface(
					parent.getContext(), "raavi.ttf");
			viewHolder.title.setTypeface(typeface);
			viewHolder.time.setTypeface(typeface);
		} else if ("Gujarati".equalsIgnoreCase(languageName)) {
			final Typeface typeface = FontManager.getInstance().getTypeface(
					parent.getContext(), "Vadodara-Regular.ttf");
			viewHolder.title.setTypeface(typeface);
			viewHolder.time.setTypeface(typeface);
		}
		viewHolder.title.setText(item.title);
		// Time is hidden when published is empty or TimeUtils cannot parse it.
		if (!TextUtils.isEmpty(item.published)) {
			viewHolder.time.setVisibility(View.VISIBLE);
			Date date = TimeUtils.getNewsDate(item.published);
			if (null != date) {
				long timestamp = date.getTime();
				viewHolder.time.setVisibility(View.VISIBLE);
				viewHolder.time.setText(TimeUtils.getRelativeTime(getContext(),
						timestamp));
			} else {
				viewHolder.time.setVisibility(View.GONE);
			}
		} else {
			viewHolder.time.setVisibility(View.GONE);
		}
		String url = item.thumbnail;
		if (!TextUtils.isEmpty(url)) {
			// The placeholder shows until the network image loads.
			viewHolder.image.setDefaultImageResId(R.drawable.ph_home_list);
			url = UrlUtility.getFormattedUrl(url);
			if (mSetImageInterface != null) {
				mSetImageInterface.setImage(viewHolder.image, url);
			}
		} else {
			// Only stories without a thumbnail show their lead text.
			viewHolder.description.setText(item.leadtext);
		}
	}

	@Override
	public void clear() {
		// Ad views and listeners are released but the items are not removed. Because
		// mSectionStories is null afterwards, adNativeAd cannot run after this.
		mSparseArray.clear();
		mSetImageInterface = null;
		mSectionStories = null;
		mSecBtnListener = null;
	}

	/**
	 * A view holder for the listView items. Views holding yet to be added items
	 * are initialized. This improves the performance as the findViewById()
	 * method which is used to initialize views is expensive.
	 * 
	 * 
	 */
	private static class ViewHolder {

		TextView time;
		TextView title;
		TextView description;
		StyledTextView category;
		RoundedNetworkImageView image;
		// below are related to the facebook ads.
		StyledTextView fbAdTitle;
		StyledTextView fbAdBody;
		RoundedNetworkImageView fbAdIcon;
		StyledTextView fbAdCallToAction;
		LinearLayout adLayout;

	}

	/**
	 * Sets the fb data to the respective layouts.
	 * 
	 * @param nativeAd
	 * @param convertView
	 * @param parent
	 */
	private void setFbAdData(NativeAd nativeAd, View convertView,
			ViewGroup parent) {
		// This is called once per ad from adNativeAd, so the AdChoicesView below is added once to
		// each ad view.
		ViewHolder viewHolder = new ViewHolder();
		setFbAdLayout(convertView, viewHolder);
		if (nativeAd != null) {
			viewHolder.fbAdTitle.setText(nativeAd.getAdTitle());
			viewHolder.fbAdCallToAction.setText(nativeAd.getAdCallToAction());
			viewHolder.fbAdBody.setText(nativeAd.getAdBody());
			viewHolder.fbAdIcon.setDefaultImageResId(R.drawable.ph_home_list);
			String imageUrl = nativeAd.getAdIcon().getUrl();
			viewHolder.fbAdIcon.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(imageUrl)) {
				imageUrl = UrlUtility.getFormattedUrl(imageUrl);
				if (mSetImageInterface != null) {
					mSetImageInterface.setImage(viewHolder.fbAdIcon, imageUrl);
				}
			} else {
				viewHolder.fbAdIcon.setImageResource(R.drawable.ph_home_list);

			}
			AdChoicesView adChoicesView = new AdChoicesView(parent.getContext(), nativeAd);
			viewHolder.adLayout.addView(adChoicesView);
		}
	}

	/**
	 * 
	 * The method will add the ad view to the specific position. This method
	 * needs to be called from the UI thread.
	 * 
	 * @param nativeAd
	 * @param position
	 * @param parent
	 */
	public void adNativeAd(final NativeAd nativeAd, int position,
			ViewGroup parent) {
		if (null != nativeAd) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// The position is recorded and the view stored before the list grows and
			// notifyDataSetChanged runs, so the redraw already treats the position as an ad.
			// Positions already in the set shift down one when a later insert lands at or below
			// them.
			AdManager.shiftAdPositions(mAdPositionSet, mSparseArray, position);
			mAdPositionSet.add(position);
			SectionStory sectionStory = new SectionStory(true);
			final View adView = inflater.inflate(
					R.layout.fb_audience_section_layout, parent, false);
			mSparseArray.put(position, adView);
			// The ad SDK tracks impressions and clicks on this inflated view.
			nativeAd.registerViewForInteraction(adView);
			// This is the same list passed to the ArrayAdapter, so it must be modifiable.
			// Inserting here moves every later story down one position.
			mSectionStories.add(position, sectionStory);
			setFbAdData(nativeAd, adView, parent);
			notifyDataSetChanged();
		}
	}

}
