/*
 * Builds and runs the Bengali home screen: it lays out the header, drawers and search box, then
 * fills a RecyclerView with one HomeUIModel row per home-feed block. Network replies arrive in
 * onResponse keyed by an integer request code, and the first home load chains onward: home (1)
 * asks for the section list (7), whose reply asks for the app config (6), whose reply posts a poll
 * user-code request (16). setHomeInfo turns a parsed HomeModel into rows by walking an ordered key
 * list from the channel config, or a default order, and calling one builder per key. Each builder
 * appends to the shared arrListHomeUIModel, whose row newsType picks the adapter view. A counter
 * updated in onCreate, onStart and onPause decides which page-load event is sent when the screen
 * appears.
 */
package com.gardania.starnews.hin.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.redbricklane.zaprSdkBase.Zapr;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.adapter.BengaliHomeAdapter;
import com.gardania.starnews.hin.adapter.MenuListAdapter;
import com.gardania.starnews.hin.adapter.SectionAdapter;
import com.gardania.starnews.hin.adapter.holder.PollVH;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.expandable.MySectionModel;
import com.gardania.starnews.hin.expandable.Sections;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.jsonconfig.ConfigResponse;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.cricket.model.CricketModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.FilmyMonkeyModel;
import com.gardania.starnews.hin.model.HeadlinesNGlimpses;
import com.gardania.starnews.hin.model.HomeModel;
import com.gardania.starnews.hin.model.HomeResponse;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.model.PhotoGallery;
import com.gardania.starnews.hin.model.SearchResponse;
import com.gardania.starnews.hin.model.SectionModel;
import com.gardania.starnews.hin.model.SpecialCategoryModel;
import com.gardania.starnews.hin.model.SpecialCategoryTabData;
import com.gardania.starnews.hin.model.TempModel;
import com.gardania.starnews.hin.model.ViewHolderResponse;
import com.gardania.starnews.hin.model.pop.PushNotificationOnOff;
import com.gardania.starnews.hin.model.pop.RatingApp;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.permission.PermissionUtils;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.PushNotificationOnOffDialog;
import com.gardania.starnews.hin.util.RatingAppDialog;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.adhelper.ColombiaAdController;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.AbpButton;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.gardania.starnews.hin.view.WrapContentLinearLayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's list state lives in fields that are cleared and rebuilt on every home response:
 * arrListHomeUIModel holds the rows, allSectionNews holds filtered section news, and sectionKeys
 * records the section values already shown as their own block.
 */
public class BengaliHomeActivity extends BaseActivity implements Constants.HomeFeaturedKeys, Constants.AllLanguageNameKeys, ObservableScrollViewCallbacks, View.OnClickListener {
    private final String TAG = "Home-->>";
    public SwipeRefreshLayout swipRefreshLayout;
    public BengaliHomeAdapter homeAdapter;
    public String searchValue;
    public ImageView liveTvIconImageView;
    public ColombiaAdController colombiaAdController;
    private DrawerLayout drawer;
    private LinearLayout categoryListLinearLayout, blackLinearLayout, categoryListblackLinearLayout;
    private ListView menuList;
    private AbpButton editButton, doneButton;
    private ABPTextView notificationCountTxt;
    private FrameLayout headerFrameLayout;
    /**
     * Index just past the last special-category tab taken by setSpecialCategoryRow; later scans in
     * that method start from it.
     */
    private int lastLoadedData = 0;
    private ArrayList<FeaturedNews> allSectionNews, allSections;
    private String liveTVUrl, selectedCategories, campaginId;
    private ArrayList<String> sectionKeys;
    /**
     * homeRefreshRequest makes setHeaderLiveTvIcon hide the live TV icon once after a refresh;
     * isHpMustHeadContains stops the featured-news ad row from being added; isIFrameContainInJson
     * stops the election card from being added.
     */
    private boolean homeRefreshRequest, isHpMustHeadContains, isIFrameContainInJson;
    private SectionAdapter sectionAdapter;
    private HomeModel home;
    private ArrayList<HomeUIModel> arrListHomeUIModel;
    private RecyclerView homeRecyclerView;
    private EditText categorySearchEditText;
    private NotificationDynamicReceiver notificationDynamicReceiver;
    /**
     * Counts screen visits for analytics: set to 2 or 0 when the launch intent is read, and raised
     * by one on each onPause; onStart sends an "Internal" page event only when it equals 1.
     */
    private int totalNotificationCounterShow;
    /**
     * Holds a poll reply that arrived while no PollVH was the adapter's current child holder, so
     * the poll view can read it later through getViewHolderResponse.
     */
    private ViewHolderResponse viewHolderResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the receiver is registered and before notification work runs,
        // because both write to notificationCountTxt.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bengali);
        ABPLogs.getInstance().i("ABP", "Bengali");
        resolvedUIAndWidgetID();
        registerNotificationReceiver();
        showAndStartZaprSDK();

        initZapr();
        // The lists are created before the home request, because onResponse and setHomeInfo clear
        // and fill them.
        intiArrayList();

        PreferencesManager.getInstance().loadPrefs(this);
        // Handles any app-link or notification extras on the launch intent; this also sets
        // totalNotificationCounterShow, which performPiStateAppWork reads right after.
        performNotificationWork();
        // Starts the request chain (home, section list, config, poll user code) and sets up the
        // banner ad and button fonts.
        getHomeLoadAgain();
        setLeftAndRightMenuWidthDynamically();
        setDrawerLayout(drawer, menuList, leftMenu, categoryImageView, null, categoryListLinearLayout, editButton);
        trackScreenView(Util.getConcatString("Home", "", ""));
        // Sends the "Direct" page event on a plain launch, then removes stored news detail older
        // than two days.
        performPiStateAppWork();
        setRatingAndPushPopUp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the notification handling below reads the new extras and
        // not those from the first launch.
        this.setIntent(intent);
        launchNotificationDetailIfRequiredForeground();
    }

    protected void showAndStartZaprSDK() {
        // When the preference flag is not set, a consent dialog is shown first and the permission
        // request runs from its click callback; otherwise permissions are requested at once.
        if (!PreferencesManager.getInstance().getBooleanPref(this, "IS_ZAPR_ENABLED")) {
            Util.showAlertDialogForZapr(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    performPermission();
                }
            });
        } else {
            performPermission();
        }
    }

    private void initZapr() {
        // The SDK is told not to ask for permissions itself, because this screen requests them
        // through performPermission.
        Zapr.setRequestForPermissionsEnabled(false);
        Zapr.start(ABPLiveApplication.getInstance());
    }

    private void intiArrayList() {
        arrListHomeUIModel = new ArrayList<>();
        sectionKeys = new ArrayList<>();
        allSectionNews = new ArrayList<>();
        allSections = new ArrayList<>();
    }

    private void performPermission() {
        // Request code 1000 is passed through onRequestPermissionsResult to the same
        // PermissionUtils instance. When it completes, the doze-mode prompt is shown only if the
        // auto-start dialog flag has not been saved yet.
        getPermissionUtils().checkPermission(this, getRequiredPermissionOnHome(), 1000, new PermissionUtils.PermissionResultCallback() {
            @Override
            public void onComplete() {
                if (!LorneniaPreferenceManager.
                        getBooolean("isAlreadyAutoStartManagerDialogDisplay", BengaliHomeActivity.this)) {
                    Util.turnOffDozeMode(BengaliHomeActivity.this);
                }
            }
        });
    }

    private void resolvedUIAndWidgetID() {
        notificationCountTxt = (ABPTextView) findViewById(R.id.notificationCountTxt);
        homeRecyclerView = (RecyclerView) findViewById(R.id.homeRecyclerView);
        liveTvIconImageView = (ImageView) findViewById(R.id.liveTvIconImageView);
        categorySearchEditText = (EditText) findViewById(R.id.categorySearchEditText);
        ImageView categorySearchImageView = (ImageView) findViewById(R.id.categorySearchImageView);
        categoryListblackLinearLayout = (LinearLayout) findViewById(R.id.categoryListblackLinearLayout);
        LinearLayout searchLinearLayout = (LinearLayout) findViewById(R.id.searchLinearLayout);
        blackLinearLayout = (LinearLayout) findViewById(R.id.blackLinearLayout);
        ABPTextView abpNewsTitleTextView = (ABPTextView) findViewById(R.id.abpNewsTitleTextView);
        headerFrameLayout = (FrameLayout) findViewById(R.id.headerFrameLayout);
        ABPTextView selectCategoriesTitleTextView = (ABPTextView) findViewById(R.id.selectCategoriesTitleTextView);
        abpNewsTitleTextView.setTotalPhotosTextFontInfo(this, 20, "#FFFFFF");
        abpNewsTitleTextView.setText(PreferencesManager.getInstance().actionBarTitle);
        selectCategoriesTitleTextView.setTextFontInfo(this, 15, "#FFFFFF", "regular");
        leftMenu = (ImageView) findViewById(R.id.leftMenu);
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        menuList = (ListView) findViewById(R.id.menuList);
        categoryImageView = (ImageView) findViewById(R.id.categoryImageView);
        categoryListLinearLayout = (LinearLayout) findViewById(R.id.categoryListLinearLayout);
        editButton = (AbpButton) findViewById(R.id.editButton);
        doneButton = (AbpButton) findViewById(R.id.doneButton);
        // The edit button starts invisible and the done button gone; performEditOrCancel also
        // leaves them in these states.
        editButton.setVisibility(View.INVISIBLE);
        doneButton.setVisibility(View.GONE);
        swipRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipRefreshLayout);
        ImageView bookMarkIconImageView = (ImageView) findViewById(R.id.bookMarkIconImageView);
        blackLinearLayout.setOnClickListener(this);
        categorySearchImageView.setOnClickListener(this);
        searchLinearLayout.setOnClickListener(this);
        categoryListblackLinearLayout.setOnClickListener(this);
        categorySearchEditText.setOnClickListener(this);
        bookMarkIconImageView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        findViewById(R.id.notificationRL).setOnClickListener(this);
        liveTvIconImageView.setOnClickListener(this);
        // The keyboard's search action runs the same search as the search icon and consumes the
        // event; any other action returns false so the default handling goes on.
        categorySearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    categorySearchEditText.setCursorVisible(false);
                    executeSearchRequest();
                    return true;
                }
                return false;
            }
        });
        // Pull to refresh drops the cached home response, stops the spinner at once and asks again
        // with code 15. That path rebuilds the rows but does not ask for the section list or
        // config again.
        swipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getABPLiveApplication().homeResponse = null;
                swipRefreshLayout.setRefreshing(false);
                allSectionNews.clear();
                executeHomeRequest(15, false);
            }
        });

        //DISABLE SWIPE TO REFRESH WHILE AN IFRAME ROW IS UNDER THE TOUCH
        homeRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            // Turns off pull to refresh while the finger is over a row holding rlBaseIFrameView,
            // so vertical gestures inside an embedded frame do not start a refresh. Any other row,
            // empty space or an exception turns it back on.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    View child = homeRecyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (child != null) {
                        RelativeLayout rlBaseIFrameView = (RelativeLayout) child.findViewById(R.id.rlBaseIFrameView);
                        if (rlBaseIFrameView != null) {
                            swipRefreshLayout.setEnabled(false);
                        } else {
                            swipRefreshLayout.setEnabled(true);
                        }
                    } else {
                        swipRefreshLayout.setEnabled(true);
                    }
                } catch (Exception m) {
                    printException(m);
                    swipRefreshLayout.setEnabled(true);
                }

                // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
                // and handles clicks.
                return false;
            }
        });
    }

    private void performNotificationWork() {
        // The badge first shows the stored unread count; the intent handling below may update it
        // again.
        manageNotificationCounter(notificationCountTxt, PreferencesManager.getInstance().getUnreadNotificationCounter(this));
        Intent intent = getIntent();
        boolean isComeFromAppLinkShareClick = intent.getBooleanExtra("isComeFromAppLinkShareClick", false);
        // The value 2 marks a launch that should send the "Direct" page event;
        // launchNotificationDetailIfRequiredForeground may later set 0.
        totalNotificationCounterShow = 2;
        if (isComeFromAppLinkShareClick) {
            String newType = intent.getStringExtra("shareNewsType");
            String fullPostUrl = intent.getStringExtra("fullPostUrl");
            boolean isDigitNotContain = intent.getBooleanExtra("isDigitNotContain", false);
            // App-link launches open a web view when the flag says the link has no digits;
            // otherwise they open a news detail for the shared URL and type.
            if (isDigitNotContain) {
                performAppLinkWebViewActivity(fullPostUrl, PreferencesManager.getInstance().actionBarTitle);
            } else {
                newSelectionForAppLinkNews(fullPostUrl, newType);
            }
        } else {
            launchNotificationDetailIfRequiredForeground();
        }
    }

    private void performPiStateAppWork() {
        // Only a launch that did not open a notification detail page keeps the value 2 and so
        // sends the "Direct" event.
        if (totalNotificationCounterShow == 2) {
            loadLorneNiaHomeEvent("Direct");
        }
        AbpDB.getInstance(this).deleteNewsDetailData2DaysOld();
    }

    private ArrayList<String> getRequiredPermissionOnHome() {
        // The permissions checked on the home screen, in this order, by performPermission.
        ArrayList<String> arr = new ArrayList<>();
        arr.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        arr.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        arr.add(Manifest.permission.GET_ACCOUNTS);
        arr.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        arr.add(Manifest.permission.ACCESS_FINE_LOCATION);
        arr.add(Manifest.permission.READ_PHONE_STATE);
        arr.add(Manifest.permission.RECORD_AUDIO);
        return arr;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the PermissionResultCallback given in performPermission can run.
        getPermissionUtils().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void setRatingAndPushPopUp() {
        // The two LorneNia flags are read on a worker thread, and each dialog is then built on the
        // UI thread. At most one pop-up is built per launch, and rating takes precedence over the
        // push prompt.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //AppRatings
                if (LorneNia.isRatingPopUpForApp) {
                    performAppRatingPopUp();
                } else if (LorneNia.isNotificationPopUpForApp) {
                    performPushOnOffPopUp();
                }
            }
        }).start();
    }

    private void performPushOnOffPopUp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Nothing is built when the selected channel config or its push_notification
                    // block is missing; exceptions are logged so a bad config does not crash the
                    // screen.
                    if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getPush_notification() != null) {
                        PushNotificationOnOff mPushNotificationOnOff = getChannelConfigModelInstance().getPush_notification();
                        if (mPushNotificationOnOff != null) {
                            PushNotificationOnOffDialog pushNotificationOnOffDialog = new PushNotificationOnOffDialog(BengaliHomeActivity.this, mPushNotificationOnOff.getTitle(), mPushNotificationOnOff.getMessage(), mPushNotificationOnOff.getBtn_title_yes(), mPushNotificationOnOff.getBtn_title_no(), new PushNotificationOnOffDialog.OnClick() {
                                @Override
                                public void onPositiveButton() {
                                    // Each button passes the choice to LorneNia and logs a page
                                    // event named after it.
                                    LorneNia.getInstance().performPushPopUpYes();
                                    Util.pageLoadEvent("PushNotificationOnOffYes", "", "", "Internal", "Home", "PopUp", -1);
                                }


                                @Override
                                public void onNegativeButton() {
                                    LorneNia.getInstance().performPushPopUpNo();
                                    Util.pageLoadEvent("PushNotificationOnOffNo", "", "", "Internal", "Home", "PopUp", -1);

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    printException(e);
                }
            }
        });
    }

    private void performAppRatingPopUp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same guards as the push prompt, using the rate_app block of the channel
                    // config.
                    if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getRate_app() != null) {
                        RatingApp rate_app = getChannelConfigModelInstance().getRate_app();
                        if (rate_app != null) {
                            RatingAppDialog ratingAppDialog = new RatingAppDialog(BengaliHomeActivity.this, rate_app.getTitle(), rate_app.getMessage(), rate_app.getBtn_title_yes(), rate_app.getBtn_title_no(), new RatingAppDialog.OnClick() {
                                @Override
                                public void onRateNow() {
                                    LorneNia.getInstance().performRateNow();
                                    Util.pageLoadEvent("AppRatingRateNow", "", "", "Internal", "Home", "PopUp", -1);
                                }

                                @Override
                                public void onNoThanks() {
                                    LorneNia.getInstance().performRateLater();
                                    Util.pageLoadEvent("AppRatingAskMeLater", "", "", "Internal", "Home", "PopUp", -1);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    printException(e);
                }
            }
        });
    }

    private void setFontStyleForButton() {
        editButton.setTextFontInfo(this, 13, "#FFFFFF", "regular");
        doneButton.setTextFontInfo(this, 14, "#000000", "regular");
    }

    private void executeAllSectionRequest() {
        // Request code 7; its reply fills the category list and right drawer, then requests the
        // app config.
        executeGetRequest(ABPLiveApiUrl.getAllSectionListApiUrl(), 7, true);
    }

    /**
     * called to refresh from pref
     */
    private void getSelectedCategoriesFromPreference() {
        // Rebuilds the selected-category map from the stored comma list: "a,b" gives keys a and b,
        // "a" gives key a, and an empty string leaves the map empty, which
        // setAllFilterCategoryNewsListInArrayList treats as no filter.
        selectedCategories = getCategoryForSelectedChannel();
        selectedCategoryHashMap.clear();
        if (selectedCategories.contains(",")) {
            for (String key : selectedCategories.split(",")) {
                selectedCategoryHashMap.put(key, true);
            }
        } else {
            if (!selectedCategories.equals("")) {
                selectedCategoryHashMap.put(selectedCategories, true);
            }
        }
    }

    public void setLeftAndRightMenuWidthDynamically() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both drawers take 80 percent of the device width, computed in integers: 1080
                    // px gives 864 px.
                    int width = Util.getDeviceWidth(BengaliHomeActivity.this);
                    ViewGroup.LayoutParams leftParams = categoryListLinearLayout.getLayoutParams();
                    leftParams.width = (80 * width) / 100;
                    categoryListLinearLayout.setLayoutParams(leftParams);
                    ViewGroup.LayoutParams rightParams = menuList.getLayoutParams();
                    rightParams.width = (80 * width) / 100;
                    menuList.setLayoutParams(rightParams);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void closeDrawer() {
        if (drawer != null) {
            // Closes the start drawer if it is open, otherwise the end drawer; at most one is
            // closed per call.
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            }
        }
    }

    private void performEditOrCancel() {
        // The button text acts as the mode switch: "Edit" marks each section as selected and
        // disabled when its section_url is in the saved category map and sets the text to
        // "Cancel"; any other text turns edit mode off and sets it back to "Edit".
        if ("Edit".equals(editButton.getText().toString())) {
            getSelectedCategoriesFromPreference();
            for (int i = 0; i < allSections.size(); i++) {
                FeaturedNews fetFeaturedNews = allSections.get(i);
                if (selectedCategoryHashMap.containsKey(fetFeaturedNews.getSection_url())) {
                    fetFeaturedNews.setIsSelected(true);
                    fetFeaturedNews.setIsAnyCategoryDisable(true);
                } else {
                    fetFeaturedNews.setIsSelected(false);
                    fetFeaturedNews.setIsAnyCategoryDisable(false);
                }
            }
            trackEvent("Select Categories Edit", "Select Categories");
            getABPLiveApplication().isCategoryEditBUttonClick = true;
            editButton.setText("Cancel");
            doneButton.setVisibility(View.GONE);
            editButton.setVisibility(View.INVISIBLE);
        } else {
            trackEvent("Select Categories Cancel", "Select Categories");
            getABPLiveApplication().isCategoryEditBUttonClick = false;
            editButton.setText("Edit");
            doneButton.setVisibility(View.GONE);
            editButton.setVisibility(View.INVISIBLE);
        }
    }

    public void resetCategorySlider() {
        // Clears the edit flag, empties and hides the search overlay and scrolls the menu list
        // back to the top. A failure is logged, so a partly built screen does not crash.
        try {
            if (getABPLiveApplication() != null) {
                getABPLiveApplication().isCategoryEditBUttonClick = false;
            }
            hideKeyboard();
            categorySearchEditText.setText("");
            hideKeyboard();
            categoryListblackLinearLayout.setVisibility(View.GONE);
            categorySearchEditText.setCursorVisible(false);
            menuListView.setSelection(0);
        } catch (Exception ex) {
            printException(ex);
        }
    }

    public void activateDeactivateDoneButton(int size) {
        // Blue with white text when at least one category is selected; transparent with black text
        // for zero.
        if (size > 0) {
            doneButton.setBackgroundColor(getResources().getColor(R.color.done_button_blue_color));
            doneButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            doneButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            doneButton.setTextColor(getResources().getColor(R.color.black));
        }
    }

    public void executeHomeRequest(int comeFrom, boolean isShowBusy) {
        // comeFrom becomes the request code that onResponse switches on: 1 for the first load, 15
        // for a pull-to-refresh.
        executeGetRequest(ABPLiveApiUrl.getHomeUrl(), comeFrom, isShowBusy);
    }


    @Override
    public boolean onResponse(int position, String url, JSONObject obj) {
        try {
            stopBusy();
            switch (position) {
                case 1:
                    // The section-list request is sent before the home rows are built, so the next
                    // step of the chain starts even if building the rows fails.
                    executeAllSectionRequest();
                    getABPLiveApplication().homeResponse = null;

                    swipRefreshLayout.setRefreshing(false);
                    allSectionNews.clear();

                    // The iframe flag is set before setHomeInfo runs, so setElectionEngageView in
                    // the same pass sees it.
                    HomeResponse homeResponse = JsonParsing.homeJson(obj.toString());
                    checkHomeIFrameHas(homeResponse);

                    // Clears sectionKeys so the section blocks and the "more news" filter start
                    // empty for this response.
                    removeAllViewAndTag();
                    setHomeInfo(obj, homeResponse.getHome(), false, false);
                    // Saves the raw reply under its URL;
                    // launchNotificationDetailIfRequiredForeground reads the config reply back
                    // from this store when no config is loaded.
                    AbpDB.getInstance(this).addNetworkResponse(url, obj.toString());
                    clearAllNotificationInTray();
                    break;
                case 6:
                    AbpDB.getInstance(this).addNetworkResponse(url, obj.toString());
                    // The config reply is the last step before the poll user-code POST, whose
                    // reply comes back as code 16.
                    userCodeRequest();
                    break;
                case 7:
                    ABPLogs.getInstance().w(TAG, "onResponse: ALL_SECTION_REQUEST :: " + position + " :: url :: " + url);
                    // allSections is replaced, not merged; performEditOrCancel marks entries of
                    // this list.
                    allSections = JsonParsing.parseAllSectionJson(obj.toString()).getSections();
                    setAllCategoryInfo(editButton, allSections, null, liveTVUrl);
                    setUpRightDrawer(obj);
                    AbpDB.getInstance(this).addNetworkResponse(url, obj.toString());
                    getConfigRequest();
                    break;
                case 15:
                    ABPLogs.getInstance().w(TAG, "onResponse: HOME_REFRESH_REQUEST :: " + position + " :: url :: " + url);
                    HomeResponse homeRefreshResponse = JsonParsing.homeJson(obj.toString());
                    checkHomeIFrameHas(homeRefreshResponse);
                    removeAllViewAndTag();
                    // The last argument, true, sets homeRefreshRequest so the header live TV icon
                    // is hidden once after a refresh.
                    setHomeInfo(obj, homeRefreshResponse.getHome(), false, true);
                    AbpDB.getInstance(this).addNetworkResponse(url, obj.toString());
                    break;
                case 12:
                    SearchResponse searchResponse = JsonParsing.parseSearchJson(obj);
                    // An empty or missing result shows a toast; otherwise BookMarkListActivity
                    // opens in search mode.
                    getABPLiveApplication().searchNewsArrayList = searchResponse.getSearchresults();
                    if (getABPLiveApplication().searchNewsArrayList != null && getABPLiveApplication().searchNewsArrayList.size() != 0) {
                        showSearchList();
                    } else {
                        showToastMessge("Records not found");
                    }
                    break;
                // Codes 16, 17 and 18 are all poll replies and are handed to the poll row or kept
                // for later.
                case 16:
                    sendResponseToPollView(position, url, obj);
                    break;
                case 17:
                    sendResponseToPollView(position, url, obj);
                    break;
                case 18:
                    sendResponseToPollView(position, url, obj);
                    break;
                case 43:
                    fillerLiveBlogData(obj);
                    break;
            }
        } catch (Exception e) {
            printException(e);
        }
        return true;
    }


    private void sendResponseToPollView(int position, String url, JSONObject obj) {
        // Sends the reply straight to the adapter's current holder when it is a PollVH; in every
        // other case it is stored in viewHolderResponse, replacing any earlier one.
        if (homeAdapter != null && homeAdapter.getChildHolder() != null) {
            if (homeAdapter.getChildHolder() instanceof PollVH) {
                PollVH pollVH = (PollVH) homeAdapter.getChildHolder();
                pollVH.onResponse(this, pollVH, position, url, obj);
            } else {
                viewHolderResponse = new ViewHolderResponse(position, url, obj);
            }
        } else {
            viewHolderResponse = new ViewHolderResponse(position, url, obj);
        }
    }

    public ViewHolderResponse getViewHolderResponse() {
        return viewHolderResponse;
    }

    public String getUserCode() {
        // Parses the user code from the stored poll reply; returns "" when no reply is stored or
        // the parser gives null or an empty string.
        String str = "";
        if (getViewHolderResponse() != null) {
            str = JsonParsing.parseGetUserCodeResponse(getViewHolderResponse().getObj());
            if (str != null && !str.isEmpty()) {

            } else {
                str = "";
            }
        }
        return str;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set bookmark-login flag is consumed once: it is cleared and the menu is rebuilt for
        // "Guest" with a new adapter. onPause does the same.
        if (getABPLiveApplication().isUserLoginBookmarkTime != null) {
            getABPLiveApplication().isUserLoginBookmarkTime = null;
            setMenuListDataInfo("Guest");
            menuListAdapter = new MenuListAdapter(this, menuNameArray);
            menuListView.setAdapter(menuListAdapter);
        }
    }

    private void setMoreViewInfo(boolean isComeFromLanguageSelection) {
        // Both lists are emptied before filtering, so each home response starts from no rows and
        // no section news.
        allSectionNews.clear();
        arrListHomeUIModel.clear();
        setAllFilterCategoryNewsListInArrayList(isComeFromLanguageSelection);
    }

    public void setHomeInfo(JSONObject obj, HomeModel home, boolean isComeFromLanguageSelection, boolean isComeFromHomeMenuClick) {
        // A null home leaves the current rows and fields unchanged.
        if (home == null) {
            return;
        }
        this.home = null;
        this.home = home;
        if (home.getLivetv() != null) {
            liveTVUrl = home.getLivetv().getLive_tv_url();
        }

        // Must run before the key loop, because the section and "more news" builders read
        // allSectionNews.
        setMoreViewInfo(isComeFromLanguageSelection);

        List<String> indexList = null;
        // The channel config's home_news_indexing_new list sets the row order when present and
        // non-empty; otherwise Util.getHomeOrder gives it.
        if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getHome_news_indexing_new() != null && getChannelConfigModelInstance().getHome_news_indexing_new().size() > 0) {
            indexList = getChannelConfigModelInstance().getHome_news_indexing_new();
        } else {
            indexList = Util.getHomeOrder();
        }

        ArrayList<SectionModel> allIndexKeys = new ArrayList<>();
        for (int index = 0; index < indexList.size(); index++) {
            SectionModel sectionModel = new SectionModel();
            String indexkey = indexList.get(index);
            ABPLogs.getInstance().i(TAG, "KEY " + indexkey);
            // Keys are split on "_" to get a type and a value. "section_sports" gives type
            // "section", value "sports"; "section_news" keeps the whole key as type.
            // "special_categories_abc" gives type "specialcategories", value "abc". Any other key
            // is used as both type and value.
            if (indexkey.contains("section_")) {
                String[] array = indexkey.split("_"); //Split to get URL
                if (array[1].equalsIgnoreCase("news")) {
                    sectionModel.setNewsKey(indexkey);
                    sectionModel.setValue(indexkey);
                    sectionModel.setNewsType(indexkey);
                } else {
                    sectionModel.setNewsKey(indexkey);
                    sectionModel.setValue(array[1]);
                    sectionModel.setNewsType(array[0]);
                }
            } else if (indexkey.contains("special_categories_")) {
                String[] array = indexkey.split("_"); //Split to get URL
                sectionModel.setNewsKey(indexkey);
                sectionModel.setValue(array[2]);
                sectionModel.setNewsType(array[0] + array[1]);
            } else {
                // The test is whether the key is a substring of "hp_masthead", for example
                // "hp_masthead" itself; the flag is only ever set true here.
                if ("hp_masthead".contains(indexkey)) { //SET boolean for logic to add hpMasthead is available or not
                    isHpMustHeadContains = true;
                }
                sectionModel.setNewsKey(indexkey);
                sectionModel.setValue(indexkey);
                sectionModel.setNewsType(indexkey);
            }
            allIndexKeys.add(sectionModel);
        }
        homeRefreshRequest = isComeFromHomeMenuClick;
        // Each SectionModel's type chooses a builder that may append zero or more rows; unknown
        // types add nothing. Rows appear in the order of the key list.
        for (int i = 0; i < allIndexKeys.size(); i++) {
            SectionModel sectionModel = allIndexKeys.get(i);
            try {
                String indexKey = sectionModel.getNewsType();
                switch (indexKey) {
                    case "livetv":
                        setLiveTvRow(home);
                        break;
                    case "hp_masthead":
                        setMustHeadAdView();
                        break;
                    case "new_breaking_news":
                        setBreakingNewsRow(home);
                        break;
                    case "specialcategories":
                        //For Special Category
                        setSpecialCategoryRow(home, obj, sectionModel);
                        break;
                    case "sangesuman":
                        setSangesSumanGallery(home);
                        break;
                    case "headlines_fatafat_n_glimpses":
                        setHeadlinesNGlimpsesRow(home);
                        break;
                    case "latest_news":
                        setLatestNews(home);
                        break;
                    case "featured_news":
                        setFeaturedNews(home, home.getFeatured_news());
                        break;
                    case "cricket":
                        setCricketInfo(home);
                        break;
                    case "engage":
                        setEngageView(home);
                        break;
                    case "photo_gallery":
                        setPhotoGallery(home);
                        break;
                    case "videos":
                        setVideoGallery(home);
                        break;
                    case "fm_post":
                        setFilmyMonkeyGallery(home);
                        break;
                    case "polls":
                        setPollView(home);
                        break;
                    case "blogs":
                        setBlogList(home);
                        break;
                    case "section_news":
                        setMoreNews(allSectionNews);
                        break;
                    case "engage2":
                        //For Election Card
                        setElectionEngageView(home);
                        break;
                    case "section":
                        // SEETTING SECTION NEWS HEADER FOOTER AND NORMAL VIEW DYNAMICLY
                        setSectionNews(home, allSectionNews, sectionModel);
                        break;
                    case "colombiaAd":
                        setColombiaAd(); //SET THE COLOMBIA AD
                        break;
                    case "homebanner":
                        setHomeBannerCard(home);
                        break;
                    case "trendingNews":
                        setTrendingNews(home);
                        break;
                    case "iframe":
                        setIFrameNews(home);
                        break;
                    case "cricket_iframe":
                        setCricketIFrameView();
                        break;
                    default:
                        break;
                }
                // The adapter is refreshed after every key, and an exception from one builder is
                // logged, so the later keys still add their rows.
                setHomeAdapter(arrListHomeUIModel, -1);
            } catch (Exception ex) {
                printException(ex);
            }
        }
    }

    private Map<String, ArrayList<FeaturedNews>> getArrayListMap(ArrayList<TempModel> allIndexArray, int position, ArrayList<String> allkeys, JSONObject obj) {
        // Fetches each tab key from position onward and keeps those with at least one item, both
        // in the returned map and as TempModels appended to allIndexArray in key order. The
        // HashMap's own key order is not that order.
        Map<String, ArrayList<FeaturedNews>> arrMap = new HashMap<>();
        for (int i = position; i < allkeys.size(); i++) {
            String key = allkeys.get(i);
            ArrayList<FeaturedNews> allPhotos = getFeaturedNewsArrayList(obj, key);
            if (allPhotos != null && allPhotos.size() > 0) {
                arrMap.put(key, allPhotos);
                TempModel tempModel = new TempModel();
                tempModel.setAllIndexKey(key);
                tempModel.setAllIndexValue(allPhotos);
                allIndexArray.add(tempModel);
            }
        }
        return arrMap;
    }

    public ArrayList<FeaturedNews> getFeaturedNewsArrayList(JSONObject obj, String key) {
        ArrayList<FeaturedNews> allPhotos = null;
        try {
            // getJSONArray throws when the key is missing or not an array; that is caught, so the
            // method returns null and callers must check for it.
            JSONArray allphotosArr = obj.getJSONArray(key);
            Type type = new TypeToken<ArrayList<FeaturedNews>>() {
            }.getType();
            Gson gson = new Gson();
            allPhotos = gson.fromJson(allphotosArr.toString(), type);
        } catch (JSONException e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
        return allPhotos;
    }

    private void setHomeAdapter(ArrayList<HomeUIModel> allUIModels, int index) {
        try {
            // The first call creates the adapter, layout manager and RecyclerView binding; later
            // calls only notify it. An index of -1 redraws everything, any other value just that
            // row.
            if (homeAdapter == null) {
                homeAdapter = new BengaliHomeAdapter(this, allUIModels);
                homeRecyclerView.setHasFixedSize(false);
                homeRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
                homeRecyclerView.setAdapter(homeAdapter);
            } else {
                if (index == -1) {
                    homeAdapter.notifyDataSetChanged();
                } else {
                    homeAdapter.notifyItemChanged(index);
                }
            }
        } catch (Exception e) {
            printException(e);
        }
    }

    private void setCricketIFrameView() {
        HomeUIModel homeUIModel = new HomeUIModel();
        // Added with no data and no condition whenever the key list holds "cricket_iframe".
        homeUIModel.setNewsType(27);
        arrListHomeUIModel.add(homeUIModel);
    }

    private void setIFrameNews(HomeModel home) {
        // Type 26 row, added only when the home feed has an iframe block.
        if (home.getIframe() != null) {
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setIframe(home.getIframe());
            homeUIModel.setNewsType(26);
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setHomeBannerCard(HomeModel home) {
        if (home.getHomeBanner() != null) {
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setHomeBanner(home.getHomeBanner());
            homeUIModel.setNewsType(23);
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setTrendingNews(HomeModel home) {
        // Only items with a non-empty title are kept; if none remain, no row is added.
        if (home.getTrendingNews() != null && home.getTrendingNews().size() > 0) {
            ArrayList<FeaturedNews> arrFeaturedNews = new ArrayList<>();
            for (int i = 0; i < home.getTrendingNews().size(); i++) {
                FeaturedNews featuredNews = home.getTrendingNews().get(i);
                if (!TextUtils.isEmpty(featuredNews.getTitle())) {
                    arrFeaturedNews.add(featuredNews);
                }
            }
            if (arrFeaturedNews.size() > 0) {
                HomeUIModel homeUIModel = new HomeUIModel();
                homeUIModel.setTrendingNews(arrFeaturedNews);
                homeUIModel.setNewsType(24);
                arrListHomeUIModel.add(homeUIModel);
            }
        }
    }

    private void setHeadlinesNGlimpsesRow(HomeModel home) {
        if (home != null) {
            if (home.getHeadlinesNGlimpses() != null) {
                HeadlinesNGlimpses.HeadlinesFatafat headlinesFatafat = home.getHeadlinesNGlimpses().getHeadlinesFatafat();
                HeadlinesNGlimpses.DistrictGlimpses districtGlimpses = home.getHeadlinesNGlimpses().getDistrictGlimpses();
                String headlineNTitle = "";
                String districtNTitle = "";
                // A part counts only when it has at least one video, and a null title is read as
                // empty. The row is added when either part has a non-empty title, and it carries
                // the whole HeadlinesNGlimpses object.
                if (headlinesFatafat != null && headlinesFatafat.getVideos() != null && headlinesFatafat.getVideos().size() > 0) {
                    headlineNTitle = headlinesFatafat.getTitle() == null ? "" : headlinesFatafat.getTitle();
                }
                if (districtGlimpses != null && districtGlimpses.getVideos() != null && districtGlimpses.getVideos().size() > 0) {
                    districtNTitle = districtGlimpses.getTitle() == null ? "" : districtGlimpses.getTitle();
                }
                if (!TextUtils.isEmpty(headlineNTitle) || !TextUtils.isEmpty(districtNTitle)) {
                    HomeUIModel homeUIModel = new HomeUIModel();
                    homeUIModel.setHeadlinesNGlimpses(home.getHeadlinesNGlimpses());
                    homeUIModel.setNewsType(19);
                    arrListHomeUIModel.add(homeUIModel);
                }
            }
        }
    }

    private void setMustHeadAdView() {
        if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getHp_masthead_android() != null && !getChannelConfigModelInstance().getHp_masthead_android().isEmpty()) {
            String hpMustHeadAdUid = getChannelConfigModelInstance().getHp_masthead_android();
            if (!TextUtils.isEmpty(hpMustHeadAdUid)) {
                HomeUIModel homeUIModel = new HomeUIModel();
                // The ad key and group position use the current row count, so a masthead after
                // three rows gets key "MUST_HEAD3" and position 3.
                homeUIModel.setAdPositionInViewKey("MUST_HEAD" + arrListHomeUIModel.size());
                homeUIModel.setNewsType(21);
                homeUIModel.setMustHeadAdUnitId(hpMustHeadAdUid);
                homeUIModel.setPositionInGroup(arrListHomeUIModel.size());
                //HASHMAP ADD IN THE ADAPTER
                arrListHomeUIModel.add(homeUIModel);
            }
        }
    }

    private void setSpecialCategoryRow(HomeModel home, JSONObject obj, SectionModel sectionModel) {
        // Only special categories whose sectionId equals the key's value, ignoring case, are
        // built. The matching JSON block is read again by the same index i from
        // home.special_categories[i].newslist.
        if (home != null && home.getSpecialCategories() != null && home.getSpecialCategories().size() > 0) {
            for (int i = 0; i < home.getSpecialCategories().size(); i++) {
                SpecialCategoryModel specialCategory = home.getSpecialCategories().get(i);
                if (specialCategory != null && specialCategory.getSectionId() != null && sectionModel.getValue() != null && !sectionModel.getValue().isEmpty() && specialCategory.getSectionId().equalsIgnoreCase(sectionModel.getValue())) {
                    try {
                        JSONObject jsonObj = obj.getJSONObject("home").getJSONArray("special_categories").getJSONObject(i).getJSONObject("newslist");
                        if (jsonObj != null) {
                            ArrayList<String> tabKeys = new ArrayList<>();
                            // Collects the newslist keys in the order the JSONObject's iterator
                            // gives them; each key is one tab.
                            Iterator<?> itr = jsonObj.keys();
                            while (itr.hasNext()) {
                                String key = (String) itr.next();
                                tabKeys.add(key);
                            }
                            if (tabKeys.size() > 0) {
                                boolean isAdded = false;
                                HomeUIModel homeUIModel = new HomeUIModel();
                                ArrayList<TempModel> arrTempModels = new ArrayList<>();
                                SpecialCategoryTabData specialCategoryTabData = new SpecialCategoryTabData();
                                // Three passes each take the next tab that has at least one item
                                // and move lastLoadedData past it. With tabs a (empty), b, c, d, e
                                // the passes take b, c and d, leaving lastLoadedData at 4.
                                for (int j = 0; j < tabKeys.size(); j++) {
                                    ArrayList<FeaturedNews> allPhotos = getFeaturedNewsArrayList(jsonObj, tabKeys.get(j));
                                    if (allPhotos != null && allPhotos.size() > 0) {
                                        TempModel temp = new TempModel();
                                        temp.setAllIndexKey(tabKeys.get(j));
                                        temp.setAllIndexValue(allPhotos);
                                        arrTempModels.add(temp);
                                        isAdded = true;
                                        lastLoadedData = j + 1;
                                        break;
                                    }
                                }

                                for (int j = lastLoadedData; j < tabKeys.size(); j++) {
                                    ArrayList<FeaturedNews> allPhotos = getFeaturedNewsArrayList(jsonObj, tabKeys.get(j));
                                    if (allPhotos != null && allPhotos.size() > 0) {
                                        TempModel temp = new TempModel();
                                        temp.setAllIndexKey(tabKeys.get(j));
                                        temp.setAllIndexValue(allPhotos);
                                        arrTempModels.add(temp);
                                        isAdded = true;
                                        lastLoadedData = j + 1;
                                        break;
                                    }
                                }


                                for (int j = lastLoadedData; j < tabKeys.size(); j++) {
                                    ArrayList<FeaturedNews> allPhotos = getFeaturedNewsArrayList(jsonObj, tabKeys.get(j));
                                    if (allPhotos != null && allPhotos.size() > 0) {
                                        TempModel temp = new TempModel();
                                        temp.setAllIndexKey(tabKeys.get(j));
                                        temp.setAllIndexValue(allPhotos);
                                        arrTempModels.add(temp);
                                        isAdded = true;
                                        lastLoadedData = j + 1;
                                        break;
                                    }
                                }

                                // The remaining non-empty tabs, e in the example above, are
                                // appended to arrTempModels, and the map's keys become the tab key
                                // list.
                                Map<String, ArrayList<FeaturedNews>> mapAllIndex = getArrayListMap(arrTempModels, lastLoadedData, tabKeys, jsonObj);
                                if (mapAllIndex != null) {
                                    ArrayList<String> allKeys = new ArrayList<>(mapAllIndex.keySet());
                                    if (allKeys.size() > 0) {
                                        if (mapAllIndex.size() > 0) {
                                            specialCategoryTabData.setArrSpecialCategoryMapKeys(allKeys);
                                            isAdded = true;
                                        }
                                    }
                                }
                                // The row is type 18, opens on tab position 1 and carries the raw
                                // newslist JSON so the adapter can read tabs not yet parsed.
                                if (isAdded) {
                                    homeUIModel.setArrTempModel(arrTempModels);
                                    specialCategoryTabData.setActiveTabPosition(1);
                                    homeUIModel.setSpecialCategoryTabData(specialCategoryTabData);
                                    homeUIModel.setSpecialCategoryJSONObject(jsonObj);
                                    homeUIModel.setSpecialCategoryModel(specialCategory);
                                    homeUIModel.setPositionInGroup(arrListHomeUIModel.size());
                                    homeUIModel.setNewsType(18);
                                    arrListHomeUIModel.add(homeUIModel);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
                    }
                }
            }
        }
    }

    private void setColombiaAd() {
        // The controller is created once and reused; onDestroy passes it to
        // onDestroyColombiaAdManager.
        if (colombiaAdController == null) {
            colombiaAdController = new ColombiaAdController();
        }
        // Uses the selected channel's ad config and sets its section id to "Home"; when the
        // application, channel config or ad config is missing, a new model with a fixed ad id is
        // used instead. Each path adds exactly one type 25 row.
        if (ABPLiveApplication.getInstance() != null && ABPLiveApplication.getInstance().selectedChannelConfig != null) {
            if (ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig() != null) {
                HomeUIModel homeUIModel = new HomeUIModel();
                ColombiaAdIdModel colombiaAdIdModel = ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig();
                colombiaAdIdModel.setColombiaSectionId("Home");
                homeUIModel.setColombiaAdIdModel(colombiaAdIdModel); //SETING THE COLOMBIA MODEL
                homeUIModel.setNewsType(25);
                arrListHomeUIModel.add(homeUIModel);
            } else {
                ColombiaAdIdModel colombiaAdIdModel = new ColombiaAdIdModel();
                colombiaAdIdModel.setColombiaSectionId("Home");
                colombiaAdIdModel.setHomeContentOrCarouselAdId(321492L);
                HomeUIModel homeUIModel = new HomeUIModel();
                homeUIModel.setColombiaAdIdModel(colombiaAdIdModel); //SETING THE COLOMBIA MODEL
                homeUIModel.setNewsType(25);
                arrListHomeUIModel.add(homeUIModel);
            }
        } else {
            ColombiaAdIdModel colombiaAdIdModel = new ColombiaAdIdModel();
            colombiaAdIdModel.setColombiaSectionId("Home");
            colombiaAdIdModel.setHomeContentOrCarouselAdId(321492L);
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setColombiaAdIdModel(colombiaAdIdModel); //SETING THE COLOMBIA MODEL
            homeUIModel.setNewsType(25);
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setElectionEngageView(HomeModel home) {
        // ELECTION CARD
        if (!isIFrameContainInJson && home.getElectionEngage() != null && home.getElectionEngage().size() > 0) {
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setElectionEngage(home.getElectionEngage());
            homeUIModel.setNewsType(1);
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setLiveTvRow(HomeModel home) {
        // The live TV row is type 2; liveTVUrl is set separately in setHomeInfo from the same
        // block.
        if (home != null && home.getLivetv() != null) {
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setLivetv(home.getLivetv());
            homeUIModel.setNewsType(2);
            arrListHomeUIModel.add(homeUIModel);
        }
    }


    private void setBreakingNewsRow(HomeModel home) {
        if (home != null) {
            if (home.getNewBreakingNews() != null && home.getNewBreakingNews().size() > 0) {
                HomeUIModel homeUIModel = new HomeUIModel();
                homeUIModel.setNewBreakingNews(home.getNewBreakingNews());
                homeUIModel.setNewsType(17);
                arrListHomeUIModel.add(homeUIModel);
            }
        }
    }

    public void setHeaderLiveTvIcon(boolean flag) {
        // With a true flag the icon is shown, except right after a refresh, when it is hidden once
        // and homeRefreshRequest is cleared so the next call shows it.
        if (flag) {
            if (homeRefreshRequest) {
                liveTvIconImageView.setVisibility(View.GONE);
                homeRefreshRequest = false;
            } else {
                liveTvIconImageView.setVisibility(View.VISIBLE);
            }
        } else {
            liveTvIconImageView.setVisibility(View.GONE);
        }
    }

    private void setSangesSumanGallery(HomeModel home) {
        if (home.getSangesuman() == null || home.getSangesuman().size() <= 0) {
            return;
        }
        ArrayList<FeaturedNews> post = home.getSangesuman();
        // Puts one ad placeholder after every third item, but only the first time: for five items
        // one ad goes in at index 3, and fewer than three items get none. The list is taken from
        // the home model as returned, not copied here.
        for (int i = 0; i < post.size(); i++) {
            if ((i + 1) % 3 == 0) {
                FeaturedNews adModel = new FeaturedNews();
                adModel.setIsAdview(true);
                post.add(i + 1, adModel);
                break;
            }
        }
        if (post.size() > 0) {
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setSangesuman(post);
            homeUIModel.setNewsType(20);
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setLatestNews(HomeModel home) {
        if (home.getLatest_news() != null && home.getLatest_news().size() > 0) {
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setLatest_news(home.getLatest_news());
            homeUIModel.setNewsType(3);
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setAdViewToAdapter(String dfpKey, String adPositionInKey) {
        // No ad row is added until the ad id map is loaded; the ad unit comes from that map by key
        // and may be null if the key is absent.
        if (getABPLiveApplication() != null && getABPLiveApplication().adIdHashMap != null) {
            String adUnitId = getABPLiveApplication().adIdHashMap.get(dfpKey);
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setAdPositionInViewKey(adPositionInKey);
            homeUIModel.setNewsType(16);
            homeUIModel.setAdUnitId(adUnitId);
            homeUIModel.setPositionInGroup(arrListHomeUIModel.size());
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setFeaturedNews(HomeModel home, ArrayList<FeaturedNews> allFeaturedNews) {
        if (allFeaturedNews != null && allFeaturedNews.size() > 0) {
            int size = allFeaturedNews.size();
            // At most ten featured rows are added; with 14 items, rows 0 to 9 each share the same
            // grouped list of the first ten.
            if (allFeaturedNews.size() > 10) {
                size = 10;
            }
            ArrayList<FeaturedNews> groupFeaturedNews = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                groupFeaturedNews.add(allFeaturedNews.get(i));
            }
            for (int a = 0; a < size; a++) {
                HomeUIModel homeUIModel = new HomeUIModel();
                homeUIModel.setPositionInGroup(a);
                homeUIModel.setGroupedBySection(groupFeaturedNews);
                homeUIModel.setFeaturedNewsRow(allFeaturedNews.get(a));
                homeUIModel.setDisplayedSectionName(sectionKeys);
                homeUIModel.setSection_news(home.getSection_news());
                homeUIModel.setNewsType(4);
                arrListHomeUIModel.add(homeUIModel);
            }
            // The native ad after featured news is left out when the key list contained the
            // masthead key.
            if (!isHpMustHeadContains) {
                //No need to show at (isHpMustHeadContains) condition common ad id is there
                setAdViewToAdapter("homeFeedNativeAd", "FEATURED_NEWS_CARD");
            }
        }
    }

    private void setCricketInfo(HomeModel home) {
        if (home.getCricket() != null) {
            CricketModel cricketModel = home.getCricket();
            if (cricketModel != null) {
                // The row is added only when the cricket block has at least one match.
                if (cricketModel.getMatch() != null && cricketModel.getMatch().size() > 0) {
                    HomeUIModel homeUIModel = new HomeUIModel();
                    homeUIModel.setCricket(cricketModel);
                    homeUIModel.setNewsType(5);
                    arrListHomeUIModel.add(homeUIModel);
                }
            }
        }
    }

    private void setEngageView(HomeModel home) {
        if (home.getEngage() != null && home.getEngage().size() > 0) {
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setEngage(home.getEngage());
            homeUIModel.setNewsType(6);
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setPhotoGallery(HomeModel home) {
        if (home.getPhoto_gallery() != null && home.getPhoto_gallery().size() > 0) {
            // Copies the gallery and puts one ad placeholder after the third item, as in
            // setSangesSumanGallery; with fewer than three items no ad is added.
            ArrayList<PhotoGallery> post = new ArrayList<>(home.getPhoto_gallery());
            for (int i = 0; i < post.size(); i++) {
                if ((i + 1) % 3 == 0) {
                    PhotoGallery photoGallery = new PhotoGallery();
                    photoGallery.setIsAdview(true);
                    post.add(i + 1, photoGallery);
                    break;
                }
            }
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setPhoto_gallery(post);
            homeUIModel.setSection_news(home.getSection_news());
            homeUIModel.setNewsType(7);
            arrListHomeUIModel.add(homeUIModel);
        }
    }


    private void setFilmyMonkeyGallery(HomeModel home) {
        if (home.getFm_post() != null && home.getFm_post().size() > 0) {
            // Same single ad insertion after the third item, on a copy of the list.
            ArrayList<FilmyMonkeyModel> post = new ArrayList<>(home.getFm_post());
            for (int i = 0; i < post.size(); i++) {
                if ((i + 1) % 3 == 0) {
                    FilmyMonkeyModel filmyMonkeyModel = new FilmyMonkeyModel();
                    filmyMonkeyModel.setIsAdview(true);
                    post.add(i + 1, filmyMonkeyModel);
                    break;
                }
            }
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setFm_post(post);
            homeUIModel.setSection_news(home.getSection_news());
            homeUIModel.setNewsType(9);
            arrListHomeUIModel.add(homeUIModel);
        }
    }


    private void setVideoGallery(HomeModel home) {
        if (home.getVideos() != null && home.getVideos().size() > 0) {
            // Same single ad insertion after the third item, on a copy of the video list.
            ArrayList<FeaturedNews> post = new ArrayList<>(home.getVideos());
            for (int i = 0; i < post.size(); i++) {
                if ((i + 1) % 3 == 0) {
                    FeaturedNews video = new FeaturedNews();
                    video.setIsAdview(true);
                    post.add(i + 1, video);
                    break;
                }
            }
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setVideos(post);
            homeUIModel.setSection_news(home.getSection_news());
            homeUIModel.setNewsType(8);
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setPollView(HomeModel home) {
        // The poll row needs a non-empty question; an empty question adds nothing.
        if (home.getPolls() != null && home.getPolls().getQuestion() != null && home.getPolls().getQuestion().length() > 0) {
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setPolls(home.getPolls());
            homeUIModel.setNewsType(10);
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setBlogList(HomeModel home) {
        if (home.getBlogs() != null && home.getBlogs().size() > 0) {
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setBlogs(home.getBlogs());
            homeUIModel.setNewsType(11);
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setSectionHeader(int sectionKeySize, ArrayList<FeaturedNews> groupSectionWiseNewsList, int subNewsType) {
        // The caller passes a non-empty list; the header row carries the first item and type 14,
        // while subNewsType records the row type it frames.
        if (groupSectionWiseNewsList.get(0) != null) {
            HomeUIModel homeUIModel = new HomeUIModel();
            homeUIModel.setSectionKeysSize(sectionKeySize);
            homeUIModel.setGroupedBySection(groupSectionWiseNewsList);
            homeUIModel.setSectionNewsRow(groupSectionWiseNewsList.get(0));
            homeUIModel.setSubNewsType(subNewsType);
            //SECTION_HEAD_FOOTER IS SET FOR  HEADER AND FOOTER ACCORDING TO ORIGNIAL TYPE
            homeUIModel.setNewsType(14);
            arrListHomeUIModel.add(homeUIModel);
        }
    }

    private void setSectionFooter(int sectionKeySize, ArrayList<FeaturedNews> groupSectionWiseNewsList, int subNewsType) {
        HomeUIModel homeUIModel = new HomeUIModel();
        homeUIModel.setSectionKeysSize(sectionKeySize);
        homeUIModel.setGroupedBySection(groupSectionWiseNewsList);
        // The footer row carries the last item of the group and type 15.
        homeUIModel.setSectionNewsRow(groupSectionWiseNewsList.get(groupSectionWiseNewsList.size() - 1));
        homeUIModel.setSubNewsType(subNewsType);
        //SECTION_HEAD_FOOTER IS SET FOR  HEADER AND FOOTER ACCORDING TO ORIGNIAL TYPE
        homeUIModel.setNewsType(15);
        arrListHomeUIModel.add(homeUIModel);
    }


    private void setSectionNews(HomeModel home, ArrayList<FeaturedNews> allNews, SectionModel sectionModel) {
        if (allNews != null && allNews.size() > 0) {
            ArrayList<FeaturedNews> groupSectionWiseNewsList = new ArrayList<FeaturedNews>();
            // Keeps only news whose section_id equals the key's value, ignoring case; a bad item
            // is logged and skipped.
            for (int i = 0; i < allNews.size(); i++) {
                try {
                    FeaturedNews featuredNews = allNews.get(i);
                    if (featuredNews != null && featuredNews.getSection_id() != null) {
                        if (sectionModel.getValue() != null && !sectionModel.getValue().isEmpty() && featuredNews.getSection_id().equalsIgnoreCase(sectionModel.getValue())) {
                            groupSectionWiseNewsList.add(allNews.get(i));
                        }
                    }
                } catch (Exception ex) {
                    printException(ex);
                }
            }
            if (groupSectionWiseNewsList.size() > 0) {
                // A section listed in the config's carousel list as "section_<value>" becomes a
                // single type 22 carousel row. Any other section becomes a header, one type 12 row
                // per item, a native ad row and a footer.
                if (getAllCarouselViewFroConfig("section_" + sectionModel.getValue())) {
                    // Recording the value in sectionKeys keeps these items out of the later "more
                    // news" block, which skips any section_id already in this list.
                    sectionKeys.add(sectionModel.getValue());
                    int sectionKeySize = sectionKeys.size();
                    HomeUIModel uiModel = new HomeUIModel();
                    uiModel.setSectionKeysSize(sectionKeySize);
                    uiModel.setArrCarouselView(groupSectionWiseNewsList);
                    uiModel.setNewsType(22);
                    arrListHomeUIModel.add(uiModel);
                } else {
                    sectionKeys.add(sectionModel.getValue());
                    int sectionKeySize = sectionKeys.size();
                    setSectionHeader(sectionKeySize, groupSectionWiseNewsList, 12);
                    for (int a = 0; a < groupSectionWiseNewsList.size(); a++) {
                        HomeUIModel uiModel = new HomeUIModel();
                        uiModel.setPositionInGroup(a);
                        uiModel.setSectionKeysSize(sectionKeySize);
                        uiModel.setGroupedBySection(groupSectionWiseNewsList);
                        uiModel.setSectionNewsRow(groupSectionWiseNewsList.get(a));
                        uiModel.setSubNewsType(12);
                        uiModel.setDisplayedSectionName(sectionKeys);
                        uiModel.setSection_news(home.getSection_news());
                        uiModel.setNewsType(12);
                        arrListHomeUIModel.add(uiModel);
                    }
                    //SECTION AD VIEW
                    setAdViewToAdapter("homeFeedNativeAd", "SECTION_NEWS" + sectionModel.getValue());

                    setSectionFooter(sectionKeySize, groupSectionWiseNewsList, 12);
                }
            }
        }
    }

    private boolean getAllCarouselViewFroConfig(String sectionKey) {
        // Returns false when no channel config or carousel list is loaded, so sections fall back
        // to the header and row layout.
        ArrayList<String> arrCarouselView = new ArrayList<>();
        if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getArrCarouselView() != null) {
            arrCarouselView = getChannelConfigModelInstance().getArrCarouselView();
        }
        return arrCarouselView.contains(sectionKey);
    }

    private void setMoreNews(ArrayList<FeaturedNews> allNews) {
        ArrayList<FeaturedNews> groupSectionWiseNewsList = new ArrayList<FeaturedNews>();
        // Only news from sections that did not get their own block is listed, so the order of keys
        // matters: "section_news" must come after the section keys for them to be left out.
        for (int i = 0; i < allNews.size(); i++) {
            String sectionName = allNews.get(i).getSection_id();
            if (!sectionKeys.contains(sectionName)) {
                groupSectionWiseNewsList.add(allNews.get(i));
            }
        }
        int feedNum = groupSectionWiseNewsList.size();
        // An ad row follows every tenth item, or follows the last item when there are fewer than
        // ten. With 25 items ads follow items 10 and 20, and with 4 items one ad follows item 4.
        // An empty list adds no rows, so the modulus is never taken with zero.
        int frequency = 10;
        if (groupSectionWiseNewsList.size() < 10) {
            frequency = groupSectionWiseNewsList.size();
        }
        for (int a = 0; a < feedNum; a++) {
            HomeUIModel uiModel = new HomeUIModel();
            uiModel.setPositionInGroup(a);
            uiModel.setGroupedBySection(groupSectionWiseNewsList);
            uiModel.setMoreNewsRow(groupSectionWiseNewsList.get(a));
            uiModel.setNewsType(13);
            uiModel.setDisplayedSectionName(sectionKeys);
            arrListHomeUIModel.add(uiModel);
            if ((a + 1) % frequency == 0) {//add ad in place
                setAdViewToAdapter("homeFeedNativeAd", "MORE_NEWS" + (a + 1));
            }
        }
    }

    /**
     * With categories selected, keeps items whose section_url is a key of the selected category
     * map, so only exact section urls match. With none selected, all section
     * news is kept, except after a language change, when nothing is kept.
     */
    private void setAllFilterCategoryNewsListInArrayList(boolean isComeFromLanguageSelection) {
        try {
            // Reads the home field, so setHomeInfo must assign it before calling setMoreViewInfo.
            if (home.getSection_news() != null) {
                if (selectedCategoryHashMap.size() > 0) {
                    int size = home.getSection_news().size();
                    for (int a = 0; a < size; a++) {
                        FeaturedNews featuredNews = home.getSection_news().get(a);
                        String category = featuredNews.getSection_url();
                        if (selectedCategoryHashMap.containsKey(category)) {
                            allSectionNews.add(featuredNews);
                        }
                    }
                } else if (!isComeFromLanguageSelection) {
                    allSectionNews.addAll(home.getSection_news());
                }
            }
        } catch (Exception ex) {
            printException(ex);
        }
    }

    /**
     * Picks the config of the selected channel, either directly or on a background thread.
     */
    private void getCurrentChannelConfig(boolean isDirectMethod) {
        if (getChannelSelection() != null) {
            // Channel ids are compared in lower case on both sides, and the first match becomes
            // the config instance.
            final String selectedChannelName = getChannelSelection().toLowerCase();
            if (getConfigResponseInstance() != null && getConfigResponseInstance().getChannels() != null) {
                if (isDirectMethod) {
                    for (int i = 0; i < getConfigResponseInstance().getChannels().size(); i++) {
                        ChannelConfigModel channels = getConfigResponseInstance().getChannels().get(i);
                        if (channels != null && channels.getChannelID() != null) {
                            if (channels.getChannelID().toLowerCase().equals(selectedChannelName)) {
                                setChannelConfigModelInstance(channels);
                                break;
                            }
                        }
                    }
                } else {
                    // In the threaded mode the config is set later on a worker thread, so code
                    // running right after this call may still read the previous config.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < getConfigResponseInstance().getChannels().size(); i++) {
                                ChannelConfigModel channels = getConfigResponseInstance().getChannels().get(i);
                                if (channels != null && channels.getChannelID() != null) {
                                    if (channels.getChannelID().toLowerCase().equals(selectedChannelName)) {
                                        setChannelConfigModelInstance(channels);
                                        break;
                                    }
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }

    private void performBack() {
        blackLinearLayout.setVisibility(View.GONE);
        hideKeyboard();
    }

    private void executeSearchRequest() {
        trackEvent("Search", "Search");
        String string = categorySearchEditText.getEditableText().toString();
        // A blank or whitespace-only query shows a toast and sends nothing. Otherwise the raw text
        // becomes searchValue, the field and overlay are cleared, and the reply comes back through
        // onResponse with code 12.
        if (string.trim().equals("")) {
            showToastMessge("Please enter keyword for search");
        } else {
            categorySearchEditText.setText("");
            searchValue = string;
            hideKeyboard();
            categoryListblackLinearLayout.setVisibility(View.GONE);
            performSearchRequest(ABPLiveApiUrl.getSearchUrl(string));

        }
    }

    /**
     * SHOW SEARCH NEWS LIST
     */
    private void showSearchList() {
        // The search query stored in searchValue becomes the list's header title.
        Intent intent = new Intent(BengaliHomeActivity.this, BookMarkListActivity.class);
        intent.putExtra("headerName", searchValue);
        intent.putExtra("isComeFromSearch", true);
        startActivity(intent);

    }

    @Override
    protected void onStart() {
        super.onStart();
        updateMenuBar();
        // Only after one pause from a value of 0, that is, coming back after a notification detail
        // was opened, does returning to this screen send the "Internal" page event.
        if (totalNotificationCounterShow == 1) {
            loadLorneNiaHomeEvent("Internal");
        }
    }

    private void updateMenuBar() {

        // The menu shows the signed-in user's name, or "Guest" when no user model is set.
        setMenuListDataInfo(getABPLiveApplication().userModel == null ? "Guest"
                : getABPLiveApplication().userModel.userName);
        setMenuListLoggedInUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drawers are closed when leaving so the screen returns with them shut.
        closeDrawer();
        if (getABPLiveApplication().isUserLoginBookmarkTime != null) {
            getABPLiveApplication().isUserLoginBookmarkTime = null;
            setMenuListDataInfo("Guest");
            menuListAdapter = new MenuListAdapter(this, menuNameArray);
            menuListView.setAdapter(menuListAdapter);
        }
        // Counts this pause for the page-event logic in onStart; the campaign id from the launch
        // intent is cleared so it is not reused.
        totalNotificationCounterShow++;
        campaginId = null;
    }

    private void getHomeLoadAgain() {
        // The channel config is picked up on the calling thread before the home request, because
        // setHomeInfo reads its indexing list.
        getCurrentChannelConfig(true);
        getSelectedCategoriesFromPreference();
        if (getABPLiveApplication().homeResponse != null && getABPLiveApplication().homeResponse.getHome() != null) {
            // The home feed is requested with code 1 whether or not a cached response exists, so
            // the whole first-load chain always runs.
            executeHomeRequest(1, false);
        } else {
            executeHomeRequest(1, false);
        }
        if (getABPLiveApplication().userModel != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    activateDeactivateDoneButton(selectedCategoryHashMap.size());
                }
            });
        }

        // Ad ids are loaded if missing; the bottom banner is set up only once the map exists.
        if (getABPLiveApplication().adIdHashMap == null) {
            getABPLiveApplication().loadAddIdInfo();
        }
        if (getABPLiveApplication().adIdHashMap != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //FOR BOTTOM AD CRITEO ON FIRST TIME  APP LOAD
                    pABPBannerAdController.setHomeLoadBannerOrAdCriteoBannerAd(BengaliHomeActivity.this, "homeBottomBannerId");
                }
            });
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setFontStyleForButton();
            }
        });

    }

    private void userCodeRequest() {
        // Builds the body
        // {"pdAccess":{"partnerGUID":…,"partnerUserID":"0","demands":{"demand":{"id":"GetUserCode"}}}}
        // and posts it with request code 16, so the reply goes to the poll row through
        // sendResponseToPollView.
        try {
            JSONObject obj = new JSONObject();
            JSONObject pdAcess = new JSONObject();
            JSONObject demands = new JSONObject();
            JSONObject poll = new JSONObject();
            poll.put("id", "GetUserCode");
            demands.put("demand", poll);
            pdAcess.put("partnerGUID", "YOUR_POLLDADDY_PARTNER_GUID");
            pdAcess.put("partnerUserID", "0");
            pdAcess.put("demands", demands);
            obj.put("pdAccess", pdAcess);
            String commonUrl = "https://api.polldaddy.com/";
            executePostRequest(commonUrl, 16, obj, true);
        } catch (Exception ex) {
            printException(ex);
        }
    }

    private String getCategoryForSelectedChannel() {
        String selectedCategories = "";
        // Picks the stored comma list of category url keys for the selected channel, matched in
        // lower case; an unknown channel gives "". Throws if selectedChannelName is null.
        switch (PreferencesManager.getInstance().selectedChannelName.toLowerCase()) {
            case "english":
                selectedCategories = PreferencesManager.getInstance().englishCategories;
                break;
            case "hindi":
                selectedCategories = PreferencesManager.getInstance().hindiCategories;
                break;
            case "bengali":
                selectedCategories = PreferencesManager.getInstance().bangaliCategories;
                break;
            case "gujarati":
                selectedCategories = PreferencesManager.getInstance().gujaratiCategories;
                break;
            case "marathi":
                selectedCategories = PreferencesManager.getInstance().marathiCategories;
                break;
            case "punjabi":
                selectedCategories = PreferencesManager.getInstance().punjabiCategories;
                break;
        }
        return selectedCategories;
    }

    private void removeAllViewAndTag() {
        if (sectionKeys != null) {
            sectionKeys.clear();
        }
    }

    private void getConfigRequest() {
        executeGetRequest(ABPLiveApiUrl.getAppConfigRequestUrl(), 6, true);
    }

    private void launchNotificationDetailIfRequiredForeground() {
        // A launch from a notification first refreshes the badge from the stored counter.
        boolean comeFromNotification = getIntent().getBooleanExtra("IS_COME_FROM_NOTIFICATION", false);
        if (comeFromNotification) {
            int notificationCounter = PreferencesManager.getInstance().getIntPref(this, "NOTIFICATION_COUNTER");
            manageNotificationCounter(notificationCountTxt, notificationCounter);
        }

        // When no config is loaded, the config reply saved by onResponse is read back from the
        // stored responses and parsed; an empty result leaves it unloaded.
        if (getConfigResponseInstance() == null) {
            String json = getABPLiveApplication().getDataAvailableForUrl(ABPLiveApiUrl.getAppConfigRequestUrl());
            if (!json.equals("")) {
                setConfigResponseInstance(new Gson().fromJson(json, ConfigResponse.class));
            }
        }
        getCurrentChannelConfig(false);
        boolean isLaunchDetailPage = getIntent().getBooleanExtra("isLaunchNotification", false);
        boolean isComeFromNotificationCenterClick = getIntent().getBooleanExtra("isLaunchNotificationCenter", false);
        boolean isLanuchNotificationHome = getIntent().getBooleanExtra("isLanuchNotificationHome", false);
        boolean isLiveTV = getIntent().getBooleanExtra("isLaunchLiveTV", false);
        campaginId = getIntent().getStringExtra("campaignId");
        // Resets the visit counter to 2 for a normal launch; opening a detail page below sets it
        // to 0 instead.
        totalNotificationCounterShow = 2;
        // The notification-home flag stops here, leaving the user on the home screen.
        if (isLanuchNotificationHome) {
            return;
        }
        if (isLaunchDetailPage) {
            // Detail launches mark comeFrom as 4 and make sure fonts, ad ids, image loader and
            // analytics are set up, since the screen may be entered straight from a notification.
            getABPLiveApplication().comeFrom = 4;
            launchRequiredInfo();
            totalNotificationCounterShow = 0;
            if (isComeFromNotificationCenterClick) {
                startActivity(new Intent(this, NotificationList.class));
            } else if (isLiveTV) {
                // A live TV notification opens the player only when a non-blank campaign id was
                // given; otherwise nothing opens.
                if (campaginId == null || campaginId.trim().length() <= 0) {
                } else {
                    performLiveTV(campaginId);
                }
            } else {
                PreferencesManager.getInstance().loadPrefs(getApplicationContext());
                FeaturedNews featuredNews = new FeaturedNews();
                String newType = getIntent().getStringExtra("newsType");
                String storyId = getIntent().getStringExtra("storyId");
                String fullPostLink = getIntent().getStringExtra("url");
                featuredNews.setUrl(fullPostLink);
                featuredNews.setNews_type(newType);
                featuredNews.setId(storyId);
                ABPLogs.getInstance().i("LIVE-BLOG", "HOME newType " + newType);
                ABPLogs.getInstance().i("LIVE-BLOG", "HOME storyId " + storyId);
                // "quote" stories go through the live blog request, whose reply returns as code
                // 43. Any other type opens the detail page with a one-URL list and the campaign id
                // when there is one.
                if ("quote".equalsIgnoreCase(newType)) {
                    executeLiveBlog(featuredNews);
                } else {
                    if (campaginId == null || campaginId.trim().length() <= 0) {
                    } else {
                        featuredNews.setCampaignId(campaginId);
                    }
                    getABPLiveApplication().urlListForDetail = new ArrayList<>();
                    getABPLiveApplication().urlListForDetail.add(featuredNews.getUrl());
                    performNewsSelection(featuredNews, 0, getABPLiveApplication().comeFrom, 1000, "pushNotification", campaginId);
                }
            }
        }
    }

    private void launchRequiredInfo() {
        if (getABPLiveApplication() != null) {
            // The selected font comes from preferences; English text uses a fixed asset font.
            getABPLiveApplication().mTypeface = Typeface.createFromAsset(getAssets(), PreferencesManager.getInstance().selectedFontName);
            getABPLiveApplication().englishTypeface = Typeface.createFromAsset(getAssets(), "montserrat_regular.ttf");

            getABPLiveApplication().loadAddIdInfo();
            ABPLiveApplication.initImageLoader(this);
            getABPLiveApplication().getDisplayMetrics();
            getABPLiveApplication().getDisplayMetrics();
            getABPLiveApplication().initializeComScore();
        }
    }

    public void showLiveTv(boolean isComeFromLiveTvStrip) {
        // Opens the live TV screen on its first tab, using the live TV and video section URLs from
        // preferences and passing the current campaign id, which may be null.
        Intent liveIntent = new Intent(this, LiveTvAndShowActivity.class);
        liveIntent.putExtra("activeTabPosition", 0);
        liveIntent.putExtra("isViewMoreVideos", false);
        liveIntent.putExtra("isLiveTvSectionUrl", true);
        liveIntent.putExtra("liveTvUrl", PreferencesManager.getInstance().liveTvUrl);
        liveIntent.putExtra("liveTvVideoSectionUrl", PreferencesManager.getInstance().videoSectionUrl);
        liveIntent.putExtra("isComeFromLiveTvStrip", isComeFromLiveTvStrip);
        liveIntent.putExtra("videoUrl", PreferencesManager.getInstance().videoSectionUrl);
        liveIntent.putExtra("comeFromCard", 1015);
        liveIntent.putExtra("refferIndexing", 1);
        liveIntent.putExtra("refferOrigin", "Home");
        liveIntent.putExtra("refferMedium", "Home");
        liveIntent.putExtra("campaignId", campaginId);
        liveIntent.putExtra("position", 0);
        startActivity(liveIntent);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (headerFrameLayout == null) {
            return;
        }
        // Scrolling up hides the header and scrolling down shows it again; other states leave it
        // as it is.
        if (scrollState == ScrollState.UP) {
            if (headerFrameLayout.getVisibility() == View.VISIBLE) {
                headerFrameLayout.setVisibility(View.GONE);
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (headerFrameLayout.getVisibility() == View.GONE) {
                headerFrameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @param fullPostUrl news url
     * @param newType     newType
     */
    private void newSelectionForAppLinkNews(String fullPostUrl, String newType) {
        // Opens one shared story as a detail page whose URL list holds only that story; for
        // "quote" links the same URL is also set as the live blog URL.
        ArrayList<String> feedUrl = new ArrayList<>();
        FeaturedNews featuredNews = new FeaturedNews();
        featuredNews.setUrl(fullPostUrl);
        featuredNews.setNews_type(newType);
        feedUrl.add(fullPostUrl);
        if ("quote".equalsIgnoreCase(newType)) {
            featuredNews.setSub_news_type(newType);
            featuredNews.setUrl_live_blog(fullPostUrl);
        }
        getABPLiveApplication().urlListForDetail = feedUrl;
        performNewsSelection(featuredNews, 0, getABPLiveApplication().comeFrom, 1000, "Home", "More News");
    }

    public void loadLorneNiaHomeEvent(final String referralType) {
        // The event is sent on a worker thread and only when a channel config is loaded, with that
        // channel's website URL.
        new Thread(new Runnable() {
            public void run() {
                if (getChannelConfigModelInstance() != null) {
                    Util.pageLoadEvent("Home", getChannelConfigModelInstance().getWebsite_url(), referralType, null, null, -1);
                }
            }
        }).start();
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onClick(View v) {
        // Handles the header and search views registered in resolvedUIAndWidgetID. Tapping the
        // search field shows the dark overlay, tapping the overlay clears the field and hides it,
        // and the header icons open bookmarks, notifications or live TV.
        switch (v.getId()) {
            case R.id.blackLinearLayout:
                performBack();
                break;
            case R.id.categorySearchImageView:
                executeSearchRequest();
                break;
            case R.id.categorySearchEditText:
                categorySearchEditText.setCursorVisible(true);
                categoryListblackLinearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.categoryListblackLinearLayout:
                categorySearchEditText.setText("");
                hideKeyboard();
                categoryListblackLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.bookMarkIconImageView:
                trackEvent("Header Bookmark", "Header Bookmark");
                performBookMarkListActivity();
                break;
            case R.id.notificationRL:
                trackEvent("Header Notification center", "Header Notification center");
                showNotificationList();
                break;
            case R.id.liveTvIconImageView:
                trackEvent("Header Live TV", "Header Live TV");
                showLiveTv(false);
                break;
        }
    }

    private void setListView(ArrayList<Sections> newsArr) {
        // The right drawer's adapter is created on the first call; later calls only notify it.
        if (sectionAdapter == null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            sectionAdapter = new SectionAdapter(this, newsArr);
            recyclerView.setAdapter(sectionAdapter);
        } else {
            sectionAdapter.notifyDataSetChanged();
        }
    }

    private void setUpRightDrawer(JSONObject obj) {
        try {
            // The whole section-list reply is parsed again as MySectionModel; the drawer list is
            // set only when it has at least one section.
            MySectionModel mySectionModel = new Gson().fromJson(obj.toString(), MySectionModel.class);
            if (mySectionModel != null) {
                if (mySectionModel.getSections() != null && mySectionModel.getSections().size() > 0) {
                    setListView(mySectionModel.getSections());
                }
            }
        } catch (Exception ex) {
            printException(ex);
        }
    }

    private void registerNotificationReceiver() {
        notificationDynamicReceiver = new NotificationDynamicReceiver();
        // Listens for broadcasts whose action is the app's package name in the default category;
        // each one refreshes the unread badge. onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter(this.getPackageName());
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        this.registerReceiver(notificationDynamicReceiver, intentFilter);
    }

    public void showNotificationList() {
        Intent i = new Intent(this, NotificationList.class);
        i.putExtra("refferMedium", "Home Header");
        // Request code 1 lets onActivityResult refresh the badge when the notification list
        // closes.
        this.startActivityForResult(i, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            manageNotificationCounter(notificationCountTxt, PreferencesManager.getInstance().getUnreadNotificationCounter(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, then releases the ad controller.
        if (notificationDynamicReceiver != null) {
            this.unregisterReceiver(notificationDynamicReceiver);
        }
        onDestroyColombiaAdManager(colombiaAdController);
    }

    private void checkHomeIFrameHas(HomeResponse homeResponse) {
        // Sets isIFrameContainInJson when the home block has an iframe; no code in this class sets
        // it back to false.
        if (homeResponse.getHome() != null) {
            if (homeResponse.getHome().getIframe() != null) {
                isIFrameContainInJson = true;
            }
        }
    }

    /**
     * Receiver for the app-wide notification broadcast; an inner class, so it can update this
     * activity's badge view.
     */
    class NotificationDynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //Update Notificatino Counter
            manageNotificationCounter(notificationCountTxt, PreferencesManager.getInstance().getUnreadNotificationCounter(BengaliHomeActivity.this));
        }
    }
}
