/*
 * Public-field holder for a section: base URL, version, tags, content and stories.
 */
package com.gardania.starnews.hin.storyfeeds.model;

import java.util.List;

public class Section {
    public String base_url;
    public String version;
    public List<String> tags;
    public Content content;
    public List<SectionStory> stories;
}
