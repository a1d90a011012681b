/*
 * Shows the news list for one category section, fetched from a URL passed in the launching Intent.
 * onCreate reads the Intent extras, sets the header, starts a GET with request code 5, sets up the
 * bottom banner and records the screen view. onResponse parses the sections, builds the adapter
 * once and stores the raw JSON in AbpDB under the request URL. Before display, ad rows are mixed
 * into the news rows: type 0 is news, 1 a native ad and 2 a Colombia ad. The ColombiaAdController
 * made in onCreate is handed to the adapter and released in onDestroy.
 */
package com.gardania.starnews.hin.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.adapter.CategoryNewsAdapter;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.adhelper.ColombiaAdController;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryNews extends BaseActivity implements Constants.AllAddIdKeys
{
	private RecyclerView categoryNewsRecyclerView;
	public CategoryNewsAdapter categoryNewsAdapter;
	/**
	 * Header title used when the Intent has no "categoryName" extra; also copied into every
	 * Colombia ad row as its section id.
	 */
	private String categoryName = "ABP Live";
	private String categorySectionUrl;
	private ColombiaAdController colombiaAdController;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_news1);
		Intent intent = getIntent();
		colombiaAdController = new ColombiaAdController();
		categorySectionUrl = intent.getStringExtra("categorySectionUrl");
		
		if(intent.hasExtra("categoryName"))
		{
			categoryName = intent.getStringExtra("categoryName");
		}
		
		String categoryNameEnglish = intent.getStringExtra("categoryNameEnglish");
		
		String refferOrigin = intent.getStringExtra("refferOrigin");
		String refferMedium = intent.getStringExtra("refferMedium");
		
		setHeaderInfo(categoryName);
		
		initView();
		getCategoryNewsListRequest();
		
		pABPBannerAdController.setBottomBannerInfoOrAdCriteoBannerAd(this,
				"restOfPageBottomBannerId");
		
		String referSuffix = null;
		// A "Right Menu" medium is used as the suffix unchanged; any other medium gets the prefix
		// "Home:" after its first letter is upper-cased, so "sports" would become "Home:" followed
		// by that converted word.
		if ("Right Menu".equals(refferMedium)) 
		{
			referSuffix = refferMedium;
		}	
		else
		{
			referSuffix = "Home:"+convertFirstLatterInUpperCase(refferMedium);
		}
		
		String screenName = convertFirstLatterInUpperCase(categoryNameEnglish)+ " Listing";
		screenName = Util.getConcatString(screenName, "", referSuffix);
		trackScreenView(screenName);
		
		Util.screenTracker("Category List", refferOrigin, refferMedium);
	}

	/**
	 * Method to initialize views
	 */
	private void initView() 
	{
		categoryNewsRecyclerView = (RecyclerView)findViewById(R.id.categoryNewsRecyclerView);
	}

	private void getCategoryNewsListRequest() 
	{
		// Request code 5 is the one onResponse matches to parse the category list.
		executeGetRequest(categorySectionUrl, 5);
	}

	@Override
	public boolean onResponse(int requestCode, String requestUrl,
			String responseJSONStr) 
	{
		stopBusy();
		if (requestCode == 5) 
		{
			try 
			{
				// A parse or display failure returns false before the cache write, so only a
				// response that was shown gets stored in AbpDB.
				setCatgoryNewsList(JsonParsing
						.categoryListJson(responseJSONStr).getSections());

				AbpDB abpDB = AbpDB.getInstance(this);
				abpDB.addNetworkResponse(requestUrl, responseJSONStr);

			} catch (Exception e) 
			{
				printException(e);
				return false;
			}
		}
		// Other request codes are acknowledged without any handling.
		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		onDestroyColombiaAdManager(colombiaAdController);
	}
	
	/**
	 * The parameter holds news rows despite its name. An empty list returns early, leaving the
	 * RecyclerView without an adapter. Once an adapter exists, this only calls
	 * notifyDataSetChanged and does not pass the new list to it.
	 */
	private void setCatgoryNewsList(ArrayList<FeaturedNews> adId) 
	{
		if (adId.size() == 0)
		{
			return;
		}
		if (categoryNewsAdapter == null) 
		{
			categoryNewsAdapter = new CategoryNewsAdapter(this,getCategoryAndNativeAdInArrayList(adId), colombiaAdController);
			categoryNewsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			categoryNewsRecyclerView.setHasFixedSize(false);
			categoryNewsRecyclerView.setAdapter(categoryNewsAdapter);
		} 
		else
			categoryNewsAdapter.notifyDataSetChanged();
	}

	/**
	 * News rows are added first, skipping null entries. A second pass then inserts ad rows at
	 * fixed indexes. Because the loop re-reads size() on each pass, every insert pushes later news
	 * down and extends the loop. Example: with 10 news rows and 3 in AD_POSITIONS_FOR_LISTVIEW,
	 * index 3 becomes a native ad and news 3 to 9 move to 4 to 10. Index 6 then takes a Colombia
	 * ad if 6 is not itself an ad position.
	 */
	private ArrayList<HomeUIModel> getCategoryAndNativeAdInArrayList(ArrayList<FeaturedNews> adId)
	{
		ArrayList<HomeUIModel> categoryAndNewsModelArrayList = new ArrayList<HomeUIModel>();
		
		for (int j = 0; j < adId.size(); j++)
		{
			if(adId.get(j)!=null)
			{
				HomeUIModel model = new HomeUIModel();
				model.setFeaturedNewsRow(adId.get(j));
				model.setNewsType(0);
				categoryAndNewsModelArrayList.add(model);
			}
		}

		for (int i = 0; i < categoryAndNewsModelArrayList.size(); i++) 
		{
			try 
			{
				if (Arrays.asList(AD_POSITIONS_FOR_LISTVIEW).contains(i)) 
				{
					HomeUIModel HomeUIModel = new HomeUIModel();
					HomeUIModel.setAdUnitId(ABPLiveApplication.getInstance().adIdHashMap.get("restOfPageFeedNativeAd"));
					HomeUIModel.setNewsType(1);
					categoryAndNewsModelArrayList.add(i, HomeUIModel);
				}
				else if(i == 6)
				{
					addColombiaAd(i,categoryAndNewsModelArrayList);
				}
			} catch (Exception e) 
			{
				printException(e);
			}
		}
		return categoryAndNewsModelArrayList;
	}
	
	/**
	 * All three branches insert one type 2 row at the given index, with categoryName as its
	 * section id. Only the channel config's Colombia model, when present, supplies the ad ids.
	 * Otherwise a new model with the fixed ad id 321496 is used.
	 */
	private void addColombiaAd(int position,ArrayList<HomeUIModel> categoryAndNewsModelArrayList) 
	{
		if(ABPLiveApplication.getInstance() != null && ABPLiveApplication.getInstance().selectedChannelConfig != null)
		{
			if(ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig() != null)
			{
				HomeUIModel HomeUIModel = new HomeUIModel();
				ColombiaAdIdModel colombiaAdIdModel = ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig();
				colombiaAdIdModel.setColombiaSectionId(categoryName);
				HomeUIModel.setColombiaAdIdModel(colombiaAdIdModel);
				HomeUIModel.setNewsType(2);
				categoryAndNewsModelArrayList.add(position,HomeUIModel);
			}
			else
			{
				ColombiaAdIdModel colombiaAdIdModel = new ColombiaAdIdModel();
				colombiaAdIdModel.setColombiaSectionId(categoryName);
				colombiaAdIdModel.setCategoryPageContentOrCarouselAdId(321496L);
						
				HomeUIModel HomeUIModel = new HomeUIModel();
				HomeUIModel.setColombiaAdIdModel(colombiaAdIdModel);
				HomeUIModel.setNewsType(2);
				categoryAndNewsModelArrayList.add(position,HomeUIModel);
			}
		}
		else
		{
			ColombiaAdIdModel colombiaAdIdModel = new ColombiaAdIdModel();
			colombiaAdIdModel.setColombiaSectionId(categoryName);
			colombiaAdIdModel.setCategoryPageContentOrCarouselAdId(321496L);
					
			HomeUIModel HomeUIModel = new HomeUIModel();
			HomeUIModel.setColombiaAdIdModel(colombiaAdIdModel);
			HomeUIModel.setNewsType(2);
			categoryAndNewsModelArrayList.add(position,HomeUIModel);
		}
	}

}
