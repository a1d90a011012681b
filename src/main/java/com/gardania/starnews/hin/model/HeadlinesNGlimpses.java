package com.gardania.starnews.hin.model;

import java.util.ArrayList;

/** The Bengali home's two video strips: the headlines in brief and the district glimpses. */
public class HeadlinesNGlimpses {
    private HeadlinesFatafat headlinesFatafat;
    private DistrictGlimpses districtGlimpses;

    public HeadlinesFatafat getHeadlinesFatafat() {
        return headlinesFatafat;
    }

    public DistrictGlimpses getDistrictGlimpses() {
        return districtGlimpses;
    }

    /** A titled strip of video stories. */
    public static class Strip {
        private String title;
        private ArrayList<FeaturedNews> videos;

        public String getTitle() {
            return title;
        }

        public ArrayList<FeaturedNews> getVideos() {
            return videos;
        }
    }

    public static class HeadlinesFatafat extends Strip {
    }

    public static class DistrictGlimpses extends Strip {
    }
}
