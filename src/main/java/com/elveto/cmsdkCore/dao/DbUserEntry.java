package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.db.Itemable;

/**
 * User entry from SQL-LITE database
 */
public class DbUserEntry implements Itemable {

    /**
     * Database column list
     */
    private static final transient String[] COLUMNS = {
        "Users.id",
        "Users.username",
        "Users.merge_data",
        "Users.extra_data",
        "Users.device_id",
        "Users.passkey",
        "Users.consumer_id",
        "Users.household_id",
        "Users.session_id",
        "Users.app_ver_on_session",
        "Users.is_active",
        "Users.profile",
        "Users.is_child_profile",
        "Users.app_code_on_session"
    };

    // MEMBERS

    /**
     * ID.
     */
    private final long id;

    /**
     * User name.
     */
    private final String userName;

    /**
     * Merge flag.
     */
    private final long mergeData;

    /**
     * Extra information.
     */
    private final String extraData;

    /**
     * Device ID.
     */
    private final String deviceId;

    /**
     * Pass key.
     */
    private final String passkey;

    /**
     * Consumer ID.
     */
    private final long consumerId;

    /**
     * Household ID
     */
    private final long householdId;

    /**
     * User Session ID.
     */
    private final String sessionId;

    /**
     * Session Application Version.
     */
    private final String appVerOnSession;

    /**
     * Flag indicating user that is active
     */
    private final long isActive;

    /**
     * Profile code
     */
    private final String profile;

    /**
     * Flag indicating that user profile is child type
     */
    private final boolean isChildProfile;

    /**
     * The session ID's application code.
     */
    private final String appCodeOnSession;

    // NULL CONSTRUCTOR

    /**
     * Empty constructor, just for null reference.
     */
    public DbUserEntry() {
        // An id of -1 marks this as a placeholder entry. getObjectFieldValues leaves the id column
        // out for it, as it does for any id of zero or below.
        this.id = -1;
        this.userName = null;
        this.mergeData = 0;
        this.extraData = null;
        this.deviceId = null;
        this.passkey = null;
        this.consumerId = 0;
        this.householdId = 0;
        this.sessionId = null;
        this.appVerOnSession = null;
        this.appCodeOnSession = null;
        this.isActive = 0;
        this.profile = null;
        this.isChildProfile = false;
    }

    // CONSTRUCTOR

    /**
     * User database entry.
     *
     * @param id is the row ID
     * @param userName is the user name
     * @param mergeData is merge data
     * @param extraData is the extra data
     * @param deviceId is the device ID
     * @param passkey is the passkey
     * @param consumerId is the consumer ID
     * @param householdId is the account household ID
     * @param sessionId is active session ID
     * @param appVerOnSession is active session's application version
     * @param appCodeOnSession is active session's application code
     * @param isActive is active user flag
     * @param profile is user profile
     * @param isChildProfile is child profile flag
     */
    public DbUserEntry(
        long id,
        String userName,
        long mergeData,
        String extraData,
        String deviceId,
        String passkey,
        long consumerId,
        long householdId,
        String sessionId,
        String appVerOnSession,
        String appCodeOnSession,
        long isActive,
        String profile,
        boolean isChildProfile) {

        // The parameter order differs from COLUMNS: appCodeOnSession comes before isActive here,
        // but app_code_on_session is the last column. Adjacent String arguments swapped by mistake
        // still compile.
        this.id = id;
        this.userName = userName;
        this.mergeData = mergeData;
        this.extraData = extraData;
        this.deviceId = deviceId;
        this.passkey = passkey;
        this.consumerId = consumerId;
        this.householdId = householdId;
        this.sessionId = sessionId;
        this.appVerOnSession = appVerOnSession;
        this.appCodeOnSession = appCodeOnSession;
        this.isActive = isActive;
        this.profile = profile;
        this.isChildProfile = isChildProfile;
    }

    // INTERFACE IMPLEMENTATION

    @Override
    public long[] getId() {
        // A new one-element array is built on every call, so callers may modify it without
        // affecting this entry.
        return new long[]{this.id};
    }

    @Override
    public long getPrimaryId() {
        return id;
    }

    @Override
    public String getName() {
        return this.userName;
    }

    @Override
    public String[] getIdColumnName() {
        // Always a one-element array holding "id".
        return new String[]{this.getPrimaryIdColumnName()};
    }

    @Override
    public String getPrimaryIdColumnName() {
        return "id";
    }

    @Override
    public String[] getTableColumns() {
        // Returns the shared static array, not a copy, so writes into it change the columns for
        // every entry. The names carry the "Users." prefix, matching getTableName.
        return COLUMNS;
    }

    @Override
    public String getTableName() {
        return "Users";
    }

    @Override
    public Itemable getInitializedObject(Cursor cursor) {

        // Columns are looked up by unqualified name, so the read order here need not match COLUMNS
        // or the constructor's parameter order.
        long id = cursor.getLong(cursor.getColumnIndex("id"));
        String userName = cursor.getString(cursor.getColumnIndex("username"));
        long mergeNeeded = cursor.getLong(cursor.getColumnIndex("merge_data"));
        String extraData = cursor.getString(cursor.getColumnIndex("extra_data"));
        String deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
        long householdId = cursor.getLong(cursor.getColumnIndex("household_id"));
        String passkey = cursor.getString(cursor.getColumnIndex("passkey"));
        long consumerId = cursor.getLong(cursor.getColumnIndex("consumer_id"));
        String sessionId = cursor.getString(cursor.getColumnIndex("session_id"));
        String appVerOnSession = cursor.getString(cursor.getColumnIndex("app_ver_on_session"));
        long isActive = cursor.getLong(cursor.getColumnIndex("is_active"));
        String profile = cursor.getString(cursor.getColumnIndex("profile"));
        // Any stored value above zero reads as true. Zero and negative values read as false.
        boolean isChildProfile = cursor.getLong(cursor.getColumnIndex("is_child_profile")) > 0;
        String appCodeOnSession = cursor.getString(cursor.getColumnIndex("app_code_on_session"));

        return new DbUserEntry(
            id,
            userName,
            mergeNeeded,
            extraData,
            deviceId,
            passkey,
            consumerId,
            householdId,
            sessionId,
            appVerOnSession,
            appCodeOnSession,
            isActive,
            profile,
            isChildProfile);
    }

    @Override
    public ContentValues getObjectFieldValues() {
        ContentValues values = new ContentValues();

        // Zero and negative ids, including the -1 placeholder, are not written, so the id column
        // is left out of the values.
        if (id > 0) {
            values.put("id", id);
        }

        values.put("username", userName);
        values.put("merge_data", mergeData);
        values.put("extra_data", extraData);
        values.put("device_id", deviceId);
        values.put("household_id", this.householdId);
        values.put("consumer_id", this.consumerId);
        values.put("passkey", passkey);
        values.put("session_id", sessionId);
        values.put("app_ver_on_session", appVerOnSession);
        values.put("is_active", this.isActive);
        values.put("profile", profile);
        // Stored through ContentValues as a Boolean. Reading it back relies on the
        // greater-than-zero test in getInitializedObject.
        values.put("is_child_profile", this.isChildProfile);
        values.put("app_code_on_session", this.appCodeOnSession);

        return values;
    }

    @Override
    public String getJoinKind(Itemable container) {
        return " JOIN ";
    }

    @Override
    public String getJoinKeyName(Itemable container) {
        return "";
    }

    @Override
    public String getUserIdColumnName() {
        // The user id column is the same as the primary key column, "id".
        return getPrimaryIdColumnName();
    }

    // GETTERS

    /**
     * Query user name.
     *
     * @return The name of user.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Query merge data.
     *
     * @return The merge data.
     */
    public long getMergeData() {
        return mergeData;
    }

    /**
     * Query to merge data.
     *
     * @return Should merge.
     */
    public boolean isMergeData() {
        // Any non-zero value, including a negative one, counts as a merge request.
        return mergeData != 0;
    }

    /**
     * Query extra data.
     *
     * @return The extra data.
     */
    public String getExtraData() {
        return extraData;
    }

    /**
     * Get device id.
     *
     * @return The device id.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Get pass key.
     *
     * @return the pass key.
     */
    public String getPasskey() {
        return passkey;
    }

    /**
     * Get consumer id.
     *
     * @return the consumer id.
     */
    public long getConsumerId() {
        return consumerId;
    }

    /**
     * Get household id.
     *
     * @return the household id.
     */
    public long getHouseholdId() {
        return householdId;
    }

    /**
     * Get session id.
     *
     * @return The session id.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Get session id for valid sessions whose app version matches current app version.
     * So in case we've stored a session id under a different app version, session id is discarded.
     *
     * @return Valid session ID, or null.
     */
    public String getSessionIdWithAppVersionCheck() {
        // No session ID
        if (TextUtils.isEmpty(getSessionId())) {
            // Null and empty session ids both give null.
            return null;
        }

        String currentAppId = Configuration.getAppVersion();

        // App version mismatch - old session id
        if (TextUtils.isEmpty(appVerOnSession) || !appVerOnSession.equals(currentAppId)) {
            // Also null when the stored version is empty or differs from
            // Configuration.getAppVersion() under an exact, case-sensitive String comparison. For
            // example, stored "2.1" with current "2.2" returns null, while the stored session id
            // itself is left unchanged.
            return null;
        }

        return getSessionId();
    }

    /**
     * Check whether a session id valid for the current app version is stored.
     *
     * @return True if a valid session id exists.
     */
    public boolean hasSessionIdWithAppVersionCheck() {
        // True only when getSessionIdWithAppVersionCheck returns a non-empty id, so a session
        // saved under another app version counts as absent.
        return !TextUtils.isEmpty(getSessionIdWithAppVersionCheck());
    }

    /**
     * Get application version on saved session id
     *
     * @return Application version on saved session id
     */
    public String getAppVerOnSession() {
        return appVerOnSession;
    }

    public String getAppCodeOnSession() {
        return appCodeOnSession;
    }

    /**
     * Get active flag
     *
     * @return Active flag
     */
    public long getIsActive() {
        return isActive;
    }

    /**
     * Get user profile code
     *
     * @return User profile code
     */
    public String getProfile() {
        return profile;
    }

    /**
     * Get child profile flag
     *
     * @return Child profile flag
     */
    public boolean isChildProfile() {
        return isChildProfile;
    }
}
