package com.gardania.starnews.hin.activities;

import android.os.Bundle;

/** A page of the app's site (about us, privacy policy): its "url" under its name ("contentId"), in the in-app browser. */
public class AboutUs extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("extra_url", getIntent().getStringExtra("url"));
        getIntent().putExtra("title", getIntent().getStringExtra("contentId"));
        super.onCreate(savedInstanceState);
    }
}
