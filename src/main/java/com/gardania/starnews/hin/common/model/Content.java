/*
 * Article text and metadata from a detail response, with helpers that collect photo URLs from the
 * related entries.
 */
package com.gardania.starnews.hin.common.model;

import java.util.ArrayList;
import java.util.List;

public class Content {
    public String code;
    public String published;
    public String title;
    public String subtitle;
    public String leadtext;
    public String byline;
    public String body_withouthtml;
    public String body;
    public List<Related> related;
    public String story_id;
    public String mediaID;
    public String videoID;
    public String priority;
    public String content_type;
    public String quote;
    public String specialArticleConfig;
    public String website_url;

    public String inpagefields;
    public String premiumContent;
	public String nonPremiumFields;
	public String customConfigSection;
	
	public String content_section_name;
	public String content_section_ID;
	public String notes;
	public String bylinePrefix;
	
	public String tweetText;
	public String tweetStatus;
	
	/**
	 * True only for at least two distinct photo URLs; a single photo is not counted.
	 */
	public boolean isPhoto() {
		return (getPhotosUrls().size() > 1 ? true : false);
	}

	/**
	 * Returns "" when related is null or empty; otherwise indexes related directly, so pos counts
	 * every entry, not only photos, and must be in range.
	 */
	public String getPhotoUrl(int pos) {
		return related != null && related.size() > 0 ? related.get(pos).photoUrl
				: "";
	}

	/**
	 * Keeps list order, matches the "Photo" type ignoring case, skips null URLs and drops exact
	 * repeats: [Photo a, Video b, photo a, PHOTO c] gives [a, c].
	 */
	public List<String> getPhotosUrls() {
		List<String> photoList = new ArrayList<String>();
		if (related != null) {
			for (Related photo : related) {
				if (photo.content_type != null
						&& photo.content_type.equalsIgnoreCase("Photo") && photo.photoUrl!=null
						&& !photoList.contains(photo.photoUrl))
					photoList.add(photo.photoUrl);
			}
		}
		return photoList;
	}
}
