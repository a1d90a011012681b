/*
 * Shows a swipeable pager of article detail fragments that starts from one article URL built from
 * the "newsId" extra. The pager then grows as fragments pass back related stories or
 * recommendation items. Each fragment reports through the interaction callbacks, and the activity
 * keeps the latest one in mNewsDetailFragment so that bookmark, offline, share, overlay and back
 * actions reach it. Font size, line spacing and day/night choices are instead sent to every
 * fragment in the adapter. Those fragments then call the perform* methods with their loaded
 * response and root view, which store the choice in the PreferencesManager singleton and re-render
 * the WebView. The activity also zooms a thumbnail into a full-screen frame and back, shows a busy
 * dialog with id 1000, and keeps a per-URL JSON cache for the fragments.
 */
package com.gardania.starnews.hin.AbpNewDesign.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.gardania.starnews.hin.AbpNewDesign.Adapters.Pager.NewsDetailPagerAdapterRS;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.ArticeDetail.NewsDetailBaseFragment;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.ArticeDetail.NewsDetailFragmentReco;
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

/**
 * Serves as the click listener for the icons in the font bottom sheet and as the interaction
 * listener handed to every pager fragment, so every fragment event and every sheet tap comes back
 * to this one instance.
 */
public class NewsArticleActivityReco extends BaseActivity implements View.OnClickListener, NewsDetailBaseFragment.OnFragmentInteractionListener {

    /**
     * Prefix for every log line written through ABPLogs in this class.
     */
    private final String TAG = "NewsArticleActivityReco-->>";

    /**
     * Passed to addBookMarks and removeBookMark, which call back to refresh the toolbar icon. Both
     * handlers recolour bookMarkButton. The add handler sets its drawable on the ImageView it
     * receives, while the remove handler sets it on bookMarkButton.
     */
    BookMarkCallback bookMarkCallback = new BookMarkCallback() {
        @Override
        public void showBookmarkIcon(ImageView imageOff) {
            imageOff.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton,NewsArticleActivityReco.this,true);
        }

        @Override
        public void showBookmarkRemoveIcon(ImageView imageOff) {
            bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked_black));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton,NewsArticleActivityReco.this,false);
        }
    };

    /**
     * Per-activity cache of article JSON keyed by URL. It is created in onCreate and read and
     * written only through getNewsDetailFromCache and setNewsDetailFromCache, so entries last as
     * long as this activity.
     */
    private Map<String, JSONObject> mapNewsDetailCacheData;

    /**
     * Null until setViewPagerAdapter runs from findViews. addAlAndImplementIt returns early while
     * it is null, and the send*CallToPager methods then reach no fragment.
     */
    private NewsDetailPagerAdapterRS mNewsDetailPagerAdapter;
    private CustomViewPager viewPager;

    public View flBase;
    public FrameLayout fullImageFrameLayout;
    public ImageView fullScreenBackImageView;

    /**
     * Each array holds the icons of the most recently inflated font bottom sheet and is refilled
     * every time the sheet opens. The slots stay null until performNewsDetailFontChangeAction
     * first runs, and dayNightImageArray uses only slots 0 and 1.
     */
    public ImageView[] fontSizeImageArray = new ImageView[3];
    public ImageView[] lineHeightImageArray = new ImageView[3];
    public ImageView[] dayNightImageArray = new ImageView[3];

    /**
     * These private fields are not assigned anywhere in this class, so each holds its Java default
     * (false, null or 0) when it is copied into every fragment bundle.
     */
    private boolean isFilmySelection;
    private String refferMedium;
    private String refferOrigin;
    private String campaignId;
    private int refferIndex;
    private int comeFromCard;
    /**
     * Read from the "position" extra in onCreate (default 0). It is stored in each fragment bundle
     * under the key "position", separate from the page index.
     */
    private int cardPosition;

    private int sectionIndexing;

    /**
     * The fragment that most recently reported itself through the interaction callbacks. Bookmark,
     * offline, share, overlay and back handling all act on it, and they do nothing when it is
     * null.
     */
    private NewsDetailFragmentReco mNewsDetailFragment;
    /**
     * Built by onCreateDialog for id 1000 and dismissed by closeDialog.
     */
    private ProgressDialog progressDialog;


    public HashMap<String, NewsDetailModel> recoSenseNewsList = new HashMap<>();

    /**
     * Created in findViews and handed to onDestroyColombiaAdManager in onDestroy.
     */
    private ColombiaAdController colombiaAdController;


    /**
     * Created in onCreate, then cleared and set to null in onDestroy, so any access after
     * destruction sees null.
     */
    private Map<String, View> adMustMap;
    public Map<String, ArrayList<Item>> adColombiaMap;

    /**
     * The fields below hold the zoom state shared by zoomImageFromThumb and
     * performBackActionForFullImage. startBounds also acts as a flag: the collapse animation runs
     * only while it is non-null.
     */
    private ImageView expandedImageView;
    private Animator mCurrentAnimator;
    private int mShortAnimationDuration;
    private float startScaleFinal;
    private View thumbView;
    private Rect startBounds;

    /**
     * Filled by implementContentRecommandation from the parsed JSON array and kept public.
     */
    public RecoSenseModel[] mRecoSenseResponse;

    /**
     * Replaced with a new list on each implementRelatesNewsPager call. It holds only the entries
     * that passed that method's filter.
     */
    public ArrayList<FeaturedNews> articleRelatedList;

    /**
     * Page URLs in adapter order, with index 0 always the opened article. titleListForDetail has
     * no entry for that article, so title k belongs to URL k+1. For example, URLs [A, B, C] pair
     * with titles [tB, tC].
     */
    public ArrayList<String> newsDetailPagerUrlList = new ArrayList<>();
    public ArrayList<String> titleListForDetail = new ArrayList<>();

    /**
     * All three callbacks overwrite mNewsDetailFragment, and fragments of other types are ignored.
     * The field therefore holds whichever NewsDetailFragmentReco reported last. Only
     * onUserVisibleChanged limits its update to a page that is becoming visible.
     */
    @Override
    public void onViewCreatedFirstSight(NewsDetailBaseFragment baseFragment, View view) {
        if (baseFragment instanceof NewsDetailFragmentReco){
            mNewsDetailFragment = (NewsDetailFragmentReco) baseFragment;
        }
    }

    @Override
    public void onUserFirstSight(NewsDetailBaseFragment baseFragment) {
        if (baseFragment instanceof NewsDetailFragmentReco){
            mNewsDetailFragment = (NewsDetailFragmentReco) baseFragment;

        }
    }

    @Override
    public void onUserVisibleChanged(NewsDetailBaseFragment baseFragment, boolean isSee) {
        if (baseFragment instanceof NewsDetailFragmentReco){
            if (isSee ) {
                mNewsDetailFragment = (NewsDetailFragmentReco) baseFragment;

            }
        }
    }

    /**
     * Toggles the bookmark for the article. If AbpFirebaseStore does not have the id, it is added
     * through the inherited addBookMarks with the "article_story_details" label; otherwise it is
     * removed. A null model or an empty sectionUrl does nothing. The icon change arrives later
     * through bookMarkCallback.
     */
    public void performAddBookmark(NewsDetailModel newsDetailModel, String sectionUrl){
        if (newsDetailModel != null && !TextUtils.isEmpty(sectionUrl)) {
            if (!AbpFirebaseStore.getInstance().isNewsAlreadyBookmark09(newsDetailModel.getId())){
                addBookMarks(newsDetailModel.getId(), newsDetailModel.getTitle(),
                        newsDetailModel.getThumbnail_url(), sectionUrl, newsDetailModel.getDate(),
                        newsDetailModel.getSection(), newsDetailModel.getSection_url(),
                        newsDetailModel.getNews_type(), "", bookMarkButton, bookMarkCallback, "article_story_details");
            }else{
                AbpFirebaseStore.getInstance().removeBookMark(newsDetailModel.getId(), bookMarkButton, bookMarkCallback);
            }
        }
    }

    /**
     * Toggles offline storage. The offlineNews map is keyed by article id, and the stored network
     * response is keyed by sectionUrl. showBusy and stopBusy both post to the UI queue, so the
     * dialog is shown and then dismissed in that order even when the guard fails and the body is
     * skipped.
     */
    public void performAddToOfflineNews(final NewsDetailModel newsDetailModel, final String sectionUrl, String response){
        showBusy();
        if (newsDetailModel != null && !TextUtils.isEmpty(sectionUrl) && newsDetailModel.getId() != null) {
            // Already offline: remove the detail row, the cached response and the map entry
            // together so the three stay in step.
            if (offlineNews.containsKey(newsDetailModel.getId())) {
                stopBusy();
                AbpDB.getInstance(NewsArticleActivityReco.this).deleteNewsDetailOfflineDate(newsDetailModel.getId());
                AbpDB.getInstance(NewsArticleActivityReco.this).removeNetworkResponse(sectionUrl);
                offlineNews.remove(newsDetailModel.getId());
                Toast.makeText(NewsArticleActivityReco.this, "Removed from Offline", Toast.LENGTH_SHORT).show();
            } else {
                addToOfflineNews(newsDetailModel.getId(), newsDetailModel.getTitle(),
                        newsDetailModel.getThumbnail_url(), sectionUrl, newsDetailModel.getDate(),
                        newsDetailModel.getSection(), newsDetailModel.getSection_url(),
                        newsDetailModel.getNews_type(), "");
                // The response passed in by the fragment is stored under sectionUrl, which is the
                // same key the removal branch deletes.
                AbpDB.getInstance(NewsArticleActivityReco.this).addNetworkResponse(sectionUrl, response);
                offlineNews.put(newsDetailModel.getId(), newsDetailModel.getUrl());
                Toast.makeText(NewsArticleActivityReco.this, "Mark Offline", Toast.LENGTH_SHORT).show();
            }
            // Runs after either branch, so the icon reflects the map state that was just written.
            updateOfflineNewsIcon(newsDetailModel.getId());
        }
        stopBusy();
    }

    /**
     * Posted rather than run directly, so it queues behind any earlier posted showBusy and cannot
     * dismiss before the show. It is skipped once the activity is finishing.
     */
    @Override
    public void stopBusy() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isFinishing())
                        closeDialog(1000);
                } catch (Exception ex) {
                    ABPLogs.getInstance().e(TAG,"run: " +"stopBusy: ", ex);
                }
            }
        });
    }

    /**
     * The icon state comes only from the inherited offlineNews map, not from the database.
     */
    public void updateOfflineNewsIcon(String newsId) {
        if (offlineNews.containsKey(newsId)) {
            offlineImageView.setImageDrawable(getResources().getDrawable(R.drawable.saved));
        } else {
            offlineImageView.setImageDrawable(getResources().getDrawable(R.drawable.save));
        }
    }

    /**
     * Ignores dialog_id and always targets progressDialog. A dialog that is not showing is left
     * alone, and exceptions are only logged.
     */
    @Override
    public void closeDialog(int dialog_id) {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception ex) {
            ABPLogs.getInstance().e(TAG,"closeDialog: ",ex);
        }
    }

    /**
     * The current fragment decides first. If onFragmentBackPressed returns false, the activity
     * stays. If it returns true, an open full image is collapsed instead of leaving. Otherwise the
     * fragment's player is released before the default back action. When no fragment has reported,
     * the default back action runs at once.
     */
    @Override
    public void onBackPressed() {
        if (mNewsDetailFragment != null) {
            if (mNewsDetailFragment.onFragmentBackPressed()) {
                if(fullImageFrameLayout != null && fullImageFrameLayout.getVisibility() == View.VISIBLE) {
                    performBackActionForFullImage();
                } else {
                    if (mNewsDetailFragment.exoPlayerManager != null) {
                        mNewsDetailFragment.exoPlayerManager.release();
                    }
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Activity.showDialog caches the dialog built here for id 1000 and reuses it, so this branch
     * normally runs once per activity. Any other id, or an exception while building, falls through
     * to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case 1000:
                try {
                    progressDialog = null;
                    progressDialog = new ProgressDialog(NewsArticleActivityReco.this, R.style.MyTheme);
                    progressDialog.setCancelable(false);

                    // The dialog is not cancelable, so this listener is the only way out while
                    // busy. Back dismisses it, drops pending requests through deleteRequestQueue,
                    // finishes the activity and returns true to consume the key. Other keys return
                    // false.
                    progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                progressDialog.dismiss();
                                getABPLiveApplication().deleteRequestQueue();
                                finish();
                                return true;
                            } catch (Exception ex) {

                                ABPLogs.getInstance().e(TAG,"onKey: "+ "onCreateDialog: ", ex);

                            }
                        }
                        return false;
                    });
                    progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                    return progressDialog;
                } catch (Exception ex) {
                    ABPLogs.getInstance().e(TAG,"onCreateDialog: ",ex);
                }
        }
        return super.onCreateDialog(id);
    }

    /**
     * Posted to the UI queue and skipped once the activity is finishing, which pairs it in order
     * with stopBusy.
     */
    @Override
    public void showBusy() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isFinishing())
                        showDialog(1000);
                } catch (Exception ex) {
                    ABPLogs.getInstance().e(TAG,"run: "+ "showBusy: ", ex);
                }
            }
        });
    }

    /**
     * Order matters here. The content view must be set before any findViewById. The maps and
     * cardPosition must be ready before findViews builds the pager, because setViewPagerAdapter
     * copies cardPosition into every fragment bundle, and fragments use the cache map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_details_activity);

        implementBottomNavigactionView();

        flBase = findViewById(R.id.flAdsBase);

        // The bookmark, font and offline views are inherited fields, and their listeners are
        // attached after implementBottomNavigactionView has run.
        bookmarkView.setOnClickListener(v -> sendNewsDetailBookMarkCallToPager());

        fontSizeView.setOnClickListener(v -> performNewsDetailFontChangeAction());

        // The offline request goes to the current fragment, and the inherited dialog is dismissed
        // afterwards if it exists.
        offlineMarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNewsDetailOfflineCallToDB();
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        mapNewsDetailCacheData = new HashMap<>();
        adMustMap = new HashMap<>();
        adColombiaMap = new HashMap<>();

        // Defaults to 0 when the extra is absent.
        cardPosition = getIntent().getIntExtra("position", 0);
        findViews();
        addBottomStickyAds();
        showHideBottomView();

    }

    /**
     * A tap is ignored unless a fragment has reported and is currently visible. The fragment
     * receives this activity to call back into.
     */
    private void sendNewsDetailBookMarkCallToPager() {
        if (mNewsDetailFragment != null && mNewsDetailFragment.isVisible())
            mNewsDetailFragment.onFragmentHandleBookMarkCallToPager(this);
    }

    /**
     * Inflates a new sheet on each call and refills the three icon arrays from it. Every icon is
     * first tinted as unselected, then the stored preference index picks one to highlight. An
     * index outside the expected range resets the whole group. Any exception is logged and the
     * sheet is not shown.
     */
    private void performNewsDetailFontChangeAction() {
        try {
            View fontChangeView = getLayoutInflater().inflate(R.layout.bottom_sheet_set_bg_font_share, null);
            setFontToFontStyleTextView(fontChangeView);

            fontSizeImageArray[0] = fontChangeView.findViewById(R.id.fontSizeOneImageView);
            Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[0],this,false);
            fontSizeImageArray[1] = fontChangeView.findViewById(R.id.fontSizeTwoImageView);
            Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[1],this,false);
            fontSizeImageArray[2] = fontChangeView.findViewById(R.id.fontSizeThreeImageView);
            Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[2],this,false);

            lineHeightImageArray[0] = fontChangeView.findViewById(R.id.lineHeightOneImageView);
            Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[0],this,false);

            lineHeightImageArray[1] = fontChangeView.findViewById(R.id.lineHeightTwoImageView);
            Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[1],this,false);

            lineHeightImageArray[2] = fontChangeView.findViewById(R.id.lineHeightThreeImageView);
            Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[2],this,false);

            dayNightImageArray[0] = fontChangeView.findViewById(R.id.dayModeImageView);
            dayNightImageArray[1] = fontChangeView.findViewById(R.id.nightModeImageView);

            // fontSizeName 0, 1 and 2 select the first, second and third size icons. Any other
            // value resets all three.
            switch (PreferencesManager.getInstance().fontSizeName) {
                case 0:
                    fontSizeImageArray[0].setImageResource(R.drawable.font_size_one_selected);
                    Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[0],this,true);
                    break;
                case 1:
                    fontSizeImageArray[1].setImageResource(R.drawable.font_size_two_selected);
                    Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[1],this,true);
                    break;
                case 2:
                    fontSizeImageArray[2].setImageResource(R.drawable.font_size_three_sekected);
                    Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[2],this,true);
                    break;
                default:
                    disableFontSizeImageView();
                    break;
            }

            // Every selected line-height icon uses select_line_one, and disableLineHeightImageView
            // uses select_line_two for the unselected state. Only the slot differs between cases.
            switch (PreferencesManager.getInstance().lineHeightName) {
                case 0:
                    lineHeightImageArray[0].setImageResource(R.drawable.select_line_one);
                    Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[0],this,true);
                    break;
                case 1:
                    lineHeightImageArray[1].setImageResource(R.drawable.select_line_one);
                    Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[1],this,true);
                    break;
                case 2:
                    lineHeightImageArray[2].setImageResource(R.drawable.select_line_one);
                    Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[2],this,true);
                    break;
                default:
                    disableLineHeightImageView();
                    break;
            }

            // dayNightMode 0 is day and 1 is night. This group only swaps images and does not
            // recolour them.
            switch (PreferencesManager.getInstance().dayNightMode) {
                case 0:
                    dayNightImageArray[0].setImageResource(R.drawable.font_style_black_bg_selected);
                    break;
                case 1:
                    dayNightImageArray[1].setImageResource(R.drawable.font_style_black_bg_selected);
                    break;

                default:
                    disableDayNightModeImageView();
                    break;
            }

            // All eight icons route to onClick, which turns the 0-based preference index into the
            // 1-based value sent to the fragments.
            fontSizeImageArray[0].setOnClickListener(this);
            fontSizeImageArray[1].setOnClickListener(this);
            fontSizeImageArray[2].setOnClickListener(this);

            lineHeightImageArray[0].setOnClickListener(this);
            lineHeightImageArray[1].setOnClickListener(this);
            lineHeightImageArray[2].setOnClickListener(this);

            dayNightImageArray[0].setOnClickListener(this);
            dayNightImageArray[1].setOnClickListener(this);

            // The sheet is a local variable, so the activity never dismisses it itself.
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(NewsArticleActivityReco.this);
            mBottomSheetDialog.setContentView(fontChangeView);
            mBottomSheetDialog.show();
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "performNewsDetailFontChangeAction: ", e);
        }
    }

    /**
     * Uses the same guard as the bookmark call: a recorded fragment that is currently visible.
     */
    private void sendNewsDetailOfflineCallToDB() {
        if (mNewsDetailFragment != null && mNewsDetailFragment.isVisible())
            mNewsDetailFragment.onFragmentHandleOfflineCallToDB(this);
    }

    /**
     * Clearing both lists makes index 0 the article from the "newsId" extra, which
     * implementRelatesNewsPager reads and filters against. The pager therefore starts with exactly
     * one page and no titles.
     */
    private void findViews() {
        colombiaAdController = new ColombiaAdController();
        viewPager = findViewById(R.id.viewPager);
        fullImageFrameLayout = findViewById(R.id.fullImageFrameLayout);
        fullScreenBackImageView = findViewById(R.id.fullScreenBackImageView);
        expandedImageView =  findViewById(R.id.expanded_image);
        String url = ABPLiveApiUrl.getNewsUrl(getIntent().getStringExtra("newsId"));
        newsDetailPagerUrlList.clear();
        titleListForDetail.clear();
        newsDetailPagerUrlList.add(url);
        implementPagewithNews(newsDetailPagerUrlList, titleListForDetail);
    }

    /**
     * Sheet labels are size 13 in regular style, white when the "NIGHTMODE" flag is set and black
     * otherwise.
     */
    private void setFontToFontStyleTextView(View fontChangeView){
        ABPTextView selectFontSizeTextView = (ABPTextView) fontChangeView.findViewById(R.id.selectFontSizeTextView);
        ABPTextView selectLineHeightTextView = (ABPTextView) fontChangeView.findViewById(R.id.selectLineHeightTextView);
        ABPTextView selectBackgroundTextView = (ABPTextView) fontChangeView.findViewById(R.id.selectBackgroundTextView);

        if (SharedPreferenceAbp.getBooolean("NIGHTMODE",NewsArticleActivityReco.this)){
            selectFontSizeTextView.setTextFontInfo(NewsArticleActivityReco.this,13,"#FFFFFF","regular");
            selectLineHeightTextView.setTextFontInfo(NewsArticleActivityReco.this,13,"#FFFFFF","regular");
            selectBackgroundTextView.setTextFontInfo(NewsArticleActivityReco.this,13,"#FFFFFF","regular");
        }else{
            selectFontSizeTextView.setTextFontInfo(NewsArticleActivityReco.this,13,"#000000","regular");
            selectLineHeightTextView.setTextFontInfo(NewsArticleActivityReco.this,13,"#000000","regular");
            selectBackgroundTextView.setTextFontInfo(NewsArticleActivityReco.this,13,"#000000","regular");

        }
    }

    /**
     * Resets all three size icons before one is highlighted. It requires fontSizeImageArray to be
     * filled, which happens only once the sheet has been opened.
     */
    private void disableFontSizeImageView() {
        fontSizeImageArray[0].setImageResource(R.drawable.font_size_one);
        fontSizeImageArray[1].setImageResource(R.drawable.font_size_two);
        fontSizeImageArray[2].setImageResource(R.drawable.font_size_three);
        Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[0],this,false);
        Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[1],this,false);
        Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[2],this,false);
    }

    /**
     * Puts all three spacing icons in the unselected image and tint, so that only the next
     * highlighted slot stands out.
     */
    private void disableLineHeightImageView() {
        lineHeightImageArray[0].setImageResource(R.drawable.select_line_two);
        lineHeightImageArray[1].setImageResource(R.drawable.select_line_two);
        lineHeightImageArray[2].setImageResource(R.drawable.select_line_two);
        Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[0],this,false);
        Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[1],this,false);
        Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[2],this,false);
    }

    /**
     * Only the images are reset here; unlike the other two groups, there is no tint.
     */
    private void disableDayNightModeImageView() {
        dayNightImageArray[0].setImageResource(R.drawable.font_style_black_bg);
        dayNightImageArray[1].setImageResource(R.drawable.font_style_black_bg);

    }

    /**
     * A null or empty list shows a toast and closes the activity. The list built in findViews
     * always holds one URL.
     */
    private void implementPagewithNews(ArrayList<String> sectionUrlList, ArrayList<String> titleListForDetail) {
        if (sectionUrlList != null && sectionUrlList.size() > 0) {
            setViewPagerAdapter(sectionUrlList, titleListForDetail, isFilmySelection, refferMedium, refferOrigin, campaignId, refferIndex, comeFromCard, cardPosition, sectionIndexing);
        } else {
            showToastMessge("News Not Available");
            finish();
        }
    }

    /**
     * Builds a new adapter with one fragment per URL. The offscreen limit is the page count capped
     * at 3, so 1 URL gives 1 and 5 URLs give 3. Later pages are appended by addAlAndImplementIt
     * without rebuilding the adapter.
     */
    public void setViewPagerAdapter(ArrayList<String> sectionUrlList, ArrayList<String> titleListForDetail, boolean isFilmySelection, String refferMedium, String refferOrigin, String campaignId, int refferIndex, int comeFromCard, int cardPosition, int sectionIndexing) {
        ABPLogs.getInstance().i(TAG, "setViewPagerAdapter: " + "sectionIndexing :: " + sectionIndexing + " :: cardPosition :: " + cardPosition);

        if (sectionUrlList != null) {
            int pageSize = sectionUrlList.size();
            int pageLimit = (pageSize < 3) ? pageSize : 3 ;
            mNewsDetailPagerAdapter = new NewsDetailPagerAdapterRS(getSupportFragmentManager());
            for (int i = 0; i < pageSize; i++) {
                String nextTitle;

                // nextTitle is titleListForDetail.get(i + 1) only while i is below size - 1. With
                // the single page from findViews and an empty title list, it is "".
                if (titleListForDetail != null && i < (titleListForDetail.size() - 1))
                    nextTitle = titleListForDetail.get(i + 1);
                else
                    nextTitle = "";
                NewsDetailFragmentReco mNewsDetailFragment = addAllFragmentsToPager(sectionUrlList.get(i), nextTitle, i, isFilmySelection, refferMedium, refferOrigin, campaignId, refferIndex, comeFromCard, cardPosition, sectionIndexing, this);
                mNewsDetailPagerAdapter.addFragment(mNewsDetailFragment);
            }
            viewPager.setAdapter(mNewsDetailPagerAdapter);
            viewPager.setOffscreenPageLimit(pageLimit);
            // Shows the opened article first.
            viewPager.setCurrentItem(0);

        }
    }

    /**
     * Builds the fragment's arguments and attaches the listener so the fragment reports back to
     * this activity. The caller adds the returned fragment to the adapter. The page index goes
     * under "PAGE_INDEX", while "position" carries the card position.
     */
    private NewsDetailFragmentReco addAllFragmentsToPager(String sectionUrl, String nextPageTitle, int position, boolean isFilmySelection, String refferMedium, String refferOrigin, String campaignId, int refferIndex, int comeFromCard, int cardPosition, int sectionIndexing, NewsDetailBaseFragment.OnFragmentInteractionListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("SECTION_URL", sectionUrl);
        bundle.putString("NEXT_PAGE_TITLE", nextPageTitle);
        bundle.putInt("PAGE_INDEX", position);
        bundle.putBoolean("isFilmySelection", isFilmySelection);
        bundle.putString("refferMedium", refferMedium);
        bundle.putString("refferOrigin", refferOrigin);
        bundle.putInt("refferIndexing", refferIndex);
        bundle.putInt("comeFromCard", comeFromCard);
        bundle.putInt("position", cardPosition);
        bundle.putInt("sectionIndexing", sectionIndexing);
        bundle.putString("campaignId", campaignId);

        NewsDetailFragmentReco mNewsDetailFragment = NewsDetailFragmentReco.newInstance(bundle);
        mNewsDetailFragment.setOnFragmentInteractionListener(listener);
        return mNewsDetailFragment;
    }

    /**
     * Ad cleanup runs after super.onDestroy. The two ad maps are then cleared and set to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestroyColombiaAdManager(colombiaAdController);
        adMustMap.clear();
        adColombiaMap.clear();
        adMustMap = null;
        adColombiaMap = null;
    }


    /**
     * Cancels any running zoom first; its cancel listener clears mCurrentAnimator. The frame then
     * animates back to startBounds and startScaleFinal. ObjectAnimator given a single value starts
     * from the property's current value, so a half-finished zoom reverses from where it stopped.
     * With startBounds null nothing happens.
     */
    public void performBackActionForFullImage() {
        ABPLogs.getInstance().i(TAG,"performBackActionForFullImage: "  );

        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        if (startBounds != null) {
            AnimatorSet set = new AnimatorSet();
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
            // On a normal end the thumbnail is shown again, the frame is hidden and all zoom state
            // is cleared, so a second collapse call does nothing.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (thumbView != null) {
                        thumbView.setAlpha(1f);
                    }
                    if (fullImageFrameLayout != null) {
                        fullImageFrameLayout.setVisibility(View.GONE);
                    }
                    mCurrentAnimator = null;
                    startBounds = null;
                    startScaleFinal = 0f;
                    thumbView = null;
                }

                // On cancel the frame is hidden, but startBounds, startScaleFinal and thumbView
                // are kept, so a later collapse call can run again.
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (thumbView != null) {
                        thumbView.setAlpha(1f);
                    }
                    if (fullImageFrameLayout != null) {
                        fullImageFrameLayout.setVisibility(View.GONE);
                    }
                    mCurrentAnimator = null;
                }
            });
            set.start();
            // Stored after start so that a new zoom or collapse can cancel this one.
            mCurrentAnimator = set;
        }
    }


    /**
     * Reads the bookmark state straight from AbpFirebaseStore and uses the same drawables and tint
     * as bookMarkCallback.
     */
    public void updateBookMarkIcon(String id) {
        if (AbpFirebaseStore.getInstance().isNewsAlreadyBookmark09(id)) {
            bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton,this,true);
        } else {
            bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked_black));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton,this,false);
        }
    }



    /**
     * Runs implementOverlayLayout 9000 ms later through the inherited handler, so the check uses
     * whichever fragment is current by then.
     */
    private void implementOverlayout(){
        handler.postDelayed(() -> implementOverlayLayout(),9000);
    }

    /**
     * The overlay appears at most until it is dismissed once: tapping either the overlay or its
     * button stores "overlayoutArticle" as true, which blocks later showings. It appears only when
     * the current fragment's postType equals "post", ignoring case. The button also calls
     * callManch on the fragment.
     */
    private void implementOverlayLayout(){
        if (!SharedPreferenceAbp.getBooolean("overlayoutArticle",this)){
            if (mNewsDetailFragment!=null && "post".equalsIgnoreCase(mNewsDetailFragment.postType)) {
                View overlaylayout = findViewById(R.id.overlaylayout);
                Button homeDiscuessonMunchButtonBottom = (Button) overlaylayout.findViewById(R.id.homeDiscuessonMunchButtonBottom);
                homeDiscuessonMunchButtonBottom.setText(Util.getJoinTheDiscussion());
                overlaylayout.setVisibility(View.VISIBLE);
                overlaylayout.setOnClickListener(v -> {
                    overlaylayout.setVisibility(View.GONE);
                    SharedPreferenceAbp.putBoolean("overlayoutArticle",true,this);
                });
                homeDiscuessonMunchButtonBottom.setOnClickListener(v -> {
                    overlaylayout.setVisibility(View.GONE);
                    SharedPreferenceAbp.putBoolean("overlayoutArticle",true,this);
                    if (mNewsDetailFragment!=null)
                        mNewsDetailFragment.callManch();
                });
            }
        }
    }

    /**
     * With the full image open, the back key collapses it and returns true, so the default back
     * handling does not run for that key. Other keys and states go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullImageFrameLayout != null && fullImageFrameLayout.getVisibility() == View.VISIBLE) {
                performBackActionForFullImage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each font icon sends a 1-based value and is skipped when it already matches the stored
     * 0-based index. For example, a tap on fontSizeTwoImageView with fontSizeName 0 calls
     * sendFontChangesCallToPager(2), while the same tap with fontSizeName 1 does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImageView:
                performNewsDetailBackPressAction();
                break;

            case R.id.shareImageView:
                sendNewsDetailSharedArticleCallToPager();
                break;

            case R.id.fontSizeOneImageView:
                if (PreferencesManager.getInstance().fontSizeName != 0) {
                    sendFontChangesCallToPager(1);
                }
                break;

            case R.id.fontSizeTwoImageView:
                if (PreferencesManager.getInstance().fontSizeName != 1) {
                    sendFontChangesCallToPager(2);
                }
                break;

            case R.id.fontSizeThreeImageView:
                if (PreferencesManager.getInstance().fontSizeName != 2) {
                    sendFontChangesCallToPager(3);
                }
                break;

            case R.id.lineHeightOneImageView:
                if (PreferencesManager.getInstance().lineHeightName != 0) {
                    sendLineSpacingCallToPager(1);
                }
                break;

            case R.id.lineHeightTwoImageView:
                if (PreferencesManager.getInstance().lineHeightName != 1) {
                    sendLineSpacingCallToPager(2);
                }
                break;

            case R.id.lineHeightThreeImageView:
                if (PreferencesManager.getInstance().lineHeightName != 2) {
                    sendLineSpacingCallToPager(3);
                }
                break;

            case R.id.dayModeImageView:
                if (PreferencesManager.getInstance().dayNightMode != 0) {
                    sendDayNightCallToPager(1);
                }
                break;

            case R.id.nightModeImageView:
                if (PreferencesManager.getInstance().dayNightMode != 1) {
                    sendDayNightCallToPager(2);
                }
                break;

        }
    }

    /**
     * Calls the inherited performBackAction with null and then finishes directly, without going
     * through onBackPressed and the fragment's own back handling.
     */
    private void performNewsDetailBackPressAction() {
        performBackAction(null);
        finish();
    }

    /**
     * Unlike the bookmark and offline calls, this only checks that a fragment has reported, not
     * that it is visible.
     */
    private void sendNewsDetailSharedArticleCallToPager() {
        if (mNewsDetailFragment != null)
            mNewsDetailFragment.onFragmentHandleSharedArticleCallToPager(this);
    }

    /**
     * Sends the choice to every fragment in the adapter, including offscreen ones, so all pages
     * use the same size. count stays 0 while the adapter or its list is null. position is 1 to 3,
     * as set in onClick.
     */
    private void sendFontChangesCallToPager(int position) {
        int count = 0;
        if (mNewsDetailPagerAdapter != null && (mNewsDetailPagerAdapter.getAllFragment() != null)) {
            count = (mNewsDetailPagerAdapter.getAllFragment().size());
        }
        for (int i = 0; i < count; i++) {
            NewsDetailFragmentReco mNewsDetailFragment = mNewsDetailPagerAdapter.getAllFragment().get(i);
            if (mNewsDetailFragment != null)
                mNewsDetailFragment.onFragmentHandleFontChangesCallToPager(this, position);
        }
    }


    /**
     * Same broadcast as the font change, for line spacing values 1 to 3.
     */
    private void sendLineSpacingCallToPager(int position) {
        int count = 0;
        if (mNewsDetailPagerAdapter != null && (mNewsDetailPagerAdapter.getAllFragment() != null)) {
            count = (mNewsDetailPagerAdapter.getAllFragment().size());
        }
        for (int i = 0; i < count; i++) {
            NewsDetailFragmentReco mNewsDetailFragment = mNewsDetailPagerAdapter.getAllFragment().get(i);
            if (mNewsDetailFragment != null)
                mNewsDetailFragment.onFragmentHandleLineSpacingCallToPager(this, position);
        }
    }


    /**
     * Same broadcast, for day (1) and night (2).
     */
    private void sendDayNightCallToPager(int position) {
        int count = 0;
        if (mNewsDetailPagerAdapter != null && (mNewsDetailPagerAdapter.getAllFragment() != null)) {
            count = (mNewsDetailPagerAdapter.getAllFragment().size());
        }
        for (int i = 0; i < count; i++) {
            NewsDetailFragmentReco mNewsDetailFragment = mNewsDetailPagerAdapter.getAllFragment().get(i);
            if (mNewsDetailFragment != null)
                mNewsDetailFragment.onFragmentHandleDayNightCallToPager(this, position);
        }
    }

    /**
     * Sharing needs a non-empty website URL, and a null title is passed through
     * Util.nulltoConvertString before shareNews. Otherwise a toast is shown.
     */
    public void performShareNews(NewsDetailModel model, String sectionUrl) {
        if (model != null && !TextUtils.isEmpty(model.getWebsite_url())) {
            String title =  Util.nulltoConvertString(model.getTitle());
            shareNews("Article", model.getWebsite_url(), title);
        } else {
            showToastMessge("Something wrong! ");
        }
    }

    /**
     * Stores size index 0, saves it, then re-renders the WebView from the response. The theme
     * comes from dayNightMode (0 is day, anything else night), and the spacing and size values
     * come from the Constants arrays indexed by the stored preferences. Those indexes must be in
     * range for both arrays. An empty response, a null view or a view without the WebView changes
     * nothing. The icon update at the end needs the sheet arrays to be filled.
     */
    public void performFontSizeSmall(String sectionUrl, String response, View currentView, boolean isBookmarkClicked) {
        if (!TextUtils.isEmpty(response) && currentView != null) {
            WebView newsDetailWebview = (WebView) currentView.findViewById(R.id.newsDetailWebview);
            if (newsDetailWebview!=null) {
                PreferencesManager.getInstance().fontSizeName = 0;
                PreferencesManager.getInstance().savePrefs(currentView.getContext());
                if (PreferencesManager.getInstance().dayNightMode == 0) {
                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);
                } else {
                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);
                }
                disableFontSizeImageView();
                fontSizeImageArray[0].setImageResource(R.drawable.font_size_one_selected);

                Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[0],NewsArticleActivityReco.this,true);
            }
        }
    }

    /**
     * Same flow as performFontSizeSmall with size index 1, highlighting the middle icon.
     */
    public void performFontSizeMiddle(String sectionUrl, String response, View currentView, boolean isBookmarkClicked) {
        if (!TextUtils.isEmpty(response) && currentView != null) {
            WebView newsDetailWebview = (WebView) currentView.findViewById(R.id.newsDetailWebview);
            if (newsDetailWebview!=null) {
                PreferencesManager.getInstance().fontSizeName = 1;
                PreferencesManager.getInstance().savePrefs(currentView.getContext());
                if (PreferencesManager.getInstance().dayNightMode == 0) {
                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);
                } else {
                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);
                }
                disableFontSizeImageView();
                fontSizeImageArray[1].setImageResource(R.drawable.font_size_two_selected);
                Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[1],NewsArticleActivityReco.this,true);
            }
        }
    }

    /**
     * Same flow with size index 2, highlighting the third icon.
     */
    public void performFontSizeLarge(String sectionUrl, String response, View currentView, boolean isBookmarkClicked) {
        if (!TextUtils.isEmpty(response) && currentView != null) {
            WebView newsDetailWebview = (WebView) currentView.findViewById(R.id.newsDetailWebview);
            if (newsDetailWebview!=null) {
                PreferencesManager.getInstance().fontSizeName = 2;
                PreferencesManager.getInstance().savePrefs(currentView.getContext());
                PreferencesManager.getInstance().savePrefs(currentView.getContext());
                if (PreferencesManager.getInstance().dayNightMode == 0) {
                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);
                } else {
                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);
                }
                disableFontSizeImageView();
                fontSizeImageArray[2].setImageResource(R.drawable.font_size_three_sekected);
                Util.changeColorInArticleDetailFontIcon(fontSizeImageArray[2],NewsArticleActivityReco.this,true);
            }
        }
    }

    /**
     * Stores spacing index 0 and re-renders with the stored font size and theme. Then it marks the
     * first spacing icon, under the same preconditions as the font-size methods.
     */
    public void performSpacingSmall(String sectionUrl, String response, View currentView, boolean isBookmarkClicked) {
        if (!TextUtils.isEmpty(response) && currentView != null) {
            WebView newsDetailWebview = (WebView) currentView.findViewById(R.id.newsDetailWebview);
            if (newsDetailWebview!=null) {
                PreferencesManager.getInstance().lineHeightName = 0;
                PreferencesManager.getInstance().savePrefs(currentView.getContext());

                if (PreferencesManager.getInstance().dayNightMode == 0) {

                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);

                } else {

                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);
                }
                disableLineHeightImageView();
                lineHeightImageArray[0].setImageResource(R.drawable.select_line_one);
                Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[0],NewsArticleActivityReco.this,true);
            }
        }
    }

    /**
     * Same flow as performSpacingSmall with spacing index 1.
     */
    public void performSpacingMiddle(String sectionUrl, String response, View currentView, boolean isBookmarkClicked) {
        if (!TextUtils.isEmpty(response) && currentView != null) {
            WebView newsDetailWebview = (WebView) currentView.findViewById(R.id.newsDetailWebview);
            if (newsDetailWebview!=null) {
                PreferencesManager.getInstance().lineHeightName = 1;
                PreferencesManager.getInstance().savePrefs(currentView.getContext());
                if (PreferencesManager.getInstance().dayNightMode == 0) {

                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);

                } else {

                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);
                }
                disableLineHeightImageView();
                lineHeightImageArray[1].setImageResource(R.drawable.select_line_one);

                Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[1],NewsArticleActivityReco.this,true);
            }
        }
    }

    /**
     * Same flow with spacing index 2.
     */
    public void performSpacingLarge(String sectionUrl, String response, View currentView, boolean isBookmarkClicked) {
        if (!TextUtils.isEmpty(response) && currentView != null) {
            WebView newsDetailWebview = (WebView) currentView.findViewById(R.id.newsDetailWebview);
            if (newsDetailWebview!=null) {
                PreferencesManager.getInstance().lineHeightName = 2;
                PreferencesManager.getInstance().savePrefs(currentView.getContext());
                if (PreferencesManager.getInstance().dayNightMode == 0) {

                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);

                } else {

                    ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);
                }
                disableLineHeightImageView();
                lineHeightImageArray[2].setImageResource(R.drawable.select_line_one);
                Util.changeColorInArticleDetailFontIcon(lineHeightImageArray[2],NewsArticleActivityReco.this,true);
            }
        }
    }

    /**
     * The preference is saved before any view work, so a failure later still leaves day mode
     * stored. A missing view, or icon arrays not yet filled, throws inside the try: it is logged
     * and the remaining recolouring is skipped. No WebView check is made here, unlike the size
     * methods.
     */
    public void performDayMode(String sectionUrl, String response, View currentView, boolean isBookmarkClicked) {
        try{
            if (!TextUtils.isEmpty(response) && currentView != null) {
                PreferencesManager.getInstance().dayNightMode = 0;
                PreferencesManager.getInstance().savePrefs(currentView.getContext());
                LinearLayout contentHolderLayout = (LinearLayout) currentView.findViewById(R.id.contentHolderLayout);
                contentHolderLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                disableDayNightModeImageView();
                dayNightImageArray[0].setImageResource(R.drawable.font_style_black_bg_selected);

                WebView newsDetailWebview = (WebView) currentView.findViewById(R.id.newsDetailWebview);

                ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Day_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);

                ABPTextView newsTitleTextview = (ABPTextView) currentView.findViewById(R.id.newsTitleTextview);
                ABPTextView recentDateText = (ABPTextView) currentView.findViewById(R.id.recentDateText);
                ABPTextView recentTimeText = (ABPTextView) currentView.findViewById(R.id.recentTimeText);
                ABPTextView commentCount = (ABPTextView) currentView.findViewById(R.id.commentCount);
                ABPTextView tvAddComment = (ABPTextView) currentView.findViewById(R.id.tvAddComment);

                ABPTextView tvColombiaAdArticles = (ABPTextView) currentView.findViewById(R.id.tvColombiaAdArticles);
                ABPTextView tvRecommendedByColombia = (ABPTextView) currentView.findViewById(R.id.tvRecommendedByColombia);
                LinearLayout relatedTitleListLinearLayout = (LinearLayout) currentView.findViewById(R.id.relatedTitleListLinearLayout);
                LinearLayout llColombiaAdBaseLinearLayout = (LinearLayout) currentView.findViewById(R.id.llColombiaAdBaseLinearLayout);
                LinearLayout colombiaAdTitleListLinearLayout = (LinearLayout) currentView.findViewById(R.id.colombiaAdTitleListLinearLayout);

                ImageView commentImageView = (ImageView) currentView.findViewById(R.id.commentImageView);

                // Day colours: black title, light grey date, time and count, mid grey for the
                // add-comment text, and pale grey backgrounds behind the related and ad title
                // lists.
                newsTitleTextview.setTextColor(Color.parseColor("#000000"));
                recentDateText.setTextColor(Color.parseColor("#BFBFBF"));
                recentTimeText.setTextColor(Color.parseColor("#BFBFBF"));
                commentCount.setTextColor(Color.parseColor("#BFBFBF"));
                tvAddComment.setTextColor(Color.parseColor("#717171"));
                tvColombiaAdArticles.setTextColor(Color.parseColor("#000000"));
                tvRecommendedByColombia.setTextColor(Color.parseColor("#BFBFBF"));
                relatedTitleListLinearLayout.setBackgroundColor(Color.parseColor("#e8e7e7"));
                llColombiaAdBaseLinearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                colombiaAdTitleListLinearLayout.setBackgroundColor(Color.parseColor("#e8e7e7"));
                commentImageView.setImageResource(R.drawable.comment);
            }
        }catch (Exception e){
            ABPLogs.getInstance().e(TAG,"performDayMode: ",e);
        }

    }

    /**
     * Mirrors performDayMode with mode 1: dark background, Night_theme render, light text and the
     * white comment icon. Its failure behaviour is the same.
     */
    public void performNightMode(String sectionUrl, String response, View currentView, boolean isBookmarkClicked) {

        try{

            if (!TextUtils.isEmpty(response) && currentView != null) {
                PreferencesManager.getInstance().dayNightMode = 1;
                PreferencesManager.getInstance().savePrefs(currentView.getContext());

                LinearLayout contentHolderLayout = (LinearLayout) currentView.findViewById(R.id.contentHolderLayout);
                contentHolderLayout.setBackgroundColor(Color.parseColor("#333333"));
                disableDayNightModeImageView();
                dayNightImageArray[1].setImageResource(R.drawable.font_style_black_bg_selected);

                WebView newsDetailWebview = (WebView) currentView.findViewById(R.id.newsDetailWebview);

                ABPLiveApiUrl.loadNewsDetailData(sectionUrl, newsDetailWebview, response, "Night_theme", Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName], Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName], isBookmarkClicked);

                ABPTextView newsTitleTextview = (ABPTextView) currentView.findViewById(R.id.newsTitleTextview);
                ABPTextView recentDateText = (ABPTextView) currentView.findViewById(R.id.recentDateText);
                ABPTextView recentTimeText = (ABPTextView) currentView.findViewById(R.id.recentTimeText);
                ABPTextView commentCount = (ABPTextView) currentView.findViewById(R.id.commentCount);
                ABPTextView tvAddComment = (ABPTextView) currentView.findViewById(R.id.tvAddComment);
                ABPTextView tvColombiaAdArticles = (ABPTextView) currentView.findViewById(R.id.tvColombiaAdArticles);
                ABPTextView tvRecommendedByColombia = (ABPTextView) currentView.findViewById(R.id.tvRecommendedByColombia);
                LinearLayout relatedTitleListLinearLayout = (LinearLayout) currentView.findViewById(R.id.relatedTitleListLinearLayout);
                LinearLayout llColombiaAdBaseLinearLayout = (LinearLayout) currentView.findViewById(R.id.llColombiaAdBaseLinearLayout);
                LinearLayout colombiaAdTitleListLinearLayout = (LinearLayout) currentView.findViewById(R.id.colombiaAdTitleListLinearLayout);
                ImageView commentImageView = (ImageView) currentView.findViewById(R.id.commentImageView);

                recentDateText.setTextColor(Color.parseColor("#e5e5e5"));
                recentTimeText.setTextColor(Color.parseColor("#e5e5e5"));
                newsTitleTextview.setTextColor(Color.parseColor("#e5e5e5"));
                commentCount.setTextColor(Color.parseColor("#e5e5e5"));
                tvAddComment.setTextColor(Color.parseColor("#e5e5e5"));
                relatedTitleListLinearLayout.setBackgroundColor(Color.parseColor("#AAAAAA"));
                llColombiaAdBaseLinearLayout.setBackgroundColor(Color.parseColor("#333333"));
                colombiaAdTitleListLinearLayout.setBackgroundColor(Color.parseColor("#AAAAAA"));
                tvColombiaAdArticles.setTextColor(Color.parseColor("#e5e5e5"));
                tvRecommendedByColombia.setTextColor(Color.parseColor("#e5e5e5"));
                commentImageView.setImageResource(R.drawable.comment_white);

            }
        }catch (Exception e){
            ABPLogs.getInstance().e(TAG,"performNightMode: ",e);
        }

    }


    /**
     * Enlarges a copy of the thumbnail from the thumbnail's on-screen rectangle to the full
     * "container" rectangle. Both rectangles are measured globally, then shifted by the
     * container's offset so that they share the container's coordinates. The start rectangle is
     * widened or heightened to the final aspect ratio, so one scale factor fits both axes.
     */
    public void zoomImageFromThumb(View thumbView, Bitmap bitmap) {
        ABPLogs.getInstance().i(TAG,"zoomImageFromThumb: "  );

        // Cache the system's medium animation time.
        mShortAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        // Any running zoom or collapse was cancelled just above, so the new bitmap replaces the
        // old one without two animations fighting over the frame.
        expandedImageView.setImageBitmap(bitmap);

        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();

        thumbView.getGlobalVisibleRect(startBounds);
        findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;
        // Picks the axis to match. For a 1080x1920 container and a 300x200 thumbnail, 0.5625 is
        // not greater than 1.5, so the else branch runs: startScale = 300/1080 ≈ 0.278,
        // startHeight ≈ 533, and top and bottom move out by about 167 each.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {

            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // Saved so that performBackActionForFullImage can animate back to the same rectangle.
        this.startBounds = startBounds;

        this.thumbView = thumbView;
        // The thumbnail is hidden while the copy is enlarged, and both collapse paths restore its
        // alpha to 1.
        thumbView.setAlpha(0f);
        fullImageFrameLayout.setVisibility(View.VISIBLE);
        // Pivot at the top-left so that scaling keeps the frame's corner on the animated X and Y,
        // which start at the corner of startBounds.
        fullImageFrameLayout.setPivotX(0f);
        fullImageFrameLayout.setPivotY(0f);

        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(fullImageFrameLayout, View.X,
                startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(fullImageFrameLayout, View.Y,
                        startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(fullImageFrameLayout, View.SCALE_X,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(fullImageFrameLayout,
                        View.SCALE_Y, startScale, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // Both handlers only clear mCurrentAnimator. The frame stays visible after expanding until
        // a collapse hides it.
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
        // The collapse animation scales back to this value.
        this.startScaleFinal = startScale;
        // Tapping the back icon on the full image collapses it, the same as the back key.
        fullScreenBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performBackActionForFullImage();
            }
        });
    }


    /**
     * Uses the selected channel's ad configuration when the application, the channel config and
     * its ad config are all present; otherwise it returns the built-in constant.
     */
    public long getColombiaDetailPageContentAdId() {
        if (ABPLiveApplication.getInstance() != null && ABPLiveApplication.getInstance().selectedChannelConfig != null &&
                ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig() != null) {
            return ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig().getDetailPageContentAdId();
        } else {
            return 321494L;
        }
    }

    /**
     * When the configuration exists, its section id is overwritten with "News Details" before
     * being read back. Both branches therefore return the same string, and the shared config
     * object is changed as a side effect.
     */
    public String getColombiaDetailPageSectionId() {
        if (ABPLiveApplication.getInstance() != null && ABPLiveApplication.getInstance().selectedChannelConfig != null &&
                ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig() != null) {
            ColombiaAdIdModel colombiaAdIdModel = ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig();
            colombiaAdIdModel.setColombiaSectionId("News Details");
            return colombiaAdIdModel.getColombiaSectionId();
        } else {
            return "News Details";
        }
    }




    public NewsDetailPagerAdapterRS getNewsDetailPagerAdapter() {
        return mNewsDetailPagerAdapter;
    }


    /**
     * Returns null both when the URL was never stored and when null was stored for it.
     */
    public JSONObject getNewsDetailFromCache(String url) {
        if (mapNewsDetailCacheData != null && mapNewsDetailCacheData.containsKey(url)) {
            return mapNewsDetailCacheData.get(url);
        }
        return null;
    }

    /**
     * A second put for the same URL replaces the earlier JSON.
     */
    public void setNewsDetailFromCache(String url, JSONObject jsonObject) {
        if (mapNewsDetailCacheData != null) {
            mapNewsDetailCacheData.put(url, jsonObject);
        }
    }


    /**
     * Builds related pages from the "sections" array and needs url index 0 from findViews. A
     * missing key reads as "", so an entry without a url or news type is skipped and the others
     * are still added.
     */
    public void implementRelatesNewsPager(JSONObject response) {
        articleRelatedList = new ArrayList<>();
        // Read before the try, so an empty list throws to the caller instead of being caught
        // below.
        String url = newsDetailPagerUrlList.get(0);
        try{
            if(response.has("sections")){
                JSONArray jsonArray = response.getJSONArray("sections");
                // Scans at most 15 entries: a length of 10 gives 10, and 20 gives 15.
                int size  = jsonArray.length() < 16 ? jsonArray.length() : 15 ;
                for (int index = 0;index<size;index++){
                    // The model is filled before the filter, so entries skipped below are dropped
                    // with it.
                    FeaturedNews featuredNews = new FeaturedNews();
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    String url_ = jsonObject.optString("url");
                    String title = jsonObject.optString("title");

                    String news_type = jsonObject.optString("news_type");
                    String newsId = jsonObject.optString("story_id");
                    String image_url = jsonObject.optString("thumbnail_url");

                    featuredNews.setTitle(title);
                    featuredNews.setId(newsId);
                    featuredNews.setThumbnail_image_url(image_url);
                    featuredNews.setRecoStory(true);
                    featuredNews.setNews_type(news_type);

                    // Skips an empty URL, the opened article itself (compared ignoring case), and
                    // any news_type other than "news".
                    if(TextUtils.isEmpty(url_) || url.equalsIgnoreCase(url_) || !"news".equalsIgnoreCase(news_type)){
                        continue;
                    }

                    // URL, title and model are appended together, which keeps titleListForDetail
                    // one step behind newsDetailPagerUrlList.
                    newsDetailPagerUrlList.add(url_);
                    titleListForDetail.add(title);
                    articleRelatedList.add(featuredNews);
                    // Stops when the URL list size reaches exactly 6. With only the opened article
                    // at index 0, that allows five related pages.
                    if(newsDetailPagerUrlList.size()==6){
                        break;
                    }
                }
                // Called even if no entry matched. In that case no pages are added, but the
                // adapter is still notified.
                addAlAndImplementIt(newsDetailPagerUrlList,titleListForDetail);
            }
        }catch (Exception e){
            // A JSON error stops the loop. URLs already added to the lists are not turned into
            // pages, because addAlAndImplementIt is never reached.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the adapter exists. Otherwise it creates a fragment for every URL from
     * index 1 to the end and adds it to the adapter, then notifies the adapter so the pager picks
     * up the new pages. nextTitle is the title at the same index, which is the following page's
     * title. For URLs [A, B, C] and titles [tB, tC], page 1 gets tC and page 2 gets "".
     */
    private void addAlAndImplementIt(ArrayList<String> commonUrlList, ArrayList<String> commonTitleList) throws Exception {

        if(mNewsDetailPagerAdapter == null) return;
        for (int x = 1; x < commonUrlList.size(); x++) {
            String nextTitle;
            if (x < commonTitleList.size())
                nextTitle = commonTitleList.get(x);
            else
                nextTitle = "";


            NewsDetailFragmentReco mNewsDetailFragment = addAllFragmentsToPager(commonUrlList.get(x), nextTitle, x, isFilmySelection, refferMedium, refferOrigin, campaignId, refferIndex, comeFromCard, cardPosition, sectionIndexing, this);


            mNewsDetailPagerAdapter.addFragment(mNewsDetailFragment);
        }

        mNewsDetailPagerAdapter.notifyDataSetChanged();
    }


    /**
     * Malformed JSON makes fromJson throw before the try, so that exception reaches the caller. A
     * null or empty array adds nothing.
     */
    public void implementContentRecommandation(String recoResponse) {
        Gson gson =  new GsonBuilder().create();
        mRecoSenseResponse = gson.fromJson(recoResponse, RecoSenseModel[].class);
        if (mRecoSenseResponse != null && mRecoSenseResponse.length > 0) {
            try{
                // Uses the first rail when it is named recommendation, in any case, and otherwise the
                // second rail. A response without that rail adds nothing.
                List<Reco_Item> list = mRecoSenseResponse[0].railName.equalsIgnoreCase("recommendation") ? mRecoSenseResponse[0].items : mRecoSenseResponse[1].items;
                // No cap applies here: every item whose itemType contains "article" becomes a
                // page. Its URL is built from itemId through ABPLiveApiUrl.getNewsUrl.
                for (int i = 0; i < list.size(); i++) {
                    Reco_Item item = list.get(i);
                    if (item.itemType.contains("article")) {
                        String title = item.title;
                        String url = ABPLiveApiUrl.getNewsUrl(item.itemId);
                        newsDetailPagerUrlList.add(url);
                        titleListForDetail.add(title);
                    }
                }
                // Pages are added only after the whole list has been scanned. An exception
                // anywhere in the loop is printed, and no new pages are added.
                addAlAndImplementIt(newsDetailPagerUrlList,titleListForDetail);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    /**
     * Safe to call before findViews has run, since the call is skipped while viewPager is null.
     */
    public void setPagingEnabled(boolean enabled) {
        if (viewPager != null) {
            viewPager.setPagingEnabled(enabled);
        }
    }



}
