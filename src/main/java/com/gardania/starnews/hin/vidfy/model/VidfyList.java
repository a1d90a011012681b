/*
 * Gson wrapper whose item list is read from the "categories" key of the response.
 */
package com.gardania.starnews.hin.vidfy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VidfyList {
    @SerializedName("categories")
    public ArrayList<VidfyItem> mVidfyItems;
}
