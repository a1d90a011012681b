package com.gardania.starnews.hin.common.model;

/**
 * This is the model class for parsing ip address response 
 */
public class IpModel {

	/**
	 * Null when the response has no "ip" key.
	 */
	public String ip;
	
}
