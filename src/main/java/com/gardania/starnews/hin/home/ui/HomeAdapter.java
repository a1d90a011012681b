/*
 * Adapter that turns the home screen data into one mixed list of rows. The rows, in order, are an
 * optional news express header with its express stories, a main story, a two-part second row,
 * cricket scores, then news list rows with native ad rows mixed in. getItemViewType maps each
 * adapter position to one of seven view types using the express and cricket counts.
 * onBindViewHolder maps the position back to an index into the express, cricket or news list. The
 * item count is built up by the size setters and ResetTotalItemCount, and it must agree with those
 * counts. Taps on shared sub-views all go to onClick, which dispatches to the fragment listeners
 * by view id.
 */
package com.gardania.starnews.hin.home.ui;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.model.Engage;
import com.gardania.starnews.hin.common.model.ExpressStory;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.cricket.model.Cricket;
import com.gardania.starnews.hin.cricket.model.FirstIningDetails;
import com.gardania.starnews.hin.cricket.model.Matchdetail;
import com.gardania.starnews.hin.cricket.model.SecondIningDetails;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HomeAdapter class binds the home screen data (news express, top news,
 * cricket feed, news list and native ads) to the recycler view.
 *
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements View.OnClickListener,Constans.EscapeCharacters,Constans.ChannelIds,Constans.ViewType,Constans.CricketTags,Constans.AssetNames {
	/**
	 * Number of header rows ahead of the express stories. onBindViewHolder subtracts it to turn an
	 * adapter position into an mExpressStory index, so position 1 becomes index 0.
	 */
	private static final int NEWS_EXP_HEADER_SIZE = 1;
	private BaseFragment.UtilInterface mUtilInterface;
	private LayoutInflater mInflater;
	private BaseFragment.OnNewsClickListener mOnNewsClickListener;
	private BaseFragment.SectionBtnClickListener mSecBtnListener;

	/**
	 * The three lists are kept by reference, not copied. adNativeAd and ResetTotalItemCount add to
	 * and clear mNewsItem, so the caller's list changes with them. mNewsItem index 0 feeds the
	 * main row, index 1 feeds the second row and index 2 onward feeds the list rows.
	 */
	private List<SectionStory> mNewsItem;
	private List<ExpressStory> mExpressStory;
	private List<Cricket> mCricFeed;

	/**
	 * Express and cricket row counts. getItemViewType, onBindViewHolder and adNativeAd all offset
	 * positions by these, so they must match what mItemCount was built from.
	 */
	private int mNewsExpressSize;
	private int mCricketSize;
	/**
	 * Total row count returned by getItemCount. It is only ever added to by setTotalItemCount or
	 * overwritten by ResetTotalItemCount.
	 */
	private int mItemCount;
	/**
	 * Native ads keyed by adapter position, not by mNewsItem index. setFbAdData looks up the ad
	 * with the position it is bound at.
	 */
	private Map<Integer, NativeAd> mNativeAd = new HashMap<>();
	/**
	 * A single AdChoicesView shared by the adapter. It is created on the first ad bind and
	 * attached to whichever ad layout was current at that moment.
	 */
	private AdChoicesView mAdChoicesView;
	private LinearLayout mAdLayout;
	/**
	 * Adapter positions that getItemViewType reports as ad rows (type 6).
	 */
	private Set<Integer> mAdPositionSet = new HashSet<>();

	public HomeAdapter(final Context context, final BaseFragment.UtilInterface iUtilInterface,
					   final List<SectionStory> newsItem, final List<ExpressStory> newsExpress,
					   final List<Cricket> cricFeed , final BaseFragment.SectionBtnClickListener listener, final BaseFragment.OnNewsClickListener pOnNewsClickListener) {
		// The inflater also provides the Context for fonts, channel name, preferences and relative
		// times throughout the bind methods.
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mUtilInterface = iUtilInterface;
		mNewsItem = newsItem;
		mExpressStory = newsExpress;
		mCricFeed = cricFeed;
		mSecBtnListener = listener;
		mOnNewsClickListener = pOnNewsClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		RecyclerView.ViewHolder holder = null;
		// The cases match the codes from getItemViewType. Types 2 and 5 share NewsHolder but
		// inflate different layouts. Any other type leaves the holder null.
		switch (viewType) {

		case 0:
			View newsExpHeaderView = mInflater.inflate(
					R.layout.news_express_header_layout, parent, false);
			holder = new NewsExpressHeaderHolder(newsExpHeaderView);
			break;

		case 1:
			View NewsExpressView = mInflater.inflate(
					R.layout.news_express_layout, parent, false);
			holder = new NewsExpressHolder(NewsExpressView);
			break;

		case 2:
			View mainNewsView = mInflater.inflate(
					R.layout.home_main_item, parent, false);
			holder = new NewsHolder(mainNewsView);
			break;

		case 3:
			View secNewsView = mInflater.inflate(
					R.layout.home_second_item, parent, false);
			holder = new SecondNewsHolder(secNewsView);
			break;

		case 4:
			View cricketNewsView = mInflater.inflate(
					R.layout.cricket, parent, false);
			holder = new CricketHolder(cricketNewsView);
			break;

		case 5:
			View NewsView = mInflater.inflate(
					R.layout.common_list_item, parent, false);
			holder = new NewsHolder(NewsView);
			break;

			case 6:
				View fbAdView = mInflater.inflate(
						R.layout.fb_audience_layout, parent, false);
				// This is overwritten each time an ad holder is created, so it refers to the most
				// recently inflated ad layout.
				mAdLayout = (LinearLayout) fbAdView.findViewById(R.id.ad_layout);
				holder = new FbAdHolder(fbAdView);
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The type is recomputed from the position rather than read from the holder. The offsets
		// below assume the same counts that getItemViewType used.
		int viewType = getItemViewType(position);
		switch (viewType) {

		case 0:
			NewsExpressHeaderHolder detailImageHolder = (NewsExpressHeaderHolder) holder;
			setNewsExpHeader(detailImageHolder);
			break;

		case 1:
			NewsExpressHolder newsExpressHolder = (NewsExpressHolder) holder;
			setNewsExpressData(newsExpressHolder, position - NEWS_EXP_HEADER_SIZE);
			break;

		case 2:
			NewsHolder newsHolder = (NewsHolder) holder;
			// The main row always shows mNewsItem index 0 and the second row index 1, wherever
			// they sit in the adapter.
			newsHolder.relativeLayout.setVisibility(View.VISIBLE);
			setNews(newsHolder, 0);
			break;

		case 3:
			SecondNewsHolder secondNewsHolder = (SecondNewsHolder) holder;
			setSecondNewsData(secondNewsHolder,1);
			break;

		case 4:
			CricketHolder cricketHolder = (CricketHolder) holder;
			// This skips the main and second rows and, if present, the header and express rows.
			// With 3 express stories, cricket starts at position 6, so 6 − 2 − 4 = index 0. With
			// none, position 2 becomes index 0.
			if (mNewsExpressSize > 0) {
				position = position - 2 - (mNewsExpressSize + 1);
			} else {
				position = position - 2;
			}
			setCricketData(cricketHolder, position);
			break;

		case 5:
			NewsHolder newsHolders = (NewsHolder) holder;
			// This removes the cricket, header and express rows but keeps the two rows ahead of
			// the list, because the main and second rows consume mNewsItem indexes 0 and 1. With 3
			// express and 2 cricket rows, position 8 gives 8 − 2 − 4 = index 2. With no express
			// and no cricket, position 2 is used unchanged as index 2.
			if (mNewsExpressSize > 0) {
				position = position - mCricketSize - (mNewsExpressSize + 1);
			} else if (mCricketSize > 0) {
				position = position - mCricketSize;
			}
			setNews(newsHolders, position);
			break;

			case 6:
				FbAdHolder fbAdHolder = (FbAdHolder) holder;
				// The raw adapter position is passed because mNativeAd is keyed by it.
				setFbAdData(fbAdHolder, position);
				break;
		}
	}

	private void setFbAdData(FbAdHolder fbAdHolder, int pos) {
		// Binds only if an ad was registered at exactly this position. Otherwise the recycled
		// holder keeps whatever it showed before.
		if (mNativeAd.size() > 0 && mNativeAd.containsKey(pos)) {
			fbAdHolder.fbAdTitle.setText(mNativeAd.get(pos).getAdTitle());
			fbAdHolder.fbAdCallToAction.setText(mNativeAd.get(pos).getAdCallToAction());
			fbAdHolder.fbAdBody.setText(mNativeAd.get(pos).getAdBody());
			fbAdHolder.fbAdIcon.setDefaultImageResId(R.drawable.ph_home_list);

			// The cover image, not the icon, fills fbAdIcon. An empty URL falls back to the
			// placeholder drawable.
			String adImageUrl = mNativeAd.get(pos).getAdCoverImage().getUrl();
			fbAdHolder.fbAdIcon.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(adImageUrl)) {
				adImageUrl = UrlUtility.getFormattedUrl(adImageUrl);
				if (mUtilInterface != null) {
					mUtilInterface.setImage(fbAdHolder.fbAdIcon, adImageUrl);
				}
			} else {
				fbAdHolder.fbAdIcon.setImageResource(R.drawable.ph_home_list);
			}

			// Created only once. Later ad rows do not get their own AdChoicesView.
			if (mAdChoicesView == null) {
				mAdChoicesView = new AdChoicesView(mInflater.getContext(), mNativeAd.get(pos));
				mAdLayout.addView(mAdChoicesView);
			}
			// The call-to-action text is the only view registered, so only taps on it count as ad
			// interactions.
			mNativeAd.get(pos).registerViewForInteraction(fbAdHolder.fbAdCallToAction);
		}
	}

	@Override
	public int getItemCount() {
		return mItemCount;
	}

	/**
	 * The extra one counts the header row. Express size 3 adds 4 rows, and size 0 still adds 1.
	 */
	public void setNewsExpressSize(int size) {
		this.mNewsExpressSize = size;
		setTotalItemCount(size + 1);
	}

	/**
	 * Adds to the running total rather than replacing it. Cricket rows have no header.
	 */
	public void setCricketSize(int size) {
		this.mCricketSize = size;
		setTotalItemCount(size);
	}

	/**
	 * Accumulates. Each setter call grows the count, so setting the same size twice counts those
	 * rows twice.
	 */
	public void setTotalItemCount(final int size) {
		this.mItemCount += size;
	}

	/**
	 * Starts a fresh layout with the given count. It zeroes the express size, empties the news
	 * list and drops all ads. mCricketSize is left as it was, so setCricketSize is needed again
	 * before cricket offsets are right.
	 */
	public void ResetTotalItemCount(final int size) {
		this.mItemCount = size;
		mNewsExpressSize = 0;
		mNewsItem.clear();
		mAdPositionSet.clear();
		mNativeAd.clear();
	}

	/**
	 * Checks run in order, so earlier ranges win. With 3 express and 2 cricket rows, the types
	 * are: 0 for the header, 1 for positions 1–3, 2 for position 4, 3 for position 5, 4 for
	 * positions 6–7, then 6 or 5 from position 8 on. With neither, the types are 2 for position 0,
	 * 3 for position 1, then list rows.
	 */
	@Override
	public int getItemViewType(final int position) {
		// 0: news express header, 1: news express, 2: main item, 3: second item,
		// 4: cricket feed, 5: news list item, 6: native ad
		if (position == 0 && mNewsExpressSize > 0) {
			return 0;
		} else if (mNewsExpressSize > 0 && mNewsExpressSize + NEWS_EXP_HEADER_SIZE > position) {
			return 1;
		} else if ((mNewsExpressSize > 0 && position == mNewsExpressSize + NEWS_EXP_HEADER_SIZE) || (mNewsExpressSize == 0 && position == 0)) {
			return 2;
		} else if((mNewsExpressSize > 0 && position == mNewsExpressSize + 2)) {
			return 3;
		} else if(position == mNewsExpressSize + 1) {
			return 3;
		} else if (mCricketSize > 0 && mNewsExpressSize > 0 && (mNewsExpressSize + 2 + mCricketSize + 1 )> position) {
				return 4;
		} else if(mCricketSize > 0 && mNewsExpressSize == 0 && (position - mCricketSize - 2 < 0 )) {
			return 4;
		} else if (mAdPositionSet.contains(position)) {
				return 6;
		}

		return 5;
	}

	/**
	 * The position argument is an index into mNewsItem. It is converted to the adapter position
	 * that onBindViewHolder's type-5 mapping would turn back into the same index.
	 */
	public void adNativeAd(NativeAd pNativeAd, int position) {
		if (pNativeAd != null) {
			int pos = 0;
			if (mNewsExpressSize > 0) {
				// Example: 3 express, 2 cricket, index 4 gives 3 + 4 + 2 + 1 = 10. Binding
				// position 10 as a list row gives 10 − 2 − 4 = 4.
				pos = mNewsExpressSize + position + mCricketSize + NEWS_EXP_HEADER_SIZE;
			} else {
				pos = mNewsExpressSize + position + mCricketSize;
			}
			mAdPositionSet.add(pos);
			// A placeholder story is inserted so that the news rows after the ad shift down by
			// one. This keeps the position-to-index arithmetic in onBindViewHolder aligned.
			SectionStory sectionStory = new SectionStory(true);
			mNewsItem.add(position, sectionStory);

			// A second ad for the same computed position replaces the first in the map. The set
			// keeps a single entry for that position.
			mNativeAd.put(pos, pNativeAd);
			notifyDataSetChanged();
		}
	}

	/**
	 * Holder for both the main row and plain list rows. Its fields are used by setNews and
	 * setCategoryBtn.
	 */
	private static class NewsHolder extends RecyclerView.ViewHolder {

		private StyledTextView title;
		private NetworkImageView image;
		private StyledTextView category;
		private RelativeLayout relativeLayout;
		private StyledTextView time;

		public NewsHolder(View view) {
			super(view);
			time = (StyledTextView) view.findViewById(R.id.time_stamp);
			title = (StyledTextView) view.findViewById(R.id.main_title_tab);
			image = (NetworkImageView) view.findViewById(R.id.thumbnail_img);
			category = (StyledTextView) view.findViewById(R.id.main_category_btn_tab);
			relativeLayout = (RelativeLayout) view.findViewById(R.id.main_relative_layout);
		}
	}

	private static class FbAdHolder extends RecyclerView.ViewHolder {
		private StyledTextView fbAdTitle;
		private StyledTextView fbAdBody;
		private StyledTextView fbAdCallToAction;
		private NetworkImageView fbAdIcon;

		public FbAdHolder(View view) {
			super(view);
			// The ad layout reuses news item view ids. For example, the call-to-action sits under
			// main_category_btn_tab, which is also a case in onClick.
			fbAdTitle = (StyledTextView) view.findViewById(R.id.time_stamp);
			fbAdBody = (StyledTextView) view.findViewById(R.id.main_title_tab);
			fbAdCallToAction = (StyledTextView) view.findViewById(R.id.main_category_btn_tab);
			fbAdIcon = (NetworkImageView) view.findViewById(R.id.ad_img);
		}
	}

	private static class NewsExpressHeaderHolder extends
			RecyclerView.ViewHolder {
		private ImageView crossImage;

		public NewsExpressHeaderHolder(View view) {
			super(view);
			crossImage = (ImageView) view.findViewById(R.id.cross_image);
		}
	}

	private static class NewsExpressHolder extends
			RecyclerView.ViewHolder {
		private StyledTextView newsExpTitle;

		public NewsExpressHolder(View view) {
			super(view);
			newsExpTitle = (StyledTextView) view.findViewById(R.id.news_express_title);
		}
	}

	private static class CricketHolder extends
			RecyclerView.ViewHolder {
		private StyledTextView eventName;
		private StyledTextView firstTeamName;
		private StyledTextView firstTeamScore;
		private StyledTextView firstTeamOver;
		private StyledTextView firstTeamRunRate;

		private StyledTextView secondTeamName;
		private StyledTextView secondTeamScore;
		private StyledTextView secondTeamOver;
		private StyledTextView secondTeamRunRate;

		private NetworkImageView firstTeamFlag;
		private NetworkImageView secondTeamFlag;

		private StyledTextView result;

		public CricketHolder(View view) {
			super(view);
			eventName = (StyledTextView) view.findViewById(R.id.event_name);
			firstTeamName = (StyledTextView) view.findViewById(R.id.first_team_short_name);
			firstTeamScore = (StyledTextView) view.findViewById(R.id.first_team_score);
			firstTeamOver = (StyledTextView) view.findViewById(R.id.first_team_over);
			firstTeamRunRate = (StyledTextView) view.findViewById(R.id.first_team_run_rate);

			secondTeamName = (StyledTextView) view.findViewById(R.id.second_team_short_name);
			secondTeamScore = (StyledTextView) view.findViewById(R.id.second_team_score);
			secondTeamOver = (StyledTextView) view.findViewById(R.id.second_team_over);
			secondTeamRunRate = (StyledTextView) view.findViewById(R.id.second_team_run_rate);

			firstTeamFlag = (NetworkImageView) view.findViewById(R.id.first_team_image);
			secondTeamFlag = (NetworkImageView) view.findViewById(R.id.second_team_image);

			result = (StyledTextView) view.findViewById(R.id.match_result);
		}
	}

	/**
	 * Method to set header in UI.
	 */
	private void setNewsExpHeader(NewsExpressHeaderHolder holder) {
		// The adapter itself handles the tap, and onClick routes cross_image to
		// onCrossButtonClick.
		holder.crossImage.setOnClickListener(this);
	}

	private void setNewsExpressData(NewsExpressHolder newsExpressHolder, final int pos) {
		// The channel name picks a script-specific typeface for Punjabi or Gujarati. Other
		// channels keep the layout's font.
		String channelName = Utility.getChannelName(mInflater.getContext());

		if ("Punjabi".equalsIgnoreCase(channelName)) {
			Typeface face = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
			newsExpressHolder.newsExpTitle.setTypeface(face);
		} else if ("Gujarati".equalsIgnoreCase(channelName)) {
			Typeface face = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
			newsExpressHolder.newsExpTitle.setTypeface(face);
		}

		// An out-of-range index leaves the previous title on a recycled holder.
		if (mExpressStory != null && mExpressStory.size() > pos) {
			newsExpressHolder.newsExpTitle.setText(mExpressStory.get(pos)
					.title);
		}

		// The express index, not the adapter position, is reported on tap.
		newsExpressHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnNewsClickListener.onNewsExpressItemClick(pos);
			}
		});
	}

	private void setCricketData(final CricketHolder holder, final int position) {
		if (mCricFeed != null && mCricFeed.size() > position) {
			final Cricket cricketData = mCricFeed.get(position);
			Matchdetail matchDetail = cricketData.matchdetail;
			if (matchDetail != null && !TextUtils.isEmpty(matchDetail.event)) {
				// Consecutive matches of the same event show the event name only once. The blank
				// is shown on the row only; the shared model keeps the event name.
				String eventName = matchDetail.event;
				if (position > 0) {
					Matchdetail previous = mCricFeed.get(position - 1).matchdetail;
					if (previous != null && eventName.equalsIgnoreCase(previous.event)) {
						eventName = "";
					}
				}
				holder.eventName.setText(eventName);
			} else {
				holder.eventName.setText("");
			}

			setDataForFirstInnings(cricketData, holder);
			setDataForSecondInnings(cricketData, holder);

			// An empty matchResult means no result yet, so the match status text is shown instead.
			// If matchStatus is missing, the old text stays on the holder.
			if (cricketData.matchStatus != null && cricketData.matchStatus.matchResult != null) {
				if ("".equalsIgnoreCase(cricketData.matchStatus.matchResult)
						&& cricketData.matchStatus.matchStatus != null) {
					holder.result.setText(cricketData.matchStatus.matchStatus);
				} else {
					holder.result.setText(cricketData.matchStatus.matchResult);
				}
			}

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the mCricFeed index, not the adapter position.
					mOnNewsClickListener.onCricketItemClick(position);
				}
			});
		}
	}

	private void setDataForSecondInnings(Cricket cricketData, CricketHolder holder) {
		// The four text fields are cleared first because holders are recycled. A missing innings
		// or field then shows blank instead of another match's values.
		holder.secondTeamName.setText("");
		holder.secondTeamScore.setText("");
		holder.secondTeamOver.setText("");
		holder.secondTeamRunRate.setText("");
		if(cricketData.secondIningDetails != null) {
			SecondIningDetails secondInnings = cricketData.secondIningDetails;
			String teamName = secondInnings.secondTeamShortName;
			String teamScore = secondInnings.secInningTotalScore;
			String teamWickets = secondInnings.secInningTotalWickets;
			String teamOver = secondInnings.secInningOvers;
			String runRate = secondInnings.secInningRunRate;
			String imageUrl = secondInnings.secondTeamFlag;
			// The flag URL is passed as is, without the UrlUtility formatting applied to news
			// images.
			if (!TextUtils.isEmpty(imageUrl) && mUtilInterface != null) {
				mUtilInterface.setImage(holder.secondTeamFlag, imageUrl);
			} else {
				holder.secondTeamFlag.setImageResource(R.drawable.ph_home_list);
			}

			// The combined score appears only when name, runs and wickets are all present, for
			// example "IND: 245/6". Otherwise the score field stays blank.
			if (!TextUtils.isEmpty(teamWickets) && !TextUtils.isEmpty(teamScore) && !TextUtils.isEmpty(teamName)) {
				holder.secondTeamScore.setText(teamName + ": " + teamScore + "/" + teamWickets);
			}

			if (!TextUtils.isEmpty(teamName)) {
				holder.secondTeamName.setText(teamName);
			}

			if (!TextUtils.isEmpty(teamOver)) {
				holder.secondTeamOver.setText("Overs: " + teamOver);
			}

			if (!TextUtils.isEmpty(runRate)) {
				holder.secondTeamRunRate.setText("RR: " + runRate);
			}
		}
	}

	/**
	 * Mirrors setDataForSecondInnings for the first team, with the same reset-then-fill order.
	 */
	private void setDataForFirstInnings(Cricket cricketData, CricketHolder holder) {
		holder.firstTeamName.setText("");
		holder.firstTeamScore.setText("");
		holder.firstTeamOver.setText("");
		holder.firstTeamRunRate.setText("");
		if(cricketData.firstIningDetails != null) {
			FirstIningDetails firstInnings = cricketData.firstIningDetails;
			String teamName = firstInnings.firstTeamShortName;
			String teamScore = firstInnings.firstInningTotalScore;
			String teamWickets = firstInnings.firstInningTotalWickets;
			String teamOver = firstInnings.firstInningOvers;
			String runRate = firstInnings.firstInningRunRate;
			String imageUrl = firstInnings.firstTeamFlag;
			if (!TextUtils.isEmpty(imageUrl) && mUtilInterface != null) {
				mUtilInterface.setImage(holder.firstTeamFlag, imageUrl);
			} else {
				holder.firstTeamFlag.setImageResource(R.drawable.ph_home_list);
			}

			// The same all-three-fields rule as the second innings applies to the score text.
			if (!TextUtils.isEmpty(teamWickets) && !TextUtils.isEmpty(teamScore) && !TextUtils.isEmpty(teamName)) {
				holder.firstTeamScore.setText(teamName + ": " + teamScore + "/" + teamWickets);
			}

			if (!TextUtils.isEmpty(teamName)) {
				holder.firstTeamName.setText(teamName);
			}

			if (!TextUtils.isEmpty(teamOver)) {
				holder.firstTeamOver.setText("Overs: " + teamOver);
			}

			if (!TextUtils.isEmpty(runRate)) {
				holder.firstTeamRunRate.setText("RR: " + runRate);
			}
		}
	}

	/**
	 * The content section is stored as the view tag so that onClick can pass it to
	 * onSectionBtnClick without knowing the row. A missing section name hides the button but still
	 * sets the tag and listener.
	 */
	private void setCategoryBtn(NewsHolder holder, int pos) {
		String channelName = Utility.getChannelName(mInflater.getContext());

		if ("Punjabi".equalsIgnoreCase(channelName)) {
			Typeface face = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
			holder.category.setTypeface(face);
		} else if ("Gujarati".equalsIgnoreCase(channelName)) {
			Typeface face = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
			holder.category.setTypeface(face);
		}

		if(!TextUtils.isEmpty(mNewsItem.get(pos).content_section_name)) {
			holder.category.setVisibility(View.VISIBLE);
			holder.category.setText(mNewsItem.get(pos).content_section_name);
		} else {
			holder.category.setVisibility(View.GONE);
		}

		ContentSectionDetails contentSectionDetails = new
				ContentSectionDetails(mNewsItem.get(pos).content_section_ID, mNewsItem.get(pos).content_section_name);
		holder.category.setTag(contentSectionDetails);
		holder.category.setOnClickListener(this);
	}

	/**
	 * Method to set the adapter objects to the news items in the UI.
	 */
	private void setNews(final NewsHolder holder, final int position) {
		// Any index at or beyond the list size leaves the recycled holder unchanged. With null
		// lists this includes every index.
		if (mNewsItem != null && mNewsItem.size() > position) {
			setCategoryBtn(holder, position);
			String channelName = Utility.getChannelName(mInflater.getContext());

			if ("Punjabi".equalsIgnoreCase(channelName)) {
				Typeface face = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
				holder.title.setTypeface(face);
				holder.time.setTypeface(face);
			} else if ("Gujarati".equalsIgnoreCase(channelName)) {
				Typeface face = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
				holder.title.setTypeface(face);
				holder.time.setTypeface(face);
			}
			holder.title.setText(mNewsItem.get(position).title);

			// The time shows only when the published string parses to a Date. Otherwise it is
			// hidden, so a relative time is never built from a bad value.
			if (!TextUtils.isEmpty(mNewsItem.get(position).published)) {
				holder.time.setVisibility(View.VISIBLE);
				Date pubDate = TimeUtils.getNewsDate(mNewsItem.get(position).published);
				if (pubDate != null) {
					long time = pubDate.getTime();
					holder.time.setVisibility(View.VISIBLE);
					holder.time.setText(TimeUtils.getRelativeTime(mInflater.getContext(), time));
				} else {
					holder.time.setVisibility(View.GONE);
				}
			} else {
				holder.time.setVisibility(View.GONE);
			}

			// The default drawable is shown while the network image loads. The formatted thumbnail
			// URL is applied only when mUtilInterface is set.
			holder.image
					.setDefaultImageResId(R.drawable.ph_home_list);
			String imageUrl = mNewsItem.get(position).thumbnail;
			holder.image.setVisibility(View.VISIBLE);

			if (mUtilInterface != null) {
				imageUrl = UrlUtility
						.getFormattedUrl(imageUrl);
				mUtilInterface
						.setImage(holder.image, imageUrl);
			}

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the mNewsItem index. That is 0 for the main row and the mapped list
					// index for list rows.
					mOnNewsClickListener.onHomeItemClick(position);
				}
			});
		}
	}

	private static class SecondNewsHolder extends RecyclerView.ViewHolder {
		private StyledTextView secItemleftTitle;
		private StyledTextView secItemleftTime;
		private NetworkImageView secLeftItemImage;
		private StyledTextView secItemleftCategory;
		private NetworkImageView secRightItemImage;
		private StyledTextView secItemRightTitle;
		private LinearLayout linearLayout;

		public SecondNewsHolder(View view) {
			super(view);
			secItemleftTitle = (StyledTextView) view.findViewById(R.id.title_photo);
			secItemleftTime = (StyledTextView) view.findViewById(R.id.time_stamp_photo);
			secItemRightTitle = (StyledTextView) view.findViewById(R.id.title_video);
			secItemleftCategory = (StyledTextView) view.findViewById(R.id.category_btn_photo);
			secLeftItemImage = (NetworkImageView) view.findViewById(R.id.thumb_image_photo);
			secRightItemImage = (NetworkImageView) view.findViewById(R.id.thumb_image_video);
			linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
		}
	}

	/**
	 * The left half shows the news story at the given index. The right half shows the channel's
	 * engage item, filled by setEngageData.
	 */
	private void setSecondNewsData(final SecondNewsHolder holder, final int position) {
		if (mNewsItem != null && mNewsItem.size() > position) {
			holder.linearLayout.setVisibility(View.VISIBLE);
			String channelName = Utility.getChannelName(mInflater.getContext());

			if ("Punjabi".equalsIgnoreCase(channelName)) {
				Typeface face = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
				holder.secItemleftTitle.setTypeface(face);
				holder.secItemleftTime.setTypeface(face);
			} else if ("Gujarati".equalsIgnoreCase(channelName)) {
				Typeface face = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
				holder.secItemleftTitle.setTypeface(face);
				holder.secItemleftTime.setTypeface(face);
			}

			holder.secItemleftTitle.setText(mNewsItem.get(position).title);

			if (!TextUtils.isEmpty(mNewsItem.get(position).published)) {
				holder.secItemleftTime.setVisibility(View.VISIBLE);
				Date pubDate = TimeUtils.getNewsDate(mNewsItem.get(position).published);
				if (pubDate != null) {
					long time = pubDate.getTime();
					holder.secItemleftTime.setVisibility(View.VISIBLE);
					holder.secItemleftTime.setText(TimeUtils.getRelativeTime(mInflater.getContext(), time));
				} else {
					holder.secItemleftTime.setVisibility(View.GONE);
				}
			} else {
				holder.secItemleftTime.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(mNewsItem.get(position).content_section_name)) {
				holder.secItemleftCategory.setVisibility(View.VISIBLE);
				holder.secItemleftCategory.setText(mNewsItem.get(position).content_section_name);
			} else {
				holder.secItemleftCategory.setVisibility(View.GONE);
			}

			holder.secLeftItemImage
					.setDefaultImageResId(R.drawable.ph_home_list);
			String imageUrl = mNewsItem.get(position).thumbnail;
			holder.secLeftItemImage.setVisibility(View.VISIBLE);
			// An empty thumbnail goes straight to the placeholder drawable instead of a network
			// load.
			if (!TextUtils.isEmpty(imageUrl)) {
				imageUrl = UrlUtility.getFormattedUrl(imageUrl);
				if (mUtilInterface != null) {
					mUtilInterface.setImage(holder.secLeftItemImage, imageUrl);
				}
			} else {
				holder.secLeftItemImage.setImageResource(R.drawable.ph_home_list);
			}

			ContentSectionDetails contentSectionDetails = new
					ContentSectionDetails(mNewsItem.get(position).content_section_ID, mNewsItem.get(position).content_section_name);
			holder.secItemleftCategory.setTag(contentSectionDetails);
			// The tag carries section details for onClick, matching setCategoryBtn on the main and
			// list rows.
			holder.secItemleftCategory.setOnClickListener(this);

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnNewsClickListener.onHomeItemClick(position);
				}
			});
			// This runs after the left half. The right half is filled only when the current
			// channel's engage entry exists and its status is true.
			setEngageData(holder);
		}
	}

	private void setEngageData(SecondNewsHolder holder) {
		Channel chnl = getChannel();
		if (chnl != null) {
			Engage engage = chnl.engage;
			if (engage != null && engage.status) {
				holder.secItemRightTitle.setText(engage.title);

				holder.secRightItemImage
						.setDefaultImageResId(R.drawable.ph_home_list);
				String imageUrl = engage.thumbnail;
				holder.secRightItemImage.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(imageUrl)) {
					imageUrl = UrlUtility.getFormattedUrl(imageUrl);
					if (mUtilInterface != null) {
						mUtilInterface.setImage(holder.secRightItemImage, imageUrl);
					}
				} else {
					holder.secRightItemImage.setImageResource(R.drawable.ph_home_list);
				}

				// The engage image's tap goes to onClick under the thumb_image_video id, which
				// calls onEngageItemClick.
				holder.secRightItemImage.setOnClickListener(this);
			}
		}
	}

	/**
	 * Looks up the channel for the language id stored in preferences. It returns null while no
	 * config is loaded.
	 */
	private Channel getChannel() {
		Channel channel = null;
		PreferencesManager prefManager = PreferencesManager.getInstance(mInflater.getContext());
		if(ConfigManager.getInstance().getConfig() != null) {
			channel = ConfigManager.getInstance().getConfig().getChannel(
					prefManager.getLanguageId());
		}
		return channel;
	}

	@Override
	public void onClick(View view) {
		// The shared click handler is chosen by view id. Both category ids send the
		// ContentSectionDetails tag set during binding.
		switch (view.getId()) {
		case R.id.cross_image:
			mOnNewsClickListener.onCrossButtonClick();
			break;

		case R.id.main_category_btn_tab:
		case R.id.category_btn_photo:
			mSecBtnListener.onSectionBtnClick((ContentSectionDetails) view.getTag());
			break;

		case R.id.thumb_image_video:
			mOnNewsClickListener.onEngageItemClick();
			break;

		}
	}

	/**
	 * Drops the context, listeners, lists and ad map, while mAdPositionSet is emptied instead. The
	 * express and ad bind paths read mInflater and mNativeAd without null checks, so the adapter
	 * must not be bound after this.
	 */
	public void clear() {
		mOnNewsClickListener = null;
		mInflater = null;
		mUtilInterface = null;
		mNewsItem = null;
		mExpressStory = null;
		mCricFeed = null;
		mNativeAd = null;
		mSecBtnListener = null;
		mAdPositionSet.clear();
	}
}
