package com.gardania.starnews.hin.tablet.ui.explor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.config.model.Section;
import com.gardania.starnews.hin.history.util.HistoryManager;

import java.util.List;

/**
 * Section list with one toggle per row. A checked toggle means the section is not in the
 * unfavoured list kept by HistoryManager.
 */
public class SectionListAdapterTab extends ArrayAdapter<Section> implements
		CompoundButton.OnCheckedChangeListener {

	private LayoutInflater mInflator;
	private final int mWhiteColor;
	private final int mGreyColor;
	private List<Section> mSectionsInDB;

	/**
	 * 
	 * @param context
	 *            -of the activity
	 * @param sectionArray
	 *            -data for the listview items
	 */
	public SectionListAdapterTab(Context context, List<Section> sectionArray) {
		super(context, 0, sectionArray);
		mInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mWhiteColor = context.getResources().getColor(R.color.white);
		mGreyColor = context.getResources().getColor(
				R.color.sectionlist_alternate_grey_color);
		// Read once here. After that, onCheckedChanged keeps it matching the database instead of
		// reloading it.
		mSectionsInDB = HistoryManager.getInstance(context)
				.getAllUnfavoredSections(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SectionViewHolder sectionHolder;
		/*
		 * Layout inflation is done only if the convertView is set to null
		 */
		if (convertView == null) {
			convertView = mInflator.inflate(R.layout.section_list_item, parent, false);
			sectionHolder = new SectionViewHolder();
			/**
			 * Initialize the views by accessing from the inflated layout.
			 * Initialization of non necessary views can be avoided.
			 */
			sectionHolder.sectionTitleText = (TextView) convertView
					.findViewById(R.id.section_title);
			convertView.setTag(sectionHolder);
		} else {
			sectionHolder = (SectionViewHolder) convertView.getTag();
		}

		final Section section = getItem(position);
		if (null != section) {
			sectionHolder.sectionTitleText.setText(section.title);
			ToggleButton selectorBtn = (ToggleButton) convertView
					.findViewById(R.id.section_favorite_btn);
			selectorBtn.setVisibility(View.VISIBLE);
			// The events row never gets a toggle. The title is matched without regard to case.
			if (section.title.equalsIgnoreCase(parent.getContext().getString(
					R.string.events))) {
				selectorBtn.setVisibility(View.GONE);
			}
			// to avoid recycling of buttons while drawing section page list we
			// do the null assigin
			// to the onCheckedListener.
			selectorBtn.setOnCheckedChangeListener(null);
			// List.contains uses Section.equals, so unfavoured entries must compare equal to the
			// list items.
			selectorBtn.setChecked(!mSectionsInDB.contains(section));
			// This is attached only after setChecked, so restoring a recycled row's state never
			// writes to the database.
			selectorBtn.setOnCheckedChangeListener(this);
			// onCheckedChanged reads this tag to know which section was toggled.
			selectorBtn.setTag(section);

		}
		// Even rows are white and odd rows grey. This is set outside the null check so a recycled
		// view always takes its new row's colour.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(mWhiteColor);
		} else {
			convertView.setBackgroundColor(mGreyColor);
		}

		return convertView;
	}

	/**
	 * A view holder for the listView items. Views holding yet to be added items
	 * are initialized. This improves the performance as the findViewById()
	 * method which is used to intialize views is expensive.
	 * 
	 * 
	 */
	private static class SectionViewHolder {
		TextView sectionTitleText;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged
	 * (android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Each change goes to the database and to mSectionsInDB, so rows drawn later show the new
		// state.
		if (!isChecked) {
			HistoryManager.getInstance(mInflator.getContext())
					.insertUnfavoredSectionItem((Section) buttonView.getTag(),
							mInflator.getContext());
			mSectionsInDB.add((Section) buttonView.getTag());
		} else {
			// Remove the section from the unfavored sections in database
			HistoryManager.getInstance(mInflator.getContext())
					.deleteUnfavoredSectionItem((Section) buttonView.getTag(),
							mInflator.getContext());
			mSectionsInDB.remove(buttonView.getTag());
		}

	}

	@Override
	public void clear() {
		// This drops references but leaves the items in place. getView or a toggle event after
		// this would use the nulled fields.
		mInflator = null;
		mSectionsInDB = null;
	}

}
