package com.gardania.starnews.hin.model;

/**
 * The day the news brief was last offered and whether its morning and evening showings are used;
 * kept as JSON by PreferencesManager.
 */
public class NewsBriefStartModel {
    public String savedDate;
    public boolean morningFlag;
    public boolean eveningFlag;
}
