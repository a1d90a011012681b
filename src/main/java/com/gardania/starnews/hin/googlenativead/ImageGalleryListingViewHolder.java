/*
 * Caches the views of a photo-gallery row and fills them from a FeaturedNews. create finds the
 * image, photo-count, title, category and time views and stores the isFilmyMonkey flag. It also
 * lets the BaseActivity adjust the time icon, which is not kept. populateView sizes and loads the
 * image, sets and styles the texts, and shows a photo count with a singular or plural suffix. It
 * then sets a click listener whose target depends on isFilmyMonkey. The Context given must be a
 * BaseActivity.
 */
package com.gardania.starnews.hin.googlenativead;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class ImageGalleryListingViewHolder {

	private ImageView imageView;
	
	private ABPTextView totalPhotosTextview;
	
	private ABPTextView titleTextView;
	
	private ABPTextView categoryTextView;
	
	private ABPTextView minutesTextView;
	
	/**
	 * Set once in create; it decides which BaseActivity method a row click calls.
	 */
	private boolean isFilmyMonkey;
	
	public ImageGalleryListingViewHolder(){}
	
	public static ImageGalleryListingViewHolder create(View resource, Context context, boolean isFilmyMonkey){
		
		ImageGalleryListingViewHolder imageGalleryListingViewHolder = new ImageGalleryListingViewHolder();
		
		imageGalleryListingViewHolder.isFilmyMonkey = isFilmyMonkey;
		
		
		imageGalleryListingViewHolder.imageView = (ImageView) resource.findViewById(R.id.imageview);
		
		imageGalleryListingViewHolder.totalPhotosTextview = (ABPTextView) resource.findViewById(R.id.totalPhotosTextview);
		
		imageGalleryListingViewHolder.titleTextView = (ABPTextView) resource.findViewById(R.id.titleTextView);
		imageGalleryListingViewHolder.categoryTextView = (ABPTextView) resource.findViewById(R.id.categoryTextView);
		imageGalleryListingViewHolder.minutesTextView = (ABPTextView) resource.findViewById(R.id.minutesTextView);
		
		ImageView timeImageView = (ImageView) resource.findViewById(R.id.timeImageView);
		
		BaseActivity activity = (BaseActivity)context;
		activity.setTimeImageViewParam(timeImageView);
		
		return imageGalleryListingViewHolder;
	}
	
	public void populateView(final FeaturedNews featuredNews, final Context context, final ArrayList<String> imageGalleryUrls, final ArrayList<Object> imageGallerySectionArrayList, final int position, View secondLayer){
		
		Util.getHeight169RatioForFullWidthWith20Margin(imageView, context);
		
		ABPLiveApplication.getInstance().displayImage(featuredNews.getThumbnail_url(), imageView, ABPLiveApplication.getImageRectangleOptions(), true);
		
		titleTextView.setText(featuredNews.getTitle());
		
		categoryTextView.setText(featuredNews.getSection());
		
		// The category text is still set and styled but kept INVISIBLE, so it keeps its layout
		// space without being shown.
		categoryTextView.setVisibility(View.INVISIBLE);
		
		minutesTextView.setText(Util.getTimeDifference(featuredNews.getTime(), Util.getSimpleDateFormat()));
		
		String suffixText = "";
		
		// Only a count of exactly 1 takes the singular suffix, so 1 gives "1 Photo", while 0 gives
		// "0 Photos" and 5 gives "5 Photos".
		if(featuredNews.getNoofimages() == 1){
			
			
			suffixText = " Photo";
		}
		else{
			
			suffixText = " Photos";
		}
		
		titleTextView.setTextFontInfo(context, 15, "#000000", "regular");
		categoryTextView.setTextFontInfo(context, 12, "#BFBFBF", "regular");
		minutesTextView.setTextFontInfo(context, 10, "#BFBFBF", "regular");
		
		totalPhotosTextview.setText(featuredNews.getNoofimages() + suffixText);
		totalPhotosTextview.setTotalPhotosTextFontInfo(context, 15, "#ffffff");
		
		// Each populate replaces the listener, so a recycled row opens the current item and
		// position.
		secondLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Util.getShamDigestNewsArrayListForNewsDetail(featuredNews, position, imageGallerySectionArrayList);
				
				// When isFilmyMonkey is true, the row opens through performNewsSelection like a
				// news item. Otherwise it opens the gallery detail by the item's URL, with null
				// passed for one argument.
				if(isFilmyMonkey){
					
					BaseActivity activity = (BaseActivity)context;
					activity.performNewsSelection(featuredNews, position, ABPLiveApplication.getInstance().comeFrom, 1000, "Photo Gallery List", featuredNews.getSection());
				}
				else{
					
					BaseActivity activity = (BaseActivity)context;
					
					activity.performImageGalleryDetailSelection(featuredNews.getUrl(), featuredNews.getSection(), position, ABPLiveApplication.getInstance().comeFrom, 1000, null, "Photo Gallery List", featuredNews.getSection());
				}
			}
		});
		
	}
	
}
