/*
 * Binds a home-screen news story card that shows a section name over a 4:3 image and opens the
 * story on tap. A static flag shared by every instance limits the banner_impression analytics
 * event to the first bind.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.HashMap;

public class ViewHolderHomeNewsStory extends RecyclerView.ViewHolder implements Constants.CardConstant {
	private final ImageView newsImage;
	private final ABPTextView newsHeadingText;
	private final int cardType;
	private static boolean appEventFlag; // banner_impression is sent only once per process

	public ViewHolderHomeNewsStory(View itemView, int cardType) {
		super(itemView);
		newsImage = itemView.findViewById(R.id.newsImage);
		newsHeadingText = itemView.findViewById(R.id.newsHeadingText);
		this.cardType = cardType;
	}

	/////////////////////////////////////////////////////////////// updateUI method  /////////////////////////////////////////////////////////////////////
	public void updateUI(final ViewHolderHomeNewsStory viewHolderHomeNewsStory, final FeaturedNews newHomeUiModel,
			final int position, final BaseActivity baseActivity) {
		// No null check is made, so the item passed in must be non-null.
		FeaturedNews featuredNews = newHomeUiModel;

		// The heading shows the item's section, not its title.
		viewHolderHomeNewsStory.newsHeadingText.setText(Util.nulltoConvertString(featuredNews.getSection()));

		String url = featuredNews.getThumbnail_url();
		PicasoImageLoader.getInstance().loadImageWithPicaso4X3(viewHolderHomeNewsStory.newsImage, url, "IMAGE_TYPE_4_X_3_MEDIUM");

		// App Event: banner_impression
		if (!appEventFlag) {
			HashMap<String, String> appEvents = new HashMap<>();
			appEvents.put("band_id", "banner");
			appEvents.put("band_title", "news_story");
			appEvents.put("position_in_list", position + 1 + "");
			appEvents.put("page_id", "home");
			Util.appEventCM("banner_impression", appEvents);
			appEventFlag = true;
		}

		// Opening uses the item's id, adapter position and section slug; on the home screen the
		// article click is also logged by id.
		itemView.setOnClickListener(v -> {
			if (baseActivity instanceof NewHomeActivity) {
				baseActivity.sendFirebaseEventsArticleClick(featuredNews.getId());
			}
			baseActivity.openNewsStory(featuredNews.getId(), position, featuredNews.getSection_slug());
		});

	}
}
