/*
 * Binds SectionStory search results to rows built from common_list_item, each showing a title, a
 * relative publish time, a thumbnail and a tappable section label. getView reuses rows through a
 * ViewHolder kept as the view tag. setDataToItem then fills that holder from getItem(position),
 * starting with setCategoryBtn. Image loading and section taps go to the two callbacks given to
 * the constructor. Both are null-checked at use because clear() can drop them while rows are still
 * on screen.
 */
package com.gardania.starnews.hin.search.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.Date;
import java.util.List;

public class SearchItemsAdapter extends ArrayAdapter<SectionStory> {

	/**
	 * Loads a formatted thumbnail URL into a row's image view; when null, no load is requested.
	 */
	private BaseFragment.UtilInterface mSetImageInterface;
	private BaseFragment.SectionBtnClickListener mSectionBtnClickListener;

	public SearchItemsAdapter(Context context, List<SectionStory> searchItems,
			BaseFragment.UtilInterface setImageInterface,
			BaseFragment.SectionBtnClickListener sectionBtnListener) {
		// Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
		// built-in row creation is never used.
		super(context, 0, searchItems);
		this.mSetImageInterface = setImageInterface;
		this.mSectionBtnClickListener = sectionBtnListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are inflated only when no recycled view is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.common_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.time_stamp);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.main_title_tab);
			viewHolder.image = (NetworkImageView) convertView
					.findViewById(R.id.thumbnail_img);
			viewHolder.category = (StyledTextView) convertView
					.findViewById(R.id.main_category_btn_tab);
			// Storing the holder as the tag lets recycled rows skip the four findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		setDataToItem(position, viewHolder);
		return convertView;
	}

	private void setDataToItem(int position, ViewHolder viewHolder) {
		SectionStory searchItem = getItem(position);
		if (null != searchItem) {
			setCategoryBtn(viewHolder, searchItem);
			// Every field is written on each bind, including empty text and GONE states, because a
			// recycled row still holds the previous story's values.
			if (!TextUtils.isEmpty(searchItem.title)) {
				viewHolder.title.setText(searchItem.title);
			} else {
				viewHolder.title.setText("");
			}

			if (!TextUtils.isEmpty(searchItem.published)) {
				// A published string that TimeUtils cannot parse gives null and hides the time,
				// the same as an empty string.
				Date pubDate = TimeUtils.getNewsDate(searchItem.published);
				if (null != pubDate) {
					long time = pubDate.getTime();
					viewHolder.time.setVisibility(View.VISIBLE);
					viewHolder.time.setText(TimeUtils.getRelativeTime(
							getContext(), time));
				} else {
					viewHolder.time.setVisibility(View.GONE);
				}
			} else {
				viewHolder.time.setVisibility(View.GONE);
			}

			// The placeholder is set again on every bind, so a recycled image view always has a
			// default before a new URL is applied.
			viewHolder.image
					.setDefaultImageResId(R.drawable.ph_home_list);

			String imageUrl = searchItem.thumbnail;

			if (!TextUtils.isEmpty(imageUrl)) {
				viewHolder.image.setVisibility(View.VISIBLE);
				imageUrl = UrlUtility.getFormattedUrl(imageUrl);
				if (null != mSetImageInterface) {
					mSetImageInterface.setImage(viewHolder.image, imageUrl);
				}
			} else {
				viewHolder.image.setVisibility(View.GONE);
			}
		}
	}

	private void setCategoryBtn(ViewHolder holder, SectionStory item) {
		if (TextUtils.isEmpty(item.content_section_name)) {
			holder.category.setVisibility(View.GONE);
		} else {
			if ("".equalsIgnoreCase(item.content_section_name)) {
				holder.category.setVisibility(View.GONE);
			} else {
				holder.category.setVisibility(View.VISIBLE);
				holder.category.setText(item.content_section_name);
				ContentSectionDetails contentSectionDetails = new ContentSectionDetails(
						item.content_section_ID, item.content_section_name);
				// The click handler reads these details back from the clicked view's tag, not from
				// the story captured at bind time.
				holder.category.setTag(contentSectionDetails);
				holder.category.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (null != mSectionBtnClickListener) {
							mSectionBtnClickListener
									.onSectionBtnClick((ContentSectionDetails) v
											.getTag());
						}
					}
				});
			}
		}
	}

	@Override
	public void clear() {
		this.mSetImageInterface = null;
		this.mSectionBtnClickListener = null;
	}

	private static class ViewHolder {
		TextView time;
		TextView title;
		StyledTextView category;
		NetworkImageView image;
	}

	}
