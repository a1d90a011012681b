/*
 * Provides a process-wide map for handing an object from one component to another under a string
 * key. All three methods synchronize on the class. An entry stays until remove is called, and a
 * later send with the same key overwrites it.
 */
package com.gardania.starnews.hin.common.utils;

import java.util.HashMap;
import java.util.Map;

public class DataExchanger {

	private static Map<String, Object> sHolder = new HashMap<String, Object>();

	public synchronized static void send(String key, Object value) {
		sHolder.put(key, value);
	}

	public synchronized static Object receive(String key) {
		return sHolder.get(key);
	}

	public synchronized static void remove(String key) {
		sHolder.remove(key);
		final int size = sHolder.keySet().size();
		Log.d("DATAEXCHANGER", "REMOVED:(" + size + ")" + key);
	}

}
