/*
 * Holds one package-private string behind a getter; no code here assigns it.
 */
package com.gardania.starnews.hin.model;

public class BarcStream {
	String abpnewslivetv_barc;

	public String getAbpnewslivetv_barc() {
		return abpnewslivetv_barc;
	}
}
