/*
 * Represents one feed item stored in the ORMLite "article" table. Only fields marked
 * @DatabaseField are persisted. The extra constructors build an item from an Engage, a Cricket, a
 * Related object or an ad flag. Equality depends only on content_link, compared ignoring case.
 */
package com.gardania.starnews.hin.storyfeeds.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.gardania.starnews.hin.common.model.Engage;
import com.gardania.starnews.hin.common.model.Related;
import com.gardania.starnews.hin.cricket.model.Cricket;

import java.util.List;

@DatabaseTable(tableName = "article")
public class SectionStory {

    @DatabaseField
    public String content_section_ID;
    /**
     * story_id is the table's id column, so each row has its own story_id.
     */
    @DatabaseField(id = true)
    public String story_id;
    @DatabaseField
    public String group;
    @DatabaseField
    public String caption;
    @DatabaseField
    public String content_link;
    public String website_url;
    @DatabaseField
    public String published;
    @DatabaseField
    public String thumbnail;
    @DatabaseField
    public String photoUrl;
    @DatabaseField
    public String leadtext;
    @DatabaseField
    public String title;
    public String code;
    public boolean status;
    @DatabaseField(columnName = "LANGUAGE")
    public String language;
    @DatabaseField
    public String content_type;
    public boolean isEngage;
    public List<SectionStory> related;
    public Cricket cricket;
    public boolean isCricket = false;
    public boolean isFbAd = false;
    @DatabaseField
    public String sub_section_id;
    @DatabaseField
    public String videoID;

    @DatabaseField
    public String content_section_name;

    public SectionStory() {

    }

    /**
     * Copies the engage link and status, and uses the thumbnail for both image fields. When
     * engage.title is null or empty the title falls back to a fixed string. published is set to an
     * empty string rather than left null.
     */
    public SectionStory(Engage engage) {
        isEngage = true;
        status = engage.status;
        content_link = engage.url;
        if (TextUtils.isEmpty(engage.title)) {
            this.title = "ABP Engage";
        } else {
            this.title = engage.title;
        }
        thumbnail = engage.thumbnail;
        photoUrl = engage.thumbnail;
        published = "";
    }

    public SectionStory(Cricket cricket) {
        isCricket = true;
        this.cricket = cricket;
    }

    public SectionStory(boolean isFbAd){
        this.isFbAd = isFbAd;
    }

    /**
     * content_link is set to an empty string, so under equals such an item never matches any
     * story, itself included.
     */
    public SectionStory(Related relatedObject) {
        this.thumbnail = relatedObject.thumbnail;
        this.photoUrl = relatedObject.photoUrl;
        this.published = relatedObject.published;
        this.title = relatedObject.title;
        this.caption = relatedObject.caption;
        this.leadtext = relatedObject.leadtext;
        this.content_type = relatedObject.content_type;
        content_link = "";
    }

    /**
     * Two stories are equal when o's content_link is non-empty and matches this one's ignoring
     * case. Any non-SectionStory argument, or a null or empty link on o, gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o instanceof SectionStory) {
            SectionStory story = (SectionStory) o;
            if (story == null || TextUtils.isEmpty(story.content_link)) {
                equals = false;
            } else {
                equals = story.content_link.equalsIgnoreCase(content_link);
            }
        }
        return equals;
    }
}
