/*
 * Keeps only the related items whose content type is "Photo", compared without regard to case, and
 * wraps each in a SectionStory in input order; a null input gives an empty list.
 */
package com.gardania.starnews.hin.utils;

import com.gardania.starnews.hin.common.model.Related;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.ArrayList;
import java.util.List;

public class PhotoUtils {

    public static List<SectionStory> getRelateStoriesOfTypePhoto(List<Related> relatedStories){
        List<SectionStory> sectionStories = new ArrayList<>();
        if(relatedStories != null){
            for(Related related : relatedStories){
                if("Photo".equalsIgnoreCase(related.content_type)){
                    sectionStories.add(new SectionStory(related));
                }
            }
        }
        return sectionStories;
    }
}
