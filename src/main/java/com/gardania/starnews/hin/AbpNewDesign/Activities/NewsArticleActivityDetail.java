/*
 * Hosts a swipeable pager of article detail fragments. onCreate reads the launch extras and takes
 * the first URL from the application-wide urlListForDetail to build the first page. Related-story
 * JSON and recommendation results later append URLs, and each new URL gets a fragment of its own.
 * Fragments report back through the OnFragmentInteractionListener callbacks, and
 * mNewsDetailFragment tracks the page in view so bookmark, offline, share and back actions reach
 * it. Font size, line spacing and day/night choices live in the PreferencesManager singleton and
 * are pushed to every fragment. A full-screen image can be zoomed in from a thumbnail and animated
 * back out.
 */
package com.gardania.starnews.hin.AbpNewDesign.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.til.colombia.android.service.Item;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Adapters.Pager.NewsDetailPagerAdapter;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.ArticeDetail.NewsDetailBaseFragment;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.ArticeDetail.NewsDetailFragment;
import com.gardania.starnews.hin.model.NewsDetailModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.listener.BookMarkCallback;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.recosense.RecoSenseModel;
import com.gardania.starnews.hin.model.recosense.Reco_Item;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.singleton.AbpFirebaseStore;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.adhelper.ColombiaAdController;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.common.views.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsArticleActivityDetail extends BaseActivity implements View.OnClickListener, NewsDetailBaseFragment.OnFragmentInteractionListener {

    /**
     * Log tag passed to every ABPLogs call made by this activity.
     */
    private final String TAG = "NewsArticleActivityDetail-->>";
    /**
     * Built by setViewPagerAdapter and stays null until a first URL is found. The appends in
     * addAlAndImplementIt and the style broadcasts all read its fragment list.
     */
    private NewsDetailPagerAdapter mNewsDetailPagerAdapter;
    private CustomViewPager viewPager;
    private int sectionIndexing;
    private int comeFromCard;
    /**
     * Icon slots of the style bottom sheet, bound anew each time performNewsDetailFontChangeAction
     * inflates a sheet. They point at the latest sheet's views and stay null until the sheet is
     * first opened.
     */
    public ImageView fontSizeImageArray[] = new ImageView[3];
    public ImageView lineHeightImageArray[] = new ImageView[3];
    /**
     * Only indices 0 (day icon) and 1 (night icon) are ever assigned.
     */
    public ImageView dayNightImageArray[] = new ImageView[3];
    private ColombiaAdController colombiaAdController;

    /**
     * Fragment the user is on. It is replaced by the first-sight callbacks and whenever a fragment
     * becomes visible, and it is never cleared when a fragment hides.
     */
    private NewsDetailFragment mNewsDetailFragment;
    private ProgressDialog progressDialog;
    public String mID;
    /**
     * Last parsed recommendation rails, replaced on every implementContentRecommandation call.
     */
    public RecoSenseModel[] mRecoSenseResponse;
    private String mKeyword;
    private String mSourceElement;
    private String mPageId;
    private boolean isFilmySelection;
    /**
     * Pager URLs in page order. Index 0 is the launch article, and later entries come from related
     * or recommended results, so page i always shows entry i.
     */
    public ArrayList<String> newsDetailPagerUrlList = new ArrayList<>();
    /**
     * Titles for the pages after the first, so titleListForDetail.get(k) belongs to URL k + 1 of
     * newsDetailPagerUrlList.
     */
    public ArrayList<String> titleListForDetail = new ArrayList<>();
    /**
     * Related stories kept by implementRelatesNewsPager, rebuilt from empty on each call.
     */
    public ArrayList<FeaturedNews> articleRelatedList;
    /**
     * Per-URL cache of article detail JSON, read and written only through getNewsDetailFromCache
     * and setNewsDetailFromCache. It lives as long as this activity.
     */
    private Map<String, JSONObject> mapNewsDetailCacheData;
    /**
     * Ad item lists keyed by string. Created in onCreate, then cleared and set to null in
     * onDestroy.
     */
    public Map<String, ArrayList<Item>> adColombiaMap;
    private Map<String, View> adMustMap;
    public View flBase;
    /**
     * Frame that the zoom animates. Its visibility decides whether back shrinks the image or
     * leaves the screen.
     */
    public FrameLayout fullImageFrameLayout;
    public ImageView fullScreenBackImageView;
    private ImageView expandedImageView;
    /**
     * Thumbnail bounds in container coordinates, already widened to the container's aspect ratio.
     * Set by zoomImageFromThumb and used by performBackActionForFullImage as the target of the
     * zoom-out.
     */
    private Rect startBounds;
    /**
     * Scale at which the full-image frame exactly covers the widened thumbnail rect. The zoom-out
     * animates the scale back to this value.
     */
    private float startScaleFinal;
    /**
     * Thumbnail hidden while zoomed. It returns to full alpha when the zoom-out ends or is
     * cancelled.
     */
    private View thumbView;
    /**
     * Animation length, read from the platform medium animation time in zoomImageFromThumb. It is
     * zero until the first zoom.
     */
    private int mShortAnimationDuration;
    /**
     * Animation set currently running, kept so that a new zoom or a back press can cancel it
     * before starting its own.
     */
    private Animator mCurrentAnimator;
    private String refferMedium;
    private String refferOrigin;
    private int refferIndex;
    private int cardPosition;
    private String campaignId;
    FeaturedNews baseFeaturedNews;

    @Override
    public void onViewCreatedFirstSight(NewsDetailBaseFragment fragment, View view) {
        // Both the view-created and first-sight callbacks adopt the fragment as current, so the
        // activity has a target before any visibility change is reported.
        if (fragment instanceof NewsDetailFragment) {
            mNewsDetailFragment = (NewsDetailFragment) fragment;
        }
    }

    @Override
    public void onUserFirstSight(NewsDetailBaseFragment fragment) {
        if (fragment instanceof NewsDetailFragment) {
            mNewsDetailFragment = (NewsDetailFragment) fragment;
        }
    }

    @Override
    public void onUserVisibleChanged(NewsDetailBaseFragment fragment, boolean isVisibleToUser) {
        if (fragment instanceof NewsDetailFragment) {
            // Only a fragment becoming visible takes over. A hide event leaves the previous
            // fragment as current.
            if (isVisibleToUser) {
                mNewsDetailFragment = (NewsDetailFragment) fragment;
            }
        }
    }

    /**
     * Completion hooks handed to the add and remove bookmark calls. Each hook first dismisses the
     * busy dialog that performAddBookmark showed, then swaps the icon drawable and its tint.
     */
    BookMarkCallback bookMarkCallback = new BookMarkCallback() {
        @Override
        public void showBookmarkIcon(final ImageView mBookMarkButton) {
            stopBusy();
            mBookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
            Util.changeColorInArticleDetailFontIcon(mBookMarkButton, NewsArticleActivityDetail.this,true);
        }

        @Override
        public void showBookmarkRemoveIcon(final ImageView mBookMarkButton) {
            stopBusy();
            bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked_black));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton, NewsArticleActivityDetail.this,false);
        }
    };

    /**
     * Toggles the bookmark for an article. If AbpFirebaseStore does not yet list the id, it adds
     * one with the model's metadata and the page URL; otherwise it removes the id. A null model or
     * empty URL returns before the busy dialog appears.
     */
    public void performAddBookmark(NewsDetailModel newsDetailModel, String mUrl) {
        if (newsDetailModel == null || TextUtils.isEmpty(mUrl))
            return;
        // The dialog stays up until a bookMarkCallback hook calls stopBusy.
        showBusy();
        if (!AbpFirebaseStore.getInstance().isNewsAlreadyBookmark09(newsDetailModel.getId()))
        {
            addBookMarks(newsDetailModel.getId(),
                    newsDetailModel.getTitle(),
                    newsDetailModel.getThumbnail_url(),
                    mUrl,
                    newsDetailModel.getDate(),
                    newsDetailModel.getSection(),
                    newsDetailModel.getSection_url(),
                    newsDetailModel.getNews_type(),
                    "", bookMarkButton, bookMarkCallback, "article_story_details");
        }
        else
        {
            AbpFirebaseStore.getInstance().removeBookMark(newsDetailModel.getId(), bookMarkButton, bookMarkCallback);
        }
    }

    /**
     * Toggles offline storage of an article, keyed by id in offlineNews. A present id deletes the
     * stored detail row, the cached network response for mUrl and the map entry. An absent id
     * records the article, stores data as the response for mUrl and adds the id. A null model,
     * null id or empty URL changes nothing.
     */
    public void performAddToOfflineNews(NewsDetailModel newsDetailModel, String mUrl, String data) {
        if (newsDetailModel == null || TextUtils.isEmpty(mUrl) || newsDetailModel.getId() == null)
            return;
        showBusy();

        // Remove path: dismiss the busy dialog first, then drop both stored copies and the map
        // entry.
        if (offlineNews.containsKey(newsDetailModel.getId()))
        {
            stopBusy();
            AbpDB.getInstance(this).deleteNewsDetailOfflineDate(newsDetailModel.getId());
            AbpDB.getInstance(this).removeNetworkResponse(mUrl);
            offlineNews.remove(newsDetailModel.getId());
            Toast.makeText(this, "Removed from Offline", Toast.LENGTH_SHORT).show();
        }
        else {
            addToOfflineNews(newsDetailModel.getId(),
                    newsDetailModel.getTitle(),
                    newsDetailModel.getThumbnail_url(),
                    mUrl,
                    newsDetailModel.getDate(),
                    newsDetailModel.getSection(),
                    newsDetailModel.getSection_url(),
                    newsDetailModel.getNews_type(),
                    "");

            AbpDB.getInstance(this).addNetworkResponse(mUrl, data);
            // offlineNews maps the id to the model's own URL, not to mUrl.
            offlineNews.put(newsDetailModel.getId(), newsDetailModel.getUrl());
            Toast.makeText(this, "Mark Offline", Toast.LENGTH_SHORT).show();

        }
        // Runs after either branch, so the icon matches the map just updated.
        updatePfflineNewsIcon(newsDetailModel.getId());
    }

    @Override
    public void stopBusy() {
        // The dismissal is queued through post rather than run inline. It is skipped once the
        // activity is finishing, so no dialog is touched on a closing window.
        post(() -> {
            try {
                if (!isFinishing())
                    closeDialog(1000);
            } catch (Exception e) {
                ABPLogs.getInstance().e(TAG, "run: stopBusy: ", e);
            }
        });
    }

    public void updatePfflineNewsIcon(String id) {
        // Picks the saved or unsaved drawable purely from whether offlineNews holds the id.
        if (offlineNews.containsKey(id)) {
            offlineImageView.setImageDrawable(getResources().getDrawable(R.drawable.saved));
        } else {
            offlineImageView.setImageDrawable(getResources().getDrawable(R.drawable.save));
        }
    }

    @Override
    public void closeDialog(int dialogId) {
        // dialogId is ignored; the single progress dialog is dismissed if it is showing.
        // Exceptions are logged, not thrown.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "closeDialog: ", e);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first say. Only when onFragmentBackPressed returns true does the
        // activity either shrink the full-screen image or release the player and finish. With no
        // current fragment, the press goes straight to the default handling.
        if (mNewsDetailFragment != null) {
            // See if any views in the fragment are handling the
            // back press before doing the activity itself.
            if (mNewsDetailFragment.newsDetail != null) {
                // Records the article id on the application as mContentIdBack before the fragment
                // is asked, so it is set even when the fragment keeps the press.
                getABPLiveApplication().mContentIdBack = mNewsDetailFragment.newsDetail.id;
            }
            // A false return means the fragment handled the press itself, and the activity does
            // nothing more.
            if (mNewsDetailFragment.onFragmentBackPressed()) {

                if (fullImageFrameLayout != null && fullImageFrameLayout.getVisibility() == View.VISIBLE) {
                    performBackActionForFullImage();
                } else {
                    // The player is released before super finishes the activity.
                    if (mNewsDetailFragment.exoPlayerManager != null)
                        mNewsDetailFragment.exoPlayerManager.release();
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds the progress dialog for id 1000, the id that showBusy and stopBusy use. Any other
        // id falls through to the platform default.
        if (id == 1000) {
            try {
                progressDialog = null;
                progressDialog = new ProgressDialog(this, R.style.MyTheme);
                // Not cancelable, so back would not close it; the key listener below gives back
                // its own behaviour instead.
                progressDialog.setCancelable(false);
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back on the dialog dismisses it, drops the application's pending
                        // requests through deleteRequestQueue and finishes the activity, returning
                        // true to consume the key. If any step throws, it logs and returns false.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                progressDialog.dismiss();
                                getABPLiveApplication().deleteRequestQueue();
                                finish();
                                return true;
                            } catch (Exception e) {
                                ABPLogs.getInstance().e(TAG, "onKey: onCreateDialog: ", e);
                            }
                            return false;
                        }
                        return false;
                    }
                });
                progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                return progressDialog;
            } catch (Exception e) {
                ABPLogs.getInstance().e(TAG, "onCreateDialog: ", e);
            }
        }
        // Also reached when building the dialog for id 1000 throws, after the error has been
        // logged.
        return super.onCreateDialog(id);
    }

    @Override
    public void showBusy() {
        // Mirror of stopBusy: queued through post and skipped while finishing. showDialog reuses
        // the dialog that onCreateDialog built once for id 1000.
        post(() -> {
            try {
                if (!isFinishing()) {
                    showDialog(1000);
                }
            } catch (Exception e) {
                ABPLogs.getInstance().e(TAG, "run: showBusy: ", e);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras must be read before findViews, because findViews builds the first
        // pager fragment from mID, the referral values and the card position.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_details_activity);

        implementBottomNavigactionView();

        bookmarkView.setOnClickListener(v -> sendNewsDetailBookMarkCallToPager());

        // Closes the bottom menu dialog, then opens the separate style bottom sheet.
        fontSizeView.setOnClickListener(v -> {
            dialog.dismiss();
            performNewsDetailFontChangeAction();
        });

        // Runs the offline toggle on the current fragment first, then closes the menu dialog if it
        // exists.
        offlineMarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNewsDetailOfflineCallToDB();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // These maps are created here. onDestroy clears and nulls the ad maps, and the cache
        // accessors check the cache map for null.
        mapNewsDetailCacheData = new HashMap<>();
        adMustMap = new HashMap<>();
        adColombiaMap = new HashMap<>();
        flBase = findViewById(R.id.flAdsBase);
        final Intent intent = getIntent();
        // Missing int extras default to 0, except refferIndexing, which defaults to -1.
        comeFromCard = intent.getIntExtra("comeFromCard",0);
        cardPosition = intent.getIntExtra("position",0);
        sectionIndexing = intent.getIntExtra("sectionIndexing", 0);
        refferMedium = intent.getStringExtra("refferMedium");
        mID = intent.getStringExtra("newsId");
        refferOrigin = intent.getStringExtra("refferOrigin");
        refferIndex = intent.getIntExtra("refferIndexing", -1);
        campaignId = intent.getStringExtra("campaignId");
        mPageId = intent.getStringExtra("page_id");
        mSourceElement = intent.getStringExtra("source_element");
        // Null when the extra is absent. In that case sendAppEvent throws inside its try, and the
        // event is dropped.
        baseFeaturedNews = (FeaturedNews) intent.getSerializableExtra("featured_news");

        // findViews consumes the application-wide URL list and may derive mID from it. The event
        // in sendAppEvent must follow it so that a derived id is included.
        findViews();
        sendAppEvent();
        addBottomStickyAds();
        showHideBottomView();

    }

    private void sendNewsDetailBookMarkCallToPager() {
        // Bookmark and offline actions go only to the current fragment, and only while it is
        // visible. Otherwise the tap does nothing.
        if (mNewsDetailFragment != null && mNewsDetailFragment.isVisible()) {
            mNewsDetailFragment.onFragmentHandleBookMarkCallToPager(this);
        }
    }

    /**
     * Inflates a fresh style sheet each time and rebinds the icon arrays to its views. It then
     * marks the saved font size, line height and day/night choices and routes every icon to
     * onClick. A saved value outside 0 to 2 (0 to 1 for day/night) leaves that whole group
     * unselected. Any failure is logged, and the sheet is not shown.
     */
    private void performNewsDetailFontChangeAction() {
        try {
            View layoutBottomSheet = getLayoutInflater().inflate(R.layout.bottom_sheet_set_bg_font_share, null);
            setFontToFontStyleTextView(layoutBottomSheet);

            // Every icon starts untinted; the switches below tint only the saved one.
            fontSizeImageArray[0] = layoutBottomSheet.findViewById(R.id.fontSizeOneImageView);
            Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[0], NewsArticleActivityDetail.this,false);
            fontSizeImageArray[1] = layoutBottomSheet.findViewById(R.id.fontSizeTwoImageView);
            Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[1], NewsArticleActivityDetail.this,false);
            fontSizeImageArray[2] = layoutBottomSheet.findViewById(R.id.fontSizeThreeImageView);
            Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[2], NewsArticleActivityDetail.this,false);

            lineHeightImageArray[0] = layoutBottomSheet.findViewById(R.id.lineHeightOneImageView);
            Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[0], NewsArticleActivityDetail.this,false);
            lineHeightImageArray[1] = layoutBottomSheet.findViewById(R.id.lineHeightTwoImageView);
            Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[1], NewsArticleActivityDetail.this,false);
            lineHeightImageArray[2] = layoutBottomSheet.findViewById(R.id.lineHeightThreeImageView);
            Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[2], NewsArticleActivityDetail.this,false);

            // Day and night icons get no tint call; only the drawable marks the choice.
            dayNightImageArray[0] = layoutBottomSheet.findViewById(R.id.dayModeImageView);
            dayNightImageArray[1] = layoutBottomSheet.findViewById(R.id.nightModeImageView);

            // Example: fontSizeName 1 swaps in the selected drawable for the middle icon and tints
            // it, while the other two keep their layout drawables, untinted.
            switch (PreferencesManager.getInstance().fontSizeName) {
                case 0: {
                    fontSizeImageArray[0].setImageResource(R.drawable.font_size_one_selected);
                    Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[0], NewsArticleActivityDetail.this, true);
                    break;
                }
                case 1: {
                    fontSizeImageArray[1].setImageResource(R.drawable.font_size_two_selected);
                    Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[1], NewsArticleActivityDetail.this, true);
                    break;
                }
                case 2: {
                    fontSizeImageArray[2].setImageResource(R.drawable.font_size_three_sekected);
                    Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[2], NewsArticleActivityDetail.this, true);
                    break;
                }
                default:
                    disableFontSizeImageView();
                    break;
            }

            switch (PreferencesManager.getInstance().lineHeightName) {
                case 0: {
                    lineHeightImageArray[0].setImageResource(R.drawable.select_line_one);
                    Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[0], NewsArticleActivityDetail.this, true);
                    break;
                }
                case 1: {
                    lineHeightImageArray[1].setImageResource(R.drawable.select_line_one);
                    Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[1], NewsArticleActivityDetail.this, true);
                    break;
                }
                case 2: {
                    lineHeightImageArray[2].setImageResource(R.drawable.select_line_one);
                    Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[2], NewsArticleActivityDetail.this, true);
                    break;
                }
                default:
                    disableLineHeightImageView();
                    break;
            }

            switch (PreferencesManager.getInstance().dayNightMode) {
                case 0: {
                    dayNightImageArray[0].setImageResource(R.drawable.font_style_black_bg_selected);
                    break;
                }
                case 1: {
                    dayNightImageArray[1].setImageResource(R.drawable.font_style_black_bg_selected);
                    break;
                }
                default:
                    disableDayNightModeImageView();
                    break;
            }

            // Every tap lands in onClick, which compares the tapped choice with the saved
            // preference before doing anything.
            fontSizeImageArray[0].setOnClickListener(this);
            fontSizeImageArray[1].setOnClickListener(this);
            fontSizeImageArray[2].setOnClickListener(this);
            lineHeightImageArray[0].setOnClickListener(this);
            lineHeightImageArray[1].setOnClickListener(this);
            lineHeightImageArray[2].setOnClickListener(this);
            dayNightImageArray[0].setOnClickListener(this);
            dayNightImageArray[1].setOnClickListener(this);

            BottomSheetDialog mShareBottomSheetDialog = new BottomSheetDialog(this);
            mShareBottomSheetDialog.setContentView(layoutBottomSheet);
            mShareBottomSheetDialog.show();

        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "performNewsDetailFontChangeAction: ", e);
        }
    }

    private void sendNewsDetailOfflineCallToDB() {
        // Same rule as the bookmark path: only the current fragment, and only while it is visible.
        if (mNewsDetailFragment != null && mNewsDetailFragment.isVisible()) {
            mNewsDetailFragment.onFragmentHandleOfflineCallToDB(this);
        }
    }

    /**
     * Takes only the first URL from ABPLiveApplication.urlListForDetail. It then clears both
     * application lists, so the next detail screen starts empty. The pager starts with that single
     * page and grows later.
     */
    private void findViews() {
        colombiaAdController = new ColombiaAdController();
        viewPager = findViewById(R.id.viewPager);
        fullImageFrameLayout = findViewById(R.id.fullImageFrameLayout);
        fullScreenBackImageView = findViewById(R.id.fullScreenBackImageView);
        expandedImageView = findViewById(R.id.expanded_image);

        if (ABPLiveApplication.getInstance().urlListForDetail != null && ABPLiveApplication.getInstance().urlListForDetail.size() > 0) {
            String url = ABPLiveApplication.getInstance().urlListForDetail.get(0);
            ABPLiveApplication.getInstance().urlListForDetail.clear();
            ABPLiveApplication.getInstance().titleListForDetail.clear();
            newsDetailPagerUrlList.add(url);

            // A missing newsId extra is filled from the URL through digitFromURL.
            if (mID == null)
                mID = digitFromURL(url);

            // Passes this activity's own titleListForDetail, which is still empty here, so page 0
            // gets no next-page title.
            implementPagewithNews(newsDetailPagerUrlList, titleListForDetail);
        }
    }

    /**
     * Builds the navigate_content analytics map. content_id is added only when mID is set, page
     * and language are always added, and source, keyword, list position and notification id are
     * added only when baseFeaturedNews has them. Any exception, such as a null baseFeaturedNews or
     * a non-numeric position, is swallowed, and no event is sent.
     */
    private void sendAppEvent() {
        try {
            HashMap eventMap = new HashMap<>();
            if (!TextUtils.isEmpty(mID))
                eventMap.put("content_id", mID);

            // page_id is put even when it is null; HashMap accepts null values.
            eventMap.put("page_id", mPageId);
            eventMap.put("target_page_id", "article_story_details");
            eventMap.put("language_selected", Util.getCurrentChannelId());

            if (!TextUtils.isEmpty(baseFeaturedNews.getSource_element()))
                eventMap.put("source_element", baseFeaturedNews.getSource_element());

            if (!TextUtils.isEmpty(baseFeaturedNews.getKeyword()))
                eventMap.put("keyword", baseFeaturedNews.getKeyword());

            // The stored position is trimmed, parsed and increased by one. Example: " 4 " becomes
            // 4 and is sent as "5".
            if (!TextUtils.isEmpty(baseFeaturedNews.getPosition_in_list()))
                eventMap.put("position_in_list", String.valueOf(Integer.parseInt(baseFeaturedNews.getPosition_in_list().trim()) + 1));

            if (!TextUtils.isEmpty(baseFeaturedNews.getNotification_id()))
                eventMap.put("notification_id", baseFeaturedNews.getNotification_id());

            Util.mediaEventCM(mID, "navigate_content", eventMap);
        } catch (Exception e) {
        }
    }

    /**
     * Styles the three section labels at size 13 with the regular face: light text when the
     * NIGHTMODE shared preference is on, dark text otherwise. This reads that preference, not
     * PreferencesManager.dayNightMode, which the article theme uses.
     */
    private void setFontToFontStyleTextView(View layoutBottomSheet) {
        ABPTextView mSelectFontSizeTextView = layoutBottomSheet.findViewById(R.id.selectFontSizeTextView);
        ABPTextView mSelectLineHeightTextView = layoutBottomSheet.findViewById(R.id.selectLineHeightTextView);
        ABPTextView mSelectBackgroundTextView = layoutBottomSheet.findViewById(R.id.selectBackgroundTextView);


        boolean selectedTheamNight = SharedPreferenceAbp.getBooolean(
                "NIGHTMODE", this);

        if (selectedTheamNight) {
            mSelectFontSizeTextView.setTextFontInfo(this,
                    13,
                    "#FFFFFF","regular");
            mSelectLineHeightTextView.setTextFontInfo(this,
                    13,
                    "#FFFFFF","regular");
            mSelectBackgroundTextView.setTextFontInfo(this,
                    13,
                    "#FFFFFF","regular");
        }else {
            mSelectFontSizeTextView.setTextFontInfo(this,
                    13,
                    "#000000","regular");
            mSelectLineHeightTextView.setTextFontInfo(this,
                    13,
                    "#000000","regular");
            mSelectBackgroundTextView.setTextFontInfo(this,
                    13,
                    "#000000","regular");
        }

    }


    /**
     * Resets all three font-size icons to their unselected drawables, untinted. Each caller then
     * marks one icon.
     */
    private void disableFontSizeImageView() {
        fontSizeImageArray[0].setImageResource(R.drawable.font_size_one);
        fontSizeImageArray[1].setImageResource(R.drawable.font_size_two);
        fontSizeImageArray[2].setImageResource(R.drawable.font_size_three);

        Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[0], NewsArticleActivityDetail.this, false);
        Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[1], NewsArticleActivityDetail.this, false);
        Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[2], NewsArticleActivityDetail.this, false);
    }

    /**
     * All three line-height icons share the unselected drawable select_line_two, and the selected
     * state uses select_line_one for each, so tint is what tells them apart.
     */
    private void disableLineHeightImageView() {
        lineHeightImageArray[0].setImageResource(R.drawable.select_line_two);
        lineHeightImageArray[1].setImageResource(R.drawable.select_line_two);
        lineHeightImageArray[2].setImageResource(R.drawable.select_line_two);

        Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[0], NewsArticleActivityDetail.this, false);
        Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[1], NewsArticleActivityDetail.this, false);
        Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[2], NewsArticleActivityDetail.this, false);
    }

    /**
     * Day and night icons share the same unselected drawable.
     */
    private void disableDayNightModeImageView() {
        dayNightImageArray[0].setImageResource(R.drawable.font_style_black_bg);
        dayNightImageArray[1].setImageResource(R.drawable.font_style_black_bg);
    }

    /**
     * A null or empty list ends the screen with a toast instead of building an empty pager.
     */
    private void implementPagewithNews(ArrayList<String> newsDetailPagerUrlList, ArrayList<String> titleListForDetail) {

        if (newsDetailPagerUrlList != null && newsDetailPagerUrlList.size() > 0) {
            setViewPagerAdapter(newsDetailPagerUrlList, titleListForDetail, isFilmySelection, refferMedium, refferOrigin, campaignId, refferIndex, comeFromCard, cardPosition, sectionIndexing);
        } else {
            showToastMessge("News Not Available");
            finish();
        }
    }

    /**
     * Replaces any adapter with a new one holding one NewsDetailFragment per URL. The offscreen
     * limit is the page count capped at 3: 1 URL gives 1, 5 URLs give 3. A null URL list leaves
     * the pager and adapter untouched.
     */
    public void setViewPagerAdapter(ArrayList<String> mListUrls, ArrayList<String> mTitleListUrl, boolean isFilmySelection, String refferMedium, String refferOrigin, String campaignId, int refferIndex, int comeFromCard, int cardPosition, int sectionIndexing) {

        ABPLogs.getInstance().i(TAG, "setViewPagerAdapter: sectionIndexing :: " + sectionIndexing + " :: cardPosition :: " + cardPosition);

        int PAGER_LIMIT = 1;
        if (mListUrls != null) {
            int length = mListUrls.size();
            PAGER_LIMIT = length < 3 ? length : 3;
            mNewsDetailPagerAdapter = new NewsDetailPagerAdapter(getSupportFragmentManager());
            for (int i = 0; i < length; i++) {
                String titleForNext = "";
                // Page i takes title i + 1 when it exists. Example: with 3 titles, pages 0 and 1
                // get one, and page 2 gets "".
                if (mTitleListUrl != null && i < mTitleListUrl.size() - 1) {
                    titleForNext = mTitleListUrl.get(i + 1);
                }
                mNewsDetailPagerAdapter.addFragment(addAllFragmentsToPager(mListUrls.get(i), titleForNext, i, isFilmySelection, refferMedium, refferOrigin, campaignId, refferIndex, comeFromCard, cardPosition, sectionIndexing, this));
            }
            // Attaching the adapter first lets the offscreen limit and the jump to page 0 apply to
            // the new pages.
            viewPager.setAdapter(mNewsDetailPagerAdapter);
            viewPager.setOffscreenPageLimit(PAGER_LIMIT);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Packs the page URL, next-page title, page index and the referral and card values from the
     * intent into the fragment arguments. It then registers the given listener, this activity in
     * every call here, on the new instance.
     */
    private NewsDetailFragment addAllFragmentsToPager(String sectionValue, String nextKey, int position, boolean isFilmySelection, String refferMedium, String refferOrigin, String campaignId, int refferIndex, int comeFromCard, int cardPosition, int sectionIndexing, NewsDetailBaseFragment.OnFragmentInteractionListener onFragmentInteractionListener) {
        Bundle mBundle = new Bundle();
        mBundle.putString("SECTION_URL", sectionValue);
        mBundle.putString("NEXT_PAGE_TITLE", nextKey);
        mBundle.putInt("PAGE_INDEX", position);
        mBundle.putBoolean("isFilmySelection", isFilmySelection);
        mBundle.putString("refferMedium", refferMedium);
        mBundle.putString("refferOrigin", refferOrigin);
        mBundle.putInt("refferIndexing", refferIndex);
        mBundle.putInt("comeFromCard", comeFromCard);
        mBundle.putInt("position",cardPosition);
        mBundle.putInt("sectionIndexing", sectionIndexing);
        mBundle.putString("campaignId", campaignId);
        NewsDetailFragment newsDetailFragment = NewsDetailFragment.newInstance(mBundle);
        newsDetailFragment.setOnFragmentInteractionListener(onFragmentInteractionListener);
        return newsDetailFragment;
    }

    @Override
    protected void onDestroy() {
        // Releases the ad controller, then empties and nulls both ad maps. Any later access to
        // adColombiaMap or adMustMap sees null.
        super.onDestroy();
        onDestroyColombiaAdManager(colombiaAdController);
        adMustMap.clear();
        adColombiaMap.clear();
        adMustMap = null;
        adColombiaMap = null;
    }

    /**
     * Same drawable and tint pair as bookMarkCallback, chosen from AbpFirebaseStore's current
     * bookmark state for the id.
     */
    public void updateBookMarkIcon(String id) {
        if (AbpFirebaseStore.getInstance().isNewsAlreadyBookmark09(id)) {
            bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton, NewsArticleActivityDetail.this, true);
        } else {
            bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked_black));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton, NewsArticleActivityDetail.this, false);
        }
    }

    private void implementOverlayout() {
        // Shows the discussion overlay after a 9000 millisecond delay through handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                implementOverlayLayout();
            }
        }, 9000);
    }

    /**
     * Shows a one-time overlay only if the overlayoutArticle preference is still false and the
     * current fragment's postType is "post". Tapping the overlay or its button hides it and sets
     * the preference, so it is not shown again. The button also calls callManch on the current
     * fragment.
     */
    private void implementOverlayLayout() {
        if (!SharedPreferenceAbp.getBooolean(
                "overlayoutArticle", NewsArticleActivityDetail.this)) {


            if (mNewsDetailFragment != null) {
                if ("post".equalsIgnoreCase(mNewsDetailFragment.postType)) {
                    final View view = findViewById(R.id.overlaylayout);
                    Button homeDiscuessonMunchButtonBottom = view
                            .findViewById(R.id.homeDiscuessonMunchButtonBottom);
                    homeDiscuessonMunchButtonBottom
                            .setText(Util.getJoinTheDiscussion());
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(view1 -> {
                        view.setVisibility(View.GONE);
                        SharedPreferenceAbp.putBoolean("overlayoutArticle", true, NewsArticleActivityDetail.this);
                    });

                    homeDiscuessonMunchButtonBottom.setOnClickListener(v -> {
                        view.setVisibility(View.GONE);
                        SharedPreferenceAbp.putBoolean("overlayoutArticle", true, NewsArticleActivityDetail.this);

                        // Checked again because the tap can come long after the overlay appeared.
                        if (mNewsDetailFragment != null) {
                            mNewsDetailFragment.callManch();
                        }

                    });
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the full-screen image is showing only zooms it out and consumes the key
        // instead of passing it to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullImageFrameLayout != null && fullImageFrameLayout.getVisibility() == View.VISIBLE) {
                performBackActionForFullImage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels any running zoom, then animates the full-image frame back to the saved thumbnail
     * bounds and scale. A normal end and a cancel both restore the thumbnail and hide the frame.
     * Only a normal end also clears the saved bounds, scale and thumbnail. With no saved bounds,
     * nothing animates and the frame stays as it is.
     */
    public void performBackActionForFullImage() {
        ABPLogs.getInstance().i(TAG, "performBackActionForFullImage: ");
        // If there's an animation in progress, cancel it first.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }

        // Animate the four positioning/sizing properties in parallel,
        // back to their original values.
        if (startBounds != null) {
            AnimatorSet set = new AnimatorSet();
            // Single-value ofFloat starts from each property's current value, so an interrupted
            // zoom-in shrinks from wherever it stopped.
            set.play(ObjectAnimator
                    .ofFloat(fullImageFrameLayout, View.X, startBounds.left))
                    .with(ObjectAnimator
                            .ofFloat(fullImageFrameLayout,
                                    View.Y, startBounds.top))
                    .with(ObjectAnimator
                            .ofFloat(fullImageFrameLayout,
                                    View.SCALE_X, startScaleFinal))
                    .with(ObjectAnimator
                            .ofFloat(fullImageFrameLayout,
                                    View.SCALE_Y, startScaleFinal));
            set.setDuration(mShortAnimationDuration);
            set.setInterpolator(new DecelerateInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (thumbView != null)
                        thumbView.setAlpha(1f);
                    if (fullImageFrameLayout != null)
                        fullImageFrameLayout.setVisibility(View.GONE);
                    mCurrentAnimator = null;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (thumbView != null)
                        thumbView.setAlpha(1f);
                    if (fullImageFrameLayout != null)
                        fullImageFrameLayout.setVisibility(View.GONE);
                    mCurrentAnimator = null;
                    // Cleared only on a normal end, so a repeat back press finds startBounds null
                    // and does nothing.
                    startBounds = null;
                    startScaleFinal = 0;
                    thumbView = null;

                }
            });
            set.start();
            // Stored after start, so the next zoom or back press can cancel this set.
            mCurrentAnimator = set;
        }

    }

    @Override
    public void onClick(View v) {
        // Each style icon sends its 1-based choice to every pager fragment only when it differs
        // from the saved 0-based preference. Example: with fontSizeName 2, tapping the first size
        // icon sends 1, while tapping the third sends nothing. Day sends 1 unless dayNightMode is
        // 0, and night sends 2 unless it is 1.
        switch (v.getId()) {
            case R.id.dayModeImageView: {
                if (PreferencesManager.getInstance().dayNightMode != 0) {
                    sendDayNightCallToPager(1);
                }
                break;
            }
            case R.id.nightModeImageView: {
                if (PreferencesManager.getInstance().dayNightMode != 1) {
                    sendDayNightCallToPager(2);
                }
                break;
            }
            case R.id.fontSizeOneImageView: {
                if (PreferencesManager.getInstance().fontSizeName != 0) {
                    sendFontChangesCallToPager(1);
                }
                break;
            }
            case R.id.fontSizeTwoImageView: {
                if (PreferencesManager.getInstance().fontSizeName != 1) {
                    sendFontChangesCallToPager(2);
                }
                break;
            }
            case R.id.fontSizeThreeImageView: {
                if (PreferencesManager.getInstance().fontSizeName != 2) {
                    sendFontChangesCallToPager(3);
                }
                break;
            }
            case R.id.lineHeightOneImageView: {
                if (PreferencesManager.getInstance().lineHeightName != 0) {
                    sendLineSpacingCallToPager(1);
                }
                break;
            }
            case R.id.lineHeightTwoImageView: {
                if (PreferencesManager.getInstance().lineHeightName != 1) {
                    sendLineSpacingCallToPager(2);
                }
                break;
            }
            case R.id.lineHeightThreeImageView: {
                if (PreferencesManager.getInstance().lineHeightName != 2) {
                    sendLineSpacingCallToPager(3);
                }
                break;
            }
            case R.id.backImageView: {
                // Ends the screen directly rather than through onBackPressed, so the fragment
                // cannot keep the press and mContentIdBack is not recorded.
                performNewsDetailBackPressAction();
                break;
            }
            case R.id.shareImageView: {
                sendNewsDetailSharedArticleCallToPager();
            }

        }
    }

    private void performNewsDetailBackPressAction() {
        performBackAction(null);
        finish();
    }

    private void sendNewsDetailSharedArticleCallToPager() {
        if (mNewsDetailFragment != null) {
            mNewsDetailFragment.onFragmentHandleSharedArticleCallToPager(this);
        }
    }

    /**
     * Broadcasts to every fragment the adapter holds, not just the visible one, so off-screen
     * pages also get the change. source is passed through unchanged; onClick sends 1, 2 or 3.
     */
    private void sendFontChangesCallToPager(int source) {
        if (mNewsDetailPagerAdapter == null) {
            return;
        }
        ArrayList<NewsDetailFragment> mNewsDetailFragmentList = mNewsDetailPagerAdapter.getAllFragment();
        if (mNewsDetailFragmentList == null) {
            return;
        }
        for (int i = 0, length = mNewsDetailFragmentList.size(); i < length; i++) {
            // This local shadows the mNewsDetailFragment field, so the current-fragment reference
            // is left as it was.
            NewsDetailFragment mNewsDetailFragment = mNewsDetailPagerAdapter.getAllFragment().get(i);
            if (mNewsDetailFragment != null) {
                mNewsDetailFragment.onFragmentHandleFontChangesCallToPager(this, source);
            }
        }
    }

    /**
     * Same broadcast pattern as sendFontChangesCallToPager, carrying the chosen line spacing to
     * every fragment.
     */
    private void sendLineSpacingCallToPager(int source) {
        if (mNewsDetailPagerAdapter == null) {
            return;
        }
        ArrayList<NewsDetailFragment> mNewsDetailFragmentList = mNewsDetailPagerAdapter.getAllFragment();
        if (mNewsDetailFragmentList == null) {
            return;
        }
        for (int i = 0, length = mNewsDetailFragmentList.size(); i < length; i++) {
            NewsDetailFragment mNewsDetailFragment = mNewsDetailPagerAdapter.getAllFragment().get(i);
            if (mNewsDetailFragment != null) {
                mNewsDetailFragment.onFragmentHandleLineSpacingCallToPager(this, source);
            }
        }
    }

    /**
     * Same broadcast pattern again, carrying the day (1) or night (2) choice to every fragment.
     */
    private void sendDayNightCallToPager(int source) {
        if (mNewsDetailPagerAdapter == null) {
            return;
        }
        ArrayList<NewsDetailFragment> mNewsDetailFragmentList = mNewsDetailPagerAdapter.getAllFragment();
        if (mNewsDetailFragmentList == null) {
            return;
        }
        for (int i = 0, length = mNewsDetailFragmentList.size(); i < length; i++) {
            NewsDetailFragment mNewsDetailFragment = mNewsDetailPagerAdapter.getAllFragment().get(i);
            if (mNewsDetailFragment != null) {
                mNewsDetailFragment.onFragmentHandleDayNightCallToPager(this, source);
            }
        }
    }

    /**
     * Shares the model's website URL with its title, where Util.nulltoConvertString turns a null
     * title into a string. A null model or an empty website URL shows an error toast instead.
     */
    public void performShareNews(NewsDetailModel newsDetailModel, String mUrl) {
        if (newsDetailModel == null || TextUtils.isEmpty(newsDetailModel.getWebsite_url())) {
            showToastMessge("Something wrong! ");

            return;
        }
        String title = Util.nulltoConvertString(newsDetailModel.getTitle());
        shareNews("Article", newsDetailModel.getWebsite_url(), title);
    }

    /**
     * Saves font size 0, then reloads both article WebViews. The theme is chosen by dayNightMode,
     * and the spacing and size values come from the Constants arrays at the saved indexes.
     * mContent goes to newsDetailWebview_First and mContentDay to newsDetailWebview. Both strings
     * must be non-empty and the second WebView must exist, or nothing changes.
     */
    public void performFontSizeSmall(String mUrl, String mContent, String mContentDay, View view, boolean isNewsLoadingOffline) {
        if (TextUtils.isEmpty(mContent) || TextUtils.isEmpty(mContentDay) || view == null) {
            return;
        }
        WebView mWebviewDefault = view.findViewById(R.id.newsDetailWebview_First);
        WebView mWebviewFilmyContetn = view.findViewById(R.id.newsDetailWebview);
        if (mWebviewFilmyContetn == null) {
            return;
        }
        // Written before the loads, because the array lookups below read fontSizeName back from
        // PreferencesManager.
        PreferencesManager.getInstance().fontSizeName = 0;
        PreferencesManager.getInstance().savePrefs(view.getContext());

        if (PreferencesManager.getInstance().dayNightMode == 0) {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        } else {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        }
        // Then the sheet icons are reset and icon 0 is marked. These are the arrays bound by the
        // last opened sheet.
        disableFontSizeImageView();
        fontSizeImageArray[0].setImageResource(R.drawable.font_size_one_selected);
        Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[0], NewsArticleActivityDetail.this, true);
    }

    /**
     * Same flow with index 1. Example: with lineHeightName 2 and dayNightMode 1, both WebViews
     * load with Night_theme, ALL_LINE_SPACE_ARRAY[2] and ALL_FONT_SIZE_ARRAY[1].
     */
    public void performFontSizeMiddle(String mUrl, String mContent, String mContentDay, View view, boolean isNewsLoadingOffline) {
        if (TextUtils.isEmpty(mContent) || TextUtils.isEmpty(mContentDay) || view == null) {
            return;
        }
        WebView mWebviewDefault = view.findViewById(R.id.newsDetailWebview_First);
        WebView mWebviewFilmyContetn = view.findViewById(R.id.newsDetailWebview);
        if (mWebviewFilmyContetn == null) {
            return;
        }
        PreferencesManager.getInstance().fontSizeName = 1;
        PreferencesManager.getInstance().savePrefs(view.getContext());
        if (PreferencesManager.getInstance().dayNightMode == 0) {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        } else {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        }
        disableFontSizeImageView();
        fontSizeImageArray[1].setImageResource(R.drawable.font_size_two_selected);
        Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[1], NewsArticleActivityDetail.this, true);
    }

    /**
     * Same flow with index 2. The three font-size methods differ only in the index saved and the
     * icon marked.
     */
    public void performFontSizeLarge(String mUrl, String mContent, String mContentDay, View view, boolean isNewsLoadingOffline) {
        if (TextUtils.isEmpty(mContent) || TextUtils.isEmpty(mContentDay) || view == null) {
            return;
        }
        WebView mWebviewDefault = view.findViewById(R.id.newsDetailWebview_First);
        WebView mWebviewFilmyContetn = view.findViewById(R.id.newsDetailWebview);
        if (mWebviewFilmyContetn == null) {
            return;
        }
        PreferencesManager.getInstance().fontSizeName = 2;
        PreferencesManager.getInstance().savePrefs(view.getContext());
        PreferencesManager.getInstance().savePrefs(view.getContext());
        if (PreferencesManager.getInstance().dayNightMode == 0) {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        } else {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        }
        disableFontSizeImageView();
        fontSizeImageArray[2].setImageResource(R.drawable.font_size_three_sekected);
        Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[2], NewsArticleActivityDetail.this, true);
    }

    /**
     * Line-spacing counterpart of performFontSizeSmall. It saves lineHeightName 0 and reloads both
     * WebViews, keeping the current font size and theme.
     */
    public void performSpacingSmall(String mUrl, String mContent, String mContentDay, View view, boolean isNewsLoadingOffline) {
        if (TextUtils.isEmpty(mContent) || TextUtils.isEmpty(mContentDay) || view == null) {
            return;
        }
        WebView mWebviewDefault = view.findViewById(R.id.newsDetailWebview_First);
        WebView mWebviewFilmyContetn = view.findViewById(R.id.newsDetailWebview);
        if (mWebviewFilmyContetn == null) {
            return;
        }
        PreferencesManager.getInstance().lineHeightName = 0;
        PreferencesManager.getInstance().savePrefs(view.getContext());
        // dayNightMode 0 selects Day_theme; any other value falls to Night_theme.
        if (PreferencesManager.getInstance().dayNightMode == 0) {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        } else {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        }
        disableLineHeightImageView();
        lineHeightImageArray[0].setImageResource(R.drawable.select_line_one);
        Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[0], NewsArticleActivityDetail.this, true);
    }

    /**
     * Same as performSpacingSmall with lineHeightName 1, marking the middle spacing icon.
     */
    public void performSpacingMiddle(String mUrl, String mContent, String mContentDay, View view, boolean isNewsLoadingOffline) {
        if (TextUtils.isEmpty(mContent) || TextUtils.isEmpty(mContentDay) || view == null) {
            return;
        }
        WebView mWebviewDefault = view.findViewById(R.id.newsDetailWebview_First);
        WebView mWebviewFilmyContetn = view.findViewById(R.id.newsDetailWebview);
        if (mWebviewFilmyContetn == null) {
            return;
        }
        PreferencesManager.getInstance().lineHeightName = 1;
        PreferencesManager.getInstance().savePrefs(view.getContext());
        if (PreferencesManager.getInstance().dayNightMode == 0) {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        } else {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        }
        disableLineHeightImageView();
        lineHeightImageArray[1].setImageResource(R.drawable.select_line_one);
        Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[1], NewsArticleActivityDetail.this, true);
    }

    /**
     * Same as performSpacingSmall with lineHeightName 2, marking the last spacing icon.
     */
    public void performSpacingLarge(String mUrl, String mContent, String mContentDay, View view, boolean isNewsLoadingOffline) {
        if (TextUtils.isEmpty(mContent) || TextUtils.isEmpty(mContentDay) || view == null) {
            return;
        }
        WebView mWebviewDefault = view.findViewById(R.id.newsDetailWebview_First);
        WebView mWebviewFilmyContetn = view.findViewById(R.id.newsDetailWebview);
        if (mWebviewFilmyContetn == null) {
            return;
        }
        PreferencesManager.getInstance().lineHeightName = 2;
        PreferencesManager.getInstance().savePrefs(view.getContext());
        if (PreferencesManager.getInstance().dayNightMode == 0) {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        } else {
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewDefault, mContent, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, mWebviewFilmyContetn, mContentDay, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
        }
        disableLineHeightImageView();
        lineHeightImageArray[2].setImageResource(R.drawable.select_line_one);
        Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[2], NewsArticleActivityDetail.this, true);
    }

    /**
     * Saves dayNightMode 0, paints the content holder and the related and ad blocks in light
     * colours, and marks the day icon. It reloads only newsDetailWebview, with Day_theme and the
     * saved spacing and size. Unlike the font and spacing methods, it takes one content string and
     * leaves newsDetailWebview_First alone. A missing view makes its styling call throw; the catch
     * logs it, and the remaining views are not styled.
     */
    public void performDayMode(String mUrl, String mContent, View view, boolean isNewsLoadingOffline) {
        try {
            if (TextUtils.isEmpty(mContent) || view == null) {
                return;
            }
            // Saved before any view work, so the preference changes even if the styling below
            // throws.
            PreferencesManager.getInstance().dayNightMode = 0;
            PreferencesManager.getInstance().savePrefs(view.getContext());

            LinearLayout mainlayout = view.findViewById(R.id.contentHolderLayout);
            mainlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            disableDayNightModeImageView();
            dayNightImageArray[0].setImageResource(R.drawable.font_style_black_bg_selected);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, (WebView) view.findViewById(R.id.newsDetailWebview), mContent, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPTextView mNewsTitle_Textview = view
                    .findViewById(R.id.newsTitleTextview);
            ABPTextView newsRecentDateText = view
                    .findViewById(R.id.recentDateText);

            ABPTextView newsrecentTimeText = view
                    .findViewById(R.id.recentTimeText);

            ABPTextView mComments_Textview = view
                    .findViewById(R.id.commentCount);

            ABPTextView tvAddComment = view.findViewById(R.id.tvAddComment);

            ABPTextView tvColombiaAdArticles = view.findViewById(R.id.tvColombiaAdArticles);
            ABPTextView tvRecommendedByColombia = view.findViewById(R.id.tvRecommendedByColombia);

            LinearLayout relatedTitleListLinearLayout = view.findViewById(R.id.relatedTitleListLinearLayout);

            LinearLayout llColombiaAdBaseLinearLayout = view.findViewById(R.id.llColombiaAdBaseLinearLayout);

            LinearLayout colombiaAdTitleListLinearLayout = view.findViewById(R.id.colombiaAdTitleListLinearLayout);

            ImageView comment_ImageView = view
                    .findViewById(R.id.commentImageView);


            mNewsTitle_Textview
                    .setTextColor(Color.parseColor("#000000"));

            newsRecentDateText
                    .setTextColor(Color.parseColor("#BFBFBF"));

            newsrecentTimeText
                    .setTextColor(Color.parseColor("#BFBFBF"));

            mComments_Textview.setTextColor(Color.parseColor("#BFBFBF"));
            tvAddComment.setTextColor(Color.parseColor("#717171"));

            tvColombiaAdArticles.setTextColor(Color.parseColor("#000000"));
            tvRecommendedByColombia.setTextColor(Color.parseColor("#BFBFBF"));

            relatedTitleListLinearLayout.setBackgroundColor(Color.parseColor("#e8e7e7"));

            llColombiaAdBaseLinearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            colombiaAdTitleListLinearLayout.setBackgroundColor(Color.parseColor("#e8e7e7"));

            comment_ImageView
                    .setImageResource(R.drawable.comment);
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "performDayMode: ", e);
        }
    }

    /**
     * Mirror of performDayMode for dayNightMode 1. It uses a dark holder and ad block, grey
     * related lists, light text and the white comment icon, and loads newsDetailWebview with
     * Night_theme.
     */
    public void performNightMode(String mUrl, String mContent, View view, boolean isNewsLoadingOffline) {
        try {
            if (TextUtils.isEmpty(mContent) || view == null) {
                return;
            }
            // Saved first for the same reason as in performDayMode: the mode changes even if a
            // view lookup below fails.
            PreferencesManager.getInstance().dayNightMode = 1;
            PreferencesManager.getInstance().savePrefs(view.getContext());

            LinearLayout mainlayout = view
                    .findViewById(R.id.contentHolderLayout);
            mainlayout.setBackgroundColor(Color.parseColor("#333333"));
            disableDayNightModeImageView();
            dayNightImageArray[1].setImageResource(R.drawable.font_style_black_bg_selected);
            ABPLiveApiUrl.loadNewsDetailData(mUrl, (WebView) view.findViewById(R.id.newsDetailWebview), mContent, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isNewsLoadingOffline);
            ABPTextView mNewsTitle_Textview = view.findViewById(R.id.newsTitleTextview);

            ABPTextView mRecentDateText = view.findViewById(R.id.recentDateText);
            ABPTextView mRecentTimeText = view.findViewById(R.id.recentTimeText);
            ABPTextView mComments_TextView = view.findViewById(R.id.commentCount);

            ABPTextView tvAddComment = view.findViewById(R.id.tvAddComment);

            ABPTextView tvColombiaAdArticles = view.findViewById(R.id.tvColombiaAdArticles);
            ABPTextView tvRecommendedByColombia = view.findViewById(R.id.tvRecommendedByColombia);

            LinearLayout relatedTitleListLinearLayout = view.findViewById(R.id.relatedTitleListLinearLayout);

            LinearLayout llColombiaAdBaseLinearLayout = view.findViewById(R.id.llColombiaAdBaseLinearLayout);

            LinearLayout colombiaAdTitleListLinearLayout =  view.findViewById(R.id.colombiaAdTitleListLinearLayout);

            ImageView commentImageView = (ImageView) view.findViewById(R.id.commentImageView);


            mRecentDateText.setTextColor(Color.parseColor("#e5e5e5"));
            mRecentTimeText.setTextColor(Color.parseColor("#e5e5e5"));
            mNewsTitle_Textview.setTextColor(Color.parseColor("#e5e5e5"));
            mComments_TextView.setTextColor(Color.parseColor("#e5e5e5"));

            tvAddComment.setTextColor(Color.parseColor("#e5e5e5"));

            relatedTitleListLinearLayout.setBackgroundColor(Color.parseColor("#AAAAAA"));

            llColombiaAdBaseLinearLayout.setBackgroundColor(Color.parseColor("#333333"));

            colombiaAdTitleListLinearLayout.setBackgroundColor(Color.parseColor("#AAAAAA"));

            tvColombiaAdArticles.setTextColor(Color.parseColor("#e5e5e5"));
            tvRecommendedByColombia.setTextColor(Color.parseColor("#e5e5e5"));

            commentImageView
                    .setImageResource(R.drawable.comment_white);

        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "performNightMode: ", e);
        }
    }

    /**
     * Shows bitmap in the full-screen frame and animates the frame from the thumbnail's on-screen
     * spot until it fills the container view. The thumbnail is hidden while zoomed. Its adjusted
     * bounds, start scale and view are kept in fields for performBackActionForFullImage, and the
     * back icon is wired to that method.
     */
    public void zoomImageFromThumb(final View thumbView, Bitmap bitmap) {
        ABPLogs.getInstance().i(TAG, "zoomImageFromThumb: ");
        // If there's an animation in progress, cancel it
        // immediately and proceed with this one.
        mShortAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }

        // Load the high-resolution "zoomed-in" image.
        expandedImageView.setImageBitmap(bitmap);

        // Calculate the starting and ending bounds for the zoomed-in image.
        // This step involves lots of math. Yay, math.

        // The start bounds are the global visible rectangle of the thumbnail,
        // and the final bounds are the global visible rectangle of the container
        // view. Also set the container view's offset as the origin for the
        // bounds, since that's the origin for the positioning animation
        // properties (X, Y).
        final Rect startBoundsInt = new Rect();
        final Rect finalBoundsInt = new Rect();
        final Point globalOffset = new Point();

        // Both rects are taken in global coordinates; the container's global offset then shifts
        // them into the space the frame's X and Y use.
        thumbView.getGlobalVisibleRect(startBoundsInt);
        findViewById(R.id.container)
                .getGlobalVisibleRect(finalBoundsInt, globalOffset);
        // Example: a container offset of (0, 80) turns a thumbnail at global top 300 into top 220.
        startBoundsInt.offset(-globalOffset.x, -globalOffset.y);
        finalBoundsInt.offset(-globalOffset.x, -globalOffset.y);

        // Adjust the start bounds to be the same aspect ratio as the final
        // bounds using the "center crop" technique. This prevents undesirable
        // stretching during the animation. Also calculate the start scaling
        // factor (the end scaling factor is always 1.0).
        float startScale;
        // Example: container 1080x1920 (ratio 0.5625) and thumbnail 540x300 (1.8). The container
        // ratio is smaller, so the else branch runs: startScale = 540 / 1080 = 0.5, startHeight =
        // 960, and the bounds grow by 330 at the top and at the bottom.
        if ((float) finalBoundsInt.width() / finalBoundsInt.height()
                > (float) startBoundsInt.width() / startBoundsInt.height()) {
            // Extend start bounds horizontally
            startScale = (float) startBoundsInt.height() / finalBoundsInt.height();
            float startWidth = startScale * finalBoundsInt.width();
            float deltaWidth = (startWidth - startBoundsInt.width()) / 2;
            // Rect coordinates are ints, so the compound assignment truncates the float delta.
            startBoundsInt.left -= deltaWidth;
            startBoundsInt.right += deltaWidth;
        } else {
            // Extend start bounds vertically
            startScale = (float) startBoundsInt.width() / finalBoundsInt.width();
            float startHeight = startScale * finalBoundsInt.height();
            float deltaHeight = (startHeight - startBoundsInt.height()) / 2;
            startBoundsInt.top -= deltaHeight;
            startBoundsInt.bottom += deltaHeight;
        }

        // Hide the thumbnail and show the zoomed-in view. When the animation
        // begins, it will position the zoomed-in view in the place of the
        // thumbnail.
        startBounds = startBoundsInt;
        this.thumbView = thumbView;
        this.thumbView.setAlpha(0f);
        fullImageFrameLayout.setVisibility(View.VISIBLE);

        // Set the pivot point for SCALE_X and SCALE_Y transformations
        // to the top-left corner of the zoomed-in view (the default
        // is the center of the view).
        fullImageFrameLayout.setPivotX(0f);
        fullImageFrameLayout.setPivotY(0f);

        // Construct and run the parallel animation of the four translation and
        // scale properties (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet set = new AnimatorSet();
        // X and Y move between the adjusted bounds while the scale runs from startScale to 1. With
        // the top-left pivot, the first frame sits exactly over the widened thumbnail rect.
        set
                .play(ObjectAnimator.ofFloat(fullImageFrameLayout, View.X,
                        startBounds.left, finalBoundsInt.left))
                .with(ObjectAnimator.ofFloat(fullImageFrameLayout, View.Y,
                        startBounds.top, finalBoundsInt.top))
                .with(ObjectAnimator.ofFloat(fullImageFrameLayout, View.SCALE_X,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(fullImageFrameLayout, View.SCALE_Y,
                        startScale, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
            }
        });
        set.start();
        mCurrentAnimator = set;
        // performBackActionForFullImage animates the scale back to this value.
        startScaleFinal = startScale;
        fullScreenBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performBackActionForFullImage();
            }
        });
    }

    /**
     * Returns the configured content ad id from the selected channel config. It returns 0 when the
     * application, its channel config or that config's ad settings are missing.
     */
    public long getColombiaDetailPageContentAdId(){
        if (ABPLiveApplication.getInstance() != null &&
                ABPLiveApplication.getInstance().selectedChannelConfig != null &&
                ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig() != null) {
            return ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig().getDetailPageContentAdId();
        }
        return 0L;
    }

    /**
     * Writes "News Details" into the config's section id and returns it, so both paths return that
     * same string. A missing config skips the write.
     */
    public String getColombiaDetailPageSectionId(){
        if (ABPLiveApplication.getInstance() != null &&
                ABPLiveApplication.getInstance().selectedChannelConfig != null &&
                ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig() != null) {
            ColombiaAdIdModel colombiaAdIdModel = ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig();
            colombiaAdIdModel.setColombiaSectionId("News Details");
            return colombiaAdIdModel.getColombiaSectionId();
        }
        return "News Details";
    }

    public NewsDetailPagerAdapter getNewsDetailPagerAdapter() {
        return mNewsDetailPagerAdapter;
    }

    /**
     * Returns null for a URL not in the cache, and also for a URL stored with a null object.
     */
    public JSONObject getNewsDetailFromCache(String currentUrl) {
        if (mapNewsDetailCacheData != null && mapNewsDetailCacheData.containsKey(currentUrl)) {
            return mapNewsDetailCacheData.get(currentUrl);
        }
        return null;
    }

    /**
     * A later put for the same URL replaces the earlier object.
     */
    public void setNewsDetailFromCache(String currentUrl, JSONObject mJsonObject) {
        if (mapNewsDetailCacheData != null) {
            mapNewsDetailCacheData.put(currentUrl, mJsonObject);
        }
    }

    /**
     * Reads at most the first 15 entries of the sections array and skips entries with no URL or
     * with the first pager URL. Only news_type "news" entries are kept. Each kept entry adds its
     * URL and title to the pager lists and a FeaturedNews to articleRelatedList, and the new URLs
     * then get fragments. A response without sections only resets articleRelatedList. After a JSON
     * error, entries added so far stay in the lists without fragments.
     */
    public void implementRelatesNewsPager(JSONObject response) {

        articleRelatedList = new ArrayList<>();

        // The launch URL must already be in the list; this get runs outside the try block.
        String firstRecord = newsDetailPagerUrlList.get(0);
        JSONObject mJsonObject = null;

        try {
            if (response.has("sections")) {


                mJsonObject = response;


                final JSONArray relatedArray = mJsonObject.getJSONArray("sections");

                int relatedArrayLength = relatedArray.length();

                // Example: 20 sections are cut to 15, while 12 stay 12.
                relatedArrayLength = relatedArrayLength < 16 ? relatedArrayLength : 15;

                for (int i = 0; i < relatedArrayLength; i++) {
                    FeaturedNews feature = new FeaturedNews();

                    JSONObject mRelatedObject = relatedArray.getJSONObject(i);

                    String url = mRelatedObject.optString("url");
                    String title = mRelatedObject.optString("title");
                    // org.json optString gives "" when a key is missing, so one incomplete entry
                    // does not stop the loop for the others.
                    String type = mRelatedObject.optString("news_type");
                    String id = mRelatedObject.optString("story_id");

                    String thumbnailUrl = mRelatedObject.optString("thumbnail_url");

                    String changedUrl = url;

                    feature.setTitle(title);

                    feature.setId(id);

                    feature.setThumbnail_url(thumbnailUrl);

                    feature.setRecoStory(true);

                    feature.setNews_type(type);

                    if (url != null && !url.equals("")) {

                        // The comparison ignores case, so a differently cased copy of the launch
                        // URL is also skipped.
                        if (firstRecord.equalsIgnoreCase(changedUrl)) {
                            continue;
                            // discard duplicate news
                        }

                        if ("news".equalsIgnoreCase(type)) {
                            feature.setUrl(changedUrl);
                            newsDetailPagerUrlList.add(changedUrl);
                            titleListForDetail.add(title);
                            articleRelatedList.add(feature);
                            // The cap counts the launch URL and any URLs added earlier. With only
                            // the launch URL, at most 5 related pages are added. If the list
                            // already holds 6 or more, the size never equals 6, and the 15-entry
                            // limit is the only bound.
                            if (newsDetailPagerUrlList.size() == 6) {
                                break;
                            }
                        }

                    }
                }
                // add the related articles to the pager
                addAlAndImplementIt(newsDetailPagerUrlList, titleListForDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds pager fragments for every URL that has none yet. Index 0 was already given a fragment by
     * setViewPagerAdapter. Each call starts at the adapter's current count, so only the newly
     * appended tail is added.
     */
    private void addAlAndImplementIt(ArrayList<String> mUrls, ArrayList<String> mTitles) throws Exception {
        // Without an adapter, the new URLs stay only in the lists.
        if (mNewsDetailPagerAdapter == null)
            return;
        int length = mUrls.size();
        for (int i = mNewsDetailPagerAdapter.getCount(); i < length; i++) {
            String titleForNext = "";
            // titleListForDetail holds no title for the first URL, so titles run one behind URLs:
            // mTitles.get(i) is the title of page i + 1, the "next" page. Example: with 6 URLs and
            // 5 titles, pages 1 to 4 get a next title, and page 5 gets "".
            if (i < mTitles.size()) {
                titleForNext = mTitles.get(i);
            }
            mNewsDetailPagerAdapter.addFragment(addAllFragmentsToPager(mUrls.get(i), titleForNext, i, isFilmySelection, refferMedium, refferOrigin, campaignId, refferIndex, comeFromCard, cardPosition, sectionIndexing, this));
        }
        // Tells the pager its count grew, so the appended pages become reachable by swiping.
        mNewsDetailPagerAdapter.notifyDataSetChanged();
    }
    /**
     * Parses the response with Gson as an array of rails and picks one rail's items. It appends a
     * pager page for each item whose itemType contains "article", built from the item id with
     * ABPLiveApiUrl.getNewsUrl. Pages are added for every matching item, with no count limit, and
     * they get fragments through addAlAndImplementIt.
     */
    public void implementContentRecommandation(String response) {
        Gson gson = new GsonBuilder().create();
        // Gson returns null for an empty response, which the check below turns into no change.
        mRecoSenseResponse = gson.fromJson(response, RecoSenseModel[].class);
        List<Reco_Item> items;
        if(mRecoSenseResponse!=null && mRecoSenseResponse.length>0) {
            // If the first rail is not named "recommendation", the second rail is used when there
            // is one. Otherwise nothing is added.
            if (mRecoSenseResponse[0].railName.equalsIgnoreCase("recommendation")) {
                items = mRecoSenseResponse[0].items;
            } else if (mRecoSenseResponse.length > 1) {
                items = mRecoSenseResponse[1].items;
            } else {
                return;
            }
            try {
                // A null item list or an item without itemType throws here and is printed. URLs
                // added before that point stay in the lists without fragments.
                for (int i = 0; i < items.size(); i++) {
                    Reco_Item item = items.get(i);
                    if (item.itemType.contains("article")) {
                        String title = item.title;
                        String url = ABPLiveApiUrl.getNewsUrl(item.itemId);
                        newsDetailPagerUrlList.add(url);
                        titleListForDetail.add(title);
                    }
                }
                addAlAndImplementIt(newsDetailPagerUrlList, titleListForDetail);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        // Passes the flag through to the custom pager; before findViews has found the pager, the
        // call does nothing.
        if(viewPager != null)
            viewPager.setPagingEnabled(pagingEnabled);
    }
}
