/*
 * Binds each menu section to a vertical row that holds its title and, when the section is
 * expanded, its sub-section lines. A tap on a title with sub-sections hands the holder's current
 * position and the list to MenuActivity.notifyTestadpter. Any other tap builds a FeaturedNews and
 * passes it to performCategorySelection.
 */
package com.gardania.starnews.hin.AbpNewDesign.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.activity.MenuActivity;
import com.gardania.starnews.hin.expandable.Sections;
import com.gardania.starnews.hin.expandable.SubSections;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/**
 * The menu's sections: a section's title, and under an expanded section its sub-sections. A tap on a section with
 * sub-sections expands it (and collapses the others); a tap on a section without them, or on a sub-section, opens
 * its stories.
 */
public class SectionRecycleAdapter extends RecyclerView.Adapter<SectionRecycleAdapter.SectionHolder> {

    private final MenuActivity menuActivity;
    private final ArrayList<Sections> sections;

    public SectionRecycleAdapter(MenuActivity menuActivity, ArrayList<Sections> sections) {
        this.menuActivity = menuActivity;
        this.sections = sections;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // The row spans the list's width and grows to fit its title and sub-section lines.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectionHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        Sections section = sections.get(position);
        // Holders are recycled, so the old title and sub-section lines are removed before new ones
        // are added.
        holder.row.removeAllViews();
        TextView title = new TextView(menuActivity);
        title.setText(section.getTitle());
        // A null or empty sub-section list counts as none, so tapping that title opens the section
        // itself.
        boolean hasSubSections = section.getSub_sections() != null && !section.getSub_sections().isEmpty();
        title.setOnClickListener(v -> {
            if (hasSubSections) {
                // The holder's current adapter position is read at tap time, not the position at
                // bind, because rows can move after binding.
                menuActivity.notifyTestadpter(holder.getAdapterPosition(), sections);
            } else {
                openSection(section.getId(), section.getTitle(), section.getSection_name_english(), section.getSection_url());
            }
        });
        holder.row.addView(title);
        // Sub-section lines are added only when the section has sub-sections and its expanded flag
        // is set, so collapsing takes effect on the next bind.
        if (hasSubSections && section.isExpanded()) {
            for (SubSections subSection : section.getSub_sections()) {
                TextView line = new TextView(menuActivity);
                line.setText(subSection.getTitle());
                line.setOnClickListener(v -> openSection(subSection.getId(), subSection.getTitle(),
                        subSection.getSection_name_english(), subSection.getSection_url()));
                holder.row.addView(line);
            }
        }
    }

    private void openSection(String id, String title, String nameEnglish, String sectionUrl) {
        // Only the id, title, English name and section URL are set on the new FeaturedNews. Its
        // other fields keep their defaults.
        FeaturedNews section = new FeaturedNews();
        section.setId(id);
        section.setTitle(title);
        section.setSection_name_english(nameEnglish);
        section.setSection_url(sectionUrl);
        menuActivity.performCategorySelection(section, "Menu", "Right Menu");
    }

    @Override
    public int getItemCount() {
        // A null section list counts as 0 rows.
        return sections == null ? 0 : sections.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        /**
         * Keeping the row as a typed field saves casting itemView on every bind.
         */
        final LinearLayout row;

        SectionHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }
}
