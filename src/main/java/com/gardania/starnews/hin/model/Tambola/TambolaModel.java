package com.gardania.starnews.hin.model.Tambola;

/**
 * A promotional banner of the channel config (live TV, video and article pages): its picture, the
 * page it opens and its title, and whether a rewarded ad plays before the page.
 */
public class TambolaModel {
    public String thumbnail_url;
    public String url;
    public String title;
    public boolean show_ad;
}
