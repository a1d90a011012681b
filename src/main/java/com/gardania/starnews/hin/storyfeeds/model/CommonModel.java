/*
 * Holds either a Facebook NativeAd or a list of related SectionStory items as public fields.
 */
package com.gardania.starnews.hin.storyfeeds.model;

import com.facebook.ads.NativeAd;

import java.util.List;

public class CommonModel {
    public List<SectionStory> related;
    public NativeAd fbAd;

    public CommonModel(SectionStory sectionStory) {
    }

    public CommonModel(NativeAd fbAd) {
        this.fbAd = fbAd;
    }
}
