/*
 * Shows photo galleries full screen in a swipeable pager, loading one gallery at a time from the
 * application's urlListForDetail and appending its images when the user reaches the last loaded
 * page. onCreate requests the gallery at index position (request id 10); onResponse parses it,
 * tracks it, stores the raw response and hands it to setViewPagerAdapter, which appends the images
 * and requests banner ads. pageSelection then keeps the pager index in range and asks for the next
 * URL when needed. Ads load asynchronously and are spliced into allNews, the list the adapter also
 * reads.
 */
package com.gardania.starnews.hin.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.adapter.pager.ViewPagerAdapter;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.listener.BannerAdsListener;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.ImageGalleryDetailModel;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.ExtendedViewPager;

import java.util.ArrayList;

import org.json.JSONObject;

public class ImageGalleryDetail extends BaseActivity implements View.OnClickListener, Constants.CommonNewsFontStyleInfo {
	private ViewPagerAdapter adapter;
	private ImageGalleryDetailModel imageGalleryDetail;
	private ABPTextView abpNameTextview;
	private int pos;
	private ImageView shareImageView;
	/**
	 * Index into urlListForDetail of the gallery most recently requested; it only moves forward,
	 * one step per request made by pageSelection.
	 */
	private int position;
	private ExtendedViewPager photoPreviewImagePager;
	private int selectedIndex;
	private int totalNews;
	private int comeFromCard;
	private int sectionIndexing;
	private int refferIndex;
	private boolean isFilmySelection;
	private LinearLayout headerLinearLayout;
	private String adUnitId;
	private ArrayList<PublisherAdView> publisherAdViews;
	private ArrayList<FeaturedNews> allNews;
	/**
	 * Highest page index already tracked, so swiping back and forth does not repeat tracking
	 * calls.
	 */
	private int lastHigeshtReachedIndex = -1;
	private String refferMedium;
	private String refferOrigin;
	private boolean showCaption;
	private String campaignId;
	/**
	 * Number of gallery responses handled; only the first one (value 0) is tracked with a card
	 * name.
	 */
	private int initialPosition;
	private int cardIndexing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_gallery_details2);
		publisherAdViews = new ArrayList<>();
		Intent intent = getIntent();
		isFilmySelection = intent.getBooleanExtra("isFilmySelection", false);
		allNews = new ArrayList<FeaturedNews>();
		comeFromCard = intent.getIntExtra("comeFromCard", 0);
		sectionIndexing = intent.getIntExtra("sectionIndexing", -1);
		showCaption = intent.getBooleanExtra("showCaption", false);
		campaignId = intent.getStringExtra("campaignId");
		adUnitId = getABPLiveApplication().adIdHashMap.get("photoGalleryBannerAd");
		// Read from the "position" extra, which is unrelated to the position field used for URL
		// paging.
		cardIndexing = getIntent().getIntExtra("position", 0);
		refferMedium = intent.getStringExtra("refferMedium");
		refferOrigin = intent.getStringExtra("refferOrigin");
		refferIndex = intent.getIntExtra("refferIndexing", -1);
		photoPreviewImagePager = (ExtendedViewPager) findViewById(R.id.photoPreviewImagePager);
		ImageView backImageView = (ImageView) findViewById(R.id.cancelImageView);
		abpNameTextview = (ABPTextView) findViewById(R.id.abpNameTextview);
		shareImageView = (ImageView) findViewById(R.id.shareImageView);
		shareImageView.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		abpNameTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHome(v);
			}
		});
		abpNameTextview.setTotalPhotosTextFontInfo(this, 20, "#FFFFFF");
		abpNameTextview.setText(PreferencesManager.getInstance().actionBarTitle);
		headerLinearLayout = (LinearLayout) findViewById(R.id.headerLinearLayout);

		pABPBannerAdController.setBottomBannerInfoOrAdCriteoBannerAd(this, "restOfPageBottomBannerId");

		photoPreviewImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int currentPagePosition) {

				// For example, swiping 0, 1, 2, 1, 2 tracks pages 1 and 2 once each, because
				// returning to 2 does not exceed the stored highest index of 2.
				if (currentPagePosition > lastHigeshtReachedIndex && imageGalleryDetail != null) {
					trackScreenView(Util.getConcatString("Photo Gallery Article Screen:" + imageGalleryDetail.getId(),
							imageGalleryDetail.getSection_name_english(), ""));
					Util.newsTracker(imageGalleryDetail.getId(), refferOrigin, refferMedium, refferIndex, campaignId);
					lastHigeshtReachedIndex = currentPagePosition;
				}
				selectedIndex = currentPagePosition;
				pageSelection();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				// Runs on every scroll callback, so any swipe brings the header back into view.
				headerLinearLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Nothing is requested when the URL list is null or empty, so the pager stays without an
		// adapter.
		if (getABPLiveApplication().urlListForDetail != null && getABPLiveApplication().urlListForDetail.size() > 0) {
			totalNews = getABPLiveApplication().urlListForDetail.size();
			getGalleryDetailRequest(false);
		}
	}

	private void setViewPagerAdapter(ImageGalleryDetailModel imageGalleryDetail) {
		int allNewsSize = allNews.size();

		// The loop is bounded by the reported image count, so that count must not exceed the size
		// of the image list; otherwise get throws and onResponse prints the exception.
		for (int newsIndex = 0; newsIndex < imageGalleryDetail.getGallery_images_count(); newsIndex++) {
			FeaturedNews news = imageGalleryDetail.getGallery_images_det().get(newsIndex);
			news.setTitle(imageGalleryDetail.getTitle());
			news.setNoofimages(imageGalleryDetail.getGallery_images_count());
			news.setImagePosition(newsIndex + 1);
			news.setWebsiteUrl(imageGalleryDetail.getWebsite_url());
			allNews.add(news);
		}
		// request a banner ad for every fifth position of the newly added images
		for (int newsIndex = allNewsSize; newsIndex < allNewsSize + imageGalleryDetail.getGallery_images_count(); newsIndex++) {
			// Indexes count across all loaded galleries: with 8 items already loaded and 6 new
			// ones (indexes 8 to 13), only index 10 gets an ad; index 0 never does.
			if (newsIndex > 0 && ((newsIndex % 5) == 0)) {
				getCustomBannerAdd(newsIndex);

			}
		}
		Util.getHeightAndWidthFullImage(photoPreviewImagePager);
		// The first gallery creates the adapter over the shared allNews list; later galleries have
		// already been appended to that list and only notify the adapter.
		if (adapter == null) {
			adapter = new ViewPagerAdapter(this, allNews, imageGalleryDetail.getGallery_images_count(), publisherAdViews,showCaption);
			photoPreviewImagePager.setAdapter(adapter);
			photoPreviewImagePager.setCurrentItem(pos);
			selectedIndex = pos;
		} else {
			adapter.setTotalItemCount(imageGalleryDetail.getGallery_images_count());
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Keeps selectedIndex inside the loaded items. Reaching the last loaded item requests the next
	 * gallery URL while one is left after position.
	 */
	public void pageSelection() {
		if (allNews != null && allNews.size() > 0) {
			int totalItemCount = allNews.size();
			if (selectedIndex < 0) {
				selectedIndex = 0;
			} else if (selectedIndex >= (totalItemCount - 1)) {
				// With 10 loaded items, selectedIndex 9, position 0 and totalNews 3, position
				// becomes 1 and the second URL is requested; on the last URL the index is clamped
				// to 9 instead.
				if (position + 1 < totalNews) {
					position++;
					getGalleryDetailRequest(true);
				} else {
					selectedIndex = totalItemCount - 1;
				}
			}
			photoPreviewImagePager.setCurrentItem(selectedIndex);
		}
	}

	/**
	 * Either branch issues the request for the URL at position once urlListForDetail exists; an
	 * exception, such as an out-of-range index, is printed and no request is made.
	 */
	private void getGalleryDetailRequest(boolean jsonAddToTop) {
		try {
			if (isFilmySelection && getABPLiveApplication().urlListForDetail != null) {
				executeImageGalleryRequest(jsonAddToTop);
			} else if (getABPLiveApplication().urlListForDetail != null) {
				executeImageGalleryRequest(jsonAddToTop);
			}
		} catch (Exception e) {
			printException(e);
		}

	}

	private void executeImageGalleryRequest(boolean jsonAddToTop) {
		// Request id 10 routes the reply to the matching branch of onResponse.
		executeGetRequest(getABPLiveApplication().urlListForDetail.get(position), 10, jsonAddToTop);
	}

	@Override
	public boolean onResponse(int reqId, String reqData, JSONObject jsonObject) {
		stopBusy();
		if (reqId == 10) {
			try {
				imageGalleryDetail = JsonParsing.parseImageGalleryDetail(jsonObject.toString());
				if (imageGalleryDetail != null) {
					Util.newsTracker(imageGalleryDetail.getId(), refferOrigin, refferMedium, refferIndex, campaignId);
					if (initialPosition == 0) {
						// Card source 1010 reports the section index; any other source reports the
						// card index from the "position" extra.
						int cardName = (1010 == comeFromCard) ? sectionIndexing : cardIndexing;
						trackScreenView(Util.getConcatString("Photo Gallery Article Screen:" + imageGalleryDetail.getId(),
								imageGalleryDetail.getSection_name_english(), Util.getCardName("", comeFromCard, cardName)));
					} else {
						trackScreenView(Util.getConcatString("Photo Gallery Article Screen:" + imageGalleryDetail.getId(),
								imageGalleryDetail.getSection_name_english(), ""));
					}
				}
				setImageGalleryDetail();
				// The raw response is cached only after the pager has been updated; a parse or
				// display failure skips caching and leaves initialPosition unchanged.
				AbpDB.getInstance(this).addNetworkResponse(reqData, jsonObject.toString());
				initialPosition++;

			} catch (Exception e) {
				printException(e);
			}

		}
		return true;
	}

	private void setImageGalleryDetail() {
		// An empty or missing image list leaves the pager and share button untouched.
		if (imageGalleryDetail == null || imageGalleryDetail.getGallery_images_det() == null || imageGalleryDetail.getGallery_images_det().size() <= 0) {
			return;
		}
		if (shareImageView != null) {
			shareImageView.setVisibility(View.VISIBLE);
		}
		setViewPagerAdapter(imageGalleryDetail);
		// If the new gallery has a single item, selectedIndex 0 already counts as the last item,
		// so the next URL is requested at once.
		pageSelection();

	}

	@Override
	public void onClick(View v) {
		if (v == shareImageView) {
			// Shares the item under the current page; an ad item without a URL or title shares
			// nothing.
			getShareTitleAndWebSiteUrl(selectedIndex);
		} else if (v.getId() == R.id.cancelImageView) {
			performBackAction(null);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every ad view created so far is destroyed before the view references are cleared.
		if (publisherAdViews != null) {
			for (PublisherAdView adView : publisherAdViews) {
				adView.destroy();
			}
		}
		abpNameTextview = null;
		photoPreviewImagePager = null;
		imageGalleryDetail = null;
		adapter = null;
		allNews = null;
		headerLinearLayout = null;
		shareImageView = null;

	}

	/**
	 * Loads a 300x250 banner and, only once it has loaded, inserts an ad item at the given index
	 * of allNews.
	 */
	public void getCustomBannerAdd(final int position) {
		try {
			final PublisherAdView adView = new PublisherAdView(this);
			adView.setAdUnitId(adUnitId);
			adView.setAdSizes(new AdSize(300, 250));
			PublisherAdRequest request = new PublisherAdRequest.Builder()
					.build();
			adView.loadAd(request);
			adView.setAdListener(new BannerAdsListener("IMAGE_GALLERY", adUnitId) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					try {
						FeaturedNews news = new FeaturedNews();
						news.setIsAdview(true);
						// The ad item's imagePosition is its index in publisherAdViews, which the
						// add on the next line makes true.
						news.setImagePosition(publisherAdViews.size());
						publisherAdViews.add(adView);
						// Inserting shifts every later item, including the current page, one place
						// to the right; after onDestroy, allNews is null and this throws into the
						// catch below.
						allNews.add(position, news);
						adapter.setTotalItemCount(1);
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						printException(e);
					}
				}

			});
		} catch (Throwable t) {
			printException(t);
		}
	}

	/**
	 * Shares the title and website URL of the item at the given index.
	 */
	private void getShareTitleAndWebSiteUrl(int index) {

		// Guards against an index beyond the loaded items; a negative index is not expected
		// because pageSelection clamps it to 0.
		if (index < allNews.size()) {
			FeaturedNews news = allNews.get(index);
			if (news != null && news.getWebsiteUrl() != null && news.getTitle() != null) {
				shareNews(news.getWebsiteUrl(), news.getTitle(), null, shareImageView, null);
			}
		}
	}
}
