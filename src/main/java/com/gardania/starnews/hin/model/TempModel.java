package com.gardania.starnews.hin.model;

import java.util.ArrayList;

/** A tab of a special category row: its key, its stories, and which of the row's layouts shows it. */
public class TempModel {
    private String allIndexKey;
    private ArrayList<FeaturedNews> allIndexValue;
    private int newsTypeRow;

    public String getAllIndexKey() {
        return allIndexKey;
    }

    public void setAllIndexKey(String allIndexKey) {
        this.allIndexKey = allIndexKey;
    }

    public ArrayList<FeaturedNews> getAllIndexValue() {
        return allIndexValue;
    }

    public void setAllIndexValue(ArrayList<FeaturedNews> allIndexValue) {
        this.allIndexValue = allIndexValue;
    }

    public int getNewsTypeRow() {
        return newsTypeRow;
    }

    public void setNewsTypeRow(int newsTypeRow) {
        this.newsTypeRow = newsTypeRow;
    }
}
