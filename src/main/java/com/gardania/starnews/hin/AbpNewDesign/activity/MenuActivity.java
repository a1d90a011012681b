/*
 * Builds the side menu: a list of news sections fetched from the menu URL (or drawn from the
 * cached copy when offline), a channel spinner, a search box that slides in over the spinner, and
 * a fixed list of settings rows. onCreate finds the views first and then starts loading, because
 * parseSectionJSONObject writes into the recycler and the settings container. Each parse feeds
 * both the section adapter and updateSettingsLayout, so the settings rows appear only once a parse
 * runs, the menu URL is empty, or the response fails to parse. Each settings row uses its title
 * string resource id as its view id, and menuRedirect switches on that id.
 */
package com.gardania.starnews.hin.AbpNewDesign.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.AbpBannerAdsSingleton;
import com.gardania.starnews.hin.AbpNewDesign.adapter.MenuLanguageSpinnerAdapter;
import com.gardania.starnews.hin.AbpNewDesign.adapter.SectionRecycleAdapter;
import com.gardania.starnews.hin.AbpNewDesign.newhome.HomeUiSingleton;
import com.gardania.starnews.hin.AbpNewDesign.others.SettingLayoutModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.AboutUs;
import com.gardania.starnews.hin.activities.ActivityAbpUserProfile;
import com.gardania.starnews.hin.activities.BookMarkListActivity;
import com.gardania.starnews.hin.activities.NotificationList;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.Feedback;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.expandable.Sections;
import com.gardania.starnews.hin.model.ChannelDetailModelModel;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.singleton.DataLayerManager;
import com.gardania.starnews.hin.singleton.MunchLoginSingleton;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Shown together with blank_view while the search box is collapsed, and hidden whenever the
     * search box opens.
     */
    private CardView spinner_cardview;
    private NestedScrollView scrollView;
    private CardView section_recyclerview_cardview;
    private EditText search_edittext;
    private ImageView edit_cross, menu_close, blank_view, searchImage;
    private LinearLayout settings_dynamic_layout;
    private LinearLayout edit_text_layout;
    /**
     * Set once by the spinner listener and never reset, so only the first selection callback is
     * skipped and every later one switches channel.
     */
    private boolean userInteraction = false;
    private Spinner spinner;
    private RecyclerView recyclerViewSections;
    /**
     * Built in onCreate before executeAllSectionRequest adds to it, and stopped in onDestroy so
     * its dispatcher threads end with the screen.
     */
    private RequestQueue requestQueue;
    /**
     * Null until the first section list arrives; setSectionRecyclenotifyDataSetChanged uses this
     * to choose between building the adapter and refreshing it.
     */
    private SectionRecycleAdapter sectionRecycleAdapter;
    private ABPTextView privacy_policy_textView;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The null check lets onDestroy run even if onCreate ended before the queue was built.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        implementBottomNavigactionView();
        requestQueue = Volley.newRequestQueue(this);
        // Must run before any loading, since parsing writes into recyclerViewSections,
        // section_recyclerview_cardview and settings_dynamic_layout.
        initview();
        if (Util.isNetworkAvailables(this)) {
            executeAllSectionRequest();
        } else {
            showToast("You don't have internet connection");
            // Offline, the last response cached under the same menu URL is drawn instead, so the
            // sections and settings still appear.
            showOfflineData();
        }
        // The spinner listener is attached inside this call before setSelection, so the initial
        // selection also passes through it.
        setlanguageSpinner();
        setUpScrollViewListener();
        showHideBottomView();
        addTopStickyAds();
        addBottomStickyAds();
        // The name built here is the screen name sent with the data layer for this screen view.
        String mAdsName = Util.getConcatString("Menu", "", "Bottom Toolbar");
        trackScreenViewWithDatalayer(mAdsName, DataLayerManager.getInstance().getDataLayer("Menu", "menu", "Menu"), false);
    }

    /**
     * Reads the body that executeAllSectionRequest stored under the menu URL key. A missing or
     * empty entry draws nothing, not even the settings rows, and any exception from the database
     * or JSON is printed and swallowed.
     */
    private void showOfflineData() {
        try {
            String menuUrl = ABPLiveApiUrl.getMenuUrl();
            String responseDataForUrl = AbpDB.getInstance(this).getResponseDataForUrl(menuUrl);
            if (!TextUtils.isEmpty(responseDataForUrl)) {
                parseSectionJSONObject(new JSONObject(responseDataForUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpScrollViewListener() {

        // The cast picks the NestedScrollView listener type, because the lambda would also fit the
        // View scroll listener overload.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // Collapse an empty search box once the menu is scrolled down
            if (scrollY > 420) {
                // Runs on every scroll event past 420 pixels, so the keyboard is hidden again and
                // again while scrolling. If the box has text, it stays open and only the keyboard
                // closes.
                if (search_edittext.getText().toString().equals("")) {
                    hideKeyboard();
                    blank_view.setVisibility(View.VISIBLE);
                    spinner_cardview.setVisibility(View.VISIBLE);
                    edit_text_layout.setVisibility(View.GONE);
                } else {
                    hideKeyboard();
                }
            }

        });

    }

    /**
     * Copies the stored NIGHTMODE flag into the switch. updateSettingsLayout calls it for every
     * row, including rows whose switch stays hidden.
     */
    private void checkDayModeorNightMode(ImageView imageView, SwitchCompat switchCompat) {
        boolean aBoolean = SharedPreferenceAbp.getBooolean("NIGHTMODE", MenuActivity.this);

        if (aBoolean) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }
    }

    /**
     * Finds every view and attaches the click listeners last, once all fields are set. The section
     * card starts hidden and is revealed only when the first adapter is built.
     */
    private void initview() {
        scrollView = (NestedScrollView) findViewById(R.id.nestedscrollView);
        blank_view = (ImageView) findViewById(R.id.blank_view);
        edit_cross = (ImageView) findViewById(R.id.edit_cross);
        Util.changeColor(edit_cross, this);
        menu_close = (ImageView) findViewById(R.id.menu_close);
        Util.changeColor(menu_close, this);
        section_recyclerview_cardview = (CardView) findViewById(R.id.section_recyclerview_cardview);
        spinner_cardview = (CardView) findViewById(R.id.spinner_cardview);
        section_recyclerview_cardview.setVisibility(View.GONE);
        privacy_policy_textView = (ABPTextView) findViewById(R.id.privacy_policy_menu);
        settings_dynamic_layout = (LinearLayout) findViewById(R.id.setting_dynamic_layout);
        edit_text_layout = (LinearLayout) findViewById(R.id.edit_text_layout);
        spinner = (Spinner) findViewById(R.id.language_spinner);
        search_edittext = (EditText) findViewById(R.id.search_et);
        searchImage = (ImageView) findViewById(R.id.search_image);
        boolean booolean = SharedPreferenceAbp.getBooolean("NIGHTMODE", this);
        // In night mode the search icon is swapped for the night drawable and given dp8 padding on
        // each side.
        if (booolean) {
            int dp8 = (int) getResources().getDimension(R.dimen.dp8);
            searchImage.setPadding(dp8, dp8, dp8, dp8);
            searchImage.setImageDrawable(getResources().getDrawable(R.drawable.search_night_new));
        }
        recyclerViewSections = (RecyclerView) findViewById(R.id.section_recyclerview);
        recyclerViewSections.setHasFixedSize(true);
        recyclerViewSections.setLayoutManager(new LinearLayoutManager(this));
        setUpclickListener();
    }

    /**
     * Works as an accordion. Every row except pos is collapsed, and the row at pos is expanded
     * only if it has sub-sections; otherwise it keeps its earlier state. Example: pos 2 in a list
     * of four, where row 2 has three sub-sections, gives row 2 expanded and rows 0, 1 and 3
     * collapsed. A pos outside the list collapses every row.
     */
    public void notifyTestadpter(int pos, ArrayList<Sections> listData) {
        for (int i = 0; i < listData.size(); i++) {
            if (pos == i) {
                if (listData.get(i).getSub_sections() != null && listData.get(i).getSub_sections().size() > 0) {
                    listData.get(i).setExpanded(true);
                }
            } else {
                listData.get(i).setExpanded(false);
            }
        }
        setSectionRecyclenotifyDataSetChanged(listData);
    }

    /**
     * Always stops the busy indicator. The first call shows the card and builds the adapter from
     * the given list; later calls only notify that existing adapter, so the list argument is used
     * only on the first call.
     */
    private void setSectionRecyclenotifyDataSetChanged(ArrayList<Sections> menuDataArrayList) {
        stopBusy();
        if (sectionRecycleAdapter != null) {
            sectionRecycleAdapter.notifyDataSetChanged();
        } else {
            section_recyclerview_cardview.setVisibility(View.VISIBLE);
            sectionRecycleAdapter = new SectionRecycleAdapter(MenuActivity.this, menuDataArrayList);
            recyclerViewSections.setAdapter(sectionRecycleAdapter);
        }
    }

    private void setlanguageSpinner() {

        // The current channel is moved to the front, so the adapter, the position lookup and the
        // listener all index this reordered list.
        final java.util.ArrayList<ChannelDetailModelModel> channelDetailArrayList = reOrderSelectChannel();
        MenuLanguageSpinnerAdapter menuLanguageSpinnerAdapter = new MenuLanguageSpinnerAdapter(MenuActivity.this, channelDetailArrayList);
        spinner.setAdapter(menuLanguageSpinnerAdapter);
        int selectedPosition = getSpinnerPosition(channelDetailArrayList);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback comes from the initial selection, not from the user
                if (userInteraction) {
                    // position comes from the adapter built on the same reordered list, so it maps
                    // straight to the channel picked.
                    String keyId = channelDetailArrayList.get(position).getChannelID();
                    performChannelSelection(keyId);
                } else {
                    userInteraction = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinner.setSelection(selectedPosition);
    }

    /**
     * Each channel whose id matches the current one, ignoring case, is inserted at index 0, and
     * the rest are appended in their original order. Example: [A, B, C] with B current gives [B,
     * A, C]. If none match, the order is unchanged; if several match, the last match ends up
     * first.
     */
    private ArrayList<ChannelDetailModelModel> reOrderSelectChannel() {
        ArrayList<ChannelDetailModelModel> selectchannelArrayList = new ArrayList<>();
        final java.util.ArrayList<ChannelDetailModelModel> channelDetailArrayList = ABPLiveApiUrl.getChannelDetailArrayList();
        String id = Util.getCurrentChannelId();
        for (int i = 0; i < channelDetailArrayList.size(); i++) {
            if (id.equalsIgnoreCase(channelDetailArrayList.get(i).getChannelID())) {
                selectchannelArrayList.add(0, channelDetailArrayList.get(i));
            } else {
                selectchannelArrayList.add(channelDetailArrayList.get(i));
            }
        }
        return selectchannelArrayList;
    }

    /**
     * Returns the first index whose id matches, ignoring case, and falls back to 0 when none does.
     * After reordering, a present channel is always at 0.
     */
    private int getSpinnerPosition(java.util.ArrayList<ChannelDetailModelModel> channelDetailArrayList) {
        String id = Util.getCurrentChannelId();
        for (int i = 0; i < channelDetailArrayList.size(); i++) {
            if (id.equalsIgnoreCase(channelDetailArrayList.get(i).getChannelID())) {
                return i;
            }
        }
        return 0;
    }

    private void setUpclickListener() {
        privacy_policy_textView.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        menu_close.setOnClickListener(this);
        blank_view.setOnClickListener(this);
        edit_cross.setOnClickListener(this);
        // Only the keyboard's search action is consumed. Any other action returns false, so its
        // default handling still runs.
        search_edittext.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search_edittext.setCursorVisible(false);
                performSearchImageClick();
                handled = true;
            }
            return handled;
        });
    }

    @Override
    public void onClick(View v) {
        // The blank view and the search icon share one behaviour. The cross collapses the search
        // box and brings back the spinner without clearing the typed text.
        switch (v.getId()) {
            case R.id.menu_close:
                finish();
                break;
            case R.id.blank_view:
                performSearchImageClick();
                break;
            case R.id.privacy_policy_menu:
                performPrivacyPolicy();
                break;
            case R.id.search_image:
                performSearchImageClick();
                break;
            case R.id.edit_cross:
                hideKeyboard();
                blank_view.setVisibility(View.VISIBLE);
                spinner_cardview.setVisibility(View.VISIBLE);
                edit_text_layout.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Opens only when the channel config and its privacy policy URL are both non-null; otherwise
     * the tap does nothing.
     */
    private void performPrivacyPolicy() {
        if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getPrivacyPolicy() != null) {
            Intent intent = new Intent(MenuActivity.this,
                    AboutUs.class);
            intent.putExtra("url", getChannelConfigModelInstance().getPrivacyPolicy());
            intent.putExtra("contentId", "Privacy Policy");
            startActivity(intent);
        }
    }

    /**
     * Works in two steps. If the box is hidden, the tap logs a search_box event and reveals the
     * box with the keyboard. If the box is visible, the tap submits. A keyword that is empty or
     * whitespace only shows a toast and leaves the box open. A valid keyword is cleared from the
     * box before the search list opens. The spinner card is hidden in both cases.
     */
    private void performSearchImageClick() {
        blank_view.setVisibility(View.GONE);
        spinner_cardview.setVisibility(View.GONE);
        if (edit_text_layout.getVisibility() == View.VISIBLE) {
            String keyword = search_edittext.getEditableText().toString();
            if (keyword.trim().equals("")) {
                showToastMessge("Please enter keyword for search");
            } else {
                search_edittext.setText("");
                hideKeyboard();
                openSearchListActivity(keyword);
            }
        } else {
            HashMap<String, String> kvPair = new HashMap<>();
            kvPair.put("page_id", "menu");
            kvPair.put("target_page_id", "search");
            Util.appEventCM("search_box", kvPair);
            edit_text_layout.setVisibility(View.VISIBLE);
            showKeyboard(search_edittext);
        }
    }


    /**
     * The stored ABP_USER_FIREBASE_LOGIN flag decides between the profile screen and the login
     * flow.
     */
    private void performMyAccount() {
        boolean booolean = SharedPreferenceAbp.getBooolean("ABP_USER_FIREBASE_LOGIN", this);
        if (booolean) {
            openUserProfileActivity();
        } else {
            openLoginActivity("Home", "Left Menu", false, false, 0, null, "menu");
        }
    }

    /** The signed-in reader's account: their name and mail, and signing out. */
    private void openUserProfileActivity() {
        startActivity(new Intent(this, ActivityAbpUserProfile.class));
    }

    /** The stories kept for reading offline, listed as the bookmarks are. */
    private void performOfflineReadActivity() {
        Intent intent = new Intent(this, BookMarkListActivity.class);
        intent.putExtra("headerName", getString(R.string.read_offline_news));
        intent.putExtra("isOffline", true);
        startActivity(intent);
    }

    /**
     * Same login check as performMyAccount, but the login flow is opened with different arguments.
     */
    private void performCitizenJournalism() {
        boolean booolean = SharedPreferenceAbp.getBooolean("ABP_USER_FIREBASE_LOGIN", this);
        if (booolean) {
            openCitizenJournlist(this, "Home", "Left Menu");
        } else {
            openLoginActivity("Home", "Left Menu", false, true, 2, null, "menu");
        }
    }

    /**
     * Guarded the same way as performPrivacyPolicy: with no config or no corporate URL, the tap
     * does nothing.
     */
    private void performCorporateWebsite() {
        if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getCorporateWebsite() != null) {
            Intent intent = new Intent(MenuActivity.this,
                    AboutUs.class);
            intent.putExtra("url", getChannelConfigModelInstance().getCorporateWebsite());
            intent.putExtra("contentId", "CorporateWebsite");
            startActivity(intent);
        }
    }

    private void performCodeEthics() {
        if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getCode_ethics() != null) {
            Intent intent = new Intent(MenuActivity.this,
                    AboutUs.class);
            intent.putExtra("url", getChannelConfigModelInstance().getCode_ethics());
            intent.putExtra("contentId", "CodeOfEthics");
            startActivity(intent);
        }
    }

    /**
     * Unlike the other pages, only the config is checked here, so an About Us URL that is null is
     * still passed as the url extra.
     */
    private void performAboutUs() {
        if (getChannelConfigModelInstance() != null) {
            Intent intent = new Intent(MenuActivity.this,
                    AboutUs.class);
            intent.putExtra("url", getChannelConfigModelInstance().getAboutus());
            intent.putExtra("contentId", "About Us");
            startActivity(intent);
        }
    }


    /**
     * An empty menu URL skips the network call and draws only the settings rows.
     */
    private void executeAllSectionRequest() {
        showBusy();
        final String menuUrl = ABPLiveApiUrl.getMenuUrl();
        if (TextUtils.isEmpty(menuUrl)) {
            stopBusy();
            updateSettingsLayout();
            return;
        }
        // The body is parsed before it is cached. A body that is not a JSON object throws from the
        // JSONObject constructor, so it is never cached, and the earlier cached copy is drawn from
        // the catch block instead. An empty body changes nothing.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, menuUrl, response -> {
            try {
                if (!TextUtils.isEmpty(response)) {
                    parseSectionJSONObject(new JSONObject(response));
                    AbpDB.getInstance(this).addNetworkResponse(menuUrl, response);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                stopBusy();
                updateSettingsLayout();
                showOfflineData();
            }
        }, error -> {
            stopBusy();
            showToast("You don't have internet connection");
        });
        requestQueue.add(request);
    }

    /**
     * The two arrays are parallel and read at the same index, and titleInt sets the loop length,
     * so they must keep the same length and order. A title with no matching icon would throw
     * ArrayIndexOutOfBoundsException. Each of the ten rows gets its string resource id as both id
     * and title.
     */
    private ArrayList<SettingLayoutModel> getMenuDataArrayList() {
        final int[] iconsId = new int[]{
                R.drawable.my_account_new, R.drawable.alert_new,
                R.drawable.saved, R.drawable.toolbar_abplogo_new,
                R.drawable.bookmark_new,
                R.drawable.citizen_journalism_new, R.drawable.toolbar_abplogo_new,
                R.drawable.feedback_new, R.drawable.toolbar_abplogo_new, R.drawable.toolbar_abplogo_new,
        };
        final int[] titleInt = new int[]{R.string.my_accounts,
                R.string.notification_alerts,
                R.string.read_offline_news,
                R.string.dark_mode_text,
                R.string.bookmarks,
                R.string.citizen_journalism,
                R.string.about_us,
                R.string.feedback,
                R.string.corporate_web,
                R.string.code_ethics,
        };

        ArrayList<SettingLayoutModel> settingList = new ArrayList<>();
        for (int i = 0; i < titleInt.length; i++) {
            SettingLayoutModel settingLayoutModel = new SettingLayoutModel();
            settingLayoutModel.setId(titleInt[i]);
            settingLayoutModel.setTitle(titleInt[i]);
            settingLayoutModel.setImageResource(iconsId[i]);
            settingList.add(settingLayoutModel);
        }
        return settingList;
    }

    /**
     * Clears the container first, so repeated calls do not duplicate rows; a JSON failure followed
     * by the offline parse calls it twice. Each call also reveals the privacy policy layout.
     */
    private void updateSettingsLayout() {
        boolean isDarkModeOn = SharedPreferenceAbp.getBooolean("NIGHTMODE", this);
        LinearLayout privacyLayout = (LinearLayout) findViewById(R.id.privacyPolicyLayout);
        privacyLayout.setVisibility(View.VISIBLE);
        ArrayList<SettingLayoutModel> settingList = getMenuDataArrayList();
        settings_dynamic_layout.removeAllViews();
        if (settingList != null || settingList.size() > 0) {

            for (int i = 0; i < settingList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.setting_row_layout, null, false);
                TextView textView_setting = (TextView) view.findViewById(R.id.setting_dynamic_textview);
                ImageView menuImageView = (ImageView) view.findViewById(R.id.setting_dynamic_imageview);
                ImageView notificationAlertOnOffImageView = (ImageView) view.findViewById(R.id.notificationAlertOnOffImageView);
                SwitchCompat nightmodeswitchButton = (SwitchCompat) view.findViewById(R.id.nightmodeswitchButton);
                checkDayModeorNightMode(notificationAlertOnOffImageView, nightmodeswitchButton);

                // The typeface is loaded from assets again for every row.
                Typeface tf = Typeface.createFromAsset(getAssets(), "cambay_regular.ttf");
                textView_setting.setTypeface(tf);
                textView_setting.setText(settingList.get(i).getTitle());
                menuImageView.setImageResource(settingList.get(i).getImageResource());
                // Only the dark mode row shows its switch and gets a change listener; the other
                // rows keep their switch hidden.
                if (settingList.get(i).getTitle() == R.string.dark_mode_text) {
                    nightmodeswitchButton.setVisibility(View.VISIBLE);
                    nightmodeswitchButton.setChecked(isDarkModeOn);
                    nightmodeswitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The change is saved only when the network is available. Then the
                            // video, live TV and podcast screens held by the application are
                            // closed, and home is reopened in the new mode. Offline, the switch
                            // stays moved but the stored flag is unchanged.
                            if (Util.isNetworkAvailables(MenuActivity.this)) {
                                SharedPreferenceAbp.putBoolean("NIGHTMODE", isChecked, MenuActivity.this);
                                closeAllPipActivity();
                                if (ABPLiveApplication.getInstance().podcastDetailActivity!=null){
                                    ABPLiveApplication.getInstance().podcastDetailActivity.finish();
                                }
                                openHomeActivityChangeNightMode();
                            } else {
                                Toast.makeText(MenuActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                // The string resource id becomes the view id that menuRedirect switches on.
                view.setId(settingList.get(i).getId());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Util.isNetworkAvailables(MenuActivity.this)) {
                            menuRedirect(v);
                        } else {
                            // Offline, only the offline reading row opens; every other row shows
                            // the internet error toast.
                            if (view.getId() == R.string.read_offline_news) {
                                performOfflineReadActivity();
                            } else {
                                Toast.makeText(MenuActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
                settings_dynamic_layout.addView(view);
            }
        }

    }

    /**
     * Finishes the video detail and live TV activities that the application object holds, if they
     * are set. On Lollipop and later, finishAndRemoveTask also removes their task; older versions
     * only call finish.
     */
    private void closeAllPipActivity() {
        if (ABPLiveApplication.getInstance().videoDetailActivity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ABPLiveApplication.getInstance().videoDetailActivity.finishAndRemoveTask();
            } else {
                ABPLiveApplication.getInstance().videoDetailActivity.finish();
            }
        }

        if (ABPLiveApplication.getInstance().activityLiveTv2 != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ABPLiveApplication.getInstance().activityLiveTv2.finishAndRemoveTask();
            } else {
                ABPLiveApplication.getInstance().activityLiveTv2.finish();
            }
        }

    }

    private void menuRedirect(View view) {
        Intent intent = null;
        // Keys are the string resource ids set as view ids in updateSettingsLayout. An id with no
        // case does nothing, so tapping the dark mode row body has no effect and the mode changes
        // only through its switch.
        switch (view.getId()) {
            case R.string.my_accounts:
                performMyAccount();
                break;
            case R.string.notification_alerts:
                intent = new Intent(this, NotificationList.class);
                intent.putExtra("refferMedium", "Left Menu");
                startActivity(intent);
                break;
            case R.string.read_offline_news:
                performOfflineReadActivity();
                break;
            case R.string.bookmarks:
                performBookMarkListActivity();
                break;
            case R.string.citizen_journalism:
                performCitizenJournalism();
                break;
            case R.string.about_us:
                performAboutUs();
                break;
            case R.string.feedback:
                intent = new Intent(this, Feedback.class);
                startActivity(intent);
                break;
            case R.string.corporate_web:
                performCorporateWebsite();
                break;
            case R.string.code_ethics:
                performCodeEthics();
                break;
            case R.string.discuss_on_manch:
                MunchLoginSingleton.getInstance().openMunchActivity(this, null, null);
                break;


        }
    }

    /**
     * A body with no sections key gives an empty list, so the adapter can still be built with no
     * rows. The null check covers Gson returning null. The finally block always rebuilds the
     * settings rows, even when Gson throws, so the settings appear whatever the sections hold.
     */
    private synchronized void parseSectionJSONObject(JSONObject obj) {
        ArrayList<Sections> menuDataArrayList = new ArrayList<>();
        try {
            if (obj.has("sections")) {
                JSONArray section = obj.getJSONArray("sections");
                Type type = new TypeToken<List<Sections>>() {
                }.getType();
                menuDataArrayList = new Gson().fromJson(section.toString(), type);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (menuDataArrayList != null) {
                setSectionRecyclenotifyDataSetChanged(menuDataArrayList);
            }
            updateSettingsLayout();
        }
    }

    /**
     * Looks up the menu's top sticky ad id and hands it, with this screen's container, to the
     * banner singleton, which places the ad.
     */
    private void addTopStickyAds() {
        LinearLayout ad_container = (LinearLayout) findViewById(R.id.menu_ad_container);
        String mAdId = HomeUiSingleton.getInstance().getStickyAdsIdMenu("sectionPage", "menuTopStickyAd");
        AbpBannerAdsSingleton.getInstance().implementBottomStickyAds(this, null, mAdId, ad_container, false);
    }


}
