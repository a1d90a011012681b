/*
 * Binds SectionStory search results to rows built from section_list_item_tab, with a
 * RoundedNetworkImageView thumbnail. For a new row, getView inflates the layout and
 * setSearchLayout fills a ViewHolder, which is stored as the view tag. setDataToItem then writes
 * the title, the relative time, the section label and the thumbnail for getItem(position).
 * Thumbnail loading and section-label taps are delegated to the constructor's callbacks. Each is
 * null-checked at call time because clear() sets both to null.
 */
package com.gardania.starnews.hin.search.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.RoundedNetworkImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.Date;
import java.util.List;

public class SearchListItemAdapter extends ArrayAdapter<SectionStory> {

	private BaseFragment.UtilInterface mSetImageInterface;
	private BaseFragment.SectionBtnClickListener mSectionBtnClickListener;

	public SearchListItemAdapter(Context context, List<SectionStory> searchItems,
			BaseFragment.UtilInterface setImageInterface,
			BaseFragment.SectionBtnClickListener sectionBtnListener) {
		// Resource id 0 is passed because rows are inflated in getView and never by ArrayAdapter
		// itself.
		super(context, 0, searchItems);
		this.mSetImageInterface = setImageInterface;
		this.mSectionBtnClickListener = sectionBtnListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.section_list_item_tab, parent, false);
			viewHolder = new ViewHolder();
			// The view lookups run only for freshly inflated rows; recycled rows reuse the holder
			// from their tag.
			setSearchLayout(convertView, viewHolder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		setDataToItem(position, viewHolder);
		return convertView;
	}

	private void setSearchLayout(View convertView, ViewHolder viewHolder) {
		viewHolder.time = (TextView) convertView
				.findViewById(R.id.time_stamp);
		viewHolder.title = (TextView) convertView.findViewById(R.id.main_title_tab);
		viewHolder.image = (RoundedNetworkImageView) convertView
				.findViewById(R.id.thumbnail_img);
		viewHolder.category = (StyledTextView) convertView
				.findViewById(R.id.main_category_btn_tab);

	}


	private void setDataToItem(int position, ViewHolder viewHolder) {
		SectionStory searchItem = getItem(position);
		if (null != searchItem) {
			setCategoryBtn(viewHolder, searchItem);
			// Empty and GONE states are written explicitly because a recycled row would otherwise
			// keep the previous story's title, time or image.
			if (!TextUtils.isEmpty(searchItem.title)) {
				viewHolder.title.setText(searchItem.title);
			} else {
				viewHolder.title.setText("");
			}

			if (!TextUtils.isEmpty(searchItem.published)) {
				// When getNewsDate returns null for an unparseable string, the time view is
				// hidden, exactly as for a missing date.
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

			// The placeholder is reset on each bind before any new URL is requested for the reused
			// view.
			viewHolder.image.setDefaultImageResId(R.drawable.ph_home_list);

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
				// The click listener reads the section id and name from the tapped view's tag and
				// passes them to the section callback.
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
		RoundedNetworkImageView image;
	}
}
