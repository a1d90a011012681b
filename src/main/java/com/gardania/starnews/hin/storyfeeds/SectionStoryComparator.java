package com.gardania.starnews.hin.storyfeeds;

import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders stories newest first by their published time; stories without a readable time go last.
 */
public class SectionStoryComparator implements Comparator<SectionStory> {

    @Override
    public int compare(SectionStory lhs, SectionStory rhs) {
        Date left = lhs.published == null ? null : TimeUtils.getNewsDate(lhs.published);
        Date right = rhs.published == null ? null : TimeUtils.getNewsDate(rhs.published);
        if (left == null || right == null) {
            return left == null ? (right == null ? 0 : 1) : -1;
        }
        return right.compareTo(left);
    }
}
