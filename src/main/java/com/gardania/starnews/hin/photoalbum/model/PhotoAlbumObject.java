/*
 * Wraps one photo detail Content with the response's base_url and version.
 */
package com.gardania.starnews.hin.photoalbum.model;

public class PhotoAlbumObject {

	public Content content;
	public String base_url;
	public String version;
}
