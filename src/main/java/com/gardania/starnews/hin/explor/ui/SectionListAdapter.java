/*
 * Lists sections, each with a title and a favourite toggle; a toggle that is on means the section
 * is not stored as unfavoured. The unfavoured sections are read once from HistoryManager when the
 * adapter is built. Flipping a toggle writes the change to HistoryManager and mirrors it in that
 * in-memory list, so rows drawn later show the new state. Titles get a language-specific font for
 * Punjabi and Gujarati.
 */
package com.gardania.starnews.hin.explor.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.model.Section;
import com.gardania.starnews.hin.history.util.HistoryManager;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

import java.util.List;

public class SectionListAdapter extends ArrayAdapter<Section> implements
        CompoundButton.OnCheckedChangeListener, Constans.ChannelIds, Constans.AssetNames {

    /**
     * Unfavoured sections; contains and remove match entries through Section.equals.
     */
    private List<Section> mSectionsInDB;
    private LayoutInflater mInflator;


    public SectionListAdapter(Context context, List<Section> sectionArray) {
        super(context, 0, sectionArray);
        mSectionsInDB = HistoryManager.getInstance(context).getAllUnfavoredSections(context);
        mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflator.inflate(R.layout.section_list_item, parent, false);
            viewHolder = new SectionViewHolder();
            viewHolder.sectionTitleText = (TextView) convertView.findViewById(R.id.section_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SectionViewHolder) convertView.getTag();
        }
        Section section = getItem(position);
        if (null != section) {
            String channelId = Utility.getChannelName(mInflator.getContext());
            if ("Punjabi".equalsIgnoreCase(channelId)) {
                Typeface typeface = FontManager.getInstance().getTypeface(mInflator.getContext(), "raavi.ttf");
                viewHolder.sectionTitleText.setTypeface(typeface);
            } else if ("Gujarati".equalsIgnoreCase(channelId)) {
                Typeface typeface = FontManager.getInstance().getTypeface(mInflator.getContext(), "Vadodara-Regular.ttf");
                viewHolder.sectionTitleText.setTypeface(typeface);
            }
            viewHolder.sectionTitleText.setText(section.title);

            ToggleButton selectorBtn = (ToggleButton) convertView.findViewById(R.id.section_favorite_btn);
            // Visibility is reset first because a recycled row may have had its toggle hidden;
            // only the Events row goes without a toggle.
            selectorBtn.setVisibility(View.VISIBLE);
            if (section.title.equalsIgnoreCase(parent.getContext().getString(R.string.events))) {
                selectorBtn.setVisibility(View.GONE);
            }
            // The listener is removed before setChecked so that restoring the row's state does not
            // write to HistoryManager; it is attached again afterwards.
            selectorBtn.setOnCheckedChangeListener(null);
            selectorBtn.setChecked(!mSectionsInDB.contains(section));
            selectorBtn.setOnCheckedChangeListener(this);
            // The tag tells onCheckedChanged which section the toggle belongs to, and it changes
            // whenever the row is recycled.
            selectorBtn.setTag(section);
            selectorBtn.setTag(section);
        }

        return convertView;
    }

    @Override
    public void clear() {
        mInflator = null;
        mSectionsInDB = null;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Off means unfavoured, so the section is inserted into storage and added to the list; on
        // deletes it from both.
        if (isChecked == false) {
            HistoryManager.getInstance(mInflator.getContext()).insertUnfavoredSectionItem((Section) buttonView.getTag(), mInflator.getContext());
            mSectionsInDB.add((Section) buttonView.getTag());
        } else {
            HistoryManager.getInstance(mInflator.getContext()).deleteUnfavoredSectionItem((Section) buttonView.getTag(), mInflator.getContext());
            mSectionsInDB.remove(buttonView.getTag());
        }

    }

    private static class SectionViewHolder {
        TextView sectionTitleText;
    }
}
