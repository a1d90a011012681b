/*
 * A Gson model of the whole configuration: a shared Config object plus the list of channels.
 * getChannel picks channels by fixed slot numbers.
 */
package com.gardania.starnews.hin.config.model;

import com.google.gson.annotations.SerializedName;
import com.gardania.starnews.hin.common.model.Config;

import java.util.ArrayList;
import java.util.List;

public class Configuration {

	@SerializedName("config")
	public Config config;
	@SerializedName("channels")
	public List<Channel> channels = new ArrayList<Channel>();
	
	public Channel getChannel(int id){
		Channel channel = null;
		// An empty list gives null for every id.
		if(channels.size() > 0){
			// Maps slot to list index: 0 and 1 are swapped, 2 to 5 map to themselves, and any
			// other id falls back to index 1. For example, getChannel(0) returns channels.get(1)
			// and getChannel(9) also returns channels.get(1).
			switch (id) {
			case 0:
				channel = channels.get(1);
				break;
			
			case 1:
				channel = channels.get(0);
				break;
				
			case 2:
				channel  = channels.get(2);
				break;
				
			case 3:
				channel  = channels.get(3);
				break;
				
			case 4:
				channel = channels.get(4);
				break;
				
			case 5:
				channel = channels.get(5);
				break;

			default:
				channel = channels.get(1);
				break;
			}
		}
		return channel;
		
		
		
	}
}
