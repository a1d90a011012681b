/*
 * Binds a live-TV strip: three labels named by the activity, a looping zoom animation on one
 * image, and click handlers that open LiveTvAndShowActivity on tab 0, 1 or 2. Each bind writes the
 * live-TV and video-section URLs from the model into the PreferencesManager singleton and saves
 * them. The click handlers read those URLs back from the singleton at tap time. The zoom starts on
 * bind and on reattach, and is cancelled on detach.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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

public class BengaliLiveTvVH extends BaseVH<BengaliLiveTvVH> implements Constants.CommonNewsFontStyleInfo,
        Constants.CustomTextviewType {

    private ImageView ivAnimImage;

    private ABPTextView tvLiveTv, tvTvShows, tvVideos;

    /**
     * Loaded on first use and reused by every later start, so detach cancels the same instance the
     * image is running.
     */
    private Animation zoomAnimation;

    public BengaliLiveTvVH(BaseActivity home, View view) {
        super(home, view);
        ivAnimImage = (ImageView) view.findViewById(R.id.ivAnimImage);
        tvLiveTv = (ABPTextView) view.findViewById(R.id.tvLiveTv);
        tvTvShows = (ABPTextView) view.findViewById(R.id.tvTvShows);
        tvVideos = (ABPTextView) view.findViewById(R.id.tvVideos);
    }

    /**
     * Cancels and resets the shared animation and clears it from the image, so a row that is off
     * screen runs no animation.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (zoomAnimation != null) {
            zoomAnimation.cancel();
            zoomAnimation.reset();
        }

        if (ivAnimImage != null) {
            ivAnimImage.clearAnimation();
        }
    }

    /**
     * Starts the zoom again when the row comes back on screen without a new bind.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (ivAnimImage != null) {
            startAnimationZoomInZoomOut(ivAnimImage);
        }
    }

    /**
     * Loads R.anim.zoom from the image's context only once; later calls start the cached instance
     * again.
     */
    private void startAnimationZoomInZoomOut(ImageView ivZoomImg) {
        if (zoomAnimation == null) {
            zoomAnimation = AnimationUtils.loadAnimation(ivZoomImg.getContext(), R.anim.zoom);
        }
        ivZoomImg.startAnimation(zoomAnimation);
    }

    @Override
    public void onBindViewHolder(final BengaliLiveTvVH holder, HomeUIModel model, int position) {
        try {
            holder.tvTvShows.setText(home.getNameTVShows());
            holder.tvLiveTv.setText(home.getNameLiveTv());
            holder.tvVideos.setText(home.getNameVideos());
            startAnimationZoomInZoomOut(holder.ivAnimImage);
            LiveTv liveTv = model.getLivetv();
            String liveTvUrl = "";
            String videoSectionUrl = "";
            // Null and empty URLs both become an empty string, which overwrites any URL an earlier
            // bind saved. An empty live-TV URL later makes the Live TV tap do nothing.
            if (liveTv.getLive_tv_url() != null && !liveTv.getLive_tv_url().isEmpty()) {
                liveTvUrl = liveTv.getLive_tv_url();
            }
            if (liveTv.getVideo_section_url() != null && !liveTv.getVideo_section_url().isEmpty()) {
                videoSectionUrl = liveTv.getVideo_section_url();
            }
            // The handlers read these shared fields when tapped, so they use whatever values were
            // saved last, not values captured in this bind.
            PreferencesManager.getInstance().liveTvUrl = liveTvUrl;
            PreferencesManager.getInstance().videoSectionUrl = videoSectionUrl;
            PreferencesManager.getInstance().savePrefs(home);

            try {
                AppRippleView.getInstance().setRippleDrawable(holder.tvLiveTv, ContextCompat.getColor(home, R.color.white), 0, R.color.btnStateNormal);
                AppRippleView.getInstance().setRippleDrawable(holder.tvTvShows, ContextCompat.getColor(home, R.color.white), 0, R.color.btnStateNormal);
                AppRippleView.getInstance().setRippleDrawable(holder.tvVideos, ContextCompat.getColor(home, R.color.white), 0, R.color.btnStateNormal);
            } catch (Exception e) {
                printException(e);
            }

            // Each bind replaces the listeners, and every tap logs an event before opening the
            // screen.
            holder.tvLiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home.trackEvent("Live TV strip", "Live TV strip");
                    performLiveTv();
                }
            });
            holder.tvTvShows.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home.trackEvent("Live TV strip", "TV Shows strip");
                    performTvShows();
                }
            });
            holder.tvVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home.trackEvent("Live TV strip", "Videos strip");
                    performVideos();
                }
            });
        } catch (Exception e) {
            printException(e);
        }

    }

    /**
     * Opens tab 0 only when a live-TV URL was saved; otherwise the tap does nothing beyond the
     * logged event.
     */
    private void performLiveTv() {
        if (!TextUtils.isEmpty(PreferencesManager.getInstance().liveTvUrl)) {
            Intent intent = new Intent(home, LiveTvAndShowActivity.class);
            intent.putExtra("activeTabPosition", 0);// Video Position = 2 and TvShows = 1
            intent.putExtra("isLiveTvSectionUrl", true);
            intent.putExtra("liveTvUrl", PreferencesManager.getInstance().liveTvUrl);
            intent.putExtra("liveTvVideoSectionUrl", PreferencesManager.getInstance().videoSectionUrl);// video url
            intent.putExtra("isComeFromLiveTvStrip", true);// coming from strip
            intent.putExtra("isViewMoreVideos", false);
            intent.putExtra("videoUrl", PreferencesManager.getInstance().videoSectionUrl);
            intent.putExtra("refferIndexing", 1);
            intent.putExtra("position", 0);
            intent.putExtra("comeFromCard", 1015);
            intent.putExtra("refferOrigin", "Home");
            intent.putExtra("refferMedium", "Home");
            home.startActivity(intent);
        }
    }

    /**
     * Passes the same extras as performLiveTv but with tab 2, and checks the video-section URL
     * instead. Both URLs are always passed, so an empty live-TV URL can still be sent.
     */
    private void performVideos() {
        if (!TextUtils.isEmpty(PreferencesManager.getInstance().videoSectionUrl)) {
            Intent intent = new Intent(home, LiveTvAndShowActivity.class);
            intent.putExtra("activeTabPosition", 2);
            intent.putExtra("isLiveTvSectionUrl", true);
            intent.putExtra("liveTvUrl", PreferencesManager.getInstance().liveTvUrl);
            intent.putExtra("liveTvVideoSectionUrl", PreferencesManager.getInstance().videoSectionUrl);
            intent.putExtra("isComeFromLiveTvStrip", true);
            intent.putExtra("isViewMoreVideos", false);
            intent.putExtra("videoUrl", PreferencesManager.getInstance().videoSectionUrl);
            intent.putExtra("refferIndexing", 1);
            intent.putExtra("position", 0);
            intent.putExtra("comeFromCard", 1015);
            intent.putExtra("refferOrigin", "Home");
            intent.putExtra("refferMedium", "Home");
            home.startActivity(intent);
        }

    }

    /**
     * Opens tab 1 with no URL check, so the activity may receive empty strings for both URLs.
     */
    private void performTvShows() {
        Intent intent = new Intent(home, LiveTvAndShowActivity.class);
        intent.putExtra("activeTabPosition", 1);
        intent.putExtra("isLiveTvSectionUrl", true);
        intent.putExtra("liveTvUrl", PreferencesManager.getInstance().liveTvUrl);
        intent.putExtra("liveTvVideoSectionUrl", PreferencesManager.getInstance().videoSectionUrl);
        intent.putExtra("isComeFromLiveTvStrip", true);
        intent.putExtra("isViewMoreVideos", false);
        intent.putExtra("videoUrl", PreferencesManager.getInstance().videoSectionUrl);
        intent.putExtra("refferIndexing", 1);
        intent.putExtra("position", 0);
        intent.putExtra("comeFromCard", 1015);
        intent.putExtra("refferOrigin", "Home");
        intent.putExtra("refferMedium", "Home");
        home.startActivity(intent);
    }
}
