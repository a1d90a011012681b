/*
 * Holds a bookmark list response: the stories plus base URL and version strings.
 */
package com.gardania.starnews.hin.bookmark;

import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.List;

public class BookmarkItem {
    public BookmarkItem() {
    }

    public List<SectionStory> stories;

    public String base_url;

    public String version;
}
