/*
 * Binds the home screen's live TV strip, which has three buttons for live TV, TV shows and videos
 * plus a zooming image. Each bind copies the model's live TV and video-section URLs into the
 * shared PreferencesManager and saves them, using an empty string when a URL is missing. The click
 * handlers later read the URLs back from there. Each button logs an analytics event and opens
 * LiveTvAndShowActivity on its own tab.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.model.LiveTv;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.AppRippleView;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.AbpButton;

public class LiveTvVH extends BaseVH<LiveTvVH> implements Constants.CommonNewsFontStyleInfo,Constants.CustomTextviewType {

    private ABPTextView btnLiveTv;
    private AbpButton btnTvShows;
    private AbpButton btnVideos;
    private ImageView ivAnimImage;

    public LiveTvVH(BaseActivity baseActivity, View view) {
        super(baseActivity, view);
        btnLiveTv = (ABPTextView) view.findViewById(R.id.btnLiveTv);
        btnTvShows = (AbpButton) view.findViewById(R.id.btnTvShows);
        btnVideos = (AbpButton) view.findViewById(R.id.btnVideos);
        ivAnimImage = (ImageView) view.findViewById(R.id.ivAnimImage);
        // All three buttons get the same font info: size 14, black, regular.
        btnLiveTv.setTextFontInfo(baseActivity,14,"#000000","regular");
        btnTvShows.setTextFontInfo(baseActivity,14,"#000000","regular");
        btnVideos.setTextFontInfo(baseActivity,14,"#000000","regular");
    }

    /**
     * Loads the zoom animation resource and starts it on the image; each bind starts it again.
     */
    private void startAnimationZoomInZoomOut(ImageView imageView) {
        Animation animation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.zoom);
        imageView.startAnimation(animation);
    }

    @Override
    public void onBindViewHolder(LiveTvVH holder, HomeUIModel homeUIModel, int position) {
        try {
            startAnimationZoomInZoomOut(ivAnimImage);
            // If the model has no live TV object, the getter calls below throw, and the outer
            // catch skips the rest of the bind, including the click listeners.
            final LiveTv liveTv = homeUIModel.getLivetv();
            holder.btnLiveTv.setText(home.getNameLiveTv());
            holder.btnTvShows.setText(home.getNameTVShows());
            holder.btnVideos.setText(home.getNameVideos());
            // The defaults are empty strings, so null or empty URLs from the model are stored in
            // the preferences as "".
            String liveTvUrl = "";
            String videoSectionUrl = "";
            if (liveTv.getLive_tv_url() != null && !liveTv.getLive_tv_url().isEmpty()) {
                liveTvUrl = liveTv.getLive_tv_url();
            }
            if (liveTv.getVideo_section_url() != null && !liveTv.getVideo_section_url().isEmpty()) {
                videoSectionUrl = liveTv.getVideo_section_url();
            }
            // The URLs are stored on the singleton and saved before the listeners are set. Clicks
            // read them from there at click time, not from this bind's local values.
            PreferencesManager.getInstance().liveTvUrl = liveTvUrl;
            PreferencesManager.getInstance().videoSectionUrl = videoSectionUrl;
            PreferencesManager.getInstance().savePrefs(home);

            // The ripple setup has its own try block, so a failure there is printed and the click
            // listeners below are still set.
            try {
                AppRippleView.getInstance().setRippleDrawable(holder.btnLiveTv,
                        ContextCompat.getColor(home, R.color.white),
                        0,
                        R.color.btnStateNormal);
                AppRippleView.getInstance().setRippleDrawable(holder.btnTvShows,
                        ContextCompat.getColor(home, R.color.white),
                        0,
                        R.color.btnStateNormal);
                AppRippleView.getInstance().setRippleDrawable(holder.btnVideos,
                        ContextCompat.getColor(home, R.color.white),
                        0,
                        R.color.btnStateNormal);
            } catch (Exception e) {
                printException(e);
            }

            holder.btnLiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first argument is the same for all three buttons; only the second
                    // argument tells which button was tapped.
                    home.trackEvent("Live TV strip", "Live TV strip");
                    performLiveTv();
                }
            });

            holder.btnTvShows.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home.trackEvent("Live TV strip", "TV Shows strip");
                    performTvShows();
                }
            });
            holder.btnVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home.trackEvent("Live TV strip", "Videos strip");
                    performVideos();
                }
            });
        } catch (Exception e) {
            printException(e);
        }
    }


    /**
     * Opens LiveTvAndShowActivity on tab 0. The extras are the same in all three perform methods
     * except activeTabPosition: 0 here, 1 for TV shows and 2 for videos.
     */
    private void performLiveTv() {
        Intent i = new Intent(home, LiveTvAndShowActivity.class);
        i.putExtra("activeTabPosition", 0);
        i.putExtra("isLiveTvSectionUrl", true);
        i.putExtra("liveTvUrl", PreferencesManager.getInstance().liveTvUrl);
        i.putExtra("liveTvVideoSectionUrl", PreferencesManager.getInstance().videoSectionUrl);

        i.putExtra("isComeFromLiveTvStrip", true);
        i.putExtra("isViewMoreVideos", false);
        // videoUrl carries the video-section URL, the same value as liveTvVideoSectionUrl.
        i.putExtra("videoUrl", PreferencesManager.getInstance().videoSectionUrl);
        i.putExtra("refferIndexing", 1);
        i.putExtra("position", 0);
        i.putExtra("comeFromCard", 1015);
        i.putExtra("refferMedium", "Home");
        i.putExtra("refferOrigin", "Home");
        home.startActivity(i);
    }

    /**
     * Same intent as performLiveTv, but it opens tab 2.
     */
    private void performVideos() {
        Intent i = new Intent(home, LiveTvAndShowActivity.class);
        i.putExtra("activeTabPosition", 2);
        i.putExtra("isLiveTvSectionUrl", true);
        i.putExtra("liveTvUrl", PreferencesManager.getInstance().liveTvUrl);
        i.putExtra("liveTvVideoSectionUrl", PreferencesManager.getInstance().videoSectionUrl);

        i.putExtra("isComeFromLiveTvStrip", true);
        i.putExtra("isViewMoreVideos", false);
        i.putExtra("videoUrl", PreferencesManager.getInstance().videoSectionUrl);
        i.putExtra("refferIndexing", 1);
        i.putExtra("position", 0);
        i.putExtra("comeFromCard", 1015);
        i.putExtra("refferMedium", "Home");
        i.putExtra("refferOrigin", "Home");
        home.startActivity(i);
    }

    /**
     * Same intent as performLiveTv, but it opens tab 1.
     */
    private void performTvShows() {
        Intent i = new Intent(home, LiveTvAndShowActivity.class);
        i.putExtra("activeTabPosition", 1);
        i.putExtra("isLiveTvSectionUrl", true);
        i.putExtra("liveTvUrl", PreferencesManager.getInstance().liveTvUrl);
        i.putExtra("liveTvVideoSectionUrl", PreferencesManager.getInstance().videoSectionUrl);

        i.putExtra("isComeFromLiveTvStrip", true);
        i.putExtra("isViewMoreVideos", false);
        i.putExtra("videoUrl", PreferencesManager.getInstance().videoSectionUrl);
        i.putExtra("refferIndexing", 1);
        i.putExtra("position", 0);
        i.putExtra("comeFromCard", 1015);
        i.putExtra("refferMedium", "Home");
        i.putExtra("refferOrigin", "Home");
        home.startActivity(i);
    }
}
