/*
 * Keeps the SDK's two cached user records, a silent device-level user and an optional active user,
 * in step with the local database, and queues the server requests that register, log in, create
 * sessions and update extra data for them. Public operations generally write through
 * CMSDKDatabaseFetcher, call refreshUserEntries to reload both cached entries, and queue a request
 * on RequestsPipelineManager. The request's callback parses the reply, updates the database again
 * and reports one of the SignupMessages through sendMsg. Volatile flags and the userNamesBeingSet
 * list mark which requests are in flight for isRunning and the other status getters. Each callback
 * that raises such a marker clears it either in a finally block or in its no-data branch. The
 * instance comes from getInstance, which loads the user entries before the instance is published;
 * on the first run with no silent row, that load can migrate data from the old persistent
 * configuration.
 */
package com.elveto.cmsdkCore.managers.access;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Pair;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.configuration.PersistentOldConfiguration;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.logic.events.EventReporter;
import com.elveto.cmsdkCore.managers.comm.CampaignListReadRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.LoginSDKRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.RegisterSDKRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.SessionCreateRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.UpdateDeviceExtraDataRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.UpdateUserExtraDataRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.base.RequestHolderFactory;
import com.elveto.cmsdkCore.managers.comm.base.RequestProcessor;
import com.elveto.cmsdkCore.managers.comm.base.RequestsPipelineManager;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.util.JSONParserUtil;
import com.elveto.cmsdkCore.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignupManager extends BaseManager
{
    private final static String TAG = "SignupManager";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SignupManager mInstance = null;
    /**
     * Lock for userNamesBeingSet only; getInstance locks on SignupManager.class and the
     * synchronized methods lock on the instance, so holding one of these does not exclude the
     * others.
     */
    private static final Object objSync = new Object();

    /**
     * Set through setSdkInitializationParams; read only by unregisterAllAndStartSilentRegistration
     * for its deviceExtra, and may still be null then.
     */
    private CMSDKTypes.InitializationParams mSdkInitializationParams;

    /**
     * Cached database rows, replaced on every refreshUserEntries call, so callers should not hold
     * them across a refresh. The active entry is fetched relative to the silent one and may be
     * null or may be the same row as the silent one, which getCurrentNonSilentUser checks.
     */
    private DbUserEntry dbUserEntrySilent, dbUserEntryActive;
    /**
     * Raised before a registration request is queued and lowered in its callback, so a second
     * processSilentRegistration call only logs while one is pending.
     */
    private volatile boolean isDoingSilentRegistration = false;
    /**
     * Changed only under objSync. isSettingUser and isSettingUserByUsername read it under that
     * lock too.
     */
    private volatile ArrayList<String> userNamesBeingSet = new ArrayList<String>();
    /**
     * Which of the two session flags is raised depends on whether the entry passed to the private
     * processSessionCreateTask is the current silent object.
     */
    private volatile boolean isCreatingSession = false;
    private volatile boolean isCreatingSilentSession = false;
    /**
     * Primary id of the user whose app-code session request is pending, or -1 when none;
     * isChangingAppCode treats any value of 0 or more as pending.
     */
    private volatile long isChangingAppCodeForUserId = -1;
    /**
     * Raised in processUpdateUserExtraData and lowered in its callback's finally block.
     */
    private volatile boolean isUpdatingUserExtraData = false;
    /**
     * Raised in processUpdateDeviceExtraData and lowered in its callback's finally block; while
     * set, further calls only log.
     */
    private volatile boolean isUpdatingDeviceExtraData = false;
    /**
     * Ensures EventReporter.onAppUpgrade is sent at most once for the life of this singleton, even
     * if the upgrade path of processSessionCreateTask runs several times.
     */
    private volatile boolean hasSentUpgradeAppEvent = false;

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two threads from both building an instance.
     */
    public static SignupManager getInstance() {
        if (mInstance == null) {
            synchronized(SignupManager.class) {
                if (mInstance == null) {
                    SignupManager instance = new SignupManager();
                    // initialize runs on the local variable before it is stored in mInstance, so
                    // no thread can see an instance whose user entries are not loaded yet.
                    instance.initialize();
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    /**
     * Takes the context from Configuration.GLOBALCONTEXT, so that field must be set before the
     * first getInstance call; the database fetchers created later all use this context.
     */
    private void initialize()
    {
        Logger.log(TAG, "initialize");
        mContext = Configuration.GLOBALCONTEXT;
        refreshUserEntries();
    }

    /**
     * The new row holds only the username; device id, passkey, household id, consumer id and
     * session stay empty (zero ids) until a registration reply is stored by processResponse.
     */
    private void insertInitialSilentUser(CMSDKDatabaseFetcher db)
    {
        String silentUsernameToUse = getSilentUsernameForRegistration();
        db.insertOrUpdateSilentUser(silentUsernameToUse, false, null, null, null, null, 0, 0, null);
    }

    /**
     * Synchronized on the instance so that concurrent refreshes do not interleave their writes to
     * the two cached fields. Loads the silent row; when none exists it may first run the one-time
     * migration from PersistentOldConfiguration, then guarantees a silent row, loads the active
     * row relative to it and refreshes the table counts. Every path that changes user rows calls
     * this afterwards so the cached fields match the database.
     */
    private synchronized void refreshUserEntries()
    {
        CMSDKDatabaseFetcher db = new CMSDKDatabaseFetcher(mContext);

        dbUserEntrySilent = db.fetchSilentUser();
        if (dbUserEntrySilent == null)
        {
            // The migration is attempted only while this flag is set, and the flag is switched off
            // below whether or not anything was migrated, so it runs at most once.
            if (PersistentConfiguration.getInstance().shouldCheckUpgradeFromV1())
            {
                // The old hardware id, and its type when present, are copied into the new
                // configuration before any user row is written.
                String silentUsernameToUse = PersistentOldConfiguration.getInstance().getHardwareID();
                if (!TextUtils.isEmpty(silentUsernameToUse))
                {
                    PersistentConfiguration.getInstance().setHardwareID(silentUsernameToUse);

                    String hardwareIDTypeToUse = PersistentOldConfiguration.getInstance().getHardwareIDType();
                    if (!TextUtils.isEmpty(hardwareIDTypeToUse)) {
                        PersistentConfiguration.getInstance().setHardwareIDType(hardwareIDTypeToUse);
                    }
                }

                String externalSilentUsernameToUse = PersistentOldConfiguration.getInstance().getExternalSilentUsername();
                if (!TextUtils.isEmpty(externalSilentUsernameToUse)) {
                    PersistentConfiguration.getInstance().setExternalSilentUsername(externalSilentUsernameToUse);
                }

                // Username precedence for the migrated silent user: old external silent username,
                // then old hardware id, then the current Configuration.getHardwareId(). For
                // example, an empty external name with old hardware id "abc" gives "abc".
                String silentUsernameForUpgradeCase = externalSilentUsernameToUse;
                if (TextUtils.isEmpty(silentUsernameForUpgradeCase)) {
                    silentUsernameForUpgradeCase = silentUsernameToUse;
                }
                if (TextUtils.isEmpty(silentUsernameForUpgradeCase)) {
                    silentUsernameForUpgradeCase = Configuration.getHardwareId();
                }
                // The stored app version is passed to both migrated rows; when none was stored, a
                // fixed non-empty fallback is used instead, so processSessionCreateTask still sees
                // a non-empty version on these rows.
                String appVerOnSession = PersistentOldConfiguration.getInstance().getAppVerOnSession();
                if (TextUtils.isEmpty(appVerOnSession)) {
                    appVerOnSession = "x.x.x.x"; // placeholder when no version was stored
                }

                // Rows are migrated only when the old silent consumer id is positive; otherwise
                // nothing is inserted here and the fresh-user path below creates the silent row.
                int oldSilentConsumerId = PersistentOldConfiguration.getInstance().getSilentConsumerID();
                if (oldSilentConsumerId > 0)
                {
                    Logger.log(TAG, "UPGRADE case: inserting silentUser: " + silentUsernameForUpgradeCase +
                                    ", silentConsumerId=" + Integer.toString(oldSilentConsumerId));
                    // Same argument order as in processResponse (username, merge flag, extra data,
                    // extra data to add, device id, passkey, household id, consumer id, session
                    // id), with household id 0 and the stored app version appended.
                    db.insertOrUpdateSilentUser(silentUsernameForUpgradeCase,
                                                false,
                                                null,
                                                null,
                                                PersistentOldConfiguration.getInstance().getDeviceID(),
                                                PersistentOldConfiguration.getInstance().getSilentPasskey(),
                                                0,
                                                oldSilentConsumerId,
                                                PersistentOldConfiguration.getInstance().getSilentSessionID(),
                                                appVerOnSession);
                    // Re-fetched so the cached field is the migrated row and the null check below
                    // does not insert a second silent user.
                    dbUserEntrySilent = db.fetchSilentUser();

                    String oldActiveUsername = null;
                    int oldActiveConsumerId = PersistentOldConfiguration.getInstance().getConsumerID();
                    // The active user is migrated only when its consumer id is positive,
                    // isValidPasskey accepts the old passkey and the old username is non-empty;
                    // failing any of these, only the silent user is carried over.
                    if (oldActiveConsumerId > 0)
                    {
                        if (PersistentOldConfiguration.isValidPasskey(PersistentOldConfiguration.getInstance().getPasskey()))
                        {
                            oldActiveUsername = PersistentOldConfiguration.getInstance().getConsumerUsername();
                            if (!TextUtils.isEmpty(oldActiveUsername))
                            {
                                Logger.log(TAG, "UPGRADE case: inserting activeUser: " + oldActiveUsername +
                                                ", activeConsumerId=" + Integer.toString(oldActiveConsumerId));
                                db.insertActiveUser(oldActiveUsername,
                                                    true,
                                                    null,
                                                    PersistentOldConfiguration.getInstance().getDeviceID(),
                                                    PersistentOldConfiguration.getInstance().getPasskey(),
                                                    0,
                                                    oldActiveConsumerId,
                                                    PersistentOldConfiguration.getInstance().getSessionID(),
                                                    appVerOnSession,
                                                    null,
                                                    false);
                            }
                        }
                    }
                }

                // apply persists the disabled flag so later launches skip the migration.
                PersistentConfiguration.getInstance().disableCheckUpgradeFromV1();
                PersistentConfiguration.getInstance().apply();
            }

            // Reached both when no migration was due and when the migration inserted nothing.
            if (dbUserEntrySilent == null)
            {
                insertInitialSilentUser(db);
                dbUserEntrySilent = db.fetchSilentUser();
            }
        }

        // May be null when no active user exists for this silent row.
        dbUserEntryActive = db.fetchActiveUser(dbUserEntrySilent);

        Logger.log(TAG, "refreshUserEntries: silent user.id=" + ((dbUserEntrySilent != null) ? Long.toString(dbUserEntrySilent.getPrimaryId()) : "null!") +
                        "; active user.id=" + ((dbUserEntryActive != null) ? Long.toString(dbUserEntryActive.getPrimaryId()) : "null!"));

        db.refreshTableCounts();
    }

    /** ----------------------------------------------------------------------------- */
    /** MESSAGING SERVICE */
    /** ----------------------------------------------------------------------------- */

    public static final Pair<?, ?>[] MESSAGES = {
            SignupMessages.MESSAGE_CONSUMER_DEVICE_CONNECTION_ERROR,
            SignupMessages.MESSAGE_CONSUMER_DEVICE_RESPONSE_ERROR,
            SignupMessages.MESSAGE_CONSUMER_DEVICE_RESPONSE,
            SignupMessages.MESSAGE_SET_USER_CONNECTION_ERROR,
            SignupMessages.MESSAGE_SET_USER_DEVICE_RESPONSE_ERROR,
            SignupMessages.MESSAGE_CONSUMER_DEVICE_SESSION_CREATE_ERROR
    };

    /**
     * Get the intent filter for the signup messages
     */
    public IntentFilter getSignupFilter() {
        // Each action is the string half of a pair in MESSAGES, so receivers registered with this
        // filter get all six signup messages.
        IntentFilter filter = new IntentFilter();
        for (Pair<?, ?> msg : MESSAGES) { filter.addAction((String) msg.second); }
        return filter;
    }

    /**
     * Stored for a later silent re-registration.
     */
    public void setSdkInitializationParams(CMSDKTypes.InitializationParams sdkInitializationParams) {
        mSdkInitializationParams = sdkInitializationParams;
    }

    /**
     * True while at least one login from processUserRegistration is waiting for its reply.
     */
    public boolean isSettingUser()
    {
        synchronized (objSync)
        {
            return !userNamesBeingSet.isEmpty();
        }
    }

    /**
     * Names are added once per processUserRegistration call and removed one at a time, so two
     * overlapping logins for "bob" keep this true until both replies have been handled.
     */
    public boolean isSettingUserByUsername(final String userName)
    {
        synchronized (objSync)
        {
            return userNamesBeingSet.contains(userName);
        }
    }

    /**
     * Any primary id of 0 or more counts as pending; -1 means idle.
     */
    public boolean isChangingAppCode() {
        return (isChangingAppCodeForUserId >= 0);
    }

    public boolean isUpdatingUserExtraData() {
        return isUpdatingUserExtraData;
    }

    public boolean isCreatingSession() {
        return isCreatingSession;
    }

    public boolean isCreatingSilentSession() {
        return isCreatingSilentSession;
    }

    public boolean isDoingSilentRegistration() {
        return isDoingSilentRegistration;
    }

    /** ----------------------------------------------------------------------------- */
    /** MESSAGE PROCESSING */
    /** ----------------------------------------------------------------------------- */

    public DbUserEntry getCurrentUser()
    {
        // The current user is the active one, if any, otherwise the silent one (can be null)
        return (dbUserEntryActive != null) ? dbUserEntryActive : dbUserEntrySilent;
    }

    /**
     * Can be null only if refreshUserEntries could not fetch a silent row even after inserting
     * one.
     */
    public DbUserEntry getCurrentSilentUser()
    {
        return dbUserEntrySilent;
    }

    /**
     * The reference check is a fast path; the primary-id check covers the case where the two
     * fields hold different objects for the same row.
     */
    public DbUserEntry getCurrentNonSilentUser()
    {
        // The active user counts only if it is not the same as the silent one
        DbUserEntry user = dbUserEntryActive;

        if (user == null) return null; // If there's none, than certainly there's no non-silent one
        if (user == dbUserEntrySilent) return null; // If it's the silent one, there's no non-silent one

        // If it has a different Id than the silent one, then it certainly is the non-silent one
        if (dbUserEntrySilent != null) {
            if (user.getPrimaryId() != dbUserEntrySilent.getPrimaryId()) return user;
            return null; // Otherwise it means that it is the silent one
        }

        return user; // There's no silent one, so the active user is the non-silent one
    }

    /**
     * Primary id of the active user, else of the silent user, else -1.
     */
    public long getActiveUserId()
    {
        if (dbUserEntryActive != null) return dbUserEntryActive.getPrimaryId();
        if (dbUserEntrySilent != null) return dbUserEntrySilent.getPrimaryId();
        return -1;
    }

    /**
     * Same fallback order as getActiveUserId, with -1L when neither user exists.
     */
    public long getActiveConsumerID()
    {
        if (dbUserEntryActive != null) return dbUserEntryActive.getConsumerId();
        if (dbUserEntrySilent != null) return dbUserEntrySilent.getConsumerId();
        return -1L;
    }

    /**
     * Unlike the other getters, this falls back to the silent user also when the active user
     * exists but has an empty device id; for example, active device "" and silent device "d1"
     * gives "d1".
     */
    public String getActiveDeviceID()
    {
        if ((dbUserEntryActive != null) && (!TextUtils.isEmpty(dbUserEntryActive.getDeviceId()))) return dbUserEntryActive.getDeviceId();
        if ((dbUserEntrySilent != null) && (!TextUtils.isEmpty(dbUserEntrySilent.getDeviceId()))) return dbUserEntrySilent.getDeviceId();
        return null;
    }

    /**
     * No fallback when the active user exists: its checked session id is returned even when it is
     * empty or null, and the silent user's session is then ignored.
     */
    public String getActiveSessionId()
    {
        if (dbUserEntryActive != null) return dbUserEntryActive.getSessionIdWithAppVersionCheck();
        if (dbUserEntrySilent != null) return dbUserEntrySilent.getSessionIdWithAppVersionCheck();
        return null;
    }

    /**
     * Uses the given context rather than mContext. Returns null, not an empty list, when the fetch
     * yields nothing, and may return an empty list when none of the fetched items is a
     * DbUserEntry.
     */
    public List<DbUserEntry> getUsersWithSessions(Context context)
    {
        CMSDKDatabaseFetcher db = new CMSDKDatabaseFetcher(context);
        List<Itemable> usersWithSessions = db.fetchUsersWithSessions();
        if ((usersWithSessions == null) || (usersWithSessions.isEmpty())) {
            return null;
        } else {
            ArrayList<DbUserEntry> realUserEntries = new ArrayList<DbUserEntry>();
            for (Itemable uws : usersWithSessions) {
                if (uws instanceof DbUserEntry) {
                    DbUserEntry user = (DbUserEntry)uws;
                    realUserEntries.add(user);
                }
            }
            return realUserEntries;
        }
    }

    /**
     * Extra-data updates and app-code changes are not counted here.
     */
    public boolean isRunning() { // Is doing any of the things it should do: a silent registration, create a session (silent or normal), setting a user
        return isDoingSilentRegistration() || isCreatingSession() || isCreatingSilentSession() || isSettingUser();
    }

    /**
     * Shared handler for registration and login replies, synchronized on the instance. A null
     * reply means a connection error, a non-success code yields a session-create or response error
     * message, and only a success is written to the database. forSilent selects between the
     * consumer-device and set-user error messages and between the two storage paths. Returns true
     * only after a successful reply has been stored.
     */
    private synchronized boolean processResponse(final long userEntryId, final String userName, final boolean mergeData, final Map<?, ?> inMap, final String extraDataToBeAdded, final Map<?, ?> outMap, boolean forSilent)
    {
        if (outMap == null)
        {
            sendMsg(forSilent ? SignupMessages.MESSAGE_CONSUMER_DEVICE_CONNECTION_ERROR : SignupMessages.MESSAGE_SET_USER_CONNECTION_ERROR);
            return false;
        }

        // Assumes every non-null reply carries CODE; a reply without it would fail on the toString
        // call.
        String returnCode = outMap.get(RequestProcessor.CODE).toString();
        if (!returnCode.equals(RequestProcessor.SUCCESS_CODE))
        {
            if (returnCode.equals(RequestProcessor.SESSION_CREATE_ERROR))
            {
                sendMsg(SignupMessages.MESSAGE_CONSUMER_DEVICE_SESSION_CREATE_ERROR);
                return false;
            }

            sendMsg(forSilent ? SignupMessages.MESSAGE_CONSUMER_DEVICE_RESPONSE_ERROR : SignupMessages.MESSAGE_SET_USER_DEVICE_RESPONSE_ERROR);
            return false;
        }

        // On success the DATA map must hold session_id as a String, household_id and consumer_id
        // as Long (they are unboxed), and device_id and passkey.
        Map dataParent = (Map) outMap.get(RequestProcessor.DATA);
        String sessionID = (String)dataParent.get("session_id");
        long householdID = (Long)dataParent.get("household_id");
        long consumerID = (Long)dataParent.get("consumer_id");
        String deviceID = dataParent.get("device_id").toString();
        String passkey = dataParent.get("passkey").toString();

        // The pending relogin is done once that user has logged in
        if ((!forSilent) && (PersistentConfiguration.getInstance().hasConsumerUsernameToRelogin()) &&
            (userName.equals(PersistentConfiguration.getInstance().getConsumerUsernameToRelogin())))
        {
            PersistentConfiguration.getInstance().setConsumerUsernameToRelogin("");
        }

        CMSDKDatabaseFetcher db = new CMSDKDatabaseFetcher(mContext);
        // The silent path writes the whole row through insertOrUpdateSilentUser, passing inMap and
        // extraDataToBeAdded, and refreshes only when that call returns true.
        if (forSilent)
        {
            if (db.insertOrUpdateSilentUser(userName, mergeData, inMap, extraDataToBeAdded, deviceID, passkey, householdID, consumerID, sessionID))
            {
                refreshUserEntries();
            }
        }
        else
        {
            // The login path updates the row chosen in processUserRegistration by primary id,
            // always refreshes, and sets the persistent flag that forces a profile update.
            db.updateDataOfUser(userEntryId, deviceID, passkey, householdID, consumerID, sessionID);
            refreshUserEntries();
            PersistentConfiguration.getInstance().setForceUpdateRecoProfile();
        }

        // Success is reported with the same message for silent and non-silent replies.
        sendMsg(SignupMessages.MESSAGE_CONSUMER_DEVICE_RESPONSE);
        return true;
    }

    /**
     * The external name is used only when it is non-empty and strictly shorter than
     * Configuration.getSilentUsernameLimit(); with a limit of 10, a 12-character external name
     * falls back to the hardware id.
     */
    public String getSilentUsernameForRegistration()
    {
        String externalHardwareID = PersistentConfiguration.getInstance().getExternalSilentUsername();
        if ((!TextUtils.isEmpty(externalHardwareID)) && (externalHardwareID.length() < Configuration.getSilentUsernameLimit()))
        {
            return externalHardwareID;
        }
        else
        {
            return Configuration.getHardwareId();
        }
    }

    /**
     * Re-registers an existing silent row using its stored username and extra data;
     * unregisterAllAndStartSilentRegistration uses it after clearing the non-silent users.
     */
    private void processSilentRegistration(final DbUserEntry dbUserEntry, Map<String, String> deviceExtra)
    {
        if (dbUserEntry == null) return;

        if (isDoingSilentRegistration())
        {
            Logger.log(TAG, "processSilentRegistration(userEntry): is already running");
        }
        else
        {
            isDoingSilentRegistration = true;
            // HIGHEST priority, and -1 because the request belongs to no stored user yet.
            RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext,
                               RequestHolderFactory.Priority.HIGHEST,
                               -1, // no user id for the registration request
                               new RegisterSDKRequestBuilder(dbUserEntry.getUserName(), dbUserEntry.getExtraData(), deviceExtra),
                               new RequestHolderFactory.BaseManagerWsResponseProcessor<SignupManager>(this) {
                                   @Override
                                   public void onProcessResponse(SignupManager manager, final Map<?, ?> data) {
                                       // When data is null, processResponse is not called, so no
                                       // connection-error message is sent from here; only the flag
                                       // is lowered.
                                       if ((manager != null) && (data != null)) {
                                           try {
                                               // Stores the reply as a silent registration with
                                               // mergeData false, no inMap, and the row's own extra
                                               // data passed as the data to add.
                                               manager.processResponse(dbUserEntry.getPrimaryId(), dbUserEntry.getUserName(), false, null, dbUserEntry.getExtraData(), data, true);
                                           } finally {
                                               isDoingSilentRegistration = false;
                                           }
                                       } else {
                                           isDoingSilentRegistration = false;
                                       }
                                   }
                               }));
        }
    }

    /**
     * Registers the silent user from scratch and creates its row first if it is missing.
     * signup_type is put before the caller's map is merged in, so a caller entry such as
     * signup_type=web overrides the default.
     */
    public void processSilentRegistration(Map<String, String> eventExtra, final Map<String, String> deviceExtra)
    {
        HashMap<String, String> fullEventExtra = new HashMap<String, String>();
        fullEventExtra.put("signup_type", Configuration.getDefaultSignupTypeForSilent());
        if (eventExtra != null) {
            fullEventExtra.putAll(eventExtra);
        }

        // Resolved once so the database row, the request and the callback all use the same name.
        final String userName = getSilentUsernameForRegistration();

        // A row is inserted only when no silent user exists; an existing row keeps its stored name
        // until the reply is stored through insertOrUpdateSilentUser with the name resolved here.
        DbUserEntry dbUserEntry = getCurrentSilentUser();
        if (dbUserEntry == null)
        {
            // Create the silent user entry if it is missing
            CMSDKDatabaseFetcher db = new CMSDKDatabaseFetcher(mContext);
            db.insertOrUpdateSilentUser(userName, false, fullEventExtra, null, null, null, 0, 0, null);
            refreshUserEntries();
        }

        if (isDoingSilentRegistration())
        {
            Logger.log(TAG, "processSilentRegistration(initial): is already running");
        }
        else
        {
            isDoingSilentRegistration = true;
            RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext,
                               RequestHolderFactory.Priority.HIGHEST,
                               -1, // no user id for the registration request
                               new RegisterSDKRequestBuilder(userName, fullEventExtra, deviceExtra),
                               new RequestHolderFactory.BaseManagerWsResponseProcessor<SignupManager>(this) {
                                   @Override
                                   public void onProcessResponse(SignupManager manager, final Map<?, ?> data) {
                                       if ((manager != null) && (data != null)) {
                                           try {
                                               // Passes -1 as the entry id and the full event extra
                                               // as inMap, so the reply is stored against userName
                                               // rather than against a primary id.
                                               manager.processResponse(-1, userName, false, fullEventExtra, null, data, true);
                                           } finally {
                                               isDoingSilentRegistration = false;
                                           }
                                       } else {
                                           isDoingSilentRegistration = false;
                                       }
                                   }
                               }));
        }
    }

    /**
     * Synchronized on the instance. Writes the profile to the active user, or to the silent one
     * when there is no active user, and returns true only when it was written; null or empty
     * profiles are logged and ignored.
     */
    public synchronized boolean setProfileForCurrentUser(final String profile, final boolean isEvent)
    {
        Logger.log(TAG, "setProfileForCurrentUser: " + profile);
        DbUserEntry currentUser = getCurrentUser();
        if (currentUser != null) {
            if (TextUtils.isEmpty(profile)) {
                Logger.log(TAG, "setProfileForCurrentUser: empty profile is ignored!");
            } else {
                CMSDKDatabaseFetcher db = new CMSDKDatabaseFetcher(mContext);
                db.updateDataOfUser(currentUser, profile, isEvent);
                refreshUserEntries();
                return true;
            }
        } else {
            Logger.log(TAG, "setProfileForCurrentUser: no current user!");
        }
        return false;
    }

    /**
     * Same write as setProfileForCurrentUser but for a chosen entry and without a result; null
     * entries and empty profiles are silently skipped.
     */
    public synchronized void setProfileForUserEntry(final DbUserEntry dbUserEntry, final String profile, final boolean isEvent)
    {
        if (dbUserEntry != null) {
            if (TextUtils.isEmpty(profile)) {
                Logger.log(TAG, "setProfileForUserEntry: empty profile is ignored!");
            } else {
                CMSDKDatabaseFetcher db = new CMSDKDatabaseFetcher(mContext);
                db.updateDataOfUser(dbUserEntry, profile, isEvent);
                refreshUserEntries();
            }
        }
    }

    /**
     * Synchronized on the instance. Logs a user in: marks the name as being set, creates the row
     * when none was selected or updates its profile when it changed, then queues a HIGH priority
     * login request. The reply is stored through processResponse with forSilent false, and the
     * name is unmarked in every branch of the callback where manager is non-null.
     */
    public synchronized void processUserRegistration(final String userName, final Map<?, ?> extraData,
                                                     final boolean mergeData, final String newProfile, final boolean newIsEvent,
                                                     DbUserEntry selectedUserEntry,
                                                     final Runnable managerReportSetProfileAppEvent)
    {
        // This is for all users
        final String appCodeOverriddenInSettings = (PersistentConfiguration.getInstance().shouldSetAppCodeForOverride()) ?
                PersistentConfiguration.getInstance().getAppCodeForOverride() : null;

        // The name is added before any database work, so isSettingUser is already true while the
        // row is being written.
        synchronized (objSync)
        {
            userNamesBeingSet.add(userName);
        }

        CMSDKDatabaseFetcher db = new CMSDKDatabaseFetcher(mContext);
        boolean newUserWasCreatedWithThisData = false;
        boolean reportSetProfileEvent = true;
        // With no selected entry, a new active row is inserted with the extra data and profile,
        // and the refreshed active entry becomes the selected one.
        if (selectedUserEntry == null)
        {
            db.insertActiveUser(userName, mergeData, extraData, null, null, 0, 0, null, newProfile, newIsEvent);
            refreshUserEntries();
            selectedUserEntry = dbUserEntryActive;
            newUserWasCreatedWithThisData = true;
        }

        // For an existing user, the profile is rewritten only when the new one is non-empty and
        // differs ignoring case; for example, stored "Kids" and new "kids" cause no update, so the
        // event is reported after login instead.
        if ((newUserWasCreatedWithThisData) || ((!TextUtils.isEmpty(newProfile)) && (!newProfile.equalsIgnoreCase(selectedUserEntry.getProfile()))))
        {
            if (!newUserWasCreatedWithThisData)
            {
                db.updateDataOfUser(selectedUserEntry, newProfile, newIsEvent);
                refreshUserEntries();

                // The profile change is reported right away, not after the login response
                if (managerReportSetProfileAppEvent != null) {
                    managerReportSetProfileAppEvent.run();
                }
                // Stops the callback from reporting the same profile change a second time.
                reportSetProfileEvent = false;
            }
        }

        // Final copies let the anonymous callback read these values.
        final boolean reportSetProfileEventFinal = reportSetProfileEvent;
        // -1 if the insert produced no active row to take the id from.
        final long userEntryId = (selectedUserEntry != null) ? selectedUserEntry.getPrimaryId() : -1;

        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext,
                           RequestHolderFactory.Priority.HIGH,
                           -1, // no user id for the login request
                           new LoginSDKRequestBuilder(userName, extraData, mergeData, appCodeOverriddenInSettings, newProfile, newIsEvent),
                           new RequestHolderFactory.BaseManagerWsResponseProcessor<SignupManager>(this) {
                               @Override
                               public void onProcessResponse(SignupManager manager, final Map<?, ?> data) {
                                   if ((manager != null) && (data != null)) {
                                       try {
                                           // The override is saved for any non-null reply, before
                                           // processResponse checks the reply code.
                                           if (!TextUtils.isEmpty(appCodeOverriddenInSettings)) {
                                               PersistentConfiguration.getInstance().resetSettingOfOverriddenAppCode();
                                               PersistentConfiguration.getInstance().setOverriddenAppCode(appCodeOverriddenInSettings);
                                           }
                                           // The profile event runs only after a successful login,
                                           // and only if it was not already run before the request
                                           // was queued.
                                           if (manager.processResponse(userEntryId, userName, mergeData, extraData, null, data, false)) {
                                               if ((reportSetProfileEventFinal) && (managerReportSetProfileAppEvent != null)) {
                                                   managerReportSetProfileAppEvent.run();
                                               }
                                           }
                                       } finally {
                                           // Removes one occurrence of the name, inside objSync
                                           // like every other access to the list.
                                           synchronized (objSync)
                                           {
                                               if (manager != null) manager.userNamesBeingSet.remove(userName);
                                           }
                                       }
                                   } else {
                                       synchronized (objSync)
                                       {
                                           if (manager != null) manager.userNamesBeingSet.remove(userName);
                                       }
                                   }
                               }
                           }));
    }

    /**
     * Picks the silent row when forSilent and hasActiveSession holds (which is true with either a
     * registered user or a silent session), or the active row when a user is registered; with no
     * row it only logs and sends nothing.
     */
    public void processUpdateUserExtraData(final boolean forSilent, Map<String, String> eventExtraDataToAdd)
    {
        DbUserEntry dbUserEntryToSetExtraOn = null;
        if (forSilent)
        {
            if (hasActiveSession())
            {
                dbUserEntryToSetExtraOn = dbUserEntrySilent;
            }
            else
            {
                Logger.log(TAG, "processUpdateUserExtraData: no valid sessionId! isSilent=" + Boolean.toString(forSilent));
            }
        }
        else
        {
            if (isUserRegistered())
            {
                dbUserEntryToSetExtraOn = dbUserEntryActive;
            }
            else
            {
                Logger.log(TAG, "processUpdateUserExtraData: no valid sessionId! isSilent=" + Boolean.toString(forSilent));
            }
        }

        if (dbUserEntryToSetExtraOn != null)
        {
            // There is no in-progress check here, so each call that finds a row queues its own
            // request.
            isUpdatingUserExtraData = true;

            RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext,
                               RequestHolderFactory.Priority.MEDIUM,
                               dbUserEntryToSetExtraOn.getPrimaryId(),
                               new UpdateUserExtraDataRequestBuilder(eventExtraDataToAdd),
                               new RequestHolderFactory.BaseManagerWsResponseProcessor<SignupManager>(this) {
                                   @Override
                                   public void onProcessResponse(SignupManager manager, final Map<?, ?> data) {
                                       try {
                                           if (data != null) {
                                               // Only a success code clears the matching persistent
                                               // flag for register or set-user; null data or any
                                               // other code leaves it set.
                                               if (data.get(RequestProcessor.CODE).toString().equals(RequestProcessor.SUCCESS_CODE)) {
                                                   if (forSilent) {
                                                       PersistentConfiguration.getInstance().setUpdateUserExtraDataOnRegister(false);
                                                   } else {
                                                       PersistentConfiguration.getInstance().setUpdateUserExtraDataOnSetUser(false);
                                                   }
                                               }
                                           }
                                       } finally {
                                           isUpdatingUserExtraData = false;
                                       }
                                   }
                               }));
        }
    }

    /**
     * Sends device extra data for the current user's pipeline, but always under the silent
     * registration username, even when an active user exists.
     */
    public void processUpdateDeviceExtraData(Map<String, String> eventExtraDataToAdd)
    {
        if (isUpdatingDeviceExtraData)
        {
            Logger.log(TAG, "processUpdateDeviceExtraData: isUpdatingDeviceExtraData!");
        }
        else
        {
            DbUserEntry dbUserEntry = getCurrentUser();
            if (dbUserEntry == null)
            {
                Logger.log(TAG, "processUpdateDeviceExtraData: dbUserEntry == null!");
            }
            else
            {
                isUpdatingDeviceExtraData = true;

                RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext,
                                   RequestHolderFactory.Priority.MEDIUM,
                                   dbUserEntry.getPrimaryId(),
                                   new UpdateDeviceExtraDataRequestBuilder(getSilentUsernameForRegistration(), eventExtraDataToAdd),
                                   new RequestHolderFactory.BaseManagerWsResponseProcessor<SignupManager>(this) {
                                       @Override
                                       public void onProcessResponse(SignupManager manager, final Map<?, ?> data) {
                                           try {
                                               if ((data != null) && (data.get(RequestProcessor.CODE).toString().equals(RequestProcessor.SUCCESS_CODE))) {
                                                   // Only a success reply clears the persistent
                                                   // device-extra flag; the in-progress flag is lowered
                                                   // in every case.
                                                   PersistentConfiguration.getInstance().setUpdateDeviceExtraDataOnRegister(false);
                                               }
                                           } finally {
                                               isUpdatingDeviceExtraData = false;
                                           }
                                       }
                                   }));
            }
        }
    }

    /**
     * Sends a campaign-list read for the current user only when that user has a session that
     * passes the app version check; the reply is ignored.
     */
    public void sendCampaignListReadToRefreshGeo()
    {
        DbUserEntry dbUserEntry = getCurrentUser();
        if (dbUserEntry == null)
        {
            Logger.log(TAG, "sendCampaignListReadToRefreshGeo: no current user!");
        }
        else if (!dbUserEntry.hasSessionIdWithAppVersionCheck())
        {
            Logger.log(TAG, "sendCampaignListReadToRefreshGeo: current user.hasSessionIdWithAppVersionCheck = false!");
        }
        else
        {
            RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext,
                               RequestHolderFactory.Priority.MEDIUM,
                               dbUserEntry.getPrimaryId(),
                               new CampaignListReadRequestBuilder(),
                               new RequestHolderFactory.BaseManagerWsResponseProcessor<SignupManager>(this) {
                                   @Override
                                   public void onProcessResponse(SignupManager manager, final Map<?, ?> data) {
                                       // Nothing to be done if the response is fine or not
                                   }
                               }));
        }
    }

    /**
     * Creates sessions. The usual case is one request for the current user. The other case is the
     * one where the silent row has a raw session id but getSessionIdWithAppVersionCheck returns
     * empty. There the upgrade event may be reported and both the current user and the silent user
     * get session requests. The silent entry is read once into a snapshot so the checks below use
     * one object even if another thread refreshes the field meanwhile.
     */
    public void processSessionCreateTask()
    {
        DbUserEntry dbUserEntrySilentSnapshot = dbUserEntrySilent;

        // True only when hasSilentSessionNoAppVersionCheck is true and
        // hasSilentSessionWithAppVersionCheck is false, so a missing silent row or silent session
        // always takes the usual path.
        boolean onlySessionCreateForSilent = (hasSilentSessionNoAppVersionCheck() && (!hasSilentSessionWithAppVersionCheck()));

        if (!onlySessionCreateForSilent)
        {
            Logger.log(TAG, "processSessionCreateTask: creating session for current user!");
            DbUserEntry dbUserEntry = getCurrentUser();
            if (dbUserEntry == null)
            {
                Logger.log(TAG, "processSessionCreateTask: no current user!");
            }
            else
            {
                processSessionCreateTask(dbUserEntry);
            }
        }
        else
        {
            Logger.log(TAG, "processSessionCreateTask: upgrade case detected!");
            String appVerOnSessionSilent = (dbUserEntrySilentSnapshot != null) ? dbUserEntrySilentSnapshot.getAppVerOnSession() : null;
            String appCodeOnSessionSilent = (dbUserEntrySilentSnapshot != null) ? dbUserEntrySilentSnapshot.getAppCodeOnSession() : null;
            String appVersionCurrent = Configuration.getAppVersion();
            // The upgrade event needs both the stored and the current app version to be non-empty;
            // migrated rows always carry a non-empty stored version.
            if ((!TextUtils.isEmpty(appVerOnSessionSilent)) && (!TextUtils.isEmpty(appVersionCurrent)))
            {
                if (!hasSentUpgradeAppEvent)
                {
                    hasSentUpgradeAppEvent = true;
                    EventReporter.onAppUpgrade(appVerOnSessionSilent, appCodeOnSessionSilent);
                }
            }

            // Both silent and current user need a session after an upgrade
            // Note that getCurrentUser() will resolve either to the NON-silent or the silent one
            DbUserEntry dbUserEntryCurrent = getCurrentUser();
            if (dbUserEntryCurrent != null)
            {
                processSessionCreateTask(dbUserEntryCurrent);
                // Compared by reference with the snapshot: when the current user is the silent
                // one, a single request covers both.
                if (dbUserEntryCurrent == dbUserEntrySilentSnapshot) return; // Same user, don't send the same request twice
            }

            if (dbUserEntrySilentSnapshot != null) processSessionCreateTask(dbUserEntrySilentSnapshot);
        }
    }

    /**
     * Queues a HIGHEST priority session request for the entry with no app code override.
     * forSilentSession is computed once so the callback lowers the same flag it raised, even if
     * the cached silent field changes in between.
     */
    private void processSessionCreateTask(final DbUserEntry dbUserEntry)
    {
        if (dbUserEntry == null)
        {
            Logger.log(TAG, "processSessionCreateTask: no user!");
        }
        else
        {
            // Object identity with the current silent field decides which flag is raised. The
            // result is kept so the response clears the same flag.
            final boolean forSilentSession = (dbUserEntry == dbUserEntrySilent);
            if (forSilentSession)
            {
                isCreatingSilentSession = true;
            }
            else
            {
                isCreatingSession = true;
            }

            RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext,
                               RequestHolderFactory.Priority.HIGHEST,
                               dbUserEntry.getPrimaryId(),
                               new SessionCreateRequestBuilder(dbUserEntry.getDeviceId(), dbUserEntry.getPasskey(), dbUserEntry.getConsumerId(), null),
                               new RequestHolderFactory.BaseManagerWsResponseProcessor<SignupManager>(this) {
                                   @Override
                                   public void onProcessResponse(SignupManager manager, final Map<?, ?> data) {
                                       if ((manager != null) && (data != null)) {
                                           try {
                                               // Passes a null override, so
                                               // processSessionCreateResponse leaves the override
                                               // settings alone and never chains a second request.
                                               manager.processSessionCreateResponse(dbUserEntry, data, null);
                                           } finally {
                                               if (forSilentSession) {
                                                   isCreatingSilentSession = false;
                                               } else {
                                                   isCreatingSession = false;
                                               }
                                           }
                                       } else {
                                           if (forSilentSession) {
                                               isCreatingSilentSession = false;
                                           } else {
                                               isCreatingSession = false;
                                           }
                                       }
                                   }
                               }));
        }
    }

    /**
     * Records the user as pending and queues a HIGH priority session request that carries the new
     * app code. The callback clears the pending id only if it still belongs to this user. Example:
     * a reply for active user 7 makes processSessionCreateResponse start the change for silent
     * user 3, which sets the id to 3, so the finally block for user 7 leaves it at 3.
     */
    private void processChangeAppCodeLogic(final DbUserEntry dbUserEntry, final String appCodeOverriddenInSettings)
    {
        // Assumes a non-null entry; the public overload checks this first.
        isChangingAppCodeForUserId = dbUserEntry.getPrimaryId();

        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext,
                           RequestHolderFactory.Priority.HIGH,
                           dbUserEntry.getPrimaryId(),
                           new SessionCreateRequestBuilder(dbUserEntry.getDeviceId(), dbUserEntry.getPasskey(), dbUserEntry.getConsumerId(), appCodeOverriddenInSettings),
                           new RequestHolderFactory.BaseManagerWsResponseProcessor<SignupManager>(this) {
                               @Override
                               public void onProcessResponse(SignupManager manager, final Map<?, ?> data) {
                                   if ((manager != null) && (data != null)) {
                                       try {
                                           manager.processSessionCreateResponse(dbUserEntry, data, appCodeOverriddenInSettings);
                                       } finally {
                                           if (isChangingAppCodeForUserId == dbUserEntry.getPrimaryId()) {
                                               isChangingAppCodeForUserId = -1;
                                           }
                                       }
                                   } else {
                                       if (isChangingAppCodeForUserId == dbUserEntry.getPrimaryId()) {
                                           isChangingAppCodeForUserId = -1;
                                       }
                                   }
                               }
                           }));
    }

    /**
     * Starts the app-code change with the current user, active first, else silent; without any
     * user it only logs.
     */
    public void processChangeAppCodeLogic(String appCodeOverriddenInSettings)
    {
        DbUserEntry dbUserEntry = getCurrentUser();
        if (dbUserEntry == null)
        {
            Logger.log(TAG, "processChangeAppCodeLogic: no current user!");
        }
        else
        {
            processChangeAppCodeLogic(dbUserEntry, appCodeOverriddenInSettings);
        }
    }

    /**
     * Handles session replies: errors become messages, success updates the user's row and, for
     * app-code changes, may chain a request for the silent user. MESSAGE_CONSUMER_DEVICE_RESPONSE
     * is sent only on the last step of such a chain.
     */
    public void processSessionCreateResponse(final DbUserEntry dbUserEntry, final Map<?, ?> data, String appCodeOverriddenUsedInRequest)
    {
        if (data == null)
        {
            // There was a connection problem
            sendMsg(SignupMessages.MESSAGE_CONSUMER_DEVICE_CONNECTION_ERROR);
        }
        else
        {
            // Assumes every non-null reply carries CODE, as processResponse does.
            String returnCode = data.get(RequestProcessor.CODE).toString();
            if (!returnCode.equals(RequestProcessor.SUCCESS_CODE))
            {
                if (returnCode.equals(RequestProcessor.SESSION_CREATE_ERROR))
                {
                    sendMsg(SignupMessages.MESSAGE_CONSUMER_DEVICE_SESSION_CREATE_ERROR);
                }
                else
                {
                    sendMsg(SignupMessages.MESSAGE_CONSUMER_DEVICE_RESPONSE_ERROR);
                }
            }
            else
            {
                Map dataParent = (Map) data.get(RequestProcessor.DATA);
                // With no DATA map the row is not updated, but the override chain or success
                // message below still runs.
                if (dataParent != null)
                {
                    String newPasskey = null;
                    // new_passkey is optional and stays null when absent.
                    if (dataParent.containsKey("new_passkey")) { newPasskey = dataParent.get("new_passkey").toString(); }

                    // Unlike processResponse, session_id is read through toString, so it must be
                    // present; household_id and consumer_id must be Long values.
                    String sessionID = dataParent.get("session_id").toString();
                    long householdID = (Long)dataParent.get("household_id");
                    long consumerID = (Long)dataParent.get("consumer_id");

                    // Store the overridden appCode once a session was created with it
                    if (!TextUtils.isEmpty(sessionID) && !TextUtils.isEmpty(appCodeOverriddenUsedInRequest))
                    {
                        PersistentConfiguration.getInstance().resetSettingOfOverriddenAppCode();
                        PersistentConfiguration.getInstance().setOverriddenAppCode(appCodeOverriddenUsedInRequest);
                    }

                    CMSDKDatabaseFetcher db = new CMSDKDatabaseFetcher(mContext);
                    // Keeps the row's existing device id and stores the possibly null new passkey
                    // with the new ids and session.
                    db.updateDataOfUser(dbUserEntry, dbUserEntry.getDeviceId(), newPasskey, householdID, consumerID, sessionID);
                    refreshUserEntries();

                    // Only a non-empty session id unblocks the retry pipeline for this user.
                    if (!TextUtils.isEmpty(sessionID))
                    {
                        // Unblock the pipeline for this user now that it has a session
                        RequestsPipelineManager.getInstance().setPipelineIsBlockedOnRetry(dbUserEntry.getPrimaryId(), false);
                    }
                }

                // Checked after the refresh above. Example: with an override, active user 7 and
                // silent user 3, the reply for 7 queues a request for 3, and the reply for 3 has
                // equal ids, so it sends the success message.
                if ((!TextUtils.isEmpty(appCodeOverriddenUsedInRequest)) && (dbUserEntrySilent != null) && (dbUserEntrySilent.getPrimaryId() != dbUserEntry.getPrimaryId()))
                {
                    Logger.log(TAG, "processChangeAppCodeLogic/processSessionCreateResponse: need to update silent user's session!");

                    // The silent user's session also needs the new appCode
                    processChangeAppCodeLogic(dbUserEntrySilent, appCodeOverriddenUsedInRequest);
                }
                else
                {
                    sendMsg(SignupMessages.MESSAGE_CONSUMER_DEVICE_RESPONSE);
                }
            }
        }
    }

    /**
     * Removes only the non-silent user from the database and refreshes only when fetcher reports
     * success; no server request is sent and no relogin data is saved.
     */
    public void unregisterUser()
    {
        DbUserEntry dbUserEntry = getCurrentNonSilentUser();
        if (dbUserEntry != null)
        {
            CMSDKDatabaseFetcher db = new CMSDKDatabaseFetcher(mContext);
            if (db.unregisterUser(dbUserEntry))
            {
                refreshUserEntries();
            }
        }
    }

    /**
     * Saves the non-silent user for a later relogin, deletes every non-silent user and its data,
     * reloads, and re-registers the remaining silent user with the device extra data from the
     * initialization params.
     */
    public void unregisterAllAndStartSilentRegistration()
    {
        DbUserEntry dbUserEntry = getCurrentNonSilentUser();
        if (dbUserEntry != null)
        {
            // Remember the non-silent user so it can be logged in again later
            PersistentConfiguration.getInstance().saveConsumerUserToRelogin(dbUserEntry.getName(), null,
                    dbUserEntry.isMergeData(),
                    JSONParserUtil.parseEventExtra(dbUserEntry.getExtraData()),
                    dbUserEntry.getProfile(), dbUserEntry.isChildProfile());
        }

        CMSDKDatabaseFetcher db = new CMSDKDatabaseFetcher(mContext);
        db.killNonSilentUsersAndTheirData();
        refreshUserEntries(); // Fetch again

        // The silent row is re-registered with its stored name and extra data through the private
        // overload.
        if (dbUserEntrySilent != null)
        {
            processSilentRegistration(dbUserEntrySilent, (mSdkInitializationParams != null) ? mSdkInitializationParams.deviceExtra : null);
        }
    }

    /**
     * Silently registered means the silent row has a non-empty passkey, whether or not it has a
     * session.
     */
    public boolean isSilentlyRegistered()
    {
        if (dbUserEntrySilent == null) return false;
        return (!TextUtils.isEmpty(dbUserEntrySilent.getPasskey()));
    }

    /**
     * Needs a non-silent user whose session passes the app version check; a session from an older
     * app version does not count.
     */
    public boolean isUserRegistered()
    {
        DbUserEntry dbUserEntry = getCurrentNonSilentUser();
        if (dbUserEntry == null) return false;
        return (!TextUtils.isEmpty(dbUserEntry.getSessionIdWithAppVersionCheck()));
    }

    /**
     * True while a relogin username is stored in PersistentConfiguration.
     */
    public boolean hasUserRegistrationOngoing()
    {
        return PersistentConfiguration.getInstance().hasConsumerUsernameToRelogin();
    }

    /**
     * Differs from the next method only in applying the app version check, and
     * processSessionCreateTask uses that difference to detect an app upgrade.
     */
    public boolean hasSilentSessionWithAppVersionCheck()
    {
        if (dbUserEntrySilent == null) return false;
        return (!TextUtils.isEmpty(dbUserEntrySilent.getSessionIdWithAppVersionCheck()));
    }

    public boolean hasSilentSessionNoAppVersionCheck()
    {
        if (dbUserEntrySilent == null) return false;
        return (!TextUtils.isEmpty(dbUserEntrySilent.getSessionId()));
    }

    /**
     * True with a registered non-silent user or a checked silent session.
     */
    public boolean hasActiveSession()
    {
        return (isUserRegistered() || hasSilentSessionWithAppVersionCheck());
    }

    /**
     * The order matters: a registered user always passes; otherwise a pending relogin blocks the
     * silent fallback, so a silently registered device with a pending relogin gets false.
     */
    public boolean hasActiveSessionForEventsAndTags()
    {
        // No events and tags while a relogin is pending
        if (isUserRegistered()) return true;
        if (PersistentConfiguration.getInstance().hasConsumerUsernameToRelogin()) return false;
        return isSilentlyRegistered();
    }

    /**
     * Uses getActiveDeviceID, so a device id on the silent row counts even while an active user
     * exists with an empty one.
     */
    public boolean hasAssignedDeviceId()
    {
        return (!TextUtils.isEmpty(getActiveDeviceID()));
    }

    /**
     * Has no body, so calling it leaves any queued requests untouched.
     */
    public void cancel()
    {
        // Nothing to cancel
    }

    /**---------------------------------------------------------------------------------------------
     * INTERNAL CLASSES
     ----------------------------------------------------------------------------------------------*/

    public static final class SignupMessages
    {
        /**
         * Each message pairs a numeric id (0 to 5) with an action name; getSignupFilter registers
         * the name half as the intent action.
         */
        public static final Pair<Integer, String> MESSAGE_CONSUMER_DEVICE_CONNECTION_ERROR =      new com.elveto.cmsdkCore.util.Pair(0, "MESSAGE_CONSUMER_DEVICE_CONNECTION_ERROR");
        public static final Pair<Integer, String> MESSAGE_CONSUMER_DEVICE_RESPONSE_ERROR =        new com.elveto.cmsdkCore.util.Pair(1, "MESSAGE_CONSUMER_DEVICE_RESPONSE_ERROR");
        public static final Pair<Integer, String> MESSAGE_CONSUMER_DEVICE_RESPONSE =              new com.elveto.cmsdkCore.util.Pair(2, "MESSAGE_CONSUMER_DEVICE_RESPONSE");
        public static final Pair<Integer, String> MESSAGE_SET_USER_CONNECTION_ERROR =             new com.elveto.cmsdkCore.util.Pair(3, "MESSAGE_SET_USER_CONNECTION_ERROR");
        public static final Pair<Integer, String> MESSAGE_SET_USER_DEVICE_RESPONSE_ERROR =        new com.elveto.cmsdkCore.util.Pair(4, "MESSAGE_SET_USER_DEVICE_RESPONSE_ERROR");
        public static final Pair<Integer, String> MESSAGE_CONSUMER_DEVICE_SESSION_CREATE_ERROR =  new com.elveto.cmsdkCore.util.Pair(5, "MESSAGE_CONSUMER_DEVICE_SESSION_CREATE_ERROR");
    }
}
