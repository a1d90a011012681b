/*
 * Binds a live blog card: play badge, headline and thumbnail, with a tap passed to a private
 * handler. The card type given to the constructor only decides whether 4:3 sizing is applied
 * before the full-width image loads.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.view.ABPTextView;

public class ViewHolderFeaturedNewsLiveBlog extends RecyclerView.ViewHolder implements Constants.CardConstant {
	private final ImageView newsImage;
	private final ImageView videoPlayImageView;
	private final ABPTextView newsHeadingText;
	/**
	 * Final, so a holder keeps one card type for its whole lifetime.
	 */
	private final int cardType;

	/////////////////////////////////////////////////////////////// Constructor method  /////////////////////////////////////////////////////////////////////
	public ViewHolderFeaturedNewsLiveBlog(final View itemView, int cardTypeN) {
		super(itemView);
		newsImage = itemView.findViewById(R.id.newsImage);
		videoPlayImageView = itemView.findViewById(R.id.videoPlayImageView);
		newsHeadingText = itemView.findViewById(R.id.newsHeadingText);

		this.cardType = cardTypeN;
	}

	/////////////////////////////////////////////////////////////// updateUI method  /////////////////////////////////////////////////////////////////////
	public void updateFeatureNewsLiveBlog(final ViewHolderFeaturedNewsLiveBlog viewHolderFeaturedNewsLiveBlog, final FeaturedNews featuredNews,
			final int position, final Activity activity) {
		// A null item leaves the holder's views as they were.
		if (null != featuredNews) {

			NonNullable.visibleVideoImageIfNewsIsVideo(featuredNews, viewHolderFeaturedNewsLiveBlog.videoPlayImageView);

			viewHolderFeaturedNewsLiveBlog.newsHeadingText.setText(Util.nulltoConvertString(featuredNews.getTitle()));

			String url = featuredNews.getThumbnail_url();
			// Both branches load the full-width 4:3 tag; only type 1001 first resizes the view
			// with setImage4X3, and other types keep their layout size.
			if (cardType == 1001) {
				Util.setImage4X3(viewHolderFeaturedNewsLiveBlog.newsImage);
				PicasoImageLoader.getInstance().loadImageWithPicaso4X3(viewHolderFeaturedNewsLiveBlog.newsImage, url, "IMAGE_TYPE_4_X_3_FullWidth");
			} else PicasoImageLoader.getInstance().loadImageWithPicaso4X3(viewHolderFeaturedNewsLiveBlog.newsImage, url, "IMAGE_TYPE_4_X_3_FullWidth");

			// The lambda captures this bind's item and position and replaces any listener from an
			// earlier bind.
			itemView.setOnClickListener(v -> callNews(activity, featuredNews, position));
		}
	}

	// Clicks on a live blog card currently open nothing.
	private void callNews(Activity baseActivity, FeaturedNews featuredNews, int v) {
	}
}
