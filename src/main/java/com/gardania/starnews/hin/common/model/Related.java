/*
 * One related media entry of an article; equality and hashing use only photoUrl, ignoring case.
 */
package com.gardania.starnews.hin.common.model;

public class Related {
	public String title;
	public String description;

	public String photographer;
	public String photoUrl;
	public String content_type;

	public String code;
	public String published;

	public String alttext;
	public String binary;
	public String alternates;
	public String credits;

	public String thumbnail;
	public String inpagefields;
	public String leadtext;
	public String caption;

	/**
	 * Matches only another Related whose photoUrl is non-null and equal to this one ignoring case.
	 */
	@Override
	public boolean equals(Object o) {
		if(o==null)
			return false;
		if(o instanceof Related){
			Related related=(Related) o;
			if(related.photoUrl!=null)
				return related.photoUrl.equalsIgnoreCase(this.photoUrl);
		}
		return false;
	}

	/**
	 * Case-folds each char so the hash agrees with equals: "Ab" hashes to 31*97+98 = 3105, and a
	 * null URL gives 0.
	 */
	@Override
	public int hashCode() {
		int h=0;
		if(photoUrl!=null)
			for(int i=0;i<photoUrl.length();i++)
				h=31*h+Character.toLowerCase(Character.toUpperCase(photoUrl.charAt(i)));
		return h;
	}
	
	
	
}
