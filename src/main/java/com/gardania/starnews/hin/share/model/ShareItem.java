/*
 * Mutable set of the title, text, link, thumbnail and type fields that describe one piece of
 * content to share.
 */
package com.gardania.starnews.hin.share.model;

public class ShareItem {
	public String linkTitle;
	public String desc;
	public String link;
	public int itemType;
	public String contentType;
	public String thumbnailUrl;
	public String postTitle;
	public String postMessage;
	public String title;
	public String descLinkedin;

}
