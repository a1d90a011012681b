/*
 * Shows a web page, given by the launching intent's "extra_url" extra, inside a WebView, and adds
 * an optional rewarded-ad prompt. loadNormalUrl rewrites that URL before loading it: it fills in a
 * device ID and an AES token, or it appends a noHeader flag for the channel website. Play Store
 * links are instead handed to an external app. MyWebViewClient intercepts each later navigation
 * and applies the same rules. onPageFinished then ends the busy state and lets showRewardAd decide
 * whether the prompt appears. sendScreenName reports each URL for analytics, labelled by the
 * referOrigin read in onCreate.
 */
package com.gardania.starnews.hin.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.RewardedAdsManagerWebView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.model.DataLayer;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.singleton.DataLayerManager;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;

import java.net.URLDecoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WebViewTambola extends BaseActivity {

    private final String TAG = "WebViewActivity-->>";
    private WebView webView;
    /**
     * Taken from the "refferOrigin" extra in onCreate and null when that extra is absent.
     * sendScreenName tracks nothing while it is null.
     */
    private String referOrigin;

    /**
     * Set from the "show_ad" extra in loadNormalUrl, with false as the default. showRewardAd does
     * nothing unless it is true.
     */
    boolean showAd;
    /**
     * The prompt container that showRewardAd shows or hides. rewardButton is the view inside it
     * whose click plays the ad.
     */
    private View rewardAdsView;
    private View rewardButton;
    private TextView rewardMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        implementBottomNavigactionView();
        rewardAdsView = findViewById(R.id.reward_view);
        rewardButton = findViewById(R.id.reward_cont);
        rewardMessage = findViewById(R.id.reward_message);
        rewardMessage.setText(getResources().getString(R.string.reward_text_game));
        webView = findViewById(R.id.webView);
        initWebView(webView);
        // Must be read before loadNormalUrl, because loadNormalUrl calls sendScreenName and that
        // method depends on referOrigin.
        if (getIntent().hasExtra("refferOrigin")){
            referOrigin = getIntent().getStringExtra("refferOrigin");
        }
        loadNormalUrl();
        // Runs after initWebView because it attaches a touch listener to webView, which must
        // already be found.
        hideBottomStickyAds();
    }

    /**
     * The reflective calls go through methodInvoke, which only prints a stack trace when
     * WebSettings on the running platform lacks the named method. Settings the platform removed
     * are therefore skipped without crashing.
     */
    private void initWebView(final WebView webViewNew) {

        final WebSettings webSettings = webViewNew.getSettings();
        Boolean flag = true;
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        // The boxed flag matches the Boolean.TYPE parameter because Method.invoke unboxes wrapper
        // arguments for primitive parameters.
        methodInvoke(webSettings, "setPluginsEnabled", new Class[]{Boolean.TYPE}, new Object[]{flag});
        methodInvoke(webSettings, "setPluginState", new Class[]{WebSettings.PluginState.class}, new Object[]{WebSettings.PluginState.ON});
        methodInvoke(webSettings, "setPluginsEnabled", new Class[]{Boolean.TYPE}, new Object[]{flag});
        methodInvoke(webSettings, "setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE}, new Object[]{Boolean.FALSE});
        methodInvoke(webSettings, "setAllowFileAccessFromFileURLs", new Class[]{Boolean.TYPE}, new Object[]{Boolean.FALSE});
        webViewNew.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Clearing history, form data and cache (including disk files, since the argument is true)
        // keeps earlier sessions from affecting this page. LOAD_NO_CACHE also keeps each load from
        // reusing cached responses.
        webViewNew.clearHistory();
        webViewNew.clearFormData();
        webViewNew.clearCache(true);
        webViewNew.setWebChromeClient(new MyWebChromeClient());
        webViewNew.setWebViewClient(new MyWebViewClient());

    }

    /**
     * Shows the busy state, which onPageFinished or onReceivedError stops later. A null URL closes
     * the activity at once.
     */
    private void loadNormalUrl() {
        showBusy();

        showAd = getIntent().getBooleanExtra("show_ad", false);

        String url = getIntent().getStringExtra("extra_url");
        // Runs before the null check, so a null URL is still passed on to sendScreenName.
        sendScreenName(url);
        if (url == null) {
            finish();
            return;
        }

        // Play Store URLs are opened by an external app through ACTION_VIEW, and this screen
        // closes without loading anything.
        if (url.startsWith("https://play.google.com")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            finish();
            return;
        }
        else if (url.contains("YOUR_DEVICE_ID")) {
            // The token is substituted only in this branch. If encryption throws, the URL keeps
            // the device ID but the "YOUR_ENCRYPTED_TOKEN" text stays in place.
            url = url.replace("YOUR_DEVICE_ID", Util.getDeviceID());
            try {
                // The key is Base64-encoded here and decoded again in generateKey
                String key = encodeKey("YOUR_16BYTE_KEY!");
                // The plaintext ends with the current time in milliseconds, so each load produces
                // a different token. Cipher.init accepts only 16, 24 or 32 byte AES keys and
                // throws on any other length, which ends in the catch below.
                String token = encrypt("ABPTAMOBL@&" + System.currentTimeMillis(), key);
                url = url.replace("YOUR_ENCRYPTED_TOKEN", token);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith(ABPLiveApplication.getInstance().selectedChannelConfig.getWebsite_url())) {
            if (!url.contains("?noHeader=1")) {
                url = url + (url.contains("?") ? "&" : "?") + "noHeader=1";
            }
        }

        // Settings and clients are applied again after initWebView. The second setPluginState call
        // replaces the first, leaving ON_DEMAND.
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setDomStorageEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * The sticky ad starts hidden. It becomes visible while a finger is down or moving and hides
     * on any other action, such as ACTION_UP or ACTION_CANCEL.
     */
    private void hideBottomStickyAds() {
        View stickyAdsView = findViewById(R.id.stickyAdsView);
        stickyAdsView.setVisibility(View.GONE);
        webView.setOnTouchListener((View.OnTouchListener) (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN){
                stickyAdsView.setVisibility(View.VISIBLE);
            }
            else {
                stickyAdsView.setVisibility(View.GONE);
            }
            // Returning false leaves the event unconsumed, so the WebView still scrolls and
            // receives taps.
            return false;
        });
    }


    /**
     * Looks up a public method by name and exact parameter types on the object's runtime class and
     * invokes it. The result is always null, whether the call succeeds or any exception is caught
     * and printed.
     */
    private static final Object methodInvoke(Object obj, String str, Class<?>[] clsArr, Object[] objArr) {
        Class<? extends Object> cls = obj.getClass();
        try {
            cls.getMethod(str, clsArr).invoke(obj, objArr);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Logs each progress value through ABPLogs after the default handling.
     */
    class GoogleClient extends WebChromeClient {
        GoogleClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            ABPLogs.getInstance().e(TAG, "onProgressChanged: newProgress :: " + newProgress);
        }
    }

    /**
     * Has no overrides, so it behaves exactly like the default WebChromeClient.
     */
    class MyWebChromeClient extends WebChromeClient{

    }

    class MyWebViewClient extends WebViewClient{

        /**
         * Every non-null URL that is not a store link is loaded into the same view by
         * loadWebPageAgain, and the method returns true so the WebView does not load it a second
         * time. A null URL, or an exception thrown before loading, returns false and leaves
         * navigation to the WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            sendScreenName(urlNewString);
            // These fields are recorded before any rewriting, so selectedWebUrl never contains the
            // noHeader flag added below.
            webViewOnLoad  = view;
            selectedWebUrl = urlNewString;
            boolean returnValue = false;
            ABPLogs.getInstance().e(TAG, "shouldOverrideUrlLoading: " + urlNewString);
            try {
                if (urlNewString != null) {
                    if (urlNewString.startsWith("https://play.google.com")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString)));
                        finish();
                        return true;
                    }else if (urlNewString.startsWith("market://")) {
                        urlNewString = URLDecoder.decode(urlNewString, "UTF-8");
                        if (urlNewString.contains("&")) {
                            urlNewString = urlNewString.substring(0, urlNewString.indexOf("&"));
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(urlNewString));
                        startActivity(intent);
                        finish();
                        return true;
                    }
                    // Both branches load the page. The only difference is that URLs on the channel
                    // site get the noHeader flag, using the same rule as loadNormalUrl.
                    if (urlNewString.startsWith(ABPLiveApplication.getInstance().selectedChannelConfig.getWebsite_url())) {
                        if (!urlNewString.contains("?noHeader=1")) {
                            urlNewString = urlNewString + (urlNewString.contains("?") ? "&" : "?") + "noHeader=1";
                        }
                        loadWebPageAgain(view, urlNewString);
                    }else {
                        loadWebPageAgain(view, urlNewString);
                    }
                    returnValue = true;
                }
            } catch (Exception e) {
                ABPLogs.getInstance().e(TAG, "shouldOverrideUrlLoading: " , e);
            }
            ABPLogs.getInstance().e(TAG, "shouldOverrideUrlLoading: returnValue :: " + returnValue);
            return returnValue;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ABPLogs.getInstance().e(TAG, "onPageStarted: ");
        }

        /**
         * Runs for every page that finishes, so the reward prompt is checked again after each
         * navigation. Any exception from showRewardAd is discarded so that the page stays usable.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            ABPLogs.getInstance().e(TAG, "onPageFinished: ");
            stopBusy();
            try {
                showRewardAd();
            } catch (Exception e) {

            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            stopBusy();
            // These request and error getters exist only from API 24 onward, so the details are
            // logged only there. stopBusy above runs on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ABPLogs.getInstance().e(TAG, "onReceivedError: request.isRedirect() :: " + request.isRedirect());
                ABPLogs.getInstance().e(TAG, "onReceivedError: request.getUrl() :: " + request.getUrl());
                ABPLogs.getInstance().e(TAG, "onReceivedError: error.getDescription() :: " + error.getDescription());
                ABPLogs.getInstance().e(TAG, "onReceivedError: error.getErrorCode() :: " + error.getErrorCode());
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            ABPLogs.getInstance().e(TAG, "onReceivedHttpError:  ");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            ABPLogs.getInstance().e(TAG, "onReceivedSslError: ");
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
            ABPLogs.getInstance().e(TAG, "onReceivedClientCertRequest: ");
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            ABPLogs.getInstance().e(TAG, "onReceivedHttpAuthRequest: realm :: " + realm + " :: host :: " + host);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
            ABPLogs.getInstance().e(TAG, "onReceivedLoginRequest: realm :: " + realm + " :: account :: " + account + " :: args :: " + args);
        }
    }

    /**
     * Builds the label "<channel name>: <origin>: Gaming: <banner>" and asks DataLayerManager for
     * a matching game DataLayer. For example, origin "article_story_details" gives "<channel
     * name>: Article screen: Gaming: Banner" with the section "Article screen". An unknown origin
     * is handled like "Home" but keeps its own text in the label.
     */
    private void sendScreenName(String selectedUrl) {
        if (referOrigin == null) {

        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(PreferencesManager.getInstance().selectedChannelName);
            builder.append(": ");
            DataLayer dataLayerGame;
            switch (referOrigin) {
                case "Home":
                    builder.append(referOrigin);
                    builder.append(": Gaming: ");
                    builder.append("Home Banner");
                    dataLayerGame = DataLayerManager.getInstance().getDataLayerGame("Home Banner", selectedUrl);
                    break;
                case "Live TV":
                    builder.append(referOrigin);
                    builder.append(": Gaming: ");
                    builder.append("Banner");
                    dataLayerGame = DataLayerManager.getInstance().getDataLayerGame("Live Tv", selectedUrl);
                    break;
                case "article_story_details":
                    builder.append("Article screen");
                    builder.append(": Gaming: ");
                    builder.append("Banner");
                    dataLayerGame = DataLayerManager.getInstance().getDataLayerGame("Article screen", selectedUrl);
                    break;
                case "video_story_details":
                    builder.append("Video article");
                    builder.append(": Gaming: ");
                    builder.append("Banner");
                    dataLayerGame = DataLayerManager.getInstance().getDataLayerGame("Video screen", selectedUrl);
                    break;
                default:
                    builder.append(referOrigin);
                    builder.append(": Gaming: ");
                    builder.append("Home Banner");
                    dataLayerGame = DataLayerManager.getInstance().getDataLayerGame("Home Banner", selectedUrl);
                    break;
            }
            trackScreenViewWithDatalayer(builder.toString(), dataLayerGame, false);
        }
    }

    /**
     * Set by shouldOverrideUrlLoading to the view and URL of the last intercepted navigation.
     * selectedWebUrl stays empty until that happens.
     */
    WebView webViewOnLoad;
    String selectedWebUrl = "";

    /**
     * Encodes the key string's bytes in the platform default charset. Base64.DEFAULT appends a
     * line break, which Base64.decode in generateKey ignores, so the round trip gives back the
     * original bytes.
     */
    public static String encodeKey(String key) {
        return new String(Base64.encode(key.getBytes(), Base64.DEFAULT));
    }

    private static final String ALGO = "AES";

    /**
     * Cipher.getInstance with the bare "AES" name uses the provider's default mode and padding.
     * The ciphertext is returned as Base64.DEFAULT text.
     */
    public String encrypt(String Data, String secret) throws Exception {
        Key key = generateKey(secret);
        Cipher c = Cipher.getInstance(ALGO);
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] encVal = c.doFinal(Data.getBytes());
        return Base64.encodeToString(encVal, Base64.DEFAULT);
    }

    /**
     * Decodes the Base64 key back to raw bytes and wraps them as an AES key without checking their
     * length. A wrong length only fails later, in Cipher.init.
     */
    private static Key generateKey(String secret) throws Exception {
        byte[] decodedKey = Base64.decode(secret.getBytes(), Base64.DEFAULT);
        return new SecretKeySpec(decodedKey, ALGO);
    }

    /**
     * Loads the URL into whichever WebView is passed in. shouldOverrideUrlLoading uses it to keep
     * intercepted navigations inside this screen.
     */
    void loadWebPageAgain(WebView webView, String url) {
        webView.loadUrl(url);
    }
    /**
     * The prompt appears only when showAd is true, no rewarded ad has been displayed yet, and the
     * manager holds a loaded ad. In every other case with showAd true and no ad yet displayed, the
     * prompt is hidden. Tapping the button plays the ad.
     */
    void showRewardAd() {
        if (showAd) {
            if (!RewardedAdsManagerWebView.getAdsManagerObject().isAdDisplayed()) {
                if (RewardedAdsManagerWebView.getAdsManagerObject() != null && RewardedAdsManagerWebView.getAdsManagerObject().getRewardedAd() != null) {
                    rewardButton.setOnClickListener(view -> {
                        RewardedAdsManagerWebView.getAdsManagerObject().show(WebViewTambola.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // Marking the ad displayed makes later onPageFinished calls skip
                                // the prompt, so the reward is offered at most once after it is
                                // earned.
                                RewardedAdsManagerWebView.getAdsManagerObject().setAdDisplayed(true);
                                rewardAdsView.setVisibility(View.GONE);
                            }
                        });
                    });
                    rewardAdsView.setVisibility(View.VISIBLE);
                } else {
                    rewardAdsView.setVisibility(View.GONE);
                }
            }
        }
    }
}
