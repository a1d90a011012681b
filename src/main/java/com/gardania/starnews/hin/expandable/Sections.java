package com.gardania.starnews.hin.expandable;

import java.util.ArrayList;

/** A section of the menu (its id, title, picture and feed, as a sub-section has), with its sub-sections; expanded while they show. */
public class Sections extends SubSections {

    private ArrayList<SubSections> sub_sections;
    private boolean expanded;

    public ArrayList<SubSections> getSub_sections() {
        return sub_sections;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
