/*
 * Turns possibly null models and fields into empty strings for the feed rows, and loads an image
 * only when both a URL and a view are present. It also builds the list of story URLs for the
 * detail pager and stores it in the application's urlListForDetail. The three list builders differ
 * only in the parameters they accept: each one stores the same circular list, and none of them
 * reads the section or homeUIModel arguments.
 */
package com.gardania.starnews.hin.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.ElectionEngage;
import com.gardania.starnews.hin.model.Engage;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.FilmyMonkeyContent;
import com.gardania.starnews.hin.model.FilmyMonkeyModel;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.model.PhotoGallery;
import com.gardania.starnews.hin.model.TvShowsModel;

import java.util.ArrayList;

/**
 * The middle generation's null-safe readers: each gives "" for a missing model or value, so the
 * rows can set their texts and images without checks; and the list of story URLs the detail pager
 * pages through, built from a row's group starting at the tapped story.
 */
public final class NonNullable {

    private NonNullable() {
    }

    /**
     * A null becomes "", and any other string, including an empty one, is returned as it is.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    public static String getTitle(String title) {
        return text(title);
    }

    /**
     * Each overload checks the model first and then passes the field through text, so neither a
     * null model nor a null field throws.
     */
    public static String getTitle(FeaturedNews news) {
        return news == null ? "" : text(news.getTitle());
    }

    public static String getTitle(PhotoGallery gallery) {
        return gallery == null ? "" : text(gallery.getTitle());
    }

    public static String getTitle(Engage engage) {
        return engage == null ? "" : text(engage.getTitle());
    }

    public static String getTitle(ElectionEngage engage) {
        return engage == null ? "" : text(engage.getTitle());
    }

    public static String getTitle(FilmyMonkeyModel model) {
        return model == null ? "" : text(model.getTitle());
    }

    public static String getUrl(FeaturedNews news) {
        return news == null ? "" : text(news.getUrl());
    }

    public static String getUrl(PhotoGallery gallery) {
        return gallery == null ? "" : text(gallery.getUrl());
    }

    public static String getUrl(Engage engage) {
        return engage == null ? "" : text(engage.getUrl());
    }

    public static String getUrl(ElectionEngage engage) {
        return engage == null ? "" : text(engage.getUrl());
    }

    public static String getUrl(FilmyMonkeyModel model) {
        return model == null ? "" : text(model.getUrl());
    }

    public static String getThumbnailUrl(FeaturedNews news) {
        return news == null ? "" : text(news.getThumbnail_url());
    }

    /**
     * A gallery's thumbnail is read from thumbnail_image_url, whereas the other models use
     * thumbnail_url.
     */
    public static String getThumbnailUrl(PhotoGallery gallery) {
        return gallery == null ? "" : text(gallery.getThumbnail_image_url());
    }

    public static String getThumbnailUrl(Engage engage) {
        return engage == null ? "" : text(engage.getThumbnail_url());
    }

    public static String getThumbnailUrl(ElectionEngage engage) {
        return engage == null ? "" : text(engage.getThumbnail_url());
    }

    public static String getThumbnailUrl(FilmyMonkeyContent content) {
        return content == null ? "" : text(content.getThumbnail_url());
    }

    public static String getThumbnailUrl(TvShowsModel.Video video) {
        return video == null ? "" : text(video.getThumbnail_url());
    }

    public static String getSection(FeaturedNews news) {
        return news == null ? "" : text(news.getSection());
    }

    public static String getSectionNameEnglish(FeaturedNews news) {
        return news == null ? "" : text(news.getSection_name_english());
    }

    public static String getSectionNameEnglish(FilmyMonkeyModel model) {
        return model == null ? "" : text(model.getSection_name_english());
    }

    public static String getSectionUrl(FeaturedNews news) {
        return news == null ? "" : text(news.getSection_url());
    }

    public static String getTime(FeaturedNews news) {
        return news == null ? "" : text(news.getTime());
    }

    public static String getNewsType(FeaturedNews news) {
        return news == null ? "" : text(news.getNews_type());
    }

    public static String getNewsType(FilmyMonkeyModel model) {
        return model == null ? "" : text(model.getNews_type());
    }

    public static String getLandingUrl(FeaturedNews news) {
        return news == null ? "" : text(news.getLandingUrl());
    }

    /** The category a gallery list opens on: the gallery's section. */
    public static String getCategoryName(PhotoGallery gallery) {
        // The category is the gallery's section, and it is "" when either the gallery or its
        // section is null.
        return gallery == null ? "" : text(gallery.getSection());
    }

    public static String getCreated(TvShowsModel.Video video) {
        return video == null ? "" : text(video.getCreated());
    }

    public static String getDuration(TvShowsModel.Video video) {
        return video == null ? "" : text(video.getDuration());
    }

    public static String getEpisodeTitle(TvShowsModel.Video video) {
        return video == null ? "" : text(video.getTitle());
    }

    /** Loads the image at url into the view; a missing url leaves the view as it is. */
    public static void displayImage(BaseActivity activity, ImageView imageView, String url) {
        // The call is skipped for a null or empty url or a null view; the activity parameter is
        // not read here or in displayThumbnailImage.
        if (!TextUtils.isEmpty(url) && imageView != null) {
            ABPLiveApplication.getInstance().displayImage(url, imageView, ABPLiveApplication.getImageRectangleOptions(), true);
        }
    }

    /** Loads a row's thumbnail at url into the view; a missing url leaves the view as it is. */
    public static void displayThumbnailImage(BaseActivity activity, ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            ABPLiveApplication.getInstance().displayThumbnailImage(url, imageView, ABPLiveApplication.getThumbnailImageRoundedRectangleOptions());
        }
    }

    /**
     * This delegates to the activity and does nothing when either argument is null.
     */
    public static void setTimeImageViewParam(BaseActivity activity, ImageView timeImageView) {
        if (activity != null && timeImageView != null) {
            activity.setTimeImageViewParam(timeImageView);
        }
    }

    public static void visibleVideoImageIfNewsIsVideo(FeaturedNews news, ImageView videoPlayImageView) {
        if (videoPlayImageView != null) {
            // The match ignores case, so "VIDEO" shows the play icon. A null story or any other
            // type sets GONE, so the icon takes no space in the row.
            videoPlayImageView.setVisibility(news != null && "video".equalsIgnoreCase(news.getNews_type()) ? View.VISIBLE : View.GONE);
        }
    }

    /** The detail pager's stories: the group's URLs from the tapped one (at position) round to the one before it. */
    public static void getFeaturedNewsListInCircularFormat(int position, FeaturedNews news, ArrayList<FeaturedNews> group, HomeUIModel homeUIModel) {
        // Each call replaces the stored list, so the group of the most recently tapped row is the
        // one kept.
        ABPLiveApplication.getInstance().urlListForDetail = circular(position, news, group);
    }

    public static void getMoreNewsListInCircularFormat(int position, String section, FeaturedNews news, ArrayList<FeaturedNews> group, HomeUIModel homeUIModel) {
        ABPLiveApplication.getInstance().urlListForDetail = circular(position, news, group);
    }

    public static void getSectionNewsListInCircularFormat(int position, String section, FeaturedNews news, ArrayList<FeaturedNews> group, HomeUIModel homeUIModel) {
        ABPLiveApplication.getInstance().urlListForDetail = circular(position, news, group);
    }

    private static ArrayList<String> circular(int position, FeaturedNews news, ArrayList<FeaturedNews> group) {
        ArrayList<String> urls = new ArrayList<>();
        // With no group, the list holds only the tapped story's URL, which is "" when the story or
        // its URL is null.
        if (group == null || group.isEmpty()) {
            urls.add(getUrl(news));
            return urls;
        }
        // The position is clamped into the group's range: -1 gives 0, and 7 in a group of 5 gives
        // 4.
        int start = Math.max(0, Math.min(position, group.size() - 1));
        for (int i = 0; i < group.size(); i++) {
            // Indices wrap around the end of the group: with 4 items and a start of 2, the loop
            // reads 2, 3, 0, 1.
            FeaturedNews item = group.get((start + i) % group.size());
            // Ad rows and items without a URL are skipped, so the list can be shorter than the
            // group, or even empty.
            if (!item.isAdview() && !TextUtils.isEmpty(item.getUrl())) {
                urls.add(item.getUrl());
            }
        }
        return urls;
    }
}
