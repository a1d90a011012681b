/*
 * Lazily creates one instance that wraps a single private SharedPreferences file and exposes typed
 * get and set pairs, one key per setting. Each setter writes through the one shared editor and
 * commits at once. Each getter supplies its own default when the key has never been written.
 * AdManager reads the language id from here to choose ad units. cleanUp drops the static instance,
 * so the next getInstance builds a new wrapper over the same file.
 */
package com.gardania.starnews.hin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.utils.Constans;

/**
 * Class responsible for saving data in shared preferences.
 */
public class PreferencesManager extends BaseManager implements Constans.PreferenceKeys, Constans.LanguageIds {

    /**
     * Renaming this file would leave all previously saved values unreachable.
     */
    private static final String SHARED_PREFS = "ABPLIVE_shared_prefs";

    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPrefs;

    private static PreferencesManager sInstance;

    /**
     * The method is synchronized so that concurrent first calls create only one instance. The
     * application context is kept so that no activity is held. If no instance exists yet and ctx
     * is null, this returns null.
     */
    public static synchronized PreferencesManager getInstance(Context ctx) {
        if (sInstance == null && ctx != null) {
            sInstance = new PreferencesManager(ctx.getApplicationContext());
        }
        return sInstance;
    }

    private PreferencesManager(Context ctx) {
        mSharedPrefs = ctx.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // One editor is reused for every write. Each setter's commit() writes synchronously on the
        // calling thread, and its boolean result is ignored.
        mEditor = mSharedPrefs.edit();
    }


    /**
     * SharedPreferences holds registered listeners only weakly, so the caller must keep its own
     * reference or callbacks may stop.
     */
    public void setSharedPreferencesListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void setLanguageId(int langId) {
        mEditor.putInt("com.gardania.starnews.hin.language_id", langId).commit();
    }

    /**
     * Returns selected language id.
     *
     * @return
     */
    public int getLanguageId() {
        // Defaults to 1, which AdManager treats as English.
        return mSharedPrefs.getInt("com.gardania.starnews.hin.language_id", 1);
    }

    public void setLanguageName(String langId) {
        mEditor.putString("com.gardania.starnews.hin.language_name", langId).commit();
    }

    /**
     * Returns selected language name.
     *
     * @return
     */
    public String getLanguageName() {
        return mSharedPrefs.getString("com.gardania.starnews.hin.language_name", "");
    }

    public void setWidgetLanguageName(String langId) {
        mEditor.putString("com.gardania.starnews.hin.widget_language_name", langId).commit();
    }

    /**
     * Returns selected widget language name.
     *
     * @return
     */
    public String getWidgetLanguageName() {
        return mSharedPrefs.getString("com.gardania.starnews.hin.widget_language_name", "");
    }

    public void setNewsExpressFlag(String time) {
        mEditor.putString("com.gardania.starnews.hin.news_exp_key", time).commit();
    }

    /**
     * Returns the saved news express flag.
     *
     * @return
     */
    public String getNewsExpressFlag() {
        return mSharedPrefs.getString("com.gardania.starnews.hin.news_exp_key", "");
    }

    public void setChnlSelectFlag(boolean flag) {
        mEditor.putBoolean("com.gardania.starnews.hin.chnl_selection_key", flag).commit();
    }

    /**
     * Returns the channel selection flag.
     *
     * @return
     */
    public boolean getChnlSelectFlag() {
        return mSharedPrefs.getBoolean("com.gardania.starnews.hin.chnl_selection_key", false);
    }

    @Override
    public void cleanUp() {
        // Only the static reference is cleared. Objects already handed out keep working on the
        // same file.
        sInstance = null;
    }

    public void setAppLaunchCountForChannel(int langId) {
        mEditor.putInt("com.gardania.starnews.hin.app_launch_count_help", langId).commit();
    }

    public int getAppLaunchCountForChannel() {
        // This returns 0 until a count is first saved; the setter stores whatever value it is
        // given.
        return mSharedPrefs.getInt("com.gardania.starnews.hin.app_launch_count_help", 0);
    }


    public boolean getPNStatus() {
        // Defaults to true, so pushes count as enabled until turned off.
        return mSharedPrefs.getBoolean("com.gardania.starnews.hin.push_on", true);
    }

    public void setPNStatus(boolean status) {
        mEditor.putBoolean("com.gardania.starnews.hin.push_on", status).commit();
    }

    public boolean getStatusFornativAppTracking() {
        return mSharedPrefs.getBoolean("com.gardania.starnews.hin.native_tracking", true);
    }

    public void setStatusFornativAppTracking(boolean status) {
        mEditor.putBoolean("com.gardania.starnews.hin.native_tracking", status).commit();
    }

    public void setWidgetRefreshTime(long time) {
        mEditor.putLong("com.gardania.starnews.hin.widget_refresh_time", time).commit();
    }


    public String getVersionName() {
        return mSharedPrefs.getString("com.gardania.starnews.hin.version_name", "");
    }

    public void setUnreadNotificationCount(int status, String url) {
        // The url is appended to the key, so each url keeps its own counter. A null url gives a
        // key ending in "null".
        mEditor.putInt("com.gardania.starnews.hin.unread_notification_count" + url, status).commit();
    }

    public int getUnreadNotificationCount(String url) {
        return mSharedPrefs.getInt("com.gardania.starnews.hin.unread_notification_count" + url, 0);
    }

    public void setFBSnsId(String saotSessionId) {
        mEditor.putString("com.gardania.starnews.hin.sns_id", saotSessionId).commit();
    }

    public String getSnsId() {
        // Unlike the language name, the default here is null, not an empty string, so callers must
        // check for null.
        return mSharedPrefs.getString("com.gardania.starnews.hin.sns_id", null);
    }

    public void setUserLoginApp(String loginApp) {
        mEditor.putString("com.gardania.starnews.hin.user_login_app_key", loginApp).commit();
    }

    public String getUserLoginApp() {
        return mSharedPrefs.getString("com.gardania.starnews.hin.user_login_app_key", null);
    }

    public boolean showSSLCertificateErrorAlert() {
        // Defaults to true, so the alert is shown until false is saved.
        return mSharedPrefs.getBoolean("com.gardania.starnews.hin.show_ssl_cert_err_alert", true);
    }

    public void saveShowSSLCertificateErrorAlert(boolean save) {
        mEditor.putBoolean("com.gardania.starnews.hin.show_ssl_cert_err_alert", save).commit();
    }

    public boolean showHostNameErrorAlert() {
        // Defaults to true, so this alert is shown until false is saved.
        return mSharedPrefs.getBoolean("com.gardania.starnews.hin.show_ssl_host_name_err_alert", true);
    }

    public void saveShowHostNameErrorAlert(boolean save) {
        mEditor.putBoolean("com.gardania.starnews.hin.show_ssl_host_name_err_alert", save).commit();
    }

}
