/*
 * Holds session markers as a name-to-value map shared by all callers through one lazily built
 * instance. Only the session marker type is supported; others throw. Setting an empty value
 * removes the name, and reads return a copy taken under the lock, so callers never see later
 * changes.
 */
package com.elveto.cmsdkCore.managers.markers;

import android.text.TextUtils;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class MarkerManager extends BaseManager {
	private static final String TAG = "MarkerManager";
	private static volatile MarkerManager mInstance;
	
	/**
	 * Guards every access to mapSessionMarkers.
	 */
	private static final Object objSync = new Object();
	private Map<String, String> mapSessionMarkers = new HashMap<String, String>();

	public static MarkerManager getInstance() {
		if (mInstance == null) {
			synchronized (MarkerManager.class) {
				if(mInstance == null){
					MarkerManager instance = new MarkerManager();
					instance.initialize();
					mInstance = instance;
				}
			}
		}
		return mInstance;
	}
	
	private MarkerManager(){}
	
	private void initialize(){
		mContext = Configuration.GLOBALCONTEXT;
	}

	public void setMarker(String markerName, String markerValue, CMSDKTypes.MarkerDescriptor markerType) {
		// The type check runs before the empty-name check, so a non-session type throws even for
		// an empty name.
		if(markerType.markerType != CMSDKTypes.MarkerType.session){
			throw new IllegalArgumentException("Not implemented yet!");
		}
		
		Logger.log(TAG, "setMarker: "+markerName+"->"+markerValue+";type="+markerType);
		
		if(TextUtils.isEmpty(markerName)) return;
		synchronized (objSync) {
			if(TextUtils.isEmpty(markerValue)){
				mapSessionMarkers.remove(markerName);
			} else {
				mapSessionMarkers.put(markerName, markerValue);
			}
		} // end synchronized
	}
	
	/**
	 * An empty or null map returns before the type check, so it never throws. Example:
	 * {"a":"1","b":""} stores a and removes b.
	 */
	public void setMarkers(Map<String, String> markerMap, CMSDKTypes.MarkerDescriptor markerType) {
		if(markerMap == null || markerMap.isEmpty()) return;
		
		if(markerType.markerType != CMSDKTypes.MarkerType.session){
			throw new IllegalArgumentException("Not implemented yet!");
		}
		
		Logger.log(TAG, "setMarkers: "+markerType+";type="+markerType);
		
		String markerValue = null;
		for (String markerName : markerMap.keySet()) {
			markerValue = markerMap.get(markerName);		
			// The lock is taken per entry, so another thread can read a state with only some
			// entries applied.
			synchronized (objSync) {		
				if(TextUtils.isEmpty(markerValue)){
					mapSessionMarkers.remove(markerName);
				} else {
					mapSessionMarkers.put(markerName, markerValue);
				}			
			} // end synchronized
		} 
	}
	
	public void clearMarker(String markerName) {
		if(TextUtils.isEmpty(markerName)) return;
		
		Logger.log(TAG, "clearMarker: "+markerName);
		
		synchronized (objSync) {
			mapSessionMarkers.remove(markerName);
		}
	}
	
	public void clearMarkers() {
		Logger.log(TAG, "clearMarkers");
		
		synchronized (objSync) {
			mapSessionMarkers.clear();
		}
	}
	
	public Map<String, String> fetchCurrentMarkers() {
		Map<String, String> retMap = null;
		
		synchronized (objSync) {
			// Copy made under the lock; the caller may change the result freely.
			retMap = new HashMap<String, String>(mapSessionMarkers);
		}
		
		return retMap;		
	}
}
