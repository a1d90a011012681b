/*
 * Wraps a page of galleries as the FeaturedNews list held in sections.
 */
package com.gardania.starnews.hin.model;

import java.util.ArrayList;

/** A page of galleries ("sections"). */
public class ImageGalleryListResponse {
    private ArrayList<FeaturedNews> sections;

    public ArrayList<FeaturedNews> getSections() {
        return sections;
    }
}
