/*
 * Binds a news article card (thumbnail, headline, play badge, sponsored label, notification time
 * and podcast audio row) and makes a tap open the article. The constructor looks up the optional
 * views by card type, and that stored cardType then decides the image sizing and which optional
 * views get filled. The public update methods pass a FeaturedNews to updateUI, updatePodcastUI or
 * the AMP binder. The first two send taps through callNews, which routes notification quotes to
 * the live blog and all other items to addScreenTrackerAndOpenNews.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.activity.SearchListActivity;
import com.gardania.starnews.hin.AbpNewDesign.livetv.ActivityLiveTv2;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.Podcast.PodcastListingActivity;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.NotificationList;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.view.ABPTextView;

public class ViewHolderFeaturedNews extends RecyclerView.ViewHolder implements Constants.CardConstant {
	private final ImageView newsImage;
	private final ImageView videoPlayImageView;
	private final ABPTextView newsHeadingText;
	private View audioView;
	private String sectionSlug;
	private ABPTextView mSponsoredTextView;
	private TextView recentDateAudio;
	private TextView recentTimeAudio;
	private TextView audioDuration;
	/**
	 * This is zero after the one-argument constructor, so no 1001/1002/1004/1008/10027 branch
	 * applies and images load with the medium 4:3 tag.
	 */
	private int cardType;
	private ABPTextView timeTextView;

	public ViewHolderFeaturedNews(View itemView) {
		super(itemView);
		newsImage = itemView.findViewById(R.id.newsImage);
		videoPlayImageView = itemView.findViewById(R.id.videoPlayImageView);
		newsHeadingText = itemView.findViewById(R.id.newsHeadingText);
	}

	/**
	 * The audio views are looked up for every card type and are null where the layout lacks them;
	 * the sponsored label exists only for 1001 and 1002 and the time view only for 10027, and each
	 * later use checks those same types.
	 */
	public ViewHolderFeaturedNews(final View itemView, int cardType) {
		super(itemView);
		newsImage = itemView.findViewById(R.id.newsImage);
		videoPlayImageView = itemView.findViewById(R.id.videoPlayImageView);
		newsHeadingText = itemView.findViewById(R.id.newsHeadingText);
		recentDateAudio = itemView.findViewById(R.id.recentDateTextaudio);
		recentTimeAudio = itemView.findViewById(R.id.recentTimeTextaudio);
		audioDuration = itemView.findViewById(R.id.audio_duration);
		audioView = itemView.findViewById(R.id.audio_view);
		if (cardType == 1001 || cardType == 1002) {
			mSponsoredTextView = itemView.findViewById(R.id.lbl_isSponsored);
		}
		if (cardType == 10027) {
			timeTextView = itemView.findViewById(R.id.timeTextView);
		}
		this.cardType = cardType;
	}

	/**
	 * Unwraps the FeaturedNews from the home UI model; newHomeUiModel must be non-null, while a
	 * null FeaturedNews makes updateUI do nothing.
	 */
	public void updateFeatureNewsUI(final ViewHolderFeaturedNews viewHolderFeaturedNews, final NewHomeUiModel newHomeUiModel, final int position,
			final BaseActivity baseActivity, int cardType) {
		FeaturedNews featuredNews = newHomeUiModel.getFeaturedNews();
		updateUI(viewHolderFeaturedNews, featuredNews, position, baseActivity);

	}

	/////////////////////////////////////////////////////////////// updateUI method  /////////////////////////////////////////////////////////////////////
	private void updateUI(final ViewHolderFeaturedNews viewHolderFeaturedNews, final FeaturedNews featuredNews, final int position, final BaseActivity baseActivity) {
		if (null != featuredNews) {

			NonNullable.visibleVideoImageIfNewsIsVideo(featuredNews, viewHolderFeaturedNews.videoPlayImageView);

			// In SearchListActivity, type 1001 cards hand the headline to the activity's
			// setTextViewSpanWithSectionName; every other case sets the title through
			// nulltoConvertString.
			if (baseActivity instanceof SearchListActivity && cardType == 1001) {
				baseActivity.setTextViewSpanWithSectionName(baseActivity, featuredNews, viewHolderFeaturedNews.newsHeadingText);
			} else
				viewHolderFeaturedNews.newsHeadingText.setText(Util.nulltoConvertString(featuredNews.getTitle()));

			String url = featuredNews.getThumbnail_url();
			// Type 1002 or 1004 gets setImage4X3X2 with the vertical-scroll tag, 1001 or 1008 gets
			// setImage4X3 with the full-width tag, and any other type keeps its layout size and
			// loads the medium tag.
			if (cardType == 1002 || cardType == 1004) {
				Util.setImage4X3X2(viewHolderFeaturedNews.newsImage);
				PicasoImageLoader.getInstance().loadImageWithPicaso4X3(viewHolderFeaturedNews.newsImage, url, "IMAGE_TYPE_4_X_3_V_SCROLL_IMAGE");
			} else {
				if (cardType == 1001 || cardType == 1008) {
					Util.setImage4X3(viewHolderFeaturedNews.newsImage);
					PicasoImageLoader.getInstance().loadImageWithPicaso4X3(viewHolderFeaturedNews.newsImage, url, "IMAGE_TYPE_4_X_3_FullWidth");
				} else {
					PicasoImageLoader.getInstance().loadImageWithPicaso4X3(viewHolderFeaturedNews.newsImage, url, "IMAGE_TYPE_4_X_3_MEDIUM");
				}

			}


			if (cardType == 1001 || cardType == 1002) {
				// is_sponsored must be non-null for these types; any value containing "true" shows
				// the label, and any other value hides it so a recycled holder doesn't keep it.
				if (featuredNews.is_sponsored.contains("true")) {
					mSponsoredTextView.setVisibility(View.VISIBLE);
				} else {
					mSponsoredTextView.setVisibility(View.GONE);
				}
			}
			// Only type 10027 cards inside NotificationList show a time, and a null time shows as
			// an empty string.
			if (cardType == 10027 && baseActivity instanceof NotificationList) {
				if (viewHolderFeaturedNews.timeTextView != null) {
					String time = "";
					if (featuredNews.getTime() != null) {
						time = Util.getTimebyLongMillisec(featuredNews.getTime());
					}
					viewHolderFeaturedNews.timeTextView.setVisibility(View.VISIBLE);
					viewHolderFeaturedNews.timeTextView.setText(Util.nulltoConvertString(time));

				}
			} else {
				// In every other case the time view is cleared and hidden, because the same holder
				// can be rebound to an item that must show none.
				if (viewHolderFeaturedNews.timeTextView != null) {
					viewHolderFeaturedNews.timeTextView.setText("");
					viewHolderFeaturedNews.timeTextView.setVisibility(View.GONE);
				}
			}

			// The listener captures this bind's item and position; the home screen logs an article
			// click by id and the live TV screen tracks a related-video click before the article
			// opens.
			itemView.setOnClickListener(v -> {
				if (baseActivity instanceof NewHomeActivity) {
					baseActivity.sendFirebaseEventsArticleClick(featuredNews.getId());
				} else if (baseActivity instanceof ActivityLiveTv2) {
					((ActivityLiveTv2) baseActivity).trackEvents("Related Video click");
				}
				// Marks the item itself with source element thumbnail_click before callNews passes
				// it on.
				featuredNews.setSource_element("thumbnail_click");
				callNews(baseActivity, featuredNews, position);
			});
		}
	}

	/**
	 * v is the adapter position handed to the opener. A type 10027 item in NotificationList whose
	 * news type is "quote", in any letter case, opens via executeLiveBlog with 1 and returns;
	 * everything else, including quotes elsewhere, goes to addScreenTrackerAndOpenNews with the
	 * stored cardType.
	 */
	private void callNews(BaseActivity baseActivity, FeaturedNews featuredNews, int v) {
		if (cardType == 10027 && baseActivity instanceof NotificationList && "quote".equalsIgnoreCase(featuredNews.getNews_type())) {
			((NotificationList) baseActivity).executeLiveBlog(featuredNews, 1);
			return;
		}
		baseActivity.addScreenTrackerAndOpenNews(baseActivity, v, featuredNews, cardType);
	}

	/**
	 * Unwraps the model the same way as updateFeatureNewsUI, but for the podcast binder.
	 */
	public void updateFeatureNewsUIPod(final ViewHolderFeaturedNews viewHolderFeaturedNews, final NewHomeUiModel newHomeUiModel, final int position,
	                                   final BaseActivity baseActivity, int cardType) {
		FeaturedNews featuredNews = newHomeUiModel.getFeaturedNews();
		updatePodcastUI(viewHolderFeaturedNews, featuredNews, position, baseActivity);

	}

	public void updatePodcastUI(final ViewHolderFeaturedNews viewHolderFeaturedNews, final FeaturedNews featuredNews, final int position, final BaseActivity baseActivity) {
		if (null != featuredNews) {

			NonNullable.visibleVideoImageIfNewsIsVideo(featuredNews, viewHolderFeaturedNews.videoPlayImageView);

			if (baseActivity instanceof SearchListActivity && cardType == 1001) {
				baseActivity.setTextViewSpanWithSectionName(baseActivity, featuredNews, viewHolderFeaturedNews.newsHeadingText);
			} else
				viewHolderFeaturedNews.newsHeadingText.setText(Util.nulltoConvertString(featuredNews.getTitle()));

			String url = featuredNews.getThumbnail_url();
			// Podcast thumbnails load at 16:9 for every card type, with no sizing helper applied
			// first.
			PicasoImageLoader.getInstance().loadImageWithPicaso16x9(baseActivity, viewHolderFeaturedNews.newsImage, url, "16_X_9");
			if (cardType == 1001 || cardType == 1002) {
				if (featuredNews.is_sponsored.contains("true")) {
					mSponsoredTextView.setVisibility(View.VISIBLE);
				} else {
					mSponsoredTextView.setVisibility(View.GONE);
				}


				// The audio row is filled only for 1001/1002 cards inside PodcastListingActivity
				// whose layout has audio_view, and it shows the item's date, 12-hour time and
				// duration.
				if (baseActivity instanceof PodcastListingActivity) {
					if (viewHolderFeaturedNews.audioView != null) {
						viewHolderFeaturedNews.recentDateAudio.setText(Util.getDateddCharacterMonthyyyy(featuredNews.getTime()));
						viewHolderFeaturedNews.recentTimeAudio.setText(Util.getTimeIn12hoursFormat(featuredNews.getTime()));
						viewHolderFeaturedNews.audioDuration.setText(Util.getDurationInHourMinutesSecond(featuredNews.getDuration()));
						viewHolderFeaturedNews.audioView.setVisibility(View.VISIBLE);
					}
				}

			}
			if (cardType == 10027 && baseActivity instanceof NotificationList) {
				if (viewHolderFeaturedNews.timeTextView != null) {
					String time = "";
					if (featuredNews.getTime() != null) {
						time = Util.getTimebyLongMillisec(featuredNews.getTime());
					}
					viewHolderFeaturedNews.timeTextView.setVisibility(View.VISIBLE);
					viewHolderFeaturedNews.timeTextView.setText(Util.nulltoConvertString(time));

				}
			} else {
				if (viewHolderFeaturedNews.timeTextView != null) {
					viewHolderFeaturedNews.timeTextView.setText("");
					viewHolderFeaturedNews.timeTextView.setVisibility(View.GONE);
				}
			}

			// Unlike updateUI, this does no live TV tracking; the home screen still logs the
			// article click.
			itemView.setOnClickListener(v -> {
				if (baseActivity instanceof NewHomeActivity) {
					baseActivity.sendFirebaseEventsArticleClick(featuredNews.getId());
				}
				featuredNews.setSource_element("thumbnail_click");
				callNews(baseActivity, featuredNews, position);
			});
		}
	}


	/**
	 * Binds a bare FeaturedNews under the same rules as updateFeatureNewsUI, and null does
	 * nothing.
	 */
	public void updateFeatureNewsUI2(final ViewHolderFeaturedNews viewHolderFeaturedNews, final FeaturedNews newHomeUiModel, final int position, final BaseActivity baseActivity) {
		updateUI(viewHolderFeaturedNews, newHomeUiModel, position, baseActivity);
	}

	/**
	 * AMP story cards always set the plain title and load the medium 4:3 image, whatever the
	 * activity.
	 */
	public void updateAmpStories(final ViewHolderFeaturedNews viewHolderFeaturedNews, final FeaturedNews newHomeUiModel,
			final int position, final BaseActivity baseActivity) {
		FeaturedNews news = newHomeUiModel;
		if (null != news) {
			NonNullable.visibleVideoImageIfNewsIsVideo(news, viewHolderFeaturedNews.videoPlayImageView);
			viewHolderFeaturedNews.newsHeadingText.setText(Util.nulltoConvertString(news.getTitle()));
			String url = news.getThumbnail_url();
			PicasoImageLoader.getInstance().loadImageWithPicaso4X3(viewHolderFeaturedNews.newsImage, url, "IMAGE_TYPE_4_X_3_MEDIUM");

			if (cardType == 1001 || cardType == 1002) {
				if (news.is_sponsored.contains("true")) {
					mSponsoredTextView.setVisibility(View.VISIBLE);
				} else {
					mSponsoredTextView.setVisibility(View.GONE);
				}
			}

			// Taps go straight to addScreenTrackerAndOpenNews, so no source element is set and the
			// quote route in callNews is never taken.
			itemView.setOnClickListener(v -> {
				if (baseActivity instanceof NewHomeActivity) {
					baseActivity.sendFirebaseEventsArticleClick(news.getId());
				}
				baseActivity.addScreenTrackerAndOpenNews(baseActivity, position, news, cardType);
			});
		}
	}

}
