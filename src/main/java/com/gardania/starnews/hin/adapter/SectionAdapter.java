/*
 * Lists news sections as expandable rows in a RecyclerView: each row shows the section's title and
 * thumbnail. A section with sub-sections gets one inflated row per sub-section inside its
 * expandable area. Expanding such a row toggles its position in mExpandedPositionSet and closes
 * the row expanded before it, which is tracked through lastSummonerHolder and
 * latExpandablePosition. Tapping a sub-section row opens MySectionListActivity for it when the
 * network is up. Expanding a section without sub-sections instead hands a FeaturedNews built from
 * the section to performCategorySelection.
 */
package com.gardania.starnews.hin.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.MySectionListActivity;
import com.gardania.starnews.hin.expandable.Sections;
import com.gardania.starnews.hin.expandable.SubSections;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.expandablelayout.ExpandableLayout;

import java.util.ArrayList;
import java.util.HashSet;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SummonerHolder> {

    /**
     * Positions whose expandable layout should be open; updateItem reads it on every bind, so the
     * open state survives rebinding.
     */
    private HashSet<Integer> mExpandedPositionSet = new HashSet<>();
    private LayoutInflater mInflater;
    private BaseActivity baseActivity;
    private ArrayList<Sections> sectionsNameList;
    /**
     * Holder of the row expanded most recently, paired with latExpandablePosition; collapse closes
     * it and then clears this reference.
     */
    private SummonerHolder lastSummonerHolder;
    private int latExpandablePosition;

    public SectionAdapter(BaseActivity baseActivity, ArrayList<Sections> sectionsNameList) {
        mInflater = LayoutInflater.from(baseActivity);
        this.sectionsNameList = sectionsNameList;
        this.baseActivity = baseActivity;
    }

    @Override
    @NonNull
    public SummonerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SummonerHolder(mInflater.inflate(R.layout.e_holder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SummonerHolder holder,final int position) {
        addMultipleExpanableView(holder, sectionsNameList.get(position), position);
    }

    private void addMultipleExpanableView(SummonerHolder holder, final Sections sections, final int position) {
        // Clears the sub-section rows from an earlier bind of this holder; without it each rebind
        // would append a duplicate set, and the child index used by the click handler would no
        // longer match the sub-section list.
        holder.secondLayout.removeAllViews();
        holder.lblListHeader.setText(sections.getTitle());
        holder.lblListHeader.setTextFontInfo(baseActivity, 15, "#000000", "regular");
        baseActivity.getABPLiveApplication().displayThumbnailImageWithoutScroll(
                sections.getThumbnail_url(), holder.imageViewCategorie, ABPLiveApplication.getCategoryIconRectangleOptions());
        if (sections.getSub_sections() != null && sections.getSub_sections().size() > 0){
            // With sub-sections, expanding the row toggles it through registerExpand rather than
            // opening a category.
            holder.updateItem(position, holder,false);


            for (final SubSections subSection : sections.getSub_sections()) {
                LayoutInflater inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View circleGroupItem = inflater.inflate(R.layout.view_category_sub_section_row, null);
                circleGroupItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's index among secondLayout's children equals the sub-section's
                        // index, because rows are added in list order after the clear; tapping the
                        // third row, for example, gives 2.
                        int index = ((ViewGroup) v.getParent()).indexOfChild(v);
                        startNextActivity(baseActivity, position,index);

                    }
                });
                ABPTextView tv = (ABPTextView) circleGroupItem.findViewById(R.id.tvSubSectionName);
                tv.setTextFontInfo(baseActivity, 15, "#000000", "regular");
                tv.setText(subSection.getTitle());
                holder.secondLayout.addView(circleGroupItem);
            }
        } else {
            // Without sub-sections the arrow and the sub-list are hidden, and expanding the row
            // opens the section itself as a category (see updateItem).
            holder.updateItem(position, holder,true);
            holder.secondLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return sectionsNameList.size();
    }

    /**
     * Builds the intent with the section title and the chosen sub-section's id, URL and index. It
     * stores the whole sub-section list on the application instance before starting the activity.
     */
    private void startNextActivity(BaseActivity baseActivity, int postion ,int listPosition) {
        if (Util.isNetworkAvailables(baseActivity)) {
            Intent intent=null;
            intent = new Intent(baseActivity, MySectionListActivity.class);
            // The extras are added only when both indices are in range; otherwise the activity is
            // still started, without them.
            if (postion < sectionsNameList.size() && sectionsNameList.get(postion).getSub_sections() != null && listPosition < sectionsNameList.get(postion).getSub_sections().size()) {
                intent.putExtra("TITLE_ID", sectionsNameList.get(postion).getTitle());
                ArrayList<SubSections> sub_sections = sectionsNameList.get(postion).getSub_sections();
                String position = sub_sections.get(listPosition).getId();
                String sectionUrl = sub_sections.get(listPosition).getSection_url();
                intent.putExtra("SECTION_ID",position);
                intent.putExtra("SECTION_URL", sectionUrl);
                intent.putExtra("PAGE_INDEX",listPosition);
                ABPLiveApplication.getInstance().setSubSectionsList(sub_sections);
            }
            baseActivity.startActivity(intent);

            // Once the sub-section screen is launched, closes whichever row was expanded last,
            // whatever its position.
            collapse(postion, true);
        } else {
            // When offline, a tap only shows a toast: no activity starts and nothing collapses.
            baseActivity.showToastMessge("You don't have internet connection");
        }
    }
    /**
     * Toggles position. If it is already open, it is removed and the arrow points down. Otherwise
     * it is added, the arrow points up, the row expanded earlier is closed and this holder becomes
     * the tracked one.
     */
    private void registerExpand(int position, SummonerHolder summonerHolder) {
        if (mExpandedPositionSet.contains(position)) {
            removeExpand(position);
            summonerHolder.imageView.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.down_arrow));
        } else {
            addExpand(position);
            summonerHolder.imageView.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.up_arrow));
            collapse(position, false);
            lastSummonerHolder = summonerHolder;
            latExpandablePosition = position;
        }
    }

    /**
     * Closes the tracked holder's layout if it is open and drops the reference. With
     * isFromSelected true this happens whatever the position. With false it happens only when
     * position differs from latExpandablePosition: with row 2 open, expanding row 5 gives 5 != 2,
     * so row 2 closes, while re-expanding row 2 leaves it alone. Nothing happens when no holder is
     * tracked.
     */
    private void collapse(int position, boolean isFromSelected) {
        if (lastSummonerHolder != null && isFromSelected) {
            if (lastSummonerHolder.expandableLayout.isExpanded()) {
                lastSummonerHolder.expandableLayout.close();
            }
            lastSummonerHolder = null;
        } else if (lastSummonerHolder != null && position != latExpandablePosition) {
            if (lastSummonerHolder.expandableLayout.isExpanded()) {
                lastSummonerHolder.expandableLayout.close();
            }
            lastSummonerHolder = null;
        }
    }

    private void removeExpand(int position) {
        mExpandedPositionSet.remove(position);
    }

    private void addExpand(int position) {
        mExpandedPositionSet.add(position);
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class SummonerHolder extends RecyclerView.ViewHolder {
        private ExpandableLayout expandableLayout;
        private LinearLayout secondLayout;
        private ABPTextView lblListHeader;
        private ImageView imageView,imageViewCategorie;

        private SummonerHolder(View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            secondLayout = itemView.findViewById(R.id.secondLayout);
            lblListHeader = itemView.findViewById(R.id.lblListHeader);
            imageViewCategorie = itemView.findViewById(R.id.imageViewCategorie);
            imageView = itemView.findViewById(R.id.imageView);

        }

        /**
         * Installs the expand listener for this bind, then restores the open state from
         * mExpandedPositionSet; isOneStar marks a section without sub-sections.
         */
        private void updateItem(final int position, final SummonerHolder holder , final boolean isOneStar) {
            expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                @Override
                public void onExpand(boolean expand) {
                    if (isOneStar) {
                        // Closes any other tracked open row before switching to the section's
                        // category.
                        collapse(position, false);
                        collapse(position, false);
                        FeaturedNews featureNewsPhotosModel = new FeaturedNews();

                        // Reads the section at the holder's current adapter position and copies it
                        // field by field into a FeaturedNews for performCategorySelection.
                        featureNewsPhotosModel.setSection_url(sectionsNameList.get(getAdapterPosition()).getSection_url());
                        featureNewsPhotosModel.setId(sectionsNameList.get(getAdapterPosition()).getId());
                        featureNewsPhotosModel.setTitle(sectionsNameList.get(getAdapterPosition()).getTitle());
                        featureNewsPhotosModel.setThumbnail_url(sectionsNameList.get(getAdapterPosition()).getThumbnail_url());
                        featureNewsPhotosModel.setSection_name_english(sectionsNameList.get(getAdapterPosition()).getSection_name_english());
                        baseActivity.performCategorySelection(
                                featureNewsPhotosModel,
                                "Home",
                                "Right Menu");
                    } else {
                        registerExpand(position, holder);
                    }
                }
            });
            expandableLayout.setExpand(mExpandedPositionSet.contains(position));
        }
    }

}
