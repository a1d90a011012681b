/*
 * Binds a response made of many top-level blocks, one field per block, and exposes most blocks
 * through getters only. Under Gson's binding, fields without @SerializedName take their JSON key
 * from the field name. That makes the keys names like engage2, homebanner and tags_news even where
 * the getter's name differs, so renaming such a field changes the key it reads. Any block missing
 * from the response is left null, so callers must check each value before use. Two blocks,
 * ghantibajao_new and podcast_home, are public fields with no accessor.
 */
package com.gardania.starnews.hin.model;

import com.gardania.starnews.hin.cricket.model.CricketModel;

import com.gardania.starnews.hin.model.homemodels.GhantibajaoModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeModel {
    /**
     * These four blocks have getters but no setters, so they are only filled through field-level
     * binding.
     */
    private LiveTv livetv;
    private Poll polls;
    private ArrayList<FilmyMonkeyModel> fm_post;
    private CricketModel cricket;
    // The Bengali home's blocks, under the keys its order names (special_categories is also read raw).
    @SerializedName("new_breaking_news")
    private ArrayList<FeaturedNews> newBreakingNews;
    @SerializedName("special_categories")
    private ArrayList<SpecialCategoryModel> specialCategories;
    @SerializedName("headlines_fatafat_n_glimpses")
    private HeadlinesNGlimpses headlinesNGlimpses;
	
	/**
	 * Each list is handed out as the same reference, so changes a caller makes show up in this
	 * model.
	 */
	private ArrayList<FeaturedNews> featured_news;	
	private ArrayList<FeaturedNews> latest_news;	
	private ArrayList<PhotoGallery> photo_gallery;
	private ArrayList<FeaturedNews> section_news;
	private ArrayList<FeaturedNews> videos;
	private ArrayList<FeaturedNews> blogs;
	private FeaturedNews homebanner;
	private ArrayList<FeaturedNews> trendingNews;
	private ArrayList<FeaturedNews> tags_news;
	/**
	 * The explicit null matches the default that every other reference field here already has.
	 */
	private ArrayList<FeaturedNews> sangesuman=null;
	private ArrayList<String> tags;
	/**
	 * Read by getElectionEngage rather than by a getter named after the field; engage below is a
	 * separate list of Engage, not ElectionEngage.
	 */
	private ArrayList<ElectionEngage> engage2;
	private ArrayList<Engage> engage;
	private FeaturedNews iframe_android;
	private ArrayList<ElectionEngage> caraouselads1;
	private ArrayList<ElectionEngage> caraouselads2;
	private ArrayList<ElectionEngage> engage3;
	private FeaturedNews iframe_tally_android;
	private FeaturedNews iframe;
	private FeaturedNews home_banner_new;

	public ArrayList<ElectionEngage> getCaraouselads1() {
		return caraouselads1;
	}

	public ArrayList<ElectionEngage> getCaraouselads2() {
		return caraouselads2;
	}
	
	public ArrayList<ElectionEngage> getEngage3() {
		return engage3;
	}

	/**
	 * Reads homebanner; home_banner_new is a separate entry, read by getHome_banner_new.
	 */
	public FeaturedNews getHomeBanner() {
		return homebanner;
	}

	public FeaturedNews getHome_banner_new() {
		return home_banner_new;
	}

	public FeaturedNews getIframe() {
		return iframe;
	}
	

	
	public void setIframe(FeaturedNews iframe) {
		this.iframe = iframe;
	}

	public ArrayList<FeaturedNews> getTrendingNews() {
		return trendingNews;
	}


	public void setTrendingNews(ArrayList<FeaturedNews> trendingNews) {
		this.trendingNews = trendingNews;
	}
	
	public ArrayList<FeaturedNews> getSangesuman() {
		return sangesuman;
	}

	public void setSangesuman(ArrayList<FeaturedNews> sangesuman) {
		this.sangesuman = sangesuman;
	}

	

	public ArrayList<ElectionEngage> getElectionEngage() {
			return engage2;
		}


	public ArrayList<FeaturedNews> getLatest_news() {
		return latest_news;
	}
			
	public void setLatest_news(ArrayList<FeaturedNews> latest_news) {
		this.latest_news = latest_news;
	}		
	public ArrayList<FeaturedNews> getVideos() {
		return videos;
	}
	public void setVideos(ArrayList<FeaturedNews> videos) {
		this.videos = videos;
	}
	public ArrayList<FeaturedNews> getSection_news() {
		return section_news;
	}
	public void setSection_news(ArrayList<FeaturedNews> section_news) {
		this.section_news = section_news;
	}	
	public ArrayList<FeaturedNews> getFeatured_news() {
		return featured_news;
	}
	public void setFeatured_news(ArrayList<FeaturedNews> featured_news) {
		this.featured_news = featured_news;
	}
	public  ArrayList<PhotoGallery> getPhoto_gallery() {
		return photo_gallery;
	}
	public void setPhoto_gallery(ArrayList<PhotoGallery> photo_gallery) {
		this.photo_gallery = photo_gallery;
	}
	public ArrayList<FeaturedNews> getBlogs() {
		return blogs;
	}
	public void setBlogs(ArrayList<FeaturedNews> blogs) {
		this.blogs = blogs;
	}
	
	public ArrayList<String> getTags() {
		return tags;
	}
	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	public ArrayList<Engage> getEngage() {
		return engage;
	}

	public void setEngage(ArrayList<Engage> engage) {
		this.engage = engage;
	}

	public FeaturedNews getIframe_android() {
		return iframe_android;
	}

	public void setIframe_android(FeaturedNews iframe_android) {
		this.iframe_android = iframe_android;
	}

	public FeaturedNews getIframe_tally_android() {
		return iframe_tally_android;
	}

	public void setIframe_tally_android(FeaturedNews iframe_tally_android) {
		this.iframe_tally_android = iframe_tally_android;
	}

	/**
	 * Public and without an accessor, so callers read the field directly; null when the response
	 * lacks it.
	 */
	public GhantibajaoModel ghantibajao_new;

	/**
	 * Reads tags_news, a list of entries, whereas getTags returns tags, which holds plain strings.
	 */
	public ArrayList<FeaturedNews> getTags_News() {
		return tags_news;
	}

	/**
	 * Public like ghantibajao_new, read directly and null when absent.
	 */
	public ArrayList<FeaturedNews> podcast_home;

    public LiveTv getLivetv() {
        return livetv;
    }

    public Poll getPolls() {
        return polls;
    }

    public ArrayList<FilmyMonkeyModel> getFm_post() {
        return fm_post;
    }

    public CricketModel getCricket() {
        return cricket;
    }

    public ArrayList<FeaturedNews> getNewBreakingNews() {
        return newBreakingNews;
    }

    public ArrayList<SpecialCategoryModel> getSpecialCategories() {
        return specialCategories;
    }

    public HeadlinesNGlimpses getHeadlinesNGlimpses() {
        return headlinesNGlimpses;
    }
}
