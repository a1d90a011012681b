/*
 * Opens a URL from the intent, either in an external viewer when it is flagged as a PDF, or in an
 * embedded WebView with JavaScript and DOM storage turned on. The header shows the first non-empty
 * title among three extras. A progress bar is hidden once a page finishes loading, and Back steps
 * through the WebView's history before it leaves the screen.
 */
package com.gardania.starnews.hin.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gardania.starnews.hin.R;

/**
 * The middle generation's in-app browser: shows extra_url with a title in the header (engageTitle,
 * SECTION_TITLE or title); a PDF (URL_END_WITH_PDF) goes to the device's viewer instead.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("extra_url");
        // The PDF path also needs a non-empty URL; with an empty one the WebView screen opens
        // instead and loads nothing.
        if (intent.getBooleanExtra("URL_END_WITH_PDF", false) && !TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Returning right after finish skips the layout set-up, which would otherwise run on a
            // screen that is already closing.
            finish();
            return;
        }
        setContentView(R.layout.midgen_web_view_activity);
        setHeaderInfo(firstOf(intent.getStringExtra("engageTitle"), intent.getStringExtra("SECTION_TITLE"),
                intent.getStringExtra("title")));
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                // Runs at the end of each page load, including pages reached through links;
                // nothing here shows the bar again once it is hidden.
                progressBar.setVisibility(View.GONE);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns the first title that is neither null nor empty, in argument order, so (null, "",
     * "News") gives "News" and all-empty input gives "".
     */
    private static String firstOf(String... titles) {
        for (String title : titles) {
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // webView stays null when the PDF path finished the screen early, which is why it is
        // checked before use.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
