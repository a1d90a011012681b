/*
 * Caches the child views of a news row in a category list and fills them from a FeaturedNews.
 * create looks up the views once and records the country label's layout width so it can be
 * restored. It also lets the hosting BaseActivity adjust the time icon. populateView loads the
 * thumbnail, sets and styles the title, section and relative time, and sizes the section label by
 * its length. It then wires the row's click to open the news detail. The Context given to both
 * methods must be a BaseActivity, and in populateView also an Activity, or the casts throw.
 */
package com.gardania.starnews.hin.googlenativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class CategoryListingViewHolder {
	
	private ImageView timeImageView;
	private ImageView videoPlayImageView;
	private ImageView catogeryNewsImage;
	private ABPTextView newsText;
	private ABPTextView countryText;
	private ABPTextView timeText;
	/**
	 * Read from the inflated layout params in create. It is restored for short section texts, so a
	 * recycled row does not keep a widened label.
	 */
	private int countryTextDefaultWidth;
	
	public CategoryListingViewHolder(){}
	
	public static CategoryListingViewHolder create(View convertView, Context context){
		
		CategoryListingViewHolder categoryListingViewHolder = new CategoryListingViewHolder();
		
		categoryListingViewHolder.catogeryNewsImage = (ImageView) convertView.findViewById(R.id.newsImage);
		categoryListingViewHolder.newsText = (ABPTextView) convertView.findViewById(R.id.newsHeadingText);
		categoryListingViewHolder.countryText = (ABPTextView) convertView.findViewById(R.id.countryText);
		categoryListingViewHolder.countryTextDefaultWidth = categoryListingViewHolder.countryText.getLayoutParams().width;
		categoryListingViewHolder.timeText = (ABPTextView) convertView.findViewById(R.id.timeText);
		categoryListingViewHolder.videoPlayImageView = (ImageView) convertView.findViewById(R.id.videoPlayImageView);
		
		categoryListingViewHolder.timeImageView = (ImageView) convertView.findViewById(R.id.timeImageView);
		
		categoryListingViewHolder.videoPlayImageView = (ImageView) convertView.findViewById(R.id.videoPlayImageView);
		
		BaseActivity activity = (BaseActivity)context;
		activity.setTimeImageViewParam(categoryListingViewHolder.timeImageView);
		
		
		return categoryListingViewHolder;
	}
	
	public void populateView(final FeaturedNews featuredNews, final Context context, final ArrayList<Object> catogeyArrayList, final int position, View secondLayer){
		
		ABPLiveApplication.getInstance().displayThumbnailImage(featuredNews.getThumbnail_url(), catogeryNewsImage, ABPLiveApplication.getThumbnailImageRoundedRectangleOptions());
		
		newsText.setText(featuredNews.getTitle());
		countryText.setText(featuredNews.getSection());
		timeText.setText(Util.getTimeDifference(featuredNews.getTime(), Util.getSimpleDateFormat()));
		
		newsText.setTextFontInfo(context, 15, "#000000", "regular");
		countryText.setTextFontInfo(context, 12, "#BFBFBF", "regular");
		
		
		countryText.setBackgroundColor(Color.TRANSPARENT);
		
		timeText.setTextFontInfo(context, 10, "#BFBFBF", "regular");
		
		// Section texts longer than 20 characters get a width of a third of the device width. For
		// example, a device width of 1080 gives (int)(1080 * 0.33) = 356. Shorter texts go back to
		// the saved default width.
		if(countryText.getText().length() > 20){
			
			int deviceWidth = Util.getDeviceWidth((Activity)context);
			
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)countryText.getLayoutParams();
			
			layoutParams.width = (int)((double)deviceWidth * 0.33);
			
			countryText.setLayoutParams(layoutParams);
		}else{
			
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)countryText.getLayoutParams();
			
			layoutParams.width = countryTextDefaultWidth;
			
			countryText.setLayoutParams(layoutParams);
		}
		
		countryText.setText(featuredNews.getSection());
		
		BaseActivity activity = (BaseActivity)context;
		activity.visibleVideoImageIfNewsIsVideo(featuredNews, videoPlayImageView);
		
		// The listener captures this row's news item, list and position. It is replaced on every
		// populate, so a recycled row opens its current item.
		secondLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Util.getShamDigestNewsArrayListForNewsDetail(featuredNews, position, catogeyArrayList);
				
				BaseActivity activity = (BaseActivity)context;
				activity.performNewsSelection(featuredNews, position, ABPLiveApplication.getInstance().comeFrom, 1000, "Category List", featuredNews.getSection());
			}
		});
		
	}

}
