package com.gardania.starnews.hin.model;

import java.util.ArrayList;

/** The tab state of a special category row: its tab keys, the tab shown and the story scrolled to. */
public class SpecialCategoryTabData {
    private ArrayList<String> arrSpecialCategoryMapKeys;
    private int activeTabPosition;
    private int itemPosition;

    public void setArrSpecialCategoryMapKeys(ArrayList<String> arrSpecialCategoryMapKeys) {
        this.arrSpecialCategoryMapKeys = arrSpecialCategoryMapKeys;
    }

    public int getActiveTabPosition() {
        return activeTabPosition;
    }

    public void setActiveTabPosition(int activeTabPosition) {
        this.activeTabPosition = activeTabPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }
}
