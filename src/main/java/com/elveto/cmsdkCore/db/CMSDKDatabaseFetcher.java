/*
 * Stores and reads the SDK's local data through the shared SQLDatabaseManager: user rows, per-user
 * consumer and media tags, and several kinds of event rows. The user with the lowest id is treated
 * as the "silent" user, and other users are flagged active or inactive. A static map of per-table
 * row counts, guarded by a static lock, is seeded by refreshTableCounts and then adjusted after
 * each successful insert or delete, so that checkIfExceedsMaxPerTableNumber can answer without a
 * database query. Events are read in id-ordered batches that can skip excluded ids and resume
 * after a given id, and they are removed with removeEventsBatchFromDatabase, which lowers the
 * cached count. Until refreshTableCounts has seeded a table, its count stays unknown and the limit
 * check returns false.
 */
package com.elveto.cmsdkCore.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.dao.DbAppEvent;
import com.elveto.cmsdkCore.dao.DbCampaignPlayEvent;
import com.elveto.cmsdkCore.dao.DbConsumerTag;
import com.elveto.cmsdkCore.dao.DbConsumptionEvent;
import com.elveto.cmsdkCore.dao.DbMediaEvent;
import com.elveto.cmsdkCore.dao.DbMediaTag;
import com.elveto.cmsdkCore.dao.DbNotificationEvent;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.dao.DbUserExtraDataEntry;
import com.elveto.cmsdkCore.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CMSDKDatabaseFetcher {
    private static final String TAG = "CMSDKDatabaseFetcher";
    /**
     * Static lock shared by every instance; the count helpers take it around each lookup and write
     * of mapTableCounts.
     */
    private static final Object objSync = new Object();
    /**
     * Maps a table name to its last known row count, shared across all instances; a missing key
     * means the count is unknown, not zero.
     */
    private static HashMap<String, Integer> mapTableCounts = new HashMap<>();
    private Context context = null;

    public CMSDKDatabaseFetcher(Context context) {
        this.context = context;
    }

    /**
     * Checks if main DB tables exceed the maximum configured number
     *
     * @param itemable
     * @return true if exceeds, false otherwise
     */
    public boolean checkIfExceedsMaxPerTableNumber(Itemable itemable, int max) {
        // Single-row form: same as asking whether one more row would push the table past max.
        return checkIfExceedsMaxPerTableNumber(itemable, 1, max);
    }

    /**
     * Example: a cached count of 99 with 2 rows to insert and max 100 gives 101 > 100, so true; a
     * count of 98 gives exactly 100, so false. A table with no cached count always yields false.
     */
    public boolean checkIfExceedsMaxPerTableNumber(Itemable itemable, int numberToInsert, int max) {
        synchronized (objSync) {
            Integer count = mapTableCounts.get(itemable.getTableName());
            if (count != null) {
                return count + numberToInsert > max;
            } else {
                return false; // no known table's records count
            }
        }
    }

    /**
     * Updates current number of records in given table
     *
     * @param itemable
     */
    public void refreshTableCount(Itemable itemable) {
        // Counts every row of the table by passing only the table prototype and leaving all filter
        // arguments null; the query runs before the lock is taken and only the map write is
        // locked.
        int recordsCount = SQLDatabaseManager.getInstance(context).joinQueryCount(true,
                new Itemable[]{itemable},
                null, null, null,
                null, null, null);

        synchronized (objSync) {
            // Overwrites any earlier count outright, including increments or decrements made after
            // the query above ran.
            mapTableCounts.put(itemable.getTableName(), recordsCount);
        }

        Logger.log(TAG, "refreshTableCount: " + itemable.getTableName() + ": " + recordsCount);
    }

    private void refreshTableCounts(List<Itemable> itemables) {
        if (itemables != null) {
            for (Itemable itemable : itemables) {
                refreshTableCount(itemable);
            }
        }
    }

    /**
     * Refreshes counters for all DB tables that contain tags and events
     */
    public void refreshTableCounts() {
        // Seeds counts only when the map is empty, covering the two tag tables, the four regular
        // event tables and the notification table; otherwise it just logs, which is why
        // killNonSilentUsersAndTheirData clears the map before calling this.
        if (mapTableCounts.isEmpty()) {
            refreshTableCounts(buildTagsItemablesList());
            refreshTableCounts(buildEventsItemablesList(false));
            refreshTableCounts(buildEventsItemablesList(true));
        }
        Logger.log(TAG, "refreshTableCounts: " + mapTableCounts);
    }

    /**
     * Fetches the first user by ID (the silent user)
     *
     * @return
     */
    public DbUserEntry fetchSilentUser() {
        DbUserEntry oUserQuery = new DbUserEntry();
        // No selection, ordered by "id" and limited to "1", so the result is the row with the
        // lowest id.
        Itemable userResult = SQLDatabaseManager.getInstance(context).query(oUserQuery, null, "id", null, null, "1");
        // The instanceof check also rejects a null result, so an empty table gives null.
        if (userResult instanceof DbUserEntry) {
            Logger.log(TAG, "fetchSilentUser: "
                    + "id=" + ((DbUserEntry) userResult).getPrimaryId()
                    + "; sessionId=" + ((DbUserEntry) userResult).getSessionId());
            return (DbUserEntry) userResult;
        } else {
            Logger.log(TAG, "fetchSilentUser: none");
            return null;
        }
    }

    /**
     * Inserts or updates (if already exists) the record in "users" table and returns TRUE if successful
     *
     * @param userName
     * @param mergeData
     * @param extraData
     * @param extraDataString
     * @param deviceId
     * @param passkey
     * @param householdId
     * @param consumerId
     * @param sessionId
     * @return TRUE or FALSE depending on success
     */
    public boolean insertOrUpdateSilentUser(String userName, boolean mergeData, Map<?, ?> extraData, String extraDataString, String deviceId, String passkey, long householdId, long consumerId, String sessionId) {
        return insertOrUpdateSilentUser(userName, mergeData, extraData, extraDataString, deviceId, passkey, householdId, consumerId, sessionId, null);
    }

    /**
     * Reuses the stored silent user's id, profile and child flag when one exists, otherwise uses
     * -1 for the id, and stores an is-active flag of 0. A non-null extraData map is serialized to
     * JSON and takes precedence over extraDataString. A null or empty appVersion falls back to
     * Configuration.getAppVersion().
     */
    public boolean insertOrUpdateSilentUser(String userName, boolean mergeData, Map<?, ?> extraData, String extraDataString, String deviceId, String passkey, long householdId, long consumerId, String sessionId, String appVersion) {
        DbUserEntry user = fetchSilentUser();

        boolean isSuccess = true;
        SQLDatabaseManager sdbManager = SQLDatabaseManager.getInstance(context);

        // The constructor takes consumerId before householdId, the reverse of this method's
        // parameter order.
        DbUserEntry userEntry = new DbUserEntry(user != null ? user.getPrimaryId() : -1L,
                userName,
                mergeData ? 1 : 0,
                extraData != null ? new JSONObject(extraData).toString() : extraDataString,
                deviceId, passkey, consumerId, householdId, sessionId,
                TextUtils.isEmpty(appVersion) ? Configuration.getAppVersion() : appVersion,
                PersistentConfiguration.getInstance().getAppCode(),
                0L,
                user != null ? user.getProfile() : null,
                user != null ? user.isChildProfile() : false);

        if (user != null) {
            Logger.log(TAG, "updateSilentUser: user.id=" + userEntry.getPrimaryId());
            int updateResult = sdbManager.update(userEntry);
            // An update counts as a success only if at least one row changed.
            if (updateResult > 0)
                isSuccess = true;
            else
                isSuccess = false;
        } else {
            long insertResult = sdbManager.insert(userEntry);
            Logger.log(TAG, "insertSilentUser: user.id=" + insertResult);
            // An insert counts as a success for any non-negative result, including 0.
            if (insertResult >= 0)
                isSuccess = true;
            else
                isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Inserts active user (non-silent)
     *
     * @param userName
     * @param mergeData
     * @param extraData
     * @param deviceId
     * @param passkey
     * @param householdId
     * @param consumerId
     * @param sessionId
     * @param profile
     */
    public boolean insertActiveUser(String userName, boolean mergeData, Map<?, ?> extraData,
                                    String deviceId, String passkey, long householdId,
                                    long consumerId, String sessionId, String profile,
                                    boolean isChild) {
        // Delegates with a null appVersion, so the current configured app version is stored.
        return insertActiveUser(userName, mergeData, extraData,
                deviceId, passkey, householdId,
                consumerId, sessionId, null, profile, isChild);
    }

    public boolean insertActiveUser(String userName, boolean mergeData, Map<?, ?> extraData,
                                    String deviceId, String passkey, long householdId,
                                    long consumerId, String sessionId, String appVersion, String profile,
                                    boolean isChild) {
        // Always a new row (id -1) with the active flag set to 1; a null extraData becomes an
        // empty string here, not a fallback string.
        DbUserEntry userEntry = new DbUserEntry(-1L,
                userName, mergeData ? 1 : 0,
                extraData != null ? new JSONObject(extraData).toString() : "",
                deviceId, passkey,
                consumerId, householdId, sessionId,
                TextUtils.isEmpty(appVersion) ? Configuration.getAppVersion() : appVersion,
                PersistentConfiguration.getInstance().getAppCode(),
                1L,
                profile,
                isChild);
        ContentValues contentValues = new ContentValues();
        // Sets is_active to 0 on every user row (the selection is null) before inserting, so the
        // new row ends up the only active one; if the insert then fails, no row is left active.
        contentValues.put("is_active", 0); // deactivate all existing users

        SQLDatabaseManager.getInstance(context).updateTable(userEntry, contentValues, null);

        long insertResult = SQLDatabaseManager.getInstance(context).insert(userEntry);
        Logger.log(TAG, "insertActiveUser: user.id=" + insertResult);

        // Unlike insertOrUpdateSilentUser, a result of 0 is treated as a failure here.
        return insertResult > 0;
    }

    /**
     * Fetches user by ID
     *
     * @param userId
     * @return null if not found, otherwise the user
     */
    public DbUserEntry fetchUserById(long userId) {
        // Builds the selection from the numeric id and asks for a single row; a missing id or a
        // non-user result gives null.
        Itemable userItemable = SQLDatabaseManager.getInstance(context).query(new DbUserEntry(),
                "id = " + userId,
                "id", null, null, "1");

        DbUserEntry user = null;

        if (userItemable instanceof DbUserEntry) {
            Logger.log(TAG, "fetchUserById: "
                    + "id=" + ((DbUserEntry) userItemable).getPrimaryId()
                    + "; sessionId=" + ((DbUserEntry) userItemable).getSessionId());
            user = (DbUserEntry) userItemable;
        } else {
            Logger.log(TAG, "fetchUserById(" + userId + "): none");
        }

        return user;
    }

    /**
     * Fetches active user and returns it or the given silent user if none found. In case of null
     * given silent user, will fetch from DB
     *
     * @param silentUser
     * @return
     */
    public DbUserEntry fetchActiveUser(DbUserEntry silentUser) {
        // A null argument triggers a database lookup; with no silent user at all the method
        // returns null.
        if (silentUser == null)
            silentUser = fetchSilentUser();

        if (silentUser == null) {
            Logger.log(TAG, "fetchActiveUser: none, no silent user");
            return null;
        }

        DbUserEntry user = null;

        // Uses the silent user only as the table prototype; selects active rows other than the
        // silent user, ordered by id.
        ArrayList<Itemable> usersList = SQLDatabaseManager.getInstance(context).query(silentUser,
                "id!=" + silentUser.getPrimaryId() + " AND is_active=1",
                "id");

        if (usersList != null && usersList.size() > 0) {
            // Takes the last row, so the highest id wins: if active ids 3 and 7 exist, user 7 is
            // returned.
            Itemable userItemable = usersList.get(usersList.size() - 1);
            if (userItemable != null) {
                Logger.log(TAG, "fetchActiveUser: id=" + userItemable.getPrimaryId()
                        + "; sessionId=" + ((DbUserEntry) userItemable).getSessionId());
                user = (DbUserEntry) userItemable;
            }
        }

        // With no other active user, the silent user stands in as the active one.
        if (user == null) {
            Logger.log(TAG, "fetchActiveUser: using silent user");
            user = silentUser;
        }

        return user;
    }

    /**
     * Fetches all users that have a non-empty "session id" value
     *
     * @return list of found users
     */
    public List<Itemable> fetchUsersWithSessions() {
        // Excludes both NULL and empty-string session ids; the result is ordered by id and is
        // whatever the manager returns, possibly null.
        ArrayList<Itemable> usersList
                = SQLDatabaseManager.getInstance(context)
                .query(new DbUserEntry(),
                        "session_id IS NOT NULL AND session_id!=''",
                        "id");
        return usersList;
    }

    /**
     * Updates user record with given data and returns TRUE if successful
     *
     * @param user
     * @param profile
     * @param isChildProfile
     * @return
     */
    public boolean updateDataOfUser(DbUserEntry user, String profile, boolean isChildProfile) {
        // Copies every stored field, including the stored app version and code, and changes only
        // profile and the child flag; the row is matched by the user's primary id.
        DbUserEntry userEntry = new DbUserEntry(user.getPrimaryId(), user.getUserName(), user.getMergeData(),
                user.getExtraData(), user.getDeviceId(), user.getPasskey(), user.getConsumerId(), user.getHouseholdId(),
                user.getSessionId(), user.getAppVerOnSession(), user.getAppCodeOnSession(), user.getIsActive(),
                profile, isChildProfile);

        Logger.log(TAG, "updateDataOfUser: user.id=" + user.getPrimaryId()
                + "; profile=[" + profile + "]"
                + "; isChildProfile=" + isChildProfile);

        int updateResult = SQLDatabaseManager.getInstance(context).update(userEntry);

        return updateResult > 0;
    }

    /**
     * Updates user record with given data and returns TRUE if successful
     *
     * @param user
     * @param deviceId
     * @param passkey
     * @param householdId
     * @param consumerId
     * @param sessionId
     * @return
     */
    public boolean updateDataOfUser(DbUserEntry user, String deviceId, String passkey, long householdId, long consumerId, String sessionId) {
        // An empty or null passkey keeps the stored one, while deviceId, household, consumer and
        // session ids are replaced as given, even when empty. The app version and code are
        // restamped from the current configuration, and the active flag and profile are kept.
        DbUserEntry userEntry = new DbUserEntry(user.getPrimaryId(), user.getUserName(), user.getMergeData(),
                user.getExtraData(), deviceId, TextUtils.isEmpty(passkey) ? user.getPasskey() : passkey, consumerId,
                householdId, sessionId, Configuration.getAppVersion(),
                PersistentConfiguration.getInstance().getAppCode(), user.getIsActive(),
                user.getProfile(), user.isChildProfile());

        Logger.log(TAG, "updateDataOfUser: user.id=" + user.getPrimaryId());

        int updateResult = SQLDatabaseManager.getInstance(context).update(userEntry);

        return updateResult > 0;
    }

    /**
     * Updates user record with given data and returns TRUE if successful
     *
     * @param deviceId
     * @param passkey
     * @param householdId
     * @param consumerId
     * @param sessionId
     * @return
     */
    public boolean updateDataOfUser(long userId, String deviceId, String passkey, long householdId, long consumerId, String sessionId) {
        // Same update as the overload above, but it loads the row first and returns false when the
        // id is not found.
        DbUserEntry user = fetchUserById(userId);
        if (user != null) {
            DbUserEntry userEntry = new DbUserEntry(user.getPrimaryId(), user.getUserName(), user.getMergeData(),
                    user.getExtraData(), deviceId, TextUtils.isEmpty(passkey) ? user.getPasskey() : passkey, consumerId,
                    householdId, sessionId, Configuration.getAppVersion(),
                    PersistentConfiguration.getInstance().getAppCode(), user.getIsActive(),
                    user.getProfile(), user.isChildProfile());

            Logger.log(TAG, "updateDataOfUser by userId: user.id=" + user.getPrimaryId());

            int updateResult = SQLDatabaseManager.getInstance(context).update(userEntry);

            return updateResult > 0;
        }

        return false;
    }

    /**
     * Unregisters the non-silent user by updating the "Is active" flag as 0 and returns TRUE if successful
     *
     * @param user
     * @return
     */
    public boolean unregisterUser(DbUserEntry user) {
        // Unregistering keeps the row and only writes an active flag of 0, while also restamping
        // the app version and code; profile and session data stay.
        DbUserEntry userEntry = new DbUserEntry(user.getPrimaryId(), user.getUserName(), user.getMergeData(),
                user.getExtraData(), user.getDeviceId(), user.getPasskey(), user.getConsumerId(), user.getHouseholdId(),
                user.getSessionId(), Configuration.getAppVersion(),
                PersistentConfiguration.getInstance().getAppCode(), 0L,
                user.getProfile(), user.isChildProfile());

        Logger.log(TAG, "unregisterUser: user.id=" + user.getPrimaryId());

        int updateResult = SQLDatabaseManager.getInstance(context).update(userEntry);

        return updateResult > 0;
    }

    /**
     * Deletes all users and their data, except the first user by ID (the silent user)
     */
    public void killNonSilentUsersAndTheirData() {
        SQLDatabaseManager sdbManager = SQLDatabaseManager.getInstance(context);

        // All users ordered by id; nothing happens unless there are at least two, since index 0 is
        // the silent user and is kept.
        ArrayList<Itemable> users = sdbManager.query(new DbUserEntry(), null,
                "id", null);
        if (users != null && users.size() > 1) {
            // first item is the silent user
            users.remove(0);

            // Delete other rows in all tables
            ArrayList<Long> userIds = new ArrayList<>();
            for (Itemable userItm : users) {
                userIds.add(userItm.getPrimaryId());
            }

            // Dependent rows in app, media and consumption events, consumer and media tags and
            // user extra data are deleted by user_id before the user rows themselves.
            sdbManager.deleteById(new DbAppEvent(), "user_id", userIds);
            sdbManager.deleteById(new DbMediaEvent(), "user_id", userIds);
            sdbManager.deleteById(new DbConsumptionEvent(), "user_id", userIds);
            sdbManager.deleteById(new DbConsumerTag(), "user_id", userIds);
            sdbManager.deleteById(new DbMediaTag(), "user_id", userIds);
            sdbManager.deleteById(new DbUserExtraDataEntry(), "user_id", userIds);

            sdbManager.deleteById(new DbUserEntry(), "id", userIds);

            // Bulk deletes give no per-table counts here, so the cache is cleared and then fully
            // rebuilt; clearing is what lets refreshTableCounts reseed.
            synchronized (objSync) {
                mapTableCounts.clear();
            }
            refreshTableCounts();
        }
    }

    public long insertConsumerTag(long userId, String key, String value, boolean isCustom) {
        // Id -1 marks a new row, and the custom flag is stored as 1 or 0; the raw insert result is
        // returned and any non-negative value also bumps the cached count.
        DbConsumerTag consumerTag = new DbConsumerTag(-1L,
                userId,
                key, value,
                isCustom ? 1 : 0);
        long result = SQLDatabaseManager.getInstance(context).insert(consumerTag);
        if (result >= 0L) {
            incrementCount(consumerTag);
        }
        return result;
    }

    public long insertMediaTag(long userId, String key, String value, String contentTag, String extraText, boolean isCustom) {
        DbMediaTag mediaTag = new DbMediaTag(-1L,
                userId,
                key, value,
                contentTag, extraText,
                isCustom ? 1 : 0);
        long result = SQLDatabaseManager.getInstance(context).insert(mediaTag);
        if (result >= 0L) {
            incrementCount(mediaTag);
        }
        return result;
    }

    /**
     * Only a delete that removed at least one row adjusts the cache, and it always subtracts
     * exactly one.
     */
    public boolean deleteItemable(Itemable itm) {
        int result = SQLDatabaseManager.getInstance(context).delete(itm);
        if (result > 0) {
            decrementCount(itm);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decrements, like increments, touch only tables already in the map, so an unseeded table
     * stays unknown.
     */
    private void decrementCount(Itemable itm) {
        synchronized (objSync) {
            Integer count = mapTableCounts.get(itm.getTableName());
            if (count != null) {
                mapTableCounts.put(itm.getTableName(), count - 1);
            }
        }
    }

    /**
     * Batch variant: subtracts the number of rows actually deleted.
     */
    private void decrementCount(Itemable itm, int decrementValue) {
        synchronized (objSync) {
            Integer count = mapTableCounts.get(itm.getTableName());
            if (count != null) {
                mapTableCounts.put(itm.getTableName(), count - decrementValue);
            }
        }
    }

    private void incrementCount(Itemable itm) {
        synchronized (objSync) {
            Integer count = mapTableCounts.get(itm.getTableName());
            if (count != null) {
                mapTableCounts.put(itm.getTableName(), count + 1);
            }
        }
    }

    /**
     * Fetches next tag (consumer or media) from given itemable's table
     *
     * @param oTagPrototypeItem
     * @param userId
     * @param currentPrimaryId
     * @return
     */
    public Itemable fetchNextTag(Itemable oTagPrototypeItem, long userId, long currentPrimaryId) {
        // Chooses the query by the prototype's runtime type; any type other than a consumer or
        // media tag yields null.
        if (oTagPrototypeItem instanceof DbConsumerTag) {
            return fetchNextConsumerTag(userId, currentPrimaryId);
        } else if (oTagPrototypeItem instanceof DbMediaTag) {
            return fetchNextMediaTag(userId, currentPrimaryId);
        }
        return null;
    }

    public Itemable fetchNextConsumerTag(long userId, long currentConsumerTagPrimaryId) {
        SQLDatabaseManager sdbManager = SQLDatabaseManager.getInstance(context);
        Itemable oEntItem = new DbConsumerTag();
        // Cursor-style paging: with userId 5 and current id 12 the selection becomes "<user
        // column>=5 AND <id column>>12"; a current id of -1 or below starts from the user's first
        // tag.
        String strSelection = oEntItem.getUserIdColumnName() + "=" + userId;
        if (currentConsumerTagPrimaryId > -1L)
            strSelection += " AND " + oEntItem.getPrimaryIdColumnName() + ">" + currentConsumerTagPrimaryId;
        // Orders by the literal "id" and asks for one row, so the next tag is the one with the
        // smallest id above the cursor.
        Itemable ciResult = sdbManager.query(oEntItem, strSelection, "id", null, null, "1"); // just one row
        if (ciResult instanceof DbConsumerTag) {
            return ciResult;
        } else {
            return null;
        }
    }

    public Itemable fetchNextMediaTag(long userId, long currentMediaTagPrimaryId) {
        SQLDatabaseManager sdbManager = SQLDatabaseManager.getInstance(context);
        Itemable oEntItem = new DbMediaTag();
        String strSelection = oEntItem.getUserIdColumnName() + "=" + userId;
        if (currentMediaTagPrimaryId > -1L)
            strSelection += " AND " + oEntItem.getPrimaryIdColumnName() + ">" + currentMediaTagPrimaryId;
        Itemable mtResult = sdbManager.query(oEntItem, strSelection, "id", null, null, "1"); // just one row
        if (mtResult instanceof DbMediaTag) {
            return mtResult;
        } else {
            return null;
        }
    }

    public boolean insertAppEvent(String name, long userId, String value, double latitude, double longitude, String locationProvider) {
        // Each event insert follows the same rule: a non-negative insert result counts as success
        // and bumps that table's cached count.
        DbAppEvent e = new DbAppEvent(-1L, name, userId, value, latitude, longitude, locationProvider);
        long insertResult = SQLDatabaseManager.getInstance(context).insert(e);
        if (insertResult >= 0) {
            incrementCount(e);
            return true;
        } else {
            return false;
        }
    }

    public boolean insertMediaEvent(String name, String mediaName, String mediaType, long userId, String value, double latitude, double longitude, String locationProvider) {
        DbMediaEvent e = new DbMediaEvent(-1L, name, mediaName, mediaType, userId, value, latitude, longitude, locationProvider);
        long insertResult = SQLDatabaseManager.getInstance(context).insert(e);
        if (insertResult >= 0) {
            incrementCount(e);
            return true;
        } else {
            return false;
        }
    }

    public boolean insertNotificationEvent(String name, String mediaName, long userId, String value, double latitude, double longitude, String locationProvider) {
        DbNotificationEvent e = new DbNotificationEvent(-1L, name, mediaName, userId, value, latitude, longitude, locationProvider);
        long insertResult = SQLDatabaseManager.getInstance(context).insert(e);
        if (insertResult >= 0) {
            incrementCount(e);
            return true;
        } else {
            return false;
        }
    }

    public boolean insertConsumptionEvent(String name, String mediaName, long userId, long mediaId, long cardId, long bundleId, boolean assetType, String value, String locationProvider, double latitude, double longitude, String playQuality) {
        DbConsumptionEvent e = new DbConsumptionEvent(-1L, name, mediaName, userId, mediaId, cardId, bundleId, assetType, value, locationProvider, latitude, longitude, playQuality);
        long insertResult = SQLDatabaseManager.getInstance(context).insert(e);
        if (insertResult >= 0) {
            incrementCount(e);
            return true;
        } else {
            return false;
        }
    }

    public boolean insertCampaignEvent(String assetna, long userId, long assetId, long bundleId, boolean assettype, String percont, String playQual, double longitude, double latitude) {
        // The constructor takes assetId before the asset name, and longitude before latitude,
        // matching this method's parameters.
        DbCampaignPlayEvent e = new DbCampaignPlayEvent(-1L, assetId, assetna, userId, bundleId, assettype, percont, playQual, longitude, latitude);
        long insertResult = SQLDatabaseManager.getInstance(context).insert(e);
        if (insertResult >= 0) {
            incrementCount(e);
            return true;
        } else {
            return false;
        }
    }

    private ArrayList<Itemable> doFetchEventsBatch(long userId, Itemable oEventItem, String primaryIdColName, String userIdColName, String primaryIdColumnCondition, int batchSize) {
        // The optional id condition is placed before the user filter. Example: condition "id>40"
        // and user 5 give "id>40 AND <user column>=5".
        String strSelection = userIdColName + "=" + userId;
        if (!TextUtils.isEmpty(primaryIdColumnCondition)) {
            strSelection = primaryIdColumnCondition + " AND " + strSelection;
        }
        // Ordered by the primary id column and limited to batchSize rows.
        ArrayList<Itemable> itemablesBatch = SQLDatabaseManager.getInstance(context).queryWithLimit(oEventItem, strSelection, primaryIdColName, null, null, String.valueOf(batchSize));
        // An empty result is turned into null, so callers never get an empty list from here.
        return itemablesBatch != null && !itemablesBatch.isEmpty() ? itemablesBatch : null;
    }

    /**
     * Removes, in place, items whose primary id is in excludeIds and returns the same list
     * instance. Matches are collected first and removed afterwards, because removing while
     * iterating would throw a ConcurrentModificationException.
     */
    private ArrayList<Itemable> excludeItemables(ArrayList<Itemable> itemables, List<Long> excludeIds) {
        if (itemables != null && !itemables.isEmpty()
                && excludeIds != null && !excludeIds.isEmpty()) {
            ArrayList<Itemable> itemablesToExclude = new ArrayList<>();
            for (Itemable itm : itemables) {
                if (excludeIds.contains(itm.getPrimaryId())) {
                    itemablesToExclude.add(itm);
                }
            }

            for (Itemable itm : itemablesToExclude) {
                itemables.remove(itm);
            }
        }

        return itemables;
    }

    private List<Itemable> fetchEventsBatch(long userId, Itemable oEventItem, String primaryIdColName, String userIdColName, int batchSize, List<Long> excludeItemables, long currentPrimaryIdValue) {
        ArrayList<Itemable> itemablesBatch = doFetchEventsBatch(userId, oEventItem, primaryIdColName, userIdColName,
                currentPrimaryIdValue > 0L ? primaryIdColName + ">" + currentPrimaryIdValue : null,
                batchSize);

        if (itemablesBatch != null && !itemablesBatch.isEmpty()) {
            // The cursor is read before excluded rows are removed, so the next fetch starts after
            // them and cannot return them again.
            long nextPrimaryIdStart = itemablesBatch.get(itemablesBatch.size() - 1).getPrimaryId();
            itemablesBatch = excludeItemables(itemablesBatch, excludeItemables);
            if (itemablesBatch.size() < batchSize) {
                // keep fetching further rows until the batch is filled or no more rows remain
                do {
                    // Example with batchSize 3: the first fetch returns ids 1, 2 and 3, and
                    // excluding 2 leaves [1, 3]; this fetch asks for ids above 3 and gets 4, 5 and
                    // 6, giving [1, 3, 4, 5, 6].
                    ArrayList<Itemable> newItemables = doFetchEventsBatch(userId, oEventItem, primaryIdColName, userIdColName,
                            primaryIdColName + ">" + nextPrimaryIdStart,
                            batchSize);
                    if (newItemables != null && !newItemables.isEmpty()) {
                        nextPrimaryIdStart = newItemables.get(newItemables.size() - 1).getPrimaryId();
                        newItemables = excludeItemables(newItemables, excludeItemables);
                        if (!newItemables.isEmpty()) {
                            itemablesBatch.addAll(newItemables);
                        }
                    } else {
                        break;
                    }
                } while (itemablesBatch.size() < batchSize);

                // Trims the overshoot with subList, which is a view backed by the larger list, so
                // the example above returns [1, 3, 4].
                if (itemablesBatch.size() > batchSize) {
                    return itemablesBatch.subList(0, batchSize);
                }
            }
            return itemablesBatch;
        } else {
            // An empty first fetch returns null from doFetchEventsBatch, so this branch returns
            // null.
            return itemablesBatch;
        }
    }

    public List<Itemable> fetchEventsBatch(long userId, Itemable oEventItem, List<Long> excludeItemables, long excludeItemablesMaxValue) {
        // Uses the batch size from PersistentConfiguration, and passes excludeItemablesMaxValue on
        // as the resume id, so only rows above it are read.
        return fetchEventsBatch(userId, oEventItem, oEventItem.getPrimaryIdColumnName(), oEventItem.getUserIdColumnName(), PersistentConfiguration.getInstance().getEventsBatchSize(), excludeItemables, excludeItemablesMaxValue);
    }

    public void removeEventsBatchFromDatabase(List<Itemable> lstItemables) {
        if (lstItemables != null && !lstItemables.isEmpty()) {
            // The cached count is lowered for the first item's table only, so every item in the
            // list must come from the same table.
            int itemables = SQLDatabaseManager.getInstance(context).delete(lstItemables);
            decrementCount(lstItemables.get(0), itemables);
        }
    }

    /**
     * @return list of Itemable Objects that are {@link DbConsumerTag} and/or {@link DbMediaTag}
     */
    public List<Itemable> buildTagsItemablesList() {
        // The two tag tables, consumer then media; refreshTableCounts uses this list to seed
        // counts.
        List<Itemable> lstResult = new ArrayList<>();
        lstResult.add(new DbConsumerTag());
        lstResult.add(new DbMediaTag());
        return lstResult;
    }

    /**
     * @return list with {@link DbNotificationEvent} if notifications is true, otherwise
     * {@link DbAppEvent}, {@link DbMediaEvent}, {@link DbConsumptionEvent} and {@link DbCampaignPlayEvent}
     */
    public List<Itemable> buildEventsItemablesList(boolean notifications) {
        List<Itemable> lstResult = new ArrayList<>();
        // Notification events form their own list, apart from the app, media, consumption and
        // campaign play event tables.
        if (notifications) {
            lstResult.add(new DbNotificationEvent());
        } else {
            lstResult.add(new DbAppEvent());
            lstResult.add(new DbMediaEvent());
            lstResult.add(new DbConsumptionEvent());
            lstResult.add(new DbCampaignPlayEvent());
        }

        return lstResult;
    }

}
