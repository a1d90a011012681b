/*
 * Binds banner-style engage cards in a RecyclerView: an image, an optional title with a red
 * underline, and sometimes a tap handler. Every update method writes into the holder passed as its
 * first argument, and each reads a different source: an EngageModel that opens a web page, a
 * FeaturedNews that opens a topic list, or a header or uncut banner image with no tap handler. The
 * two tapping binders share the application-wide engageUrls collection, so banner_impression goes
 * out once per image URL however often a card is rebound.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.BaseFragment;
import com.gardania.starnews.hin.AbpNewDesign.Model.VideoAudioItemModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeFragment;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.EngageModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.HashMap;

public class ViewHolderEngage2 extends RecyclerView.ViewHolder implements Constants.CardConstant {
	private final ImageView engageImageView,engageRedLine;
	private final ABPTextView engageTitleTextView;
	/**
	 * Looked up only by the two-argument constructor with card type 10041, and null in every other
	 * case.
	 */
	private ImageView engageCrossIcon;
	private int cardType;

	public ViewHolderEngage2(View itemView) {
		super(itemView);
		engageImageView = itemView.findViewById(R.id.engageImageView);
		engageRedLine = itemView.findViewById(R.id.engageRedLine);
		engageTitleTextView = itemView.findViewById(R.id.engageTitleTextView);
	}

	/**
	 * Does the same lookups as the one-argument constructor, adds the cross icon for type 10041,
	 * and keeps the type in cardType.
	 */
	public ViewHolderEngage2(View itemView, int cardTypeN) {
		super(itemView);
		engageImageView = itemView.findViewById(R.id.engageImageView);
		engageRedLine = itemView.findViewById(R.id.engageRedLine);
		engageTitleTextView = itemView.findViewById(R.id.engageTitleTextView);
		if (cardTypeN == 10041) {
			engageCrossIcon = itemView.findViewById(R.id.engageCrossIcon);
		}
		this.cardType = cardTypeN;
	}

	/////////////////////////////////////////////////////////////// UpdateBanner Cross Icon method  /////////////////////////////////////////////////////////////////////
	public void updateEngage2CrossIcon(final ViewHolderEngage2 viewHolderEngage2, final EngageModel engageModel, final int position,
	                                   final BaseActivity baseActivity, final BaseFragment baseFragment, boolean isHideCrossIcon, int newsPosition) {
		if (null != engageModel) {
			// The impression is keyed by thumbnail URL, so rebinding the same banner, even at
			// another position, sends no second banner_impression.
			if (!ABPLiveApplication.getInstance().engageUrls.contains(engageModel.getThumbnail_url())) {
				HashMap<String, String> appEvents = new HashMap<>();
				appEvents.put("band_id", "banner");
				// The impression title is lowercased and a null title stays null, while the click
				// event below sends the title unchanged.
				appEvents.put("band_title", engageModel.getTitle() == null ? null : engageModel.getTitle().toLowerCase());
				// The addition runs before the string concatenation, so a newsPosition of 0 is
				// sent as "1"; the impression uses newsPosition while the click event uses
				// position.
				appEvents.put("position_in_list", newsPosition + 1 + "");
				appEvents.put("page_id", "home");
				Util.appEventCM("banner_impression", appEvents);
				ABPLiveApplication.getInstance().engageUrls.add(engageModel.getThumbnail_url());
			}
			String url = engageModel.getThumbnail_url();
			PicasoImageLoader.getInstance().loadBanerImage(viewHolderEngage2.engageImageView, url);
			// A null or empty title hides both the text and the red line, so a recycled holder
			// shows no earlier title.
			if (!TextUtils.isEmpty(engageModel.getTitle())) {
				viewHolderEngage2.engageTitleTextView.setText(engageModel.getTitle());
				viewHolderEngage2.engageTitleTextView.setVisibility(View.VISIBLE);
				viewHolderEngage2.engageRedLine.setVisibility(View.VISIBLE);
			} else {
				viewHolderEngage2.engageTitleTextView.setVisibility(View.GONE);
				viewHolderEngage2.engageRedLine.setVisibility(View.GONE);
			}

			// A new listener replaces the one from any earlier bind, so a tap always acts on the
			// model bound last.
			viewHolderEngage2.itemView.setOnClickListener(v -> {
				// Without a URL, no navigation event is logged and only a toast appears.
				if (!TextUtils.isEmpty(engageModel.getUrl())) {
					HashMap<String, String> appEvents = new HashMap<>();
					appEvents.put("band_id", "banner");
					appEvents.put("band_title", engageModel.getTitle());
					appEvents.put("position_in_list", position + 1 + "");
					appEvents.put("page_id", "home");
					appEvents.put("target_page_id", "webview");
					appEvents.put("source_element", "banner_click");
					appEvents.put("banner_click_location", "background_image");
					Util.appEventCM("navigate_general", appEvents);
					// WebViewActivity receives the URL and title, the fixed values isComeFrom 1
					// and comeFromCard 1002, and the one-based position as refferIndexing.
					Intent i = new Intent(baseActivity, WebViewActivity.class);
					i.putExtra("isComeFrom", 1);
					i.putExtra("extra_url", engageModel.getUrl());
					i.putExtra("engageTitle", engageModel.getTitle());
					i.putExtra("position", position);
					i.putExtra("comeFromCard", 1002);
					i.putExtra("refferIndexing", position + 1);
					i.putExtra("refferOrigin", "Home");
					i.putExtra("refferMedium", "Engage");
					baseActivity.startActivity(i);
				} else {
					baseActivity.showToastMessge("News Not Available");
				}
			});

			/**
			 * Hide Engage Cross Icon logic
			 */
			if (isHideCrossIcon) {
				// isHideCrossIcon may be true only when this holder was built with card type
				// 10041, since engageCrossIcon is looked up in no other case.
				engageCrossIcon.setVisibility(View.VISIBLE);
				viewHolderEngage2.engageCrossIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The hide flag is set on the model itself; a NewHomeFragment then
						// rebuilds its adapter from its whole arrListHomeUIModel with -1, while
						// for any other fragment only the flag changes.
						engageModel.setHideEngageCards(true);
						if (baseFragment instanceof NewHomeFragment) {
							((NewHomeFragment) baseFragment).setHomeAdapterNew(((NewHomeFragment) baseFragment).arrListHomeUIModel, -1);
						}
					}
				});
			}
		}
	}

	/**
	 * The image loads before the impression check, and both the impression and the tap logic sit
	 * in try blocks that discard exceptions, so a failure there still leaves the image shown.
	 */
	public void updateSectionEngage(final ViewHolderEngage2 viewHolderEngage2, final FeaturedNews news, final int position,
	                                final BaseActivity baseActivity, final BaseFragment baseFragment, boolean isHideCrossIcon) {
		if (null != news) {
			String url = news.getThumbnail_url();
			PicasoImageLoader.getInstance().loadBanerImage(viewHolderEngage2.engageImageView, url);


			try {
				// Uses the same deduplication as the engage binder, keyed here by the FeaturedNews
				// thumbnail URL and reporting position directly.
				if (!ABPLiveApplication.getInstance().engageUrls.contains(url)) {
					HashMap<String, String> appEvents = new HashMap<>();
					appEvents.put("band_id", "banner");
					appEvents.put("band_title", news.getTitle());
					appEvents.put("position_in_list", position + 1 + "");
					appEvents.put("page_id", "home");
					Util.appEventCM("banner_impression", appEvents);
					ABPLiveApplication.getInstance().engageUrls.add(url);
				}
			} catch (Exception e) {
			}

			viewHolderEngage2.itemView.setOnClickListener(v -> {
				try {
					HashMap<String, String> appEvents = new HashMap<>();
					appEvents.put("band_id", "banner");
					appEvents.put("band_title", news.getTitle());
					appEvents.put("position_in_list", position + 1 + "");
					appEvents.put("page_id", "home");
					appEvents.put("target_page_id", "categorynews");
					appEvents.put("source_element", "banner_click");
					appEvents.put("banner_click_location", "background_image");
					Util.appEventCM("navigate_general", appEvents);

					String sectionName = news.getTitle();
					String sectionSLug = news.getSection_slug();
					// The article URL is appended to urlListForDetail before the activity opens
					// the topic list for this title and section slug.
					ABPLiveApplication.getInstance().urlListForDetail.add(news.getUrl());
					baseActivity.performTopicSearchList(sectionName, sectionSLug);
				} catch (Exception e) {
				}

			});
		}
	}

	/////////////////////////////////////////////////////////////// UpdateUncutImage method  /////////////////////////////////////////////////////////////////////

	public void updateUncutBannerUI(final ViewHolderEngage2 viewHolderEngage2, final NewHomeUiModel newHomeUiModel, final int position, final BaseActivity baseActivity) {
		// getFeaturedNews runs outside the try, so newHomeUiModel must be non-null; a null
		// FeaturedNews or a missing image view leaves the holder unchanged.
		FeaturedNews featuredNews = newHomeUiModel.getFeaturedNews();
		try {
			if (viewHolderEngage2.engageImageView != null && featuredNews != null) {
				viewHolderEngage2.engageImageView.setVisibility(View.VISIBLE);
				String uncutUrl = featuredNews.getBanner_url();
				// Full-width sizing is set first, then CENTER_CROP crops the banner to fill that
				// box.
				Util.setImageFullWidthUncutBanner(viewHolderEngage2.engageImageView);
				viewHolderEngage2.engageImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				PicasoImageLoader.getInstance().loadBanerImage(viewHolderEngage2.engageImageView, uncutUrl);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Loads the header image at full width; unlike the uncut banner, it keeps the view's current
	 * scale type and sets no click listener.
	 */
	public void updateBannerUI(final ViewHolderEngage2 viewHolderEngage2, final VideoAudioItemModel videoAudioItemModel, final int position, final BaseActivity baseActivity) {
		try {
			if (viewHolderEngage2.engageImageView != null && videoAudioItemModel != null) {
				viewHolderEngage2.engageImageView.setVisibility(View.VISIBLE);
				String url = videoAudioItemModel.getHeaderImageUrl();

				Util.setImageFullWidthUncutBanner(viewHolderEngage2.engageImageView);
				PicasoImageLoader.getInstance().loadBanerImage(viewHolderEngage2.engageImageView, url);
			}

		} catch (Exception e) {
		}
	}

}
