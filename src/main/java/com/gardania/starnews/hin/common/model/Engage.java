/*
 * A titled item with a thumbnail, a link URL and an on/off status flag.
 */
package com.gardania.starnews.hin.common.model;

public class Engage {

	public boolean status;
	public String thumbnail;
	public String title;
	public String url;

}
