/*
 * Lists photo galleries for one category in a vertical RecyclerView, mixing native and Colombia ad
 * rows into the news rows. onCreate requests the category URL (request id 4) and tracks the
 * screen; onResponse parses the reply, builds the row list and creates the adapter. Each row is a
 * HomeUIModel whose news type marks it as news (0), native ad (1) or Colombia ad (2). Scroll
 * direction shows or hides the footer.
 */
package com.gardania.starnews.hin.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.adapter.ImageGalleryAdapter;
import com.gardania.starnews.hin.db.AbpDB;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.model.ImageGalleryListResponse;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.adhelper.ColombiaAdController;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class ImageGalleryList extends BaseActivity implements ObservableScrollViewCallbacks {
	private String categorySectionUrl;
	private boolean isFilmyMonkey;
	public ImageGalleryAdapter imageGalleryAdapter;
	private String categoryName = "ImageGallery";
	private RecyclerView imageGalleryRecyclerView;
	private ColombiaAdController colombiaAdController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_gallery_list);
		colombiaAdController	= new ColombiaAdController();
		Intent intent = getIntent();
		imageGalleryRecyclerView = (RecyclerView) findViewById(R.id.imageGalleryRecyclerView);
		// The shared list of previously loaded gallery JSON is emptied each time this screen is
		// created.
		getABPLiveApplication().imageGalleryBeforeLoadedJson.clear();
		categorySectionUrl = intent.getStringExtra("categorySectionUrl");
		// The default "ImageGallery" is replaced by the extra, which is null when the extra is
		// absent.
		categoryName = intent.getStringExtra("categoryName");
		isFilmyMonkey = intent.getBooleanExtra("isFilmyMonkey", false);
		String refferOrigin = intent.getStringExtra("refferOrigin");
		String refferMedium = intent.getStringExtra("refferMedium");
		setHeaderInfo(categoryName);
		
		pABPBannerAdController.setBottomBannerInfoOrAdCriteoBannerAd(this,"restOfPageBottomBannerId");
		getImageGalleryListRequest();
		// Only the exact values "More News" and "Home" are passed through; any other medium or
		// origin becomes an empty string.
		trackScreenView(Util.getConcatString("Photo Gallery Listing","More News".equals(refferMedium)?"More News":"","Home".equals(refferOrigin)?"Home":""));
		Util.screenTracker("Photo Gallery List", refferOrigin, refferMedium);

	}

	private void getImageGalleryListRequest() {
		// Request id 4 routes the reply to the matching branch of onResponse.
		executeGetRequest(categorySectionUrl, 4);
	}

	@Override
	public boolean onResponse(int reqId, String reqData, JSONObject jsonObject) {
		stopBusy();
		if (reqId == 4) {
			try {
				setImageGalleryList(JsonParsing.imageGalleryListJson(jsonObject.toString()));
				AbpDB.getInstance(this).addNetworkResponse(reqData, jsonObject.toString());
			} catch (Exception e) {
				printException(e);
			}
		}
		return true;

	}

	private void setImageGalleryList(ImageGalleryListResponse jsonIamgeGalleryList) {
		// The adapter is built from the first response; a later response only notifies the
		// existing adapter.
		if (imageGalleryAdapter == null) {
			imageGalleryRecyclerView.setHasFixedSize(false);
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			imageGalleryRecyclerView.setLayoutManager(layoutManager);
			imageGalleryAdapter = new ImageGalleryAdapter(this, getCategoryAndNativeAdInArrayList(jsonIamgeGalleryList.getSections()), isFilmyMonkey,colombiaAdController);
			imageGalleryRecyclerView.setAdapter(imageGalleryAdapter);
		} else {
			imageGalleryAdapter.notifyDataSetChanged();
		}
	}
	private ArrayList<HomeUIModel> getCategoryAndNativeAdInArrayList(ArrayList<FeaturedNews> sectionNews) {
		ArrayList<HomeUIModel> updatedSectionalNews = new ArrayList<HomeUIModel>();
		HomeUIModel homeUIModel = null;
		int i = 0;
		// Null entries are dropped, so positions refer to wrapped news rows rather than to the
		// parsed list.
		for (i = 0; i < sectionNews.size(); i++) {

			if (sectionNews.get(i) != null) {
				homeUIModel = new HomeUIModel();
				homeUIModel.setFeaturedNewsRow(sectionNews.get(i));
				homeUIModel.setNewsType(0);
				updatedSectionalNews.add(homeUIModel);
			}
		}
		// insert native ads at the configured positions and a Colombia ad at position 6
		for (int j = 0; j < updatedSectionalNews.size(); j++) {
			try {
				// The loop re-reads the list size, so each insert extends the range and shifts the
				// news row at j to j + 1, where the next pass finds it. Positions therefore count
				// ad rows already inserted. An empty list gets no ads.
				if (Arrays.asList(AD_POSITIONS_FOR_LISTVIEW).contains(j)) {
					HomeUIModel adUIModel = new HomeUIModel();
					String adId = getABPLiveApplication().adIdHashMap.get("restOfPageFeedNativeAd");
					adUIModel.setAdUnitId(adId);
					adUIModel.setNewsType(1);
					updatedSectionalNews.add(j, adUIModel);
				}else if(j==6){
					addColombiaAd(j,updatedSectionalNews);
				}
			} catch (Exception e) {
				printException(e);
			}

		}
		return updatedSectionalNews;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		onDestroyColombiaAdManager(colombiaAdController);
	}

	/**
	 * Every branch inserts exactly one type 2 row at the given position; only the source of its ad
	 * id model differs.
	 */
	private void addColombiaAd(int position, ArrayList<HomeUIModel> list) {
		HomeUIModel colombiaHomeUIModel;
		if(ABPLiveApplication.getInstance() != null && ABPLiveApplication.getInstance().selectedChannelConfig != null){

			if(ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig() != null) {

				colombiaHomeUIModel = new HomeUIModel();

				ColombiaAdIdModel colombiaCarouselAdIdSlotModel = ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig();

				// The section id is set on the model returned by the channel config, not on a new
				// model.
				colombiaCarouselAdIdSlotModel.setColombiaSectionId(categoryName);

				colombiaHomeUIModel.setColombiaAdIdModel(colombiaCarouselAdIdSlotModel);

				colombiaHomeUIModel.setNewsType(2);

				list.add(position, colombiaHomeUIModel);
			}else{

				// Without a Colombia config, a new model with a fixed ad id is used; the same
				// fallback is built when there is no application instance or channel config.
				ColombiaAdIdModel colombiaCarouselAdIdSlotModel = new ColombiaAdIdModel();

				colombiaCarouselAdIdSlotModel.setColombiaSectionId(categoryName);

				colombiaCarouselAdIdSlotModel.setCategoryPageContentOrCarouselAdId(321496);


				colombiaHomeUIModel = new HomeUIModel();

				colombiaHomeUIModel.setColombiaAdIdModel(colombiaCarouselAdIdSlotModel);

				colombiaHomeUIModel.setNewsType(2);

				list.add(position, colombiaHomeUIModel);

			}


		}else{

			ColombiaAdIdModel colombiaCarouselAdIdSlotModel = new ColombiaAdIdModel();
			colombiaCarouselAdIdSlotModel.setColombiaSectionId(categoryName);
			colombiaCarouselAdIdSlotModel.setCategoryPageContentOrCarouselAdId(321496);

			colombiaHomeUIModel = new HomeUIModel();

			colombiaHomeUIModel.setColombiaAdIdModel(colombiaCarouselAdIdSlotModel);

			colombiaHomeUIModel.setNewsType(2);

			list.add(position, colombiaHomeUIModel);

		}

	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		// Scrolling up hides the footer and scrolling down shows it; other scroll states leave it
		// unchanged.
		if (footerLayout == null)
			return;
		if (scrollState == ScrollState.UP) {
			if (footerLayout.getVisibility() == View.VISIBLE) {
				footerLayout.setVisibility(View.GONE);
			}
		} else if (scrollState == ScrollState.DOWN) {
			if (footerLayout.getVisibility() == View.GONE) {
				footerLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
