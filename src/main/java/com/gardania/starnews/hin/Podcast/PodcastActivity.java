package com.gardania.starnews.hin.Podcast;

/** The podcasts screen under the name the live blog's bottom bar opens: the podcasts listing, as the other screens' bar opens it. */
public class PodcastActivity extends PodcastListingActivity {
}
