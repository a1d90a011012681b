/*
 * A Gson model that wraps the Root object read from the "root" key of one sections entry.
 */
package com.gardania.starnews.hin.config.model;

import com.google.gson.annotations.SerializedName;

public class Content {

	@SerializedName("root")
	public Root root;
	
	
}
