/*
 * Lets the user pick a language channel from fixed arrays, then loads the app config and opens the
 * matching home screen. onCreate keeps any share-link extras so they can be forwarded, builds one
 * ChannelModel per entry of the parallel name, image and language arrays, and binds them to the
 * ListView. getConfigRequest stores the chosen language and issues request 6. Its response is
 * parsed and cached, and then performChannelSelection persists the choice, loads the font and ad
 * ids, starts BengaliHomeActivity or Home, and finishes this activity.
 */
package com.gardania.starnews.hin.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.adapter.ChannelSelectionAdapter;
import com.gardania.starnews.hin.receiver.LorneniaRegistrationReceiver;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.model.ChannelModel;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.net.ResponseListener;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChannelSelectionList extends BaseActivity implements
		Constants.AllLanguageNameKeys, ResponseListener 
{
	private ArrayList<ChannelModel> channelModels = new ArrayList<ChannelModel>();
	private ListView channeListview;
	private String languageName;
	
	/**
	 * These three fields are filled only for share-link launches. Otherwise they keep false and
	 * empty strings, and are still forwarded to the home screen.
	 */
	private boolean isComeFromAppLinkShareClick;
	private String newsType = "";
	private String fullPostUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_list);

		Intent intent = getIntent();
		
		isComeFromAppLinkShareClick = intent.getBooleanExtra("isComeFromAppLinkShareClick", false);
		
		if(isComeFromAppLinkShareClick)
		{
			// getStringExtra returns null when the extra is absent, so these fields can become
			// null.
			newsType = intent.getStringExtra("shareNewsType");
			fullPostUrl = intent.getStringExtra("fullPostUrl");
		}
		
		channeListview = (ListView) findViewById(R.id.channeListview);
		ABPTextView chooseChannelTextView = 
				(ABPTextView) findViewById(R.id.chooseChannelTextView);
		chooseChannelTextView.setTextFontInfo(this, 22, "#FFFFFF", "regular");
		
		getChannelInfo();
		
		trackScreenView(Util.getConcatString("Channel List", "", ""));
		Util.normalScreenTracker("Channel Selection List", "Welcome");
	}

	private void getChannelInfo() 
	{
		// The loop bound comes from the image array, so the name and language arrays must be at
		// least as long, or indexing throws.
		for (int i = 0; i < channelImageArray.length; i++) 
		{
			ChannelModel channelModel = new ChannelModel();
			channelModel.channelName = channelNameArray[i];
			channelModel.channelImage = channelImageArray[i];
			channelModel.languageName = languageNameArray[i];
			channelModels.add(channelModel);
		}
		setChannelList();
	}

	private void setChannelList() 
	{
		ChannelSelectionAdapter channelSelectionAdapter = new ChannelSelectionAdapter(
				this, channelModels);
		channeListview.setAdapter(channelSelectionAdapter);
	}

	public void getConfigRequest(String strLanguageName) 
	{
		// The language is kept in a field so the response handler, which runs later, knows which
		// channel to apply.
		this.languageName = strLanguageName;
		executeGetRequest(ABPLiveApiUrl.getAppConfigRequestUrl(), 6);
	}

	
	// *************** JSON Response Listener Implementation *************** //
	@Override
	public boolean onResponse(int requestCode, String requestUrl, JSONObject jObj) 
	{
		try 
		{
			// Code 6 carries the app config and code 1 the home JSON. Both cache the raw JSON
			// under the request URL and then finish through performChannelSelection.
			if (requestCode == 6) 
			{
				setConfigResponseInstance(JsonParsing.parseAppConfigJson(jObj.toString()));
				
				AbpDB abpDB = AbpDB.getInstance(this);
				abpDB.addNetworkResponse(requestUrl, jObj.toString());

				Util.createFirebaseEvent("ChannelSelection", this);
				performChannelSelection(languageName);
			}
			
			if(requestCode == 1)
			{
				getABPLiveApplication().homeResponse = 
						JsonParsing.homeJson(jObj.toString());
				
				AbpDB abpDB = AbpDB.getInstance(this);
				abpDB.addNetworkResponse(requestUrl, jObj.toString());
				
				performChannelSelection(languageName);
			}
			
		} catch (Exception e) 
		{
			printException(e);
		}
		// Returns false on every path, including a successful selection.
		return false;
	}

	@Override
	public void performChannelSelection(String languageName) 
	{
		// Drops any cached home response before the new channel is applied.
		getABPLiveApplication().homeResponse = null;
		
		PreferencesManager.getInstance().channelSelection = languageName;
		PreferencesManager.getInstance().selectedChannelName = convertFirstLatterInUpperCase(languageName);
		PreferencesManager.getInstance().selectedChannelId = getSelectedChannelId(languageName);
		// The fields set just above are written to storage only by this savePrefs call.
		PreferencesManager.getInstance().savePrefs(this);
		LorneniaRegistrationReceiver.subscriptionEventForPiStat(null, languageName);
		Util.storeLanguageInfoInPreferecnce(this);
		
		// Reads selectedFontName after Util.storeLanguageInfoInPreferecnce has run.
		// createFromAsset throws if no asset by that name exists.
		getABPLiveApplication().mTypeface = Typeface.createFromAsset(this.getAssets(), 
				PreferencesManager.getInstance().selectedFontName);
		getABPLiveApplication().loadAddIdInfo();
		
		Intent intent = null;
		// The match is case-insensitive, so "Bengali" and "bengali" both open the Bengali home
		// screen.
		if ("bengali".equalsIgnoreCase(PreferencesManager.getInstance().channelSelection)) 
		{
			intent = new Intent(this, BengaliHomeActivity.class);
		}
		else
		{
			intent = new Intent(this, Home.class);
		}
		
		intent.putExtra("isComeFromAppLinkShareClick", isComeFromAppLinkShareClick);
		intent.putExtra("fullPostUrl", fullPostUrl);
		intent.putExtra("shareNewsType", newsType);
		// setFlags replaces every flag, so FLAG_ACTIVITY_MULTIPLE_TASK is the only one set.
		intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		startActivity(intent);
		stopBusy();
		finish();
	}
}
