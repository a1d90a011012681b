/*
 * Runs the app's home screen: it sets up the header, two drawer lists and a RecyclerView of mixed
 * rows, then fills those rows from the home JSON feed. On create it requests the home feed with
 * code 1. That response starts the all-sections request (7), whose response starts the app config
 * request (6), whose response posts a poll user-code request (16), so the steps chain through
 * onResponse. setHomeInfo turns the parsed HomeModel into an ordered list of HomeUIModel rows,
 * each tagged with a numeric row type, following the channel's section order. Category choices
 * from the right drawer are stored per channel and filter which section news appears, and
 * notification or app-link intents are handled on create and on each new intent.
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
import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.redbricklane.zaprSdkBase.Zapr;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.adapter.CategorySliderAdapter;
import com.gardania.starnews.hin.adapter.HomeAdapter;
import com.gardania.starnews.hin.adapter.MenuListAdapter;
import com.gardania.starnews.hin.adapter.holder.PollVH;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.jsonconfig.ConfigResponse;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.cricket.model.CricketModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.FilmyMonkeyModel;
import com.gardania.starnews.hin.model.HomeModel;
import com.gardania.starnews.hin.model.HomeResponse;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.model.PhotoGallery;
import com.gardania.starnews.hin.model.SearchResponse;
import com.gardania.starnews.hin.model.SectionModel;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the scroll callbacks to hide or show the header, and View.OnClickListener for the
 * header and drawer views wired in initUI.
 */
@SuppressWarnings({"deprecation", "WeakerAccess", "unchecked", "rawtypes"})
public class Home extends BaseActivity implements Constants.HomeFeaturedKeys,
        Constants.AllLanguageNameKeys, ObservableScrollViewCallbacks, View.OnClickListener {

    private final String TAG = "Home-->>";
    // Holds the last non-blank query sent by executeSearchRequest; showSearchList passes it as the
    // results screen header, so it is set before the code 12 response arrives.
    public String searchValue;
    public ImageView liveTvIconImageView;
    // Created lazily by setColombiaAd the first time an ad row of type 25 is built, and handed to
    // onDestroyColombiaAdManager in onDestroy; it stays null if no such row is built.
    public ColombiaAdController colombiaAdController;
    // Created once by setHomeAdapter on the first row build; later builds only notify it.
    // sendResponseToPollView reads its current child holder to route poll responses.
    public HomeAdapter homeAdapter;
    // Set to true when a parsed home response carries an iframe; while true, setElectionEngageView
    // adds no election engage row.
    private boolean isIFrameContainInJson;
    // Set while the section order is parsed, before any row is built; when set, setFeaturedNews
    // adds no native ad after the featured rows.
    private boolean isHpMustHeadContains;
    private RecyclerView homeRecyclerView;
    private FrameLayout headerFrameLayout;
    // Row list handed to HomeAdapter when it is first created. Each build clears it in
    // setMoreViewInfo and appends rows in display order, so the size at the moment a row is added
    // is that row's position.
    private ArrayList<HomeUIModel> arrListHomeUIModel;
    private EditText categorySearchEditText;
    private SwipeRefreshLayout swipRefreshLayout;
    private AbpButton editButton, doneButton;
    // selectedCategories is the comma-separated category string stored for the current channel;
    // liveTVUrl is taken from the last home model that had live TV data and is passed to the
    // category slider adapter.
    private String selectedCategories, liveTVUrl;
    private DrawerLayout drawer;
    private ListView menuList, cateGoryList;
    private LinearLayout blackLinearLayout, categoryListLinearLayout,
            categoryListblackLinearLayout;
    private NotificationDynamicReceiver notificationDynamicReceiver;
    private ABPTextView notificationCountTxt;
    // Copied from setHomeInfo's refresh argument; setHeaderLiveTvIcon reads it to hide the live TV
    // icon once and then clears it.
    private boolean homeRefreshRequest;
    // Decides which home event is tracked. It is 2 after a direct launch and 0 after a launch that
    // opened notification content, and onPause adds 1 each time. onStart sends an Internal event
    // only at 1: after a notification launch (0) the first return to Home (1) is tracked, while a
    // direct launch goes 2, 3 and sends none.
    private int totalNotificationCounterShow;
    // Campaign id from the latest notification intent; passed to the detail and live TV screens
    // and cleared in onPause.
    private String campaginId;
    // Last home model given to setHomeInfo; performDone rebuilds the rows from it after the
    // categories change, without a new request.
    private HomeModel home;
    // Poll response kept when no PollVH is the adapter's current child holder; getUserCode parses
    // the user code from it.
    private ViewHolderResponse viewHolderResponse;
    // Section ids that already got their own section block in the current build. setMoreNews skips
    // news from these sections, so the list is cleared before each rebuild.
    private ArrayList<String> sectionKeys;
    // allSectionNews holds the section news that passed the category filter in the current build;
    // allSections is the full section list from the all-sections response, shown in the category
    // drawer.
    private ArrayList<FeaturedNews> allSectionNews, allSections;

    public Home() {
        // Required empty public constructor
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters: views must be found in initUI before anything touches
        // them, the lists must exist before preLoadHome starts a build, and preferences must be
        // loaded before preLoadHome reads the category string for the channel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_copy);
        initUI();
        registerNotificationReceiver();
        showAndStartZaprSDK();
        initZapr();
        initializeDatastructure();
        PreferencesManager.getInstance().loadPrefs(this);
        performNotificationWork();
        preLoadHome();
        setLeftAndRightMenuWidthDynamically();
        setDrawerLayout(drawer, menuList, leftMenu, categoryImageView, cateGoryList, categoryListLinearLayout, editButton);
        trackScreenView(Util.getConcatString("Home", "", ""));
        performPiStateAppWork();// For App Launch
        setRatingAndPushPopUp();
        ABPLogs.getInstance().e("ABP-TOKEN", "onTokenRefresh: fireBaseToken available :: " + (PreferencesManager.getInstance().fireBaseToken != null));
    }

    protected void showAndStartZaprSDK() {
        // When the stored flag is false, a dialog is shown first and the permission check runs
        // only from its button; otherwise the check runs at once.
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
        Zapr.setRequestForPermissionsEnabled(false);
        Zapr.start(ABPLiveApplication.getInstance());
    }

    // Must run before preLoadHome and before any refresh, because setHomeInfo and the refresh
    // listener clear and refill these lists.
    private void initializeDatastructure() {
        arrListHomeUIModel = new ArrayList<>();
        sectionKeys = new ArrayList<>();
        allSectionNews = new ArrayList<>();
        allSections = new ArrayList<>();
    }

    private void performPermission() {
        // Asks for the permissions from getRequiredPermissionOnHome with request code 1000; the
        // results come back through onRequestPermissionsResult, which forwards them to the same
        // PermissionUtils. On completion the doze-mode helper runs only while the stored flag is
        // false.
        getPermissionUtils().checkPermission(this, getRequiredPermissionOnHome(), 1000, new PermissionUtils.PermissionResultCallback() {
            @Override
            public void onComplete() {
                if (!LorneniaPreferenceManager.getBooolean("isAlreadyAutoStartManagerDialogDisplay", Home.this)) {
                    Util.turnOffDozeMode(Home.this);
                }
            }
        });
    }

    private void initUI() {
        notificationCountTxt = findViewById(R.id.notificationCountTxt);
        homeRecyclerView = findViewById(R.id.homeRecyclerView);
        liveTvIconImageView = findViewById(R.id.liveTvIconImageView);
        categorySearchEditText = findViewById(R.id.categorySearchEditText);
        ImageView categorySearchImageView = findViewById(R.id.categorySearchImageView);
        categoryListblackLinearLayout = findViewById(R.id.categoryListblackLinearLayout);
        LinearLayout searchlayout = findViewById(R.id.searchLinearLayout);
        blackLinearLayout = findViewById(R.id.blackLinearLayout);
        ABPTextView abpNewsTitleTextView = findViewById(R.id.abpNewsTitleTextView);
        headerFrameLayout = findViewById(R.id.headerFrameLayout);

        ABPTextView selectCategoriesTitleTextView = findViewById(R.id.selectCategoriesTitleTextView);
        abpNewsTitleTextView.setTotalPhotosTextFontInfo(this,
                20, "#FFFFFF");
        abpNewsTitleTextView.setText(PreferencesManager.getInstance().actionBarTitle);
        selectCategoriesTitleTextView.setTextFontInfo(this, 15, "#FFFFFF", "regular");
        leftMenu = findViewById(R.id.leftMenu);
        drawer = findViewById(R.id.drawer);
        menuList = findViewById(R.id.menuList);
        cateGoryList = findViewById(R.id.cateGoryList);
        categoryImageView = findViewById(R.id.categoryImageView);
        categoryListLinearLayout = findViewById(R.id.categoryListLinearLayout);
        editButton = findViewById(R.id.editButton);
        doneButton = findViewById(R.id.doneButton);
        swipRefreshLayout = findViewById(R.id.swipRefreshLayout);
        ImageView bookMarkIconImageView = findViewById(R.id.bookMarkIconImageView);
        // The header and drawer views below all route to onClick, which switches on the view id.
        blackLinearLayout.setOnClickListener(this);
        categorySearchImageView.setOnClickListener(this);
        searchlayout.setOnClickListener(this);
        categoryListblackLinearLayout.setOnClickListener(this);
        categorySearchEditText.setOnClickListener(this);
        bookMarkIconImageView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        findViewById(R.id.notificationRL).setOnClickListener(this);
        liveTvIconImageView.setOnClickListener(this);
        categorySearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false so
                // the default editor handling still applies.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    categorySearchEditText.setCursorVisible(false);
                    executeSearchRequest();
                    handled = true;
                }
                return handled;
            }
        });

        // Turns off pull-to-refresh while the finger is over a row that contains an
        // rlBaseIFrameView, so a vertical drag inside that view does not start a refresh; any
        // other touch, or an error while checking, turns it back on. Returning false lets the
        // RecyclerView still handle the event.
        homeRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    View view = homeRecyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (view != null) {
                        RelativeLayout relativeLayout = view.findViewById(R.id.rlBaseIFrameView);
                        if (relativeLayout != null) {
                            swipRefreshLayout.setEnabled(false);
                        } else {
                            swipRefreshLayout.setEnabled(true);
                        }
                    } else {
                        swipRefreshLayout.setEnabled(true);
                    }
                } catch (Exception e) {
                    printException(e);
                    swipRefreshLayout.setEnabled(true);
                }

                return false;
            }
        });
        //---------------SwipeRefresh Layout------------------------------------
        swipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Drops the cached home response and stops the spinner at once, then requests the
                // feed with code 15 and no progress dialog. The code 15 response rebuilds the rows
                // but, unlike code 1, does not start the sections and config chain or clear the
                // notification tray.
                getABPLiveApplication().homeResponse = null;
                swipRefreshLayout.setRefreshing(false);
                allSectionNews.clear();
                executeHomeRequest(15, false);
            }
        });
    }

    private void performNotificationWork() {
        manageNotificationCounter(notificationCountTxt,
                PreferencesManager.getInstance().getUnreadNotificationCounter(this));// Set counter
        Intent intent = getIntent();// Notification Intent
        // The counter is set to 2 for a direct launch before the branch below; the notification
        // check may lower it to 0 when a notification opens content.
        boolean isComeFromAppLinkShareClick = intent.getBooleanExtra("isComeFromAppLinkShareClick", false);
        //Update launch counter
        totalNotificationCounterShow = 2;
        // An app-link launch opens the shared story straight away: a web view when the intent
        // flags the URL as having no digits, otherwise the news detail path. Any other launch goes
        // through the notification check.
        if (isComeFromAppLinkShareClick) {
            String shareNewsType = intent.getStringExtra("shareNewsType");
            String fullPostUrl = intent.getStringExtra("fullPostUrl");
            boolean iSDigitNotContain = intent.getBooleanExtra("isDigitNotContain", false);
            if (iSDigitNotContain) {
                performAppLinkWebViewActivity(fullPostUrl, PreferencesManager.getInstance().actionBarTitle);
            } else {
                newSelectionForAppLinkNews(fullPostUrl, shareNewsType);
            }
        } else {
            launchNotificationDetailIfRequiredForeground();//if app in background state there you have to perform some action
        }
    }

    private void performPiStateAppWork() {
        // Value 2 is left by a direct launch, an app link, or a notification check that opened
        // nothing, and sends a Direct home event; a notification that opened content has set 0, so
        // no Direct event is sent.
        if (totalNotificationCounterShow == 2) { // When App Open
            loadLorneNiaHomeEvent("Direct");
        }
        // Clean prev News From DB
        AbpDB.getInstance(this).deleteNewsDetailData2DaysOld();
    }

    private ArrayList<String> getRequiredPermissionOnHome() {
        // Builds a new list on each call holding the storage, accounts, location, phone state and
        // audio permissions, in the order they are requested.
        ArrayList<String> PERMISSIONS = new ArrayList<>();
        PERMISSIONS.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PERMISSIONS.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        PERMISSIONS.add(Manifest.permission.GET_ACCOUNTS);
        PERMISSIONS.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        PERMISSIONS.add(Manifest.permission.ACCESS_FINE_LOCATION);
        PERMISSIONS.add(Manifest.permission.READ_PHONE_STATE);
        PERMISSIONS.add(Manifest.permission.RECORD_AUDIO);
        return PERMISSIONS;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPermissionUtils().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void setRatingAndPushPopUp() {
        // The background thread only reads the two flags; each dialog is posted back to the UI
        // thread. The rating dialog wins when both flags are set, so at most one of the two
        // dialogs is shown per create.
        new Thread(new Runnable() {
            @Override
            public void run() {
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
                    // The dialog is shown only when the channel config is loaded and has
                    // push-notification text; each button calls the matching LorneNia action and
                    // logs a page-load event named after the choice.
                    if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getPush_notification() != null) {
                        PushNotificationOnOff pushNotificationOnOff = getChannelConfigModelInstance().getPush_notification();
                        if (pushNotificationOnOff != null) {
                            new PushNotificationOnOffDialog(Home.this, pushNotificationOnOff.getTitle(), pushNotificationOnOff.getMessage(),
                                    pushNotificationOnOff.getBtn_title_yes(), pushNotificationOnOff.getBtn_title_no(), new PushNotificationOnOffDialog.OnClick() {
                                @Override
                                public void onPositiveButton() {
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
                    // Shown only when the channel config has rate-app text; Rate Now and No Thanks
                    // call the matching LorneNia action and log a page-load event named after the
                    // choice.
                    if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getRate_app() != null) {
                        RatingApp model = getChannelConfigModelInstance().getRate_app();
                        if (model != null) {
                            new RatingAppDialog(Home.this, model.getTitle(), model.getMessage(),
                                    model.getBtn_title_yes(), model.getBtn_title_no(), new RatingAppDialog.OnClick() {
                                @Override
                                public void onRateNow() {
                                    LorneNia.getInstance().performRateNow();
                                    //---- Track Event------------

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

    @SuppressWarnings("deprecation")
    private void setFontStyleForButton() {
        editButton.setTextFontInfo(this, 13, "#FFFFFF", "regular");
        doneButton.setTextFontInfo(this, 14, "#000000", "regular");
    }

    private void executeAllSectionRequest() {
        executeGetRequest(ABPLiveApiUrl.getAllSectionListApiUrl(), 7, true);
    }

    private void setSelectedCategories() {
        selectedCategories = getCategoryForSelectedChannel();
        selectedCategoryHashMap.clear();
        // Rebuilds the selection map from the stored string: "a,b" gives keys a and b, "a" gives
        // key a, and an empty string leaves the map empty, which the category filter treats as no
        // selection. Keys are compared with section URLs elsewhere in this class.
        if (selectedCategories.contains(",")) {
            String[] tempArr = selectedCategories.split(",");

            for (String key : tempArr) {
                selectedCategoryHashMap.put(key, true);
            }
        } else {
            if (!selectedCategories.equals("")) {
                String firstCategory = selectedCategories;
                selectedCategoryHashMap.put(firstCategory, true);
            }
        }
    }

    public void setLeftAndRightMenuWidthDynamically() {// 80%
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int deviceWidth = Util.getDeviceWidth(Home.this);
                    ViewGroup.LayoutParams params = categoryListLinearLayout.getLayoutParams();
                    // Sets both drawer lists to 80% of the device width, multiplying before
                    // dividing so integer math keeps precision: a 1080-px width gives 1080 * 80 /
                    // 100 = 864.
                    int width = (deviceWidth * 80);
                    params.width = (width / 100);
                    categoryListLinearLayout.setLayoutParams(params);

                    ViewGroup.LayoutParams menuParams = menuList.getLayoutParams();
                    menuParams.width = (width / 100);
                    menuList.setLayoutParams(menuParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void closeDrawer() {
        if (drawer != null) {
            // Closes whichever side is open, checking the start side first; with neither open,
            // nothing happens.
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            }
        }
    }

    private void performEditOrCancel() {

        // The button text is the mode switch: Edit enters selection mode and any other text
        // (Cancel) leaves it. performDone relies on this, because Done is only visible while the
        // text reads Cancel.
        if ("Edit".equals(editButton.getText()
                .toString())) {
            // Reloads the stored selection so each section starts checked exactly when its URL is
            // in the map, dropping taps from an earlier edit that were never saved.
            setSelectedCategories();
            for (int i = 0; i < allSections.size(); i++) {
                FeaturedNews sectioData = allSections.get(i);
                if (selectedCategoryHashMap.containsKey(sectioData
                        .getSection_url())) {
                    sectioData.setIsSelected(true);
                    sectioData.setIsAnyCategoryDisable(true);
                } else {
                    sectioData.setIsSelected(false);
                    sectioData.setIsAnyCategoryDisable(false);
                }
            }
            trackEvent("Select Categories Edit", "Select Categories");
            getABPLiveApplication().isCategoryEditBUttonClick = true;
            setCategoryAdapter();
            editButton.setText("Cancel");
            doneButton.setVisibility(View.VISIBLE);
        } else {
            trackEvent("Select Categories Cancel", "Select Categories");

            getABPLiveApplication().isCategoryEditBUttonClick = false;
            setCategoryAdapter();
            editButton.setText("Edit");
            doneButton.setVisibility(View.GONE);
        }
    }

    private void setCategoryAdapter() {
        // Builds the adapter once over allSections and the selection map; later calls only notify
        // the adapter created first.
        if (categoryAdapter == null) {
            categoryAdapter = new CategorySliderAdapter(this, allSections,
                    selectedCategoryHashMap, liveTVUrl);
            cateGoryList.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }

    }

    public void resetCategorySlider() {
        // Returns the category drawer to its idle state: edit mode off, search text and dim
        // overlay cleared, Edit enabled, and both drawer lists scrolled to the top. Any exception
        // is logged instead of thrown.
        try {

            if (getABPLiveApplication() != null) {
                getABPLiveApplication().isCategoryEditBUttonClick = false;
            }
            setCategoryAdapter();
            editButton.setText("Edit");
            doneButton.setVisibility(View.GONE);
            hideKeyboard();
            categorySearchEditText.setText("");
            hideKeyboard();
            categoryListblackLinearLayout.setVisibility(View.GONE);
            editButton.setEnabled(true);
            categorySearchEditText.setCursorVisible(false);
            cateGoryListView.setSelection(0);
            menuListView.setSelection(0);
        } catch (Exception e) {
            printException(e);
        }

    }

    public void activateDeactivateDoneButton(int size) {
        // Done is blue with white text when at least one category is selected; a count of zero or
        // below gives a transparent button with black text.
        if (size > 0) {
            doneButton.setBackgroundColor(getResources().getColor(
                    R.color.done_button_blue_color));
            doneButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            doneButton.setBackgroundColor(getResources().getColor(
                    R.color.transparent));
            doneButton.setTextColor(getResources()
                    .getColor(R.color.black));
        }
    }

    public void executeHomeRequest(int homeRequest, boolean isShowProgress) {
        // homeRequest is the request code onResponse later switches on: 1 for the first load, 15
        // for a pull-to-refresh.
        executeGetRequest(ABPLiveApiUrl.getHomeUrl(), homeRequest, isShowProgress);
    }

    @Override
    public boolean onResponse(int requestCode, String requestUrl, JSONObject obj) {
        try {
            // Hides the progress indicator before any handling. Every code returns true, and an
            // exception in any branch is logged and swallowed.
            stopBusy();

            switch (requestCode) {

                case 1: // Home request
                ABPLogs.getInstance().e(TAG, "onResponse: HOME_REQUEST :: " + requestCode + " :: url :: " + requestUrl);
                // Starts the next request before parsing this one: the sections response (7) will
                // request the config (6), and the config response posts the poll user-code request
                // (16).
                executeAllSectionRequest();// Getting all section List
                getABPLiveApplication().homeResponse = null;
                swipRefreshLayout.setRefreshing(false);
                allSectionNews.clear();
                HomeResponse homeResponse = JsonParsing.homeJson(obj.toString());
                checkHomeIFrameHas(homeResponse);
                removeAllViewAndTag();
                setHomeInfo(homeResponse.getHome(), false, false);
                // Saves the raw JSON in AbpDB keyed by the request URL, then clears the
                // notification tray.
                AbpDB.getInstance(Home.this).addNetworkResponse(requestUrl, obj.toString());
                clearAllNotificationInTray();
                break;

                case 15: // Home refresh request
                ABPLogs.getInstance().e(TAG, "onResponse: HOME_REFRESH_REQUEST :: " + requestCode + " :: url :: " + requestUrl);
                HomeResponse homeResponsePullDownToRefresh = JsonParsing.homeJson(obj.toString());
                checkHomeIFrameHas(homeResponsePullDownToRefresh);
                removeAllViewAndTag();
                setHomeInfo(homeResponsePullDownToRefresh.getHome(), false, true);
                AbpDB.getInstance(Home.this).addNetworkResponse(requestUrl, obj.toString());
                break;

                case 12: // Search request
                ABPLogs.getInstance().e(TAG, "onResponse: HOME_SEARCH_REQUEST :: " + requestCode + " :: url :: " + requestUrl);
                // Results are put on the application object; a non-empty list opens the results
                // screen, while a null or empty list only shows a toast.
                SearchResponse searchResposne = JsonParsing.parseSearchJson(obj);
                getABPLiveApplication().searchNewsArrayList = searchResposne.getSearchresults();
                if (getABPLiveApplication().searchNewsArrayList != null && getABPLiveApplication().searchNewsArrayList.size() != 0) {
                    showSearchList();
                } else {
                    showToastMessge("Records not found");
                }
                break;

                case 7: // All section request
                ABPLogs.getInstance().e(TAG, "onResponse: ALL_SECTION_REQUEST :: " + requestCode + " :: url :: " + requestUrl);
                // Replaces the section list with the new response and fills the drawer through
                // setAllCategoryInfo before the config request goes out.
                allSections = JsonParsing
                        .parseAllSectionJson(obj.toString()).getSections();
                setAllCategoryInfo(editButton,
                        allSections, cateGoryList, liveTVUrl);
                AbpDB.getInstance(Home.this).addNetworkResponse(requestUrl, obj.toString());
                getConfigRequest();
                break;

                // Codes 16, 17 and 18 are poll responses and all take the same route to the poll
                // row or to the stored response.
                case 16:
                sendResponseToPollView(requestCode, requestUrl, obj);
                break;

                case 17:
                sendResponseToPollView(requestCode, requestUrl, obj);
                break;

                case 18:
                sendResponseToPollView(requestCode, requestUrl, obj);
                break;

                case 6: // App config request
                // The config JSON is only saved here; this response then starts the poll user-code
                // request.
                AbpDB.getInstance(Home.this).addNetworkResponse(requestUrl, obj.toString());
                userCodeRequest();
                break;

                case 43: // Live blog request
                fillerLiveBlogData(obj);
                break;

                default:
                break;
            }
        } catch (Exception e) {
            printException(e);
        }
        return true;
    }

    private void checkHomeIFrameHas(HomeResponse response) {
        // A response without an iframe does not change the flag.
        if (response.getHome() != null && response.getHome().getIframe() != null) {
            isIFrameContainInJson = true;
        }
    }

    private void sendResponseToPollView(int requestCode, String requestUrl,
                                        JSONObject obj) {
        // Forwards to the adapter's current child holder only when it is a PollVH; otherwise,
        // including before the adapter exists, the response is kept in viewHolderResponse for
        // later pickup. A forwarded response does not replace the stored one.
        if (homeAdapter != null && homeAdapter.getChildHolder() != null) {
            if (homeAdapter.getChildHolder() instanceof PollVH) {
                PollVH pollVH = (PollVH) homeAdapter.getChildHolder();
                pollVH.onResponse(this, pollVH, requestCode, requestUrl, obj);
            } else {
                viewHolderResponse = new ViewHolderResponse(requestCode,
                        requestUrl, obj);
            }
        } else {
            viewHolderResponse = new ViewHolderResponse(requestCode,
                    requestUrl, obj);
        }

    }

    public ViewHolderResponse getViewHolderResponse() {
        return viewHolderResponse;
    }

    public String getUserCode() {
        // Gives an empty string when no poll response is stored or the parsed code is null or
        // empty, so callers never get null from here.
        if (getViewHolderResponse() != null) {
            String userCode = JsonParsing
                    .parseGetUserCodeResponse(getViewHolderResponse().getObj());
            if (userCode != null && !userCode.isEmpty()) {
                return userCode;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null isUserLoginBookmarkTime is consumed once: it is cleared and the menu is
        // rebuilt for a guest with a new adapter. onPause runs the same check.
        if (getABPLiveApplication().isUserLoginBookmarkTime != null) {
            getABPLiveApplication().isUserLoginBookmarkTime = null;
            setMenuListDataInfo("Guest");
            menuListAdapter = new MenuListAdapter(this, menuNameArray);
            menuListView.setAdapter(menuListAdapter);
        }
    }

    private void setMoreViewInfo(boolean isNeedToAddAllCategoryData) {
        // Both lists are emptied before the filter refills allSectionNews, so each build starts
        // from zero rows.
        allSectionNews.clear();
        arrListHomeUIModel.clear();
        setAllFilterCategoryNewsListInArrayList(isNeedToAddAllCategoryData);
    }

    public void setHomeInfo(HomeModel home, boolean isNeedToAddAllCategoryData, boolean iSHomeRefreshRequest) {
        // A null model returns before any state changes, so the rows already on screen stay.
        if (home == null) {
            return;
        }
        this.home = null;
        this.home = home;
        if (home.getLivetv() != null) {
            liveTVUrl = home.getLivetv().getLive_tv_url();
        }

        setMoreViewInfo(isNeedToAddAllCategoryData);
        List<String> sortedIndexing;
        // The row order comes from the channel config's homeNewsIndexing when it has entries, else
        // from Util.getHomeOrder.
        if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getHomeNewsIndexing() != null
                && getChannelConfigModelInstance().getHomeNewsIndexing().size() > 0) {
            sortedIndexing = getChannelConfigModelInstance().getHomeNewsIndexing();
        } else {
            sortedIndexing = Util.getHomeOrder();
        }
        ArrayList<SectionModel> listOfSectionModel = new ArrayList<>();
        for (int i = 0; i < sortedIndexing.size(); i++) {
            SectionModel sectionModel = new SectionModel();
            String indexingName = sortedIndexing.get(i);
            // An entry containing section_ is split on underscores: section_news stays whole and
            // later builds the more-news block, while section_sports becomes type section with
            // value sports, which setSectionNews matches against news section ids. Only the second
            // piece is kept, so section_a_b gives value a.
            if (indexingName.contains("section_")) {
                String[] spilltedArray = indexingName.split("_");
                if (spilltedArray[1].equalsIgnoreCase("news")) {
                    sectionModel.setNewsKey(indexingName);
                    sectionModel.setValue(indexingName);
                    sectionModel.setNewsType(indexingName);
                } else {
                    sectionModel.setNewsKey(indexingName);
                    sectionModel.setValue(spilltedArray[1]);
                    sectionModel.setNewsType(spilltedArray[0]);
                }
            } else {
                // This flag is set during parsing, before any row is built, so the featured-news
                // ad is left out wherever the masthead sits in the order.
                if ("hp_masthead".contains(indexingName)) {
                    isHpMustHeadContains = true;
                }
                sectionModel.setNewsKey(indexingName);
                sectionModel.setValue(indexingName);
                sectionModel.setNewsType(indexingName);
            }
            listOfSectionModel.add(sectionModel);
        }
        // Stored before the rows are built, so setHeaderLiveTvIcon can tell whether this build
        // came from a refresh.
        homeRefreshRequest = iSHomeRefreshRequest;
        for (int i = 0; i < listOfSectionModel.size(); i++) {
            SectionModel model = listOfSectionModel.get(i);
            try {
                // Each entry appends zero or more rows: a type with no data adds nothing, an
                // unknown type is ignored and a repeated entry builds its rows again. An exception
                // in one entry is logged and the loop goes on with the next.
                switch (model.getNewsType()) {
                    case "livetv":
                        setLiveTvRow(home);
                        break;
                    case "hp_masthead":
                        setMustHeadAdView();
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
                    case "section":
                        setSectionNews(home, allSectionNews, model);
                        break;
                    // section entries must come before section_news in the order, because
                    // setMoreNews only skips sections already recorded in sectionKeys.
                    case "section_news":
                        setMoreNews(allSectionNews);
                        break;
                    case "engage":
                        setEngageView(home);
                        break;
                    case "engage2":
                        setElectionEngageView(home);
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
                    case "iframe":
                        setIFrameNews(home);
                        break;
                    case "homebanner":
                        setHomeBannerCard(home);
                        break;
                    case "trendingNews":
                        setTrendingNews(home);
                        break;
                    case "cricket_iframe":
                        setCricketIFrameView();
                        break;
                    case "colombiaAd":
                        setColombiaAd();
                        break;
                    default:
                        break;
                }
                // The adapter is created on the first pass; later passes notify the whole list.
                setHomeAdapter(arrListHomeUIModel, -1);
            } catch (Exception e) {
                printException(e);
            }
        }
    }


    private void setHomeAdapter(ArrayList<HomeUIModel> arrListHomeUIModel, int position) {
        // position -1 means the whole list changed and any other value refreshes just that row;
        // the first call instead creates the adapter and layout manager, so its position is
        // ignored.
        try {
            if (homeAdapter == null) {
                homeAdapter = new HomeAdapter(this, arrListHomeUIModel);
                homeRecyclerView.setHasFixedSize(false);
                homeRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
                homeRecyclerView.setAdapter(homeAdapter);
            } else {
                if (position == -1) {
                    homeAdapter.notifyDataSetChanged();
                } else {
                    homeAdapter.notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
            printException(e);
        }
    }

    private void setColombiaAd() {
        // Every branch adds exactly one row of type 25 whose ad model has section id Home; only
        // the source of the ad ids differs. With channel config present, the object returned by
        // getColombiaConfig itself has its section id overwritten and is put in the row; otherwise
        // a new model with a fixed content ad id is used.
        if (colombiaAdController == null) {
            colombiaAdController = new ColombiaAdController();
        }
        printLog("setColombiaAd home");
        if (ABPLiveApplication.getInstance() != null && ABPLiveApplication.getInstance().selectedChannelConfig != null) {
            if (ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig() != null) {
                HomeUIModel model = new HomeUIModel();
                ColombiaAdIdModel colombiaAdId = ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig();
                colombiaAdId.setColombiaSectionId("Home");//Overwrite Section ID
                model.setColombiaAdIdModel(colombiaAdId);
                model.setNewsType(25);
                arrListHomeUIModel.add(model);
            } else {
                printLog("addColombiaAd home return empty");
                ColombiaAdIdModel colombiaAdId = new ColombiaAdIdModel();
                colombiaAdId.setColombiaSectionId("Home");//Overwrite Section ID
                colombiaAdId.setHomeContentOrCarouselAdId(321492L);
                HomeUIModel model = new HomeUIModel();
                model.setColombiaAdIdModel(colombiaAdId);
                model.setNewsType(25);
                arrListHomeUIModel.add(model);
            }
        } else {
            printLog("ABPLiveApplication home return empty");
            printLog("TODO For Testing set COLOMBIA Info");
            ColombiaAdIdModel colombiaAdId = new ColombiaAdIdModel();
            colombiaAdId.setColombiaSectionId("Home");//Overwrite Section ID
            colombiaAdId.setHomeContentOrCarouselAdId(321492L);
            HomeUIModel model = new HomeUIModel();
            model.setColombiaAdIdModel(colombiaAdId);
            model.setNewsType(25);
            arrListHomeUIModel.add(model);
        }
    }

    private void setCricketIFrameView() {
        HomeUIModel model = new HomeUIModel();
        // Adds a row of type 27 that carries nothing but its type.
        model.setNewsType(27);
        arrListHomeUIModel.add(model);
    }

    private void setIFrameNews(HomeModel home) {
        // Added as type 26 only when the home model has an iframe.
        if (home.getIframe() != null) {
            HomeUIModel model = new HomeUIModel();
            model.setIframe(home.getIframe());
            model.setNewsType(26);
            arrListHomeUIModel.add(model);
        }
    }

    private void setHomeBannerCard(HomeModel home) {
        if (home.getHomeBanner() != null) {
            HomeUIModel model = new HomeUIModel();
            model.setHomeBanner(home.getHomeBanner());
            model.setNewsType(23);
            arrListHomeUIModel.add(model);
        }
    }

    private void setTrendingNews(HomeModel home) {
        // Items with a null or empty title are dropped and the row (type 24) is added only if at
        // least one titled item remains: three items with one blank title give a row of two.
        if (home.getTrendingNews() != null && home.getTrendingNews().size() > 0) {
            ArrayList<FeaturedNews> newsTempList = new ArrayList<>();
            for (int i = 0; i < home.getTrendingNews().size(); i++) {
                FeaturedNews featuredNews = home.getTrendingNews().get(i);
                if (!TextUtils.isEmpty(featuredNews.getTitle())) {
                    newsTempList.add(featuredNews);
                }
            }
            if (newsTempList.size() > 0) {
                HomeUIModel model = new HomeUIModel();
                model.setTrendingNews(newsTempList);
                model.setNewsType(24);
                arrListHomeUIModel.add(model);
            }
        }
    }

    private void setElectionEngageView(HomeModel home) {
        ABPLogs.getInstance().i(TAG, "isIFrameContainInJson " + isIFrameContainInJson);
        // Skipped while isIFrameContainInJson is true; otherwise a non-empty election engage list
        // adds one row of type 1.
        if (!isIFrameContainInJson) {
            if (home.getElectionEngage() != null && home.getElectionEngage().size() > 0) {
                HomeUIModel model = new HomeUIModel();
                model.setElectionEngage(home.getElectionEngage());
                model.setNewsType(1);
                arrListHomeUIModel.add(model);
            }
        }
    }

    private void setLiveTvRow(HomeModel home) {
        // One row of type 2 when the model has live TV data.
        if (home != null && home.getLivetv() != null) {
            HomeUIModel model = new HomeUIModel();
            model.setLivetv(home.getLivetv());
            model.setNewsType(2);
            arrListHomeUIModel.add(model);
        }
    }

    public void setHeaderLiveTvIcon(boolean isHomeBase) {
        // With isHomeBase true the icon is shown, except on the first call after a refresh build,
        // which hides it and clears the flag so the next call shows it again. With isHomeBase
        // false the icon is hidden.
        if (isHomeBase) {
            if (homeRefreshRequest) {
                liveTvIconImageView.setVisibility(View.GONE);// Hide once after a refresh request
                homeRefreshRequest = false;
            } else {
                liveTvIconImageView.setVisibility(View.VISIBLE);//Show Live TV Icon
            }
        } else {
            liveTvIconImageView.setVisibility(View.GONE);// Go Hide ICON LIVE TV
        }
    }

    private void setLatestNews(HomeModel home) {
        // One row of type 3 holding the whole latest-news list, added only when that list is
        // non-empty.
        if (home.getLatest_news() != null && home.getLatest_news().size() > 0) {
            HomeUIModel model = new HomeUIModel();
            model.setLatest_news(home.getLatest_news());
            model.setNewsType(3);
            arrListHomeUIModel.add(model);
        }
    }

    private void setAdViewToAdapter(String addKeyOne, String key) {
        // Adds a native ad row (type 16) whose unit id is looked up in the app's ad id map under
        // addKeyOne; key names its place, such as SECTION_NEWSsports. positionInGroup is the list
        // size before the add, which is the row's own index. With no map no row is added, and a
        // missing entry gives a null unit id.
        if (getABPLiveApplication() != null && getABPLiveApplication().adIdHashMap != null) {
            String adIdKey = getABPLiveApplication().adIdHashMap.get(addKeyOne);
            HomeUIModel homeUIModelAds = new HomeUIModel();
            homeUIModelAds.setAdPositionInViewKey(key);
            homeUIModelAds.setNewsType(16);
            homeUIModelAds.setAdUnitId(adIdKey);
            homeUIModelAds.setPositionInGroup(arrListHomeUIModel.size());
            arrListHomeUIModel.add(homeUIModelAds);
        }
    }

    private void setFeaturedNews(HomeModel home, ArrayList<FeaturedNews> featuredNewsList) {
        if (featuredNewsList != null && featuredNewsList.size() > 0) {
            int FEATURED_NEWS_TOTAL_NEWS_TO_SHOW;
            // At most 10 items are shown: with 14 featured news, rows 0 to 9 are added and each
            // carries the same 10-item list plus its own index; with 4, all 4 are added.
            if (featuredNewsList.size() > 10) {
                FEATURED_NEWS_TOTAL_NEWS_TO_SHOW = 10;
            } else {
                FEATURED_NEWS_TOTAL_NEWS_TO_SHOW = featuredNewsList.size();
            }
            ArrayList<FeaturedNews> data = new ArrayList<>();
            for (int i = 0; i < FEATURED_NEWS_TOTAL_NEWS_TO_SHOW; i++) {
                data.add(featuredNewsList.get(i));
            }
            for (int i = 0; i < FEATURED_NEWS_TOTAL_NEWS_TO_SHOW; i++) {
                HomeUIModel model = new HomeUIModel();
                model.setPositionInGroup(i);
                model.setGroupedBySection(data);
                model.setFeaturedNewsRow(featuredNewsList.get(i));
                model.setDisplayedSectionName(sectionKeys);
                model.setSection_news(home.getSection_news());
                model.setNewsType(4);
                arrListHomeUIModel.add(model);
            }
            // The single native ad after the featured block is left out when a masthead entry is
            // in the section order.
            if (!isHpMustHeadContains) {
                setAdViewToAdapter("homeFeedNativeAd", "FEATURED_NEWS_CARD");
            }
        }
    }

    private void setMustHeadAdView() {
        if (getChannelConfigModelInstance() != null) {
            // Needs a non-empty ad unit id in the channel config. The view key adds the current
            // row count, so a masthead added as the fourth row gets key MUST_HEAD3.
            if (getChannelConfigModelInstance().getHp_masthead_android() != null && !getChannelConfigModelInstance().getHp_masthead_android().isEmpty()) {
                String mustHeadAdUnitId = getChannelConfigModelInstance().getHp_masthead_android();
                if (!TextUtils.isEmpty(mustHeadAdUnitId)) {
                    HomeUIModel homeUIModelAds = new HomeUIModel();
                    homeUIModelAds.setAdPositionInViewKey("MUST_HEAD" + arrListHomeUIModel.size());
                    homeUIModelAds.setNewsType(21);
                    homeUIModelAds.setMustHeadAdUnitId(mustHeadAdUnitId);
                    homeUIModelAds.setPositionInGroup(arrListHomeUIModel.size());
                    arrListHomeUIModel.add(homeUIModelAds);
                }
            }
        }
    }

    private void setCricketInfo(HomeModel home) {
        if (home.getCricket() != null) {
            CricketModel cricketModel = home.getCricket();
            // The row (type 5) needs at least one match; a cricket model with a null or empty
            // match list adds nothing.
            if (cricketModel != null && cricketModel.getMatch() != null && cricketModel.getMatch().size() > 0) {
                HomeUIModel model = new HomeUIModel();
                model.setCricket(cricketModel);
                model.setNewsType(5);
                arrListHomeUIModel.add(model);
            }
        }
    }

    private void setEngageView(HomeModel home) {
        // One row of type 6 holding the engage list, added only when the list is non-empty.
        if (home.getEngage() != null && home.getEngage().size() > 0) {
            HomeUIModel model = new HomeUIModel();
            model.setEngage(home.getEngage());
            model.setNewsType(6);
            arrListHomeUIModel.add(model);
        }
    }

    private void setPhotoGallery(HomeModel home) {
        // Copies the list and inserts one ad placeholder after the third item, then stops looking:
        // five photos become p0, p1, p2, ad, p3, p4, while one or two photos get no placeholder.
        // Working on a copy leaves the model's own list unchanged for later rebuilds.
        if (home.getPhoto_gallery() != null && home.getPhoto_gallery().size() > 0) {
            ArrayList<PhotoGallery> comedyList = new ArrayList<>(home.getPhoto_gallery());
            for (int i = 0; i < comedyList.size(); i++) {
                if ((i + 1) % 3 == 0) {
                    PhotoGallery advData = new PhotoGallery();
                    advData.setIsAdview(true);
                    comedyList.add(i + 1, advData);
                    break;
                }
            }
            HomeUIModel model = new HomeUIModel();
            model.setPhoto_gallery(comedyList);
            model.setSection_news(home.getSection_news());
            model.setNewsType(7);
            arrListHomeUIModel.add(model);
        }
    }

    private void setFilmyMonkeyGallery(HomeModel home) {
        if (home.getFm_post() != null && home.getFm_post().size() > 0) {
            // Same placement as the photo gallery, on a copy of the list: one placeholder after
            // the third item, and a row of type 9.
            ArrayList<FilmyMonkeyModel> filmList = new ArrayList<>(home.getFm_post());
            for (int i = 0; i < filmList.size(); i++) {
                if ((i + 1) % 3 == 0) {
                    FilmyMonkeyModel advData = new FilmyMonkeyModel();
                    advData.setIsAdview(true);
                    filmList.add(i + 1, advData);
                    break;
                }
            }
            HomeUIModel model = new HomeUIModel();
            model.setFm_post(filmList);
            model.setSection_news(home.getSection_news());
            model.setNewsType(9);
            arrListHomeUIModel.add(model);
        }
    }

    private void setVideoGallery(HomeModel home) {
        if (home.getVideos() != null && home.getVideos().size() > 0) {
            // Same placement as the photo gallery, on a copy of the list: one placeholder after
            // the third video, and a row of type 8.
            ArrayList<FeaturedNews> videos = new ArrayList<>(home.getVideos());
            for (int i = 0; i < videos.size(); i++) {
                if ((i + 1) % 3 == 0) {
                    FeaturedNews videoAds = new FeaturedNews();
                    videoAds.setIsAdview(true);
                    videos.add(i + 1, videoAds);
                    break;
                }
            }
            HomeUIModel model = new HomeUIModel();
            model.setVideos(videos);
            model.setSection_news(home.getSection_news());
            model.setNewsType(8);
            arrListHomeUIModel.add(model);
        }
    }

    private void setPollView(HomeModel home) {
        // A poll row (type 10) needs a question of at least one character; a poll without one adds
        // nothing.
        if (home.getPolls() != null
                && home.getPolls().getQuestion() != null
                && home.getPolls().getQuestion().length() > 0) {
            HomeUIModel model = new HomeUIModel();
            model.setPolls(home.getPolls());
            model.setNewsType(10);
            arrListHomeUIModel.add(model);
        }
    }

    private void setBlogList(HomeModel home) {
        // One row of type 11 holding the blog list, added only when the list is non-empty.
        if (home.getBlogs() != null && home.getBlogs().size() > 0) {
            HomeUIModel model = new HomeUIModel();
            model.setBlogs(home.getBlogs());
            model.setNewsType(11);
            arrListHomeUIModel.add(model);
        }
    }

    private void setSectionHeader(int secionKeys, ArrayList<FeaturedNews> newsListBasedOnSection, int type) {
        // Only called with a non-empty list; the header row (type 14) uses the first news item and
        // carries the whole group plus the number of sections shown so far.
        if (newsListBasedOnSection.get(0) != null) {
            HomeUIModel model = new HomeUIModel();
            model.setSectionKeysSize(secionKeys);
            model.setGroupedBySection(newsListBasedOnSection);
            model.setSectionNewsRow(newsListBasedOnSection.get(0));
            model.setSubNewsType(type);
            model.setNewsType(14);
            arrListHomeUIModel.add(model);
        }
    }

    private void setSectionFooter(int secionKeys, ArrayList<FeaturedNews> newsListBasedOnSection, int type) {
        // The footer row (type 15) uses the last item of the group, so an empty list would throw;
        // setSectionNews calls it only after finding at least one item.
        HomeUIModel model = new HomeUIModel();
        model.setSectionKeysSize(secionKeys);
        model.setGroupedBySection(newsListBasedOnSection);
        model.setSectionNewsRow(newsListBasedOnSection.get(newsListBasedOnSection.size() - 1));
        model.setSubNewsType(type);
        model.setNewsType(15);
        arrListHomeUIModel.add(model);
    }

    private void setSectionNews(HomeModel home, ArrayList<FeaturedNews> secionNewsList, SectionModel model) {
        // Collects news whose section id equals the entry's value, ignoring case; a news item with
        // a null section id, or an entry with an empty value, matches nothing.
        if (secionNewsList != null && secionNewsList.size() > 0) {
            ArrayList<FeaturedNews> newsListBasedOnSection = new ArrayList<>();
            for (int i = 0; i < secionNewsList.size(); i++) {
                try {
                    FeaturedNews news = secionNewsList.get(i);
                    if (news != null && news.getSection_id() != null &&
                            model.getValue() != null && !model.getValue().isEmpty()) {
                        if (news.getSection_id().equalsIgnoreCase(model.getValue())) {
                            newsListBasedOnSection.add(news);
                        }
                    }
                } catch (Exception e) {
                    printException(e);
                }
            }
            if (newsListBasedOnSection.size() > 0) {
                // Records the section before building rows, so secionKeys is this section's
                // 1-based place among shown sections and setMoreNews later skips its news. The
                // block is header, one row per item (type 12), a native ad, then footer, so three
                // matches make six rows.
                sectionKeys.add(model.getValue());
                int secionKeys = sectionKeys.size();
                setSectionHeader(secionKeys, newsListBasedOnSection, 12);
                for (int n = 0; n < newsListBasedOnSection.size(); n++) {
                    HomeUIModel innerViewGroupModel = new HomeUIModel();
                    innerViewGroupModel.setPositionInGroup(n);
                    innerViewGroupModel.setSectionKeysSize(secionKeys);
                    innerViewGroupModel.setGroupedBySection(newsListBasedOnSection);
                    innerViewGroupModel.setSectionNewsRow(newsListBasedOnSection.get(n));
                    innerViewGroupModel.setSubNewsType(12);
                    innerViewGroupModel.setDisplayedSectionName(sectionKeys);
                    innerViewGroupModel.setSection_news(home.getSection_news());
                    innerViewGroupModel.setNewsType(12);
                    arrListHomeUIModel.add(innerViewGroupModel);
                }
                setAdViewToAdapter("homeFeedNativeAd", "SECTION_NEWS" + model.getValue());
                setSectionFooter(secionKeys, newsListBasedOnSection, 12);
            }
        }
    }

    private void setMoreNews(ArrayList<FeaturedNews> allSectionNews) {
        ArrayList<FeaturedNews> newsListBasedOnSection = new ArrayList<>();
        // Keeps only news from sections that have no block of their own, which relies on
        // setSectionNews having run earlier in the same build.
        for (int i = 0; i < allSectionNews.size(); i++) { // skip sections already shown
            String secionkey = allSectionNews.get(i).getSection_id();
            if (!sectionKeys.contains(secionkey)) {
                newsListBasedOnSection.add(allSectionNews.get(i));
            }
        }

        int totalSectionNewsList = newsListBasedOnSection.size();

        // An ad follows every 10 rows, or the last row when there are fewer
        int adInterval = 10;
        // With 25 rows, ads follow rows 10 and 20; with 7 rows the interval becomes 7 and one ad
        // follows row 7. With no rows the loop never runs, so the zero interval is never used as a
        // divisor.
        if (totalSectionNewsList < 10) {
            adInterval = newsListBasedOnSection.size();
        }

        for (int n = 0; n < totalSectionNewsList; n++) {
            HomeUIModel innerViewGroupModel = new HomeUIModel();
            innerViewGroupModel.setPositionInGroup(n);
            innerViewGroupModel.setGroupedBySection(newsListBasedOnSection);
            innerViewGroupModel.setMoreNewsRow(newsListBasedOnSection.get(n));
            innerViewGroupModel.setNewsType(13);
            innerViewGroupModel.setDisplayedSectionName(sectionKeys);
            arrListHomeUIModel.add(innerViewGroupModel);

            if ((n + 1) % adInterval == 0) {
                setAdViewToAdapter("homeFeedNativeAd", "MORE_NEWS" + (n + 1));
            }
        }
    }

    private void setAllFilterCategoryNewsListInArrayList(boolean isNeedToAddAllCategoryData) {
        try {
            // With a category selection, only section news whose section URL is selected is kept.
            // With none, all section news is kept on a normal build but none when
            // isNeedToAddAllCategoryData is true, as performDone passes. A null section_news list
            // throws, is logged, and leaves allSectionNews empty.
            if (selectedCategoryHashMap.size() > 0) {
                int allNewsSize = home.getSection_news().size();
                for (int i = 0; i < allNewsSize; i++) {
                    FeaturedNews allSectionNews = home.getSection_news().get(i);
                    String sectionUrl = allSectionNews.getSection_url();
                    // This is a lookup in the selected category map, so only exact section urls
                    // match.
                    if (selectedCategoryHashMap.containsKey(sectionUrl)) {
                        this.allSectionNews.add(allSectionNews);
                    }
                }
            } else {
                if (!isNeedToAddAllCategoryData) {
                    allSectionNews.addAll(home.getSection_news());
                }
            }
        } catch (Exception e) {
            printException(e);
        }

    }

    private void performDone() {
        // Records in preferences that the category icon was used during this edit, when the
        // adapter reports it.
        if (categoryAdapter != null && categoryAdapter.isCatIconClicked) {
            PreferencesManager.getInstance().putBooleanPref(this, "firstLauncherCatSection", true);
        }
        trackEvent("Select Categories Done", "Select Categories");
        closeDrawer();
        StringBuilder selectedCatValues = new StringBuilder();
        // Joins the selected keys with commas in the map's iteration order, with no trailing
        // comma: keys a, b and c give "a,b,c", and an empty map gives an empty string.
        Iterator<Map.Entry<String, Boolean>> iterator = selectedCategoryHashMap
                .entrySet().iterator();
        for (int i = 0; i < selectedCategoryHashMap.size(); i++) {
            Map.Entry<String, Boolean> category = iterator.next();
            if (i == selectedCategoryHashMap.size() - 1) {
                selectedCatValues.append(category.getKey());
            } else {
                selectedCatValues.append(category.getKey()).append(",");
            }
        }
        // Store selectedCategoryString to Preference
        String newCategories = selectedCatValues.toString();
        // The string is stored for the current channel and, when the application's dataset exists,
        // also under the channel name plus categoryStoreKey before the dataset is synchronized.
        storeCategoryInSelectedChannel(newCategories);
        if (getABPLiveApplication().dataset != null) {
            getABPLiveApplication().dataset.put(getChannelSelection() + "categoryStoreKey", newCategories);
            getABPLiveApplication().synchronizeDataset(getABPLiveApplication().dataset);
        }
        // performEditOrCancel leaves edit mode here because the button text is Cancel; the map is
        // then reloaded from the saved string, sectionKeys is cleared, and the rows are rebuilt
        // from the last home model with no new request.
        performEditOrCancel();
        setSelectedCategories();
        sectionKeys.clear();
        setHomeInfo(home, true, true);
    }

    private void getCurrentChannelConfig(boolean currentThread) {
        // Finds the channel whose id equals the selected channel name, ignoring case, and makes it
        // the current config; the first match wins and no match leaves the old value. true
        // searches on the calling thread so the result is ready on return; false searches on a new
        // thread and returns at once.
        if (getChannelSelection() != null) {
            final String lowerCaseChannelName = getChannelSelection().toLowerCase();
            if (getConfigResponseInstance() != null && getConfigResponseInstance().getChannels() != null) {
                if (currentThread) {
                    for (int j = 0; j < getConfigResponseInstance().getChannels().size(); j++) {
                        ChannelConfigModel channelConfigModel = getConfigResponseInstance().getChannels().get(j);
                        if (channelConfigModel != null && channelConfigModel.getChannelID() != null &&
                                channelConfigModel.getChannelID().toLowerCase().equals(lowerCaseChannelName)) {
                            setChannelConfigModelInstance(channelConfigModel);
                            break;
                        }
                    }
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int j = 0; j < getConfigResponseInstance().getChannels().size(); j++) {
                                ChannelConfigModel channelConfigModel = getConfigResponseInstance().getChannels().get(j);
                                if (channelConfigModel != null && channelConfigModel.getChannelID() != null &&
                                        channelConfigModel.getChannelID().toLowerCase().equals(lowerCaseChannelName)) {

                                    setChannelConfigModelInstance(channelConfigModel);
                                    break;
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll,
                                boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Hides the header when a scroll gesture ends going up and shows it when one ends going
        // down; any other state leaves it as it is.
        if (headerFrameLayout == null) {
            return;
        }
        if (scrollState == ScrollState.UP) {
            if (headerFrameLayout.getVisibility() == View.VISIBLE) {
                headerFrameLayout.setVisibility(View.GONE);// Hide Header
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (headerFrameLayout.getVisibility() == View.GONE) {
                headerFrameLayout.setVisibility(View.VISIBLE);// Show header
            }
        }
    }

    private void performBack() {
        blackLinearLayout.setVisibility(View.GONE);
        hideKeyboard();
    }

    private void executeSearchRequest() {

        trackEvent("Search",
                "Search");

        String searhQuery = categorySearchEditText.getEditableText()
                .toString();
        // A blank or whitespace-only query shows a toast and sends nothing. Otherwise the field is
        // cleared, the query kept in searchValue, and the request goes out; its response arrives
        // as code 12.
        if (searhQuery.trim().equals("")) { // Search keyword empty
            showToastMessge("Please enter keyword for search");
        } else {

            categorySearchEditText.setText("");
            searchValue = searhQuery;
            hideKeyboard();
            categoryListblackLinearLayout.setVisibility(View.GONE);
            editButton.setEnabled(true);
            performSearchRequest(ABPLiveApiUrl.getSearchUrl(searhQuery));// search
        }

    }

    private void showSearchList() {
        // Opens BookMarkListActivity in search mode with the query as its header.
        Intent intent = new Intent(this, BookMarkListActivity.class);
        intent.putExtra("headerName", searchValue);
        intent.putExtra("isComeFromSearch", true);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The menu is refreshed on every start with the logged-in user's name or Guest; the
        // Internal event is sent only when the counter is 1.
        updateMenuBar();
        if (totalNotificationCounterShow == 1) {
            loadLorneNiaHomeEvent("Internal");
        }
    }

    private void updateMenuBar() {
        setMenuListDataInfo(getABPLiveApplication().userModel == null ? "Guest"
                : getABPLiveApplication().userModel.userName);
        setMenuListLoggedInUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Raises the launch counter and forgets the campaign id, so a later live TV open from the
        // header sends a null campaign.
        closeDrawer();
        if (getABPLiveApplication().isUserLoginBookmarkTime != null) {
            getABPLiveApplication().isUserLoginBookmarkTime = null;
            setMenuListDataInfo("Guest");
            menuListAdapter = new MenuListAdapter(this, menuNameArray);
            menuListView.setAdapter(menuListAdapter);
        }
        totalNotificationCounterShow++;
        campaginId = null;
    }

    private void preLoadHome() {
        // Loads the channel config synchronously first, because setHomeInfo reads its section
        // order from it.
        getCurrentChannelConfig(true);
        setSelectedCategories();
        if (getABPLiveApplication().homeResponse != null && getABPLiveApplication().homeResponse.getHome() != null) {
            executeHomeRequest(1, false);
        } else {
            executeHomeRequest(1, false);
        }

        // With a logged-in user, the Done button color is set from the number of selected
        // categories.
        if (getABPLiveApplication().userModel != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activateDeactivateDoneButton(selectedCategoryHashMap.size());
                }
            });
        }
        // Loads the ad id map if it is missing; the bottom banner is requested only when the map
        // is then available.
        if (getABPLiveApplication().adIdHashMap == null) {
            getABPLiveApplication().loadAddIdInfo();
        }
        if (getABPLiveApplication().adIdHashMap != null) {// Load Home Banner Ad
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pABPBannerAdController.setHomeLoadBannerOrAdCriteoBannerAd(Home.this, "homeBottomBannerId");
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

    /**
     * Requests the Polldaddy user code.
     */
    private void userCodeRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject pdAccess = new JSONObject();
            JSONObject demands = new JSONObject();
            JSONObject demand = new JSONObject();
            // Builds {pdAccess: {partnerGUID, partnerUserID "0", demands: {demand: {id:
            // GetUserCode}}}} and posts it with code 16, so the reply reaches
            // sendResponseToPollView.
            demand.put("id", "GetUserCode");
            demands.put("demand", demand);
            pdAccess.put("partnerGUID", "YOUR_PARTNER_GUID");
            pdAccess.put("partnerUserID", "0");
            pdAccess.put("demands", demands);
            jsonObject.put("pdAccess", pdAccess);
            String pollDaddyUrl = "https://api.polldaddy.com/";
            executePostRequest(pollDaddyUrl, 16,
                    jsonObject, true);
        } catch (Exception e) {
            printException(e);
        }

    }

    private void storeCategoryInSelectedChannel(String newCategories) {
        // Only the six listed channel names have a slot; for any other name nothing is stored, but
        // the preferences are still saved.
        switch (PreferencesManager.getInstance().selectedChannelName.toLowerCase()) {
            case "hindi":
                PreferencesManager.getInstance().hindiCategories = newCategories;
                break;
            case "english":
                PreferencesManager.getInstance().englishCategories = newCategories;
                break;
            case "marathi":
                PreferencesManager.getInstance().marathiCategories = newCategories;
                break;
            case "bengali":
                PreferencesManager.getInstance().bangaliCategories = newCategories;
                break;
            case "gujarati":
                PreferencesManager.getInstance().gujaratiCategories = newCategories;
                break;
            case "punjabi":
                PreferencesManager.getInstance().punjabiCategories = newCategories;
                break;
        }
        PreferencesManager.getInstance().savePrefs(getApplicationContext());
    }

    private String getCategoryForSelectedChannel() {
        // Returns the stored string for the six listed channels and an empty string for any other
        // name, which setSelectedCategories treats as no selection.
        switch (PreferencesManager.getInstance().selectedChannelName.toLowerCase()) {
            case "hindi":
                return PreferencesManager.getInstance().hindiCategories;

            case "english":
                return PreferencesManager.getInstance().englishCategories;

            case "marathi":
                return PreferencesManager.getInstance().marathiCategories;

            case "bengali":
                return PreferencesManager.getInstance().bangaliCategories;

            case "gujarati":
                return PreferencesManager.getInstance().gujaratiCategories;

            case "punjabi":
                return PreferencesManager.getInstance().punjabiCategories;
        }
        return "";
    }

    private void removeAllViewAndTag() {

        // Only clears sectionKeys, so the next build records shown sections from scratch.
        if (sectionKeys != null) {
            sectionKeys.clear();
        }
    }

    private void getConfigRequest() {
        executeGetRequest(ABPLiveApiUrl.getAppConfigRequestUrl(),
                6, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because the notification check reads the new intent through
        // getIntent.
        setIntent(intent);
        launchNotificationDetailIfRequiredForeground();
    }

    private void launchNotificationDetailIfRequiredForeground() {
        // A notification launch refreshes the header badge from the stored NOTIFICATION_COUNTER
        // value.
        boolean isComeFromNotification = getIntent().getBooleanExtra("IS_COME_FROM_NOTIFICATION", false);
        ABPLogs.getInstance().i(TAG, "isComeFromNotification " + isComeFromNotification);
        if (isComeFromNotification) {
            //Set Counter
            int unreadCount = PreferencesManager.getInstance().getIntPref(this, "NOTIFICATION_COUNTER");
            manageNotificationCounter(notificationCountTxt, unreadCount);
        }
        // If the config is not in memory, it is rebuilt with Gson from the saved config response;
        // an empty string means nothing is saved, and the config stays null.
        if (getConfigResponseInstance() == null) {
            String configApi = getABPLiveApplication().getDataAvailableForUrl(ABPLiveApiUrl.getAppConfigRequestUrl());
            if (!configApi.equals("")) {
                setConfigResponseInstance(new Gson().fromJson(configApi, ConfigResponse.class));
            }
        }
        // Searches on a new thread here, so the channel config may not be set yet when the code
        // below runs.
        getCurrentChannelConfig(false);
        boolean isLaunchNoti = getIntent().getBooleanExtra("isLaunchNotification", false);
        boolean isLaunchNotificationCenter = getIntent().getBooleanExtra("isLaunchNotificationCenter", false);
        boolean isLaunchHome = getIntent().getBooleanExtra("isLanuchNotificationHome", false);
        boolean isLaunchLiveTV = getIntent().getBooleanExtra("isLaunchLiveTV", false);

        campaginId = getIntent().getStringExtra("campaignId");

        // Resets the counter to 2 on each check; a notification that opens content lowers it to 0
        // below.
        totalNotificationCounterShow = 2;
        ABPLogs.getInstance().i("LIVE-BLOG", "HOME isLaunchNotification " + isLaunchNoti);
        ABPLogs.getInstance().i("LIVE-BLOG", "HOME isLaunchNotificationCenter " + isLaunchNotificationCenter);
        ABPLogs.getInstance().i("LIVE-BLOG", "HOME isLaunchHome " + isLaunchHome);
        ABPLogs.getInstance().i("LIVE-BLOG", "HOME campaginId " + campaginId);
        ABPLogs.getInstance().i("LIVE-BLOG", "HOME totalNotificationCounterShow " + totalNotificationCounterShow);
        // The isLanuchNotificationHome extra leaves Home as it is and skips all notification
        // handling below.
        if (isLaunchHome) {//Here Let Home Behave Normally
            return;
        }
        if (isLaunchNoti) {
            // Sets comeFrom to 4, which performNewsSelection receives below, and fills the
            // application-wide state through launchRequiredInfo before any screen opens.
            getABPLiveApplication().comeFrom = 4;
            launchRequiredInfo();
            totalNotificationCounterShow = 0;
            if (isLaunchNotificationCenter) {
                startActivity(new Intent(this, NotificationList.class));
            } else {
                // A live TV notification opens the stream only with a non-blank campaign id;
                // without one nothing opens.
                if (isLaunchLiveTV) {
                    if (campaginId != null && campaginId.trim().length() > 0) {
                        performLiveTV(campaginId);
                    }
                } else {
                    PreferencesManager.getInstance().loadPrefs(getApplicationContext());
                    FeaturedNews model = new FeaturedNews();
                    String newType = getIntent().getStringExtra("newsType");
                    String storyId = getIntent().getStringExtra("storyId");
                    model.setUrl(getIntent().getStringExtra("url"));
                    model.setNews_type(newType);
                    model.setId(storyId);
                    if (campaginId != null && campaginId.trim().length() > 0) {
                        model.setCampaignId(campaginId);
                    }

                    ABPLogs.getInstance().i("LIVE-BLOG", "HOME newType " + newType);
                    ABPLogs.getInstance().i("LIVE-BLOG", "HOME storyId " + storyId);
                    // A quote news type opens as a live blog; any other type opens the detail
                    // screen with a one-URL list.
                    if ("quote".equalsIgnoreCase(newType)) {
                        executeLiveBlog(model);
                    } else {
                        ArrayList<String> listUrl = new ArrayList<>();
                        listUrl.add(model.getUrl());
                        getABPLiveApplication().urlListForDetail = listUrl;
                        performNewsSelection(model, 0, getABPLiveApplication().comeFrom, 1000, "pushNotification", campaginId);

                    }
                }
            }
        }
    }

    private void launchRequiredInfo() {
        if (getABPLiveApplication() != null) {
            // Loads the selected and fixed fonts from assets, the ad id map, the image loader,
            // display metrics and tracking onto the application object; nothing happens when that
            // object is null.
            getABPLiveApplication().mTypeface = Typeface.createFromAsset(
                    this.getAssets(), PreferencesManager.getInstance().selectedFontName);
            getABPLiveApplication().englishTypeface = Typeface
                    .createFromAsset(getAssets(), "montserrat_regular.ttf");
            getABPLiveApplication().loadAddIdInfo();//Get Add ID Details
            ABPLiveApplication.initImageLoader(this);
            getABPLiveApplication().getDisplayMetrics();
            getABPLiveApplication().getDisplayMetrics();
            getABPLiveApplication().initializeComScore();//init Library for tracking
        }
    }

    public void showLiveTv(boolean isLiveTv) {
        // Opens the live TV screen on tab 0 with URLs from PreferencesManager; isLiveTv is passed
        // as isComeFromLiveTvStrip and the header icon passes false. The campaign id is null once
        // onPause has run.
        Intent in = new Intent(this, LiveTvAndShowActivity.class);
        in.putExtra("activeTabPosition", 0);
        in.putExtra("isViewMoreVideos", false);
        in.putExtra("isLiveTvSectionUrl", true);
        in.putExtra("liveTvUrl", PreferencesManager.getInstance().liveTvUrl);
        in.putExtra("liveTvVideoSectionUrl", PreferencesManager.getInstance().videoSectionUrl);
        in.putExtra("isComeFromLiveTvStrip", isLiveTv);
        in.putExtra("videoUrl", PreferencesManager.getInstance().videoSectionUrl);
        in.putExtra("comeFromCard", 1015);
        in.putExtra("refferIndexing", 1);
        in.putExtra("refferOrigin", "Home");
        in.putExtra("refferMedium", "Home");
        in.putExtra("campaignId", campaginId);
        in.putExtra("position", 0);
        startActivity(in);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.categorySearchImageView:
                executeSearchRequest();
                break;

            case R.id.blackLinearLayout:
                performBack();
                break;

            case R.id.bookMarkIconImageView:
                trackEvent("Header Bookmark", "Header Bookmark");
                performBookMarkListActivity();
                break;

            case R.id.categorySearchEditText:
                // Tapping the search field shows the dim overlay and disables Edit while typing;
                // tapping the overlay clears the text and undoes both.
                categorySearchEditText.setCursorVisible(true);
                categoryListblackLinearLayout.setVisibility(View.VISIBLE);
                editButton.setEnabled(false);
                break;

            case R.id.categoryListblackLinearLayout:
                categorySearchEditText.setText("");
                hideKeyboard();
                categoryListblackLinearLayout.setVisibility(View.GONE);
                editButton.setEnabled(true);
                break;

            case R.id.editButton:
                performEditOrCancel();
                break;

            case R.id.doneButton:
                performDone();
                break;

            case R.id.notificationRL:
                trackEvent("Header Notification center", "Header Notification center");
                showNotificationList();
                break;

            case R.id.liveTvIconImageView:
                trackEvent("Header Live TV", "Header Live TV");
                showLiveTv(false);
                break;

            default:
                break;
        }
    }

    private void registerNotificationReceiver() {
        notificationDynamicReceiver = new NotificationDynamicReceiver();
        // The filter action is the package name with the default category; onDestroy unregisters
        // the receiver.
        IntentFilter intentFilter = new IntentFilter(getPackageName());
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(notificationDynamicReceiver, intentFilter);
    }

    public void showNotificationList() {
        Intent notificationIntent = new Intent(this, NotificationList.class);
        notificationIntent.putExtra("refferMedium", "Home Header");
        // Started with request code 1 so onActivityResult refreshes the badge when the list
        // closes, whatever its result code.
        startActivityForResult(notificationIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            manageNotificationCounter(notificationCountTxt,
                    PreferencesManager.getInstance().getUnreadNotificationCounter(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when the receiver was created, then releases the ad controller, which
        // is still null if no ad row was built.
        super.onDestroy();
        if (notificationDynamicReceiver != null) {
            unregisterReceiver(notificationDynamicReceiver);
        }
        //Destroy COlombia AD
        onDestroyColombiaAdManager(colombiaAdController);
    }

    // Each broadcast re-reads the unread count from preferences and updates the header badge.
    class NotificationDynamicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Update the Notification Count
            manageNotificationCounter(notificationCountTxt,
                    PreferencesManager.getInstance().getUnreadNotificationCounter(Home.this));
        }
    }

    private void newSelectionForAppLinkNews(String fullPostUrl, String newsType) {
        // Opens a shared story with a one-URL list; a quote type also sets the live blog URL and
        // sub-type so it opens as a live blog.
        ArrayList<String> attachedApplink = new ArrayList<>();
        FeaturedNews model = new FeaturedNews();
        model.setUrl(fullPostUrl);
        model.setNews_type(newsType);
        attachedApplink.add(fullPostUrl);
        if ("quote".equalsIgnoreCase(newsType)) {
            model.setSub_news_type(newsType);
            model.setUrl_live_blog(fullPostUrl);
        }
        getABPLiveApplication().urlListForDetail = attachedApplink;
        performNewsSelection(model, 0, getABPLiveApplication().comeFrom, 1000, "Home", "More News");
    }

    public void loadLorneNiaHomeEvent(final String refferlType) {
        // Sends the Home page-load event on a background thread with the channel's website URL and
        // the given referral type; nothing is sent while the channel config is missing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getChannelConfigModelInstance() != null) {
                    Util.pageLoadEvent("Home", getChannelConfigModelInstance().getWebsite_url(), refferlType, null, null, -1);
                }
            }
        }).start();
    }
}
