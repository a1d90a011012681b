/*
 * A list with its element type fixed, so a JSON array of videos can be requested by class alone.
 */
package com.gardania.starnews.hin.common.model;

import java.util.ArrayList;

public class HomePageVidfyList extends ArrayList<HomePageVidfyItem> {
	
	public HomePageVidfyList(){
		super();
	}
}
