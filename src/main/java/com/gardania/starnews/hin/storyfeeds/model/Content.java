/*
 * Holds one section's stories and returns copies of them ordered by SectionStoryComparator. The
 * copies are either fully sorted or keep the first three stories in place. The home variant also
 * caches its result in mSortedStories.
 */
package com.gardania.starnews.hin.storyfeeds.model;

import com.gardania.starnews.hin.storyfeeds.SectionStoryComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Content {
    public String section;
    public List<SectionStory> section_stories;
    public List<SectionStory> mSortedStories;

    /**
     * A null or empty list is returned as the same reference. Otherwise a new copy is returned, so
     * section_stories itself is never reordered. With stories A to E, A, B and C stay first and D
     * and E are sorted behind them.
     */
    public List<SectionStory> getsectionStoriesHome() {
        List<SectionStory> data = section_stories;
        if (section_stories != null && section_stories.size() > 0) {
            data = new ArrayList<>();
            data.addAll(0, section_stories);
            if (data.size() > 3) {
                // Keep the first three stories in place and sort the rest
                List<SectionStory> tempStories = new ArrayList<>(data.subList(0, 3));
                data.remove(0);
                data.remove(0);
                data.remove(0);
                Collections.sort(data, new SectionStoryComparator());
                data.add(0, tempStories.get(0));
                data.add(1, tempStories.get(1));
                data.add(2, tempStories.get(2));
            }
            mSortedStories = data;
        }
        return data;
    }


    /**
     * Null and empty lists are handled as in the home variant, but every story is sorted and
     * mSortedStories is left unchanged.
     */
    public List<SectionStory> getSortedSectionStories() {
        List<SectionStory> data = section_stories;
        if (section_stories != null && section_stories.size() > 0) {
            data = new ArrayList<>();
            data.addAll(0, section_stories);
            Collections.sort(data, new SectionStoryComparator());
        }
        return data;
    }
}
