/*
 * Acts as the SDK's single entry point on Android. It holds one lazily created instance, drives
 * silent registration, session creation, user login and app-code changes through SignupManager,
 * and gates every tag, event and consumption-state call on the mode kept in mSdkMode. Activity
 * lifecycle callbacks post short delayed runnables on main-looper handlers, which turn activity
 * switches into app start, pause, resume and exit. App start spawns registration or session
 * creation; exit reports the foreground duration and flushes stored data. SignupManager results
 * and connectivity changes arrive as messages on two inner Handlers, which call onSessionReady or
 * schedule a retry. Partner app config reads can hold registration back (a blocking fetch or a
 * throttle moment) and set the periodic refresh timer.
 */
package com.elveto.cmsdkCore.managers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elveto.cmsdkCore.CMSDKTypes.CMSDKInvalidStateException;
import com.elveto.cmsdkCore.CMSDKTypes.CMSDKInvalidUsernameException;
import com.elveto.cmsdkCore.CMSDKTypes.ContentType;
import com.elveto.cmsdkCore.CMSDKTypes.InitializationParams;
import com.elveto.cmsdkCore.CMSDKTypes.MarkerDescriptor;
import com.gardania.starnews.hin.R;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.consumption.ConsumptionStateReadCallback;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.events.AppEvent;
import com.elveto.cmsdkCore.events.AppEvent.CMSDKInternalEventTypes;
import com.elveto.cmsdkCore.events.ConsumptionEvent;
import com.elveto.cmsdkCore.events.Event;
import com.elveto.cmsdkCore.events.MediaEvent;
import com.elveto.cmsdkCore.integrations.BaseIntegration.PlayerIntegrationConfiguration;
import com.elveto.cmsdkCore.integrations.exoplayer.ExoPlayerEventsIntegration;
import com.elveto.cmsdkCore.integrations.exoplayer.ExoPlayerEventsIntegration.ExoPlayerEventsIntegrationConfiguration;
import com.elveto.cmsdkCore.integrations.logix.LogixPlayerIntegration;
import com.elveto.cmsdkCore.integrations.mediaplayer.MediaPlayerEventsIntegration;
import com.elveto.cmsdkCore.integrations.mediaplayer.MediaPlayerEventsIntegration.MediaPlayerEventsIntegrationConfiguration;
import com.elveto.cmsdkCore.logic.events.ActiveConsumptionEventsTracker;
import com.elveto.cmsdkCore.logic.events.EventReporter;
import com.elveto.cmsdkCore.logic.location.LocationFetchManager;
import com.elveto.cmsdkCore.logic.partnerAppConfig.PartnerAppConfigFetcher;
import com.elveto.cmsdkCore.logic.reporting.ReportingBroadcastReceiver;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.events.ConsumptionStateManager;
import com.elveto.cmsdkCore.managers.events.EventManager;
import com.elveto.cmsdkCore.managers.markers.MarkerManager;
import com.elveto.cmsdkCore.managers.tags.TagManager;
import com.elveto.cmsdkCore.managers.tags.TagReadingManager;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.managers.util.ConnectivityControlManager;
import com.elveto.cmsdkCore.managers.util.ToastManager;
import com.elveto.cmsdkCore.scheduling.AlarmReceiver;
import com.elveto.cmsdkCore.tags.ConsumerTag;
import com.elveto.cmsdkCore.tags.MediaItemHolder;
import com.elveto.cmsdkCore.tags.MediaTag;
import com.elveto.cmsdkCore.tags.TagReadCallback;
import com.elveto.cmsdkCore.util.Logger;
import com.elveto.cmsdkCore.util.Utils;
import com.google.android.exoplayer2.ExoPlayer;
import com.logituit.logixsdk.logixplayer.core.LogixPlayerImpl;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses plug in through the protected hooks (initialize, onInit, getOsOverride,
 * doOnSessionReady, doRefresh, doRefreshComplete and the paused/resumed hooks). getInstance()
 * itself only ever constructs this base class, which is why the classpath safety check exists.
 */
public class CMSDKCoreManager extends BaseManager
        implements Application.ActivityLifecycleCallbacks, PartnerAppConfigFetcher.AppConfigChangesListener {

    public static final String TAG = "CMSDKCoreManager";

    /**
     * Volatile so that the double-checked locking in getInstance() can read the reference outside
     * the synchronized block.
     */
    private static volatile CMSDKCoreManager mInstance = null;

    /**
     * Creates the instance on the first call under a class-level lock, re-checking null inside the
     * lock so two racing threads build only one. The classpath safety check runs only once
     * Configuration.GLOBALCONTEXT exists, which init() sets up, and it stops repeating after it
     * has passed once.
     */
    public static CMSDKCoreManager getInstance() {
        if (mInstance == null) {
            synchronized (CMSDKCoreManager.class) {
                if (mInstance == null) {
                    mInstance = new CMSDKCoreManager();
                    mInstance.initialize();
                }
            }
        }

        if (Configuration.GLOBALCONTEXT != null) {
            mInstance.safetyCheckIfCorrectManagerIsUsed();
        }
        return mInstance;
    }

    /**
     * isNotReady() tests only for undefined, so every other value, disabled included, counts as
     * initialised and makes a second init() return early.
     */
    private enum SDKMode {
        undefined, // initial default state before init() method is called
        selfContained, // init without waitForSilentUser parameter specified to true
        waitForSilentUser, // init with waitForSilentUser parameter specified to true
        readyForAction, // normal work mode, see checkIfNotReadyForAction()
        disabled,
        /**
         * The two fetching values block work while a blocking app-config read is in flight; the
         * longer one remembers that the silent-user wait still applies afterwards.
         * delayedByPartnerInfo marks registration as throttled until a stored moment.
         */
        fetchingBlockingPartnerInfo, fetchingBlockingPartnerInfoAndWaitForSilentUser, delayedByPartnerInfo
    }

    /**
     * Kept exactly as passed to init() and may be null, so every read of it below is null-guarded.
     */
    protected InitializationParams mSdkInitializationParams;

    private SDKMode mSdkMode = SDKMode.undefined;

    /**
     * Registered with SignupManager under TAG in init() and removed by the same key in
     * onAppTerminate().
     */
    private SignupHandler mSignupHandler; // any updates from
    // SignupManager are received by this handler
    private ConnectivityHandler mConnectivityHandler;

    /**
     * Created in init() just before the lifecycle callbacks are registered, so it is non-null
     * whenever they fire. It carries the delayed resumed, paused and exited runnables.
     */
    private Handler mActivityLifecycleHandler;

    /**
     * Remembers the runnables it posts, so app exit and signup results can cancel all queued
     * registration or session attempts with one call.
     */
    private ManagerHandler mSessionCreateSpawnHandler;

    /**
     * Carries both the periodic refresh runnable and the throttled-registration runnable. Each is
     * removed before it is re-posted, so at most one of each is pending.
     */
    private Handler mRefreshHandler;

    /**
     * Set on resume and cleared on pause. A null value in onActivityDestroyed means nothing is in
     * the foreground, which is the condition for scheduling the exit runnable.
     */
    private WeakReference<Activity> mLastResumedActivity;
    /**
     * Sum of the foreground intervals in System.nanoTime() units. A value of 0 also signals that
     * no GUI session has been counted since init or the last exit report.
     */
    private long mActivityWorkDuration; // nanoseconds
    /**
     * Wall-clock milliseconds from new Date() at GUI start. It stays 0 until the first start,
     * which keeps the exit from being scheduled and the duration from being reported.
     */
    private long mActivityStartTimestamp;
    /**
     * nanoTime() of the latest resume. It is reset to 0 once a pause has added its interval, so a
     * second pause without a resume adds nothing.
     */
    private long mLastActivityResumedTimestamp;

    /**
     * Becomes true at the first duration report. After that, GUI starts spawn session creation
     * without the refresh sequence.
     */
    private boolean mNextAppGuiStartIsFromBackground = false;
    /**
     * Ensures onAppStartupSequence is reported at most once for this instance.
     */
    private boolean mStartupSequenceEventSent = false;

    /**
     * Grace periods. Exit fires only if no activity is created, started or resumed within 2 s of
     * the last destroy with nothing in front. The resumed and paused hooks fire after 3 s and 2 s
     * unless the opposite transition cancels them.
     */
    private static final long DELAY_APP_IS_EXITED_MS = 2_000L;
    private static final long DELAY_APP_IS_RESUMED_MS = 3_000L;
    private static final long DELAY_APP_IS_PAUSED_MS = 2_000L;

    /**
     * Retry delay after a failed registration, session or setUser request reported by
     * SignupHandler.
     */
    private static final long DELAY_APP_SESSION_RECREATE_MS = 2_000L;

    /**
     * Set only after the check completes without throwing, so a failing check is repeated on the
     * next call.
     */
    private boolean mSafetyCheckRunIfCorrectManagerIsUsed = false;

    /**
     * Non-null while an unsetUser() worker thread runs. Further unsetUser() calls return
     * immediately in that window.
     */
    private Thread threadUnsetUser = null;

    /**
     * Hook that getInstance() calls once, right after construction; it is empty here.
     */
    protected void initialize() {
    }

    /* ---------------------START: ACTIVITY LIFECYCLE HANDLING ---------------------------- */

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creating an activity cancels a pending exit. Closing one activity and opening the next
        // within DELAY_APP_IS_EXITED_MS is therefore not treated as leaving the app.
        Logger.log(TAG, "onActivityCreated:" + mActivityWorkDuration);
        Logger.log(TAG, "onActivityCreated: " + activity);
        mActivityLifecycleHandler.removeCallbacks(mOnAppExitedRunnable);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log(TAG, "onActivityStarted: " + activity);
        mActivityLifecycleHandler.removeCallbacks(mOnAppExitedRunnable);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.log(TAG, "onActivityResumed:" + mActivityWorkDuration);
        Logger.log(TAG, "onActivityResumed: " + activity);
        // Cancels any pending exit and paused hook, then schedules the resumed hook. A pause
        // within the next 3 s removes that hook again.
        mActivityLifecycleHandler.removeCallbacks(mOnAppExitedRunnable);
        mActivityLifecycleHandler.removeCallbacks(mOnAppPausedRunnable);
        mActivityLifecycleHandler.postDelayed(mOnAppResumedRunnable, DELAY_APP_IS_RESUMED_MS);

        // A zero duration means nothing has been accumulated since init or the last exit report,
        // so this resume starts a new GUI session.
        if (mActivityWorkDuration <= 0) {
            onAppGUIStarted();
        }
        // Stored after onAppGUIStarted so that the next pause measures from this resume.
        mLastActivityResumedTimestamp = System.nanoTime();
        this.mLastResumedActivity = new WeakReference<>(activity);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.log(TAG, "onActivityPaused:" + mActivityWorkDuration + "/" + mLastActivityResumedTimestamp);
        Logger.log(TAG, "onActivityPaused: " + activity);

        // Adds the time since the resume. Example: resumed at nanoTime 5_000_000_000 and paused at
        // 65_000_000_000 adds 60_000_000_000 ns, which is 60 s. Math.abs keeps the added amount
        // non-negative.
        if (mLastActivityResumedTimestamp > 0) {
            mActivityWorkDuration += Math.abs(System.nanoTime() - mLastActivityResumedTimestamp);
            mLastActivityResumedTimestamp = 0;
        }

        this.mLastResumedActivity = null;
        mActivityLifecycleHandler.removeCallbacks(mOnAppResumedRunnable);
        // Swaps a pending resumed hook for the paused hook, which runs 2 s later.
        mActivityLifecycleHandler.postDelayed(mOnAppPausedRunnable, DELAY_APP_IS_PAUSED_MS);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.log(TAG, "onActivityStopped: " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.log(TAG, "onActivitySaveInstanceState: " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log(TAG, "onActivityDestroyed:" + mActivityWorkDuration + "/" + mLastActivityResumedTimestamp);
        Logger.log(TAG, "onActivityDestroyed: " + activity);
        // Acts only when no activity is resumed. The exit is scheduled only after a GUI start has
        // set mActivityStartTimestamp. Removing the callback first restarts the countdown, so
        // repeated destroys push the exit back.
        if (mLastResumedActivity == null) {
            mActivityLifecycleHandler.removeCallbacks(mOnAppExitedRunnable);
            if (mActivityStartTimestamp > 0) {
                mActivityLifecycleHandler.postDelayed(mOnAppExitedRunnable, DELAY_APP_IS_EXITED_MS);
            }
        }
    }

    /**
     * Runs on the main looper DELAY_APP_IS_PAUSED_MS after a pause, unless a resume cancels it
     * first.
     */
    protected void onAppPausedRunnable() {
        // hook for subclasses
    }

    /**
     * Runs on the main looper DELAY_APP_IS_RESUMED_MS after a resume, unless a pause cancels it
     * first.
     */
    protected void onAppResumedRunnable() {
        // hook for subclasses
    }

    /**
     * Runs after the exit grace period. It reports the duration, unregisters connectivity and
     * flushes, then cancels any queued session-creation runnables so that no registration starts
     * while the app is in the background.
     */
    private Runnable mOnAppExitedRunnable = new Runnable() {
        @Override
        public void run() {
            onAppGUIExited();

            if (mSessionCreateSpawnHandler != null) {
                mSessionCreateSpawnHandler.removePushedRunnables();
            }
        }
    };

    private Runnable mOnAppResumedRunnable = new Runnable() {
        @Override
        public void run() {
            onAppResumedRunnable();
        }
    };

    private Runnable mOnAppPausedRunnable = new Runnable() {
        @Override
        public void run() {
            onAppPausedRunnable();
        }
    };

    /**
     * Fires when the refresh timer expires. onAppRefreshNeeded re-arms the timer, which makes the
     * refresh repeat.
     */
    private Runnable mOnAppRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            onAppRefreshNeeded();
        }
    };

    /**
     * Posted by doScheduleThrottledRegistration for the stored throttle moment. It re-checks the
     * silent-user wait and the disabled state when it fires, because either may have changed
     * during the delay.
     */
    private Runnable mOnAppThrottledRegistrationRunnable = new Runnable() {
        @Override
        public void run() {
            if (!shouldWaitForSilentUser() && !PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
                doRegisterSDK();
            }
        }
    };

    /* -----------------------END: ACTIVITY LIFECYCLE HANDLING ---------------------------- */

    /* ---------------------START: INITIALIZATION SECTION ---------------------------- */

    /**
     * Initializes the SDK with default initialization params.
     *
     * @param context - @NonNull Should not be null! This is a context reference of the client's app.
     */
    public void init(Application context) {
        this.init(context, new InitializationParams());
    }

    /**
     * @param context          - @NonNull Should not be null! This is a context reference of the client's app.
     * @param waitForSilentUser - if set to true - client must call setSilentUser()
     *                             method before possible setUser() one
     */
    public void init(Application context, boolean waitForSilentUser) {
        this.init(context, new InitializationParams(waitForSilentUser));
    }

    /**
     * @param context          - @NonNull Should not be null! This is a context reference of the client's app.
     * @param initParams - See {@link InitializationParams}
     */
    public void init(Application context, InitializationParams initParams) {

        // Any mode other than undefined means init() already ran, including a run that stopped
        // early in disabled mode. Repeat calls are therefore only logged.
        if (!this.isNotReady()) {
            Log.e(TAG, "init(context) is called when one of the init() has already been called");
            return;
        }

        // Null params behave like the self-contained mode.
        this.mSdkMode = (initParams != null && initParams.waitForSilentUser) ?
                SDKMode.waitForSilentUser : SDKMode.selfContained;

        this.mSdkInitializationParams = initParams;

        if (context == null) {
            throw new IllegalArgumentException("Provided context reference should not be null!");
        }

        //first thing to do is to set the configuration context.
        //you cannot do anything without it!
        Configuration.init(context);

        // Fails fast when app_code or partner_id still has its default value.
        if (!Configuration.checkAppCodeIsNotDefault() || !Configuration.checkPartnerIdIsNotDefault()) {
            throw new IllegalArgumentException(
                    "app_code and partner_id should be defined " +
                            "in the application layer! Check provided documentation!");
        }

        // Subclass hook. A non-empty result replaces the device OS value that Configuration
        // reports.
        String osOverride = this.getOsOverride();
        if (!TextUtils.isEmpty(osOverride)) {
            Configuration.setDeviceOsOverride(osOverride);
        }

        // With a non-empty tag, getInstance(tag) is called before any of the later tagless
        // getInstance() calls below.
        if (this.mSdkInitializationParams != null && !TextUtils.isEmpty(this.mSdkInitializationParams.tag)) {
            PersistentConfiguration.getInstance(this.mSdkInitializationParams.tag);
            Logger.log(TAG, "Process tag set: " + this.mSdkInitializationParams.tag +
                                ". Process iD=" + android.os.Process.myPid());
        }
        else {
            Logger.log(TAG, "Process tag is empty. Process ID=" + android.os.Process.myPid());
        }

        // For a compile-time disable, this returns before the handlers and lifecycle callbacks are
        // set up, although mSdkMode is no longer undefined.
        if (Configuration.isInDisabledMode()) {
            Logger.log(TAG,"SDK is disabled (compile-time option)");
            return; // that's it
        }

        Logger.log(TAG, "Checking if library is in DEBUG mode and app is debuggable: false vs. "
                + Configuration.isAppDebuggable());

        // Throws if com.elveto.cmsdk.managers.CMSDKManager is on the classpath while a different
        // class is used as the entry point.
        this.safetyCheckIfCorrectManagerIsUsed();

        // SignupManager receives the params before any registration below can start.
        SignupManager.getInstance().setSdkInitializationParams(this.mSdkInitializationParams);

        // Null params count as asking for NTP time sync.
        if (this.mSdkInitializationParams == null || this.mSdkInitializationParams.syncTimeWithNtpServer) {
            Utils.getCurrentNtpTime(); // launch time synchronisation
        } else {
            Logger.log(TAG, "CMSDK is requested not to sync time with NTP server!");
        }

        this.mActivityWorkDuration = 0;
        // All handlers use the main looper, so lifecycle, signup and connectivity callbacks and
        // every posted runnable run on the main thread.
        this.mActivityLifecycleHandler = new Handler(context.getMainLooper());
        this.mSessionCreateSpawnHandler = new ManagerHandler(context.getMainLooper());
        this.mRefreshHandler = new Handler(context.getMainLooper());

        // Registered only after the handlers exist, because every lifecycle callback posts to
        // mActivityLifecycleHandler.
        context.registerActivityLifecycleCallbacks(this);

        // getFirstLogin() stays false until this branch stores true, so the first-login event is
        // reported once for the stored configuration.
        if (!PersistentConfiguration.getInstance().getFirstLogin()) {
            EventReporter.onAppFirstLogin();
            PersistentConfiguration.getInstance().setFirstLogin(true);
        }

        this.mSignupHandler = new SignupHandler(context.getMainLooper());
        // Registered under TAG; onAppTerminate removes it by the same key.
        SignupManager.getInstance().addHandler(TAG, this.mSignupHandler);

        // Creates the MarkerManager singleton at init time.
        MarkerManager.getInstance();

        // Subclass hook. It runs after the signup wiring but before multi-player mode and
        // connectivity handling are set up.
        this.onInit(context);

        if (this.shouldBeMultiplePlayersAllowed()) {
            ActiveConsumptionEventsTracker.getInstance().setMultiplePlayersAllowedMode(true);
        }

        this.mConnectivityHandler = new ConnectivityHandler(context.getMainLooper());
        ConnectivityControlManager.getInstance().addHandler(TAG, this.mConnectivityHandler);

        //support overrideAppCode
        if (this.mSdkInitializationParams != null && !TextUtils.isEmpty(this.mSdkInitializationParams.overrideAppCode)) {
            // An override equal to the current app code is ignored. Without a session it becomes
            // the app code directly. With a session it is stored through setAppCodeForOverride,
            // the value that onSessionReady reads back and applies.
            String oAppCode = this.mSdkInitializationParams.overrideAppCode;
            if (!oAppCode.equals(PersistentConfiguration.getInstance().getAppCode())) {

                if (!SignupManager.getInstance().hasActiveSession()) {
                    PersistentConfiguration.getInstance().setOverriddenAppCode(oAppCode);
                } else {
                    PersistentConfiguration.getInstance().setAppCodeForOverride(oAppCode);
                }
            }
        }

        // With a blocking partner config and no session yet, registration waits for the config
        // read, and onAppConfigFetched resumes it. With an existing session the flag is cleared
        // and startup continues normally.
        if (PersistentConfiguration.getInstance().shouldUseBlockingPartnerInfo()) {

            if (!SignupManager.getInstance().hasActiveSession()) {
                // Keeps the silent-user wait inside the fetching state, so onAppConfigFetched can
                // restore waitForSilentUser.
                this.mSdkMode = (this.mSdkMode == SDKMode.waitForSilentUser) ?
                        SDKMode.fetchingBlockingPartnerInfoAndWaitForSilentUser : SDKMode.fetchingBlockingPartnerInfo;

                PartnerAppConfigFetcher.getInstance().executeReadAppConfig(true, this);

                return; // that's it, we are going to be waiting for the app config answer
            } else {
                PersistentConfiguration.getInstance().setShouldUseBlockingPartnerInfo(false);
            }
        }

        // In waitForSilentUser mode with no stored silent username, registration waits for
        // setSilentUser().
        if (!this.shouldWaitForSilentUser()) {
            this.doRegisterSDK();
        }

    }

    /**
     * Subclass hook; returning null keeps the default OS value.
     */
    protected String getOsOverride() {
        return null;
    }

    protected void onInit(Application context) {

    }

    /**
     * tracking override appCode
     *
     * @param newAppCode - @NonNull new applicationCode
     */
    public void changeAppCode(String newAppCode) {

        if (isDisabled()) {
            Logger.log(TAG,"CMSDK is disabled");
            return;
        }

        // An empty or unchanged code returns before the init check, so such calls are no-ops even
        // before init().
        if (TextUtils.isEmpty(newAppCode) || newAppCode.equals(PersistentConfiguration.getInstance().getAppCode())) {
            return;
        }

        if (isNotReady()) {
            throw new IllegalStateException("init() has not been called before changeAppCode()!");
        }

        // Only one app code change runs at a time. A request that arrives during it is dropped,
        // not queued.
        if (SignupManager.getInstance().isChangingAppCode()) {
            Logger.log(TAG, "changeAppCode(" + newAppCode + ") is blocked on another app code change running");
            return;
        }

        // Every deferral stores the code with setAppCodeForOverride, and onSessionReady applies it
        // once a usable session exists.
        if (!SignupManager.getInstance().hasActiveSession() || shouldWaitForSilentUser()
                || checkIfNotReadyForAction()) {
            //defer until session has been initialized
            PersistentConfiguration.getInstance().setAppCodeForOverride(newAppCode);
            Logger.log(TAG, "changeAppCode(" + newAppCode + ") no valid session yet");
            return;
        }

        // A pending re-login that is not yet running must go first, so the code change waits until
        // after it.
        if (PersistentConfiguration.getInstance().hasConsumerUsernameToRelogin()
                && !SignupManager.getInstance().isSettingUser()) {
            PersistentConfiguration.getInstance().setAppCodeForOverride(newAppCode);

            Logger.log(TAG, "changeAppCode(" + newAppCode + ") hasConsumerUsernameToRelogin!");
            return;
        }

        if (!Utils.isDeviceOnline()) {
            PersistentConfiguration.getInstance().setAppCodeForOverride(newAppCode);
            Logger.log(TAG, "changeAppCode(" + newAppCode + ") device is offline!");
            return;
        }

        // The code is stored on the immediate path too, and then the change starts at once.
        PersistentConfiguration.getInstance().setAppCodeForOverride(newAppCode);
        SignupManager.getInstance().processChangeAppCodeLogic(newAppCode);

    }

    /**
     * Routes the map by registration state. While partner info blocks, it is stored for the silent
     * user. A registered user gets it sent for the real user. Otherwise it is sent or stored for
     * the silent user, or stored for the real user while setUser is pending. Each path sets an
     * on-register or on-setUser flag, so onSessionReady resends the stored map.
     */
    public void updateUserExtraData(Map<String, String> extraData) {
        if (isDisabled()) {
            Logger.log(TAG,"CMSDK is disabled");
            return;
        }

        // A null or empty map returns before the init check.
        if (extraData == null || extraData.size() == 0) {
            Logger.log(TAG, "updateUserExtraData: empty extraData provided!");
            return; // that's it
        }

        if (isNotReady()) {
            throw new IllegalStateException("init() has not been called before updateUserExtraData()!");
        }

        if (checkIfFetchingBlockingPartnerInfo() || checkIfDelayedByPartnerInfo()) {
            Logger.log(TAG, "updateUserExtraData: should wait per PartnerInfo");
            PersistentConfiguration.getInstance().serializeUpdateSilentUserExtraData(extraData);
            PersistentConfiguration.getInstance().setUpdateUserExtraDataOnRegister(true); // has to be re-fetched later

            return;
        }

        // A registered user with no pending re-login gets the update now. isUpdatingUserExtraData
        // prevents a second concurrent update and leaves the stored copy for onSessionReady.
        if (SignupManager.getInstance().isUserRegistered()
                && !PersistentConfiguration.getInstance().hasConsumerUsernameToRelogin()) // Note: this is needed to omit
            // the case when setUser will occur soon

        {
            PersistentConfiguration.getInstance().serializeUpdateRealUserExtraData(extraData);
            PersistentConfiguration.getInstance().setUpdateUserExtraDataOnSetUser(true); // has to be re-fetched later

            if (!SignupManager.getInstance().isUpdatingUserExtraData()) {
                SignupManager.getInstance().processUpdateUserExtraData(false, extraData);
            }

            return; // that's it for now
        }

        // Reached when no user is registered, or when a re-login is pending. If no user
        // registration is running and no re-login is pending, the data belongs to the silent user.
        if (!SignupManager.getInstance().hasUserRegistrationOngoing()
                && !PersistentConfiguration.getInstance().hasConsumerUsernameToRelogin()) { // Note: this is needed to omit,
                                                                                            // but same as commented above

            if (SignupManager.getInstance().isSilentlyRegistered()) {
                PersistentConfiguration.getInstance().serializeUpdateSilentUserExtraData(extraData);
                PersistentConfiguration.getInstance().setUpdateUserExtraDataOnRegister(true); // has to be re-fetched later

                if (!SignupManager.getInstance().isUpdatingUserExtraData()) {
                    SignupManager.getInstance().processUpdateUserExtraData(true, extraData);
                }
            } else {
                Logger.log(TAG, "updateUserExtraData: should wait for hasActiveSessionForEventsAndTags!" +
                        " no active session");
                PersistentConfiguration.getInstance().serializeUpdateSilentUserExtraData(extraData);
                PersistentConfiguration.getInstance().setUpdateUserExtraDataOnRegister(true); // has to be re-fetched later
            }

            return; // that's it for now
        }

        // if we reached here setUser is ongoing or pending

        Logger.log(TAG, "updateUserExtraData: should wait for hasActiveSessionForEventsAndTags! setUser is active");
        PersistentConfiguration.getInstance().serializeUpdateRealUserExtraData(extraData);
        PersistentConfiguration.getInstance().setUpdateUserExtraDataOnSetUser(true); // has to be re-fetched later
    }

    public void updateDeviceExtraData(Map<String, String> extraData) {
        if (isDisabled()) {
            Logger.log(TAG,"CMSDK is disabled");
            return;
        }

        if (extraData == null || extraData.size() == 0) {
            Logger.log(TAG, "updateDeviceExtraData: empty extraData provided!");
            return; // that's it
        }

        if (isNotReady()) {
            throw new IllegalStateException("init() has not been called before updateDeviceExtraData()!");
        }

        // Stored and flagged first, so onSessionReady resends the data if silent registration has
        // not happened yet.
        PersistentConfiguration.getInstance().serializeUpdateDeviceExtraData(extraData);
        PersistentConfiguration.getInstance().setUpdateDeviceExtraDataOnRegister(true); // has to be re-fetched later

        if (SignupManager.getInstance().isSilentlyRegistered()) {
            SignupManager.getInstance().processUpdateDeviceExtraData(extraData);
        } else {
            Logger.log(TAG, "updateDeviceExtraData: should wait for silent registration!");
        }

    }

    /**
     * If Class.forName succeeds, the other manager class is on the classpath. The resulting
     * IllegalArgumentException escapes, because only ClassNotFoundException is caught, and the
     * flag stays false.
     */
    private void safetyCheckIfCorrectManagerIsUsed() {

        if (this.mSafetyCheckRunIfCorrectManagerIsUsed) {
            return;
        }

        Logger.log(TAG, "safetyCheckIfCorrectManagerIsUsed: " + this.getClass().getName());

        // Skipped when this object is that class itself.
        if (!this.getClass().getName().equals("com.elveto.cmsdk.managers.CMSDKManager")) {
            try {
                Class.forName("com.elveto.cmsdk.managers.CMSDKManager"); // ClassNotFoundException will be thrown
                // if this class is not present in classpath

                throw new IllegalArgumentException("CMSDKManager presence detected! " +
                        "Either remove cmsdk-xxxxx.AAR dependency from the classpath or use CMSDKManager instead " +
                        "of CMSDKCoreManager entry point!");
            } catch (ClassNotFoundException cnfe) { // it is OK
                // no op
            }
        }

        this.mSafetyCheckRunIfCorrectManagerIsUsed = true;
    }

    /**
     * True only before init() sets a mode.
     */
    private boolean isNotReady() {
        return this.mSdkMode == SDKMode.undefined;
    }

    private boolean isReadyForAction() {
        return this.mSdkMode == SDKMode.readyForAction;
    }

    /**
     * Delayed means a blocking config fetch is running, or registration is throttled and no
     * session exists yet. Once a session exists, the throttled mode stops counting as delayed
     * here.
     */
    public boolean isDelayed() {
        if (checkIfFetchingBlockingPartnerInfo()) {
            return true;
        }

        return !SignupManager.getInstance().hasActiveSession() && checkIfDelayedByPartnerInfo();
    }

    /**
     * Combines the compile-time and the run-time disable flags that PersistentConfiguration holds.
     */
    public boolean isDisabled() {
        return PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime();
    }

    /**
     * Gate for tag, media and consumption calls. It returns true when the SDK is disabled, when
     * partner info blocks or throttles, or before a session has moved the mode to readyForAction.
     * Unlike isDelayed(), delayedByPartnerInfo blocks here whether or not a session exists.
     */
    private boolean checkIfNotReadyForAction() {
        if (isDisabled()) {
            Logger.log(TAG, "SDK is disabled!");
            return true;
        }

        if (checkIfFetchingBlockingPartnerInfo()) {
            Logger.log(TAG, "SDK is fetching blocking partner info!");
            return true;
        }

        if (checkIfDelayedByPartnerInfo()) {
            Logger.log(TAG, "SDK registration is delayed by partner info!");
            return true;
        }

        if (!this.isReadyForAction()) {
            Logger.log(TAG, "SDK hasn't finished initialization yet!");
            return true;
        }

        return false;
    }

    private boolean checkIfDelayedByPartnerInfo() {
        return this.mSdkMode == SDKMode.delayedByPartnerInfo;
    }

    private boolean checkIfFetchingBlockingPartnerInfo() {
        return this.mSdkMode == SDKMode.fetchingBlockingPartnerInfo ||
                this.mSdkMode == SDKMode.fetchingBlockingPartnerInfoAndWaitForSilentUser;
    }

    /**
     * Once a silent username is stored, the wait is over even though the mode may still read
     * waitForSilentUser.
     */
    private boolean shouldWaitForSilentUser() {
        return this.mSdkMode == SDKMode.waitForSilentUser &&
                TextUtils.isEmpty(PersistentConfiguration.getInstance().getExternalSilentUsername());
    }

    /**
     * Must be called when init(waitForSilentUser=true) has been used, before possible setUser() call.
     *
     * @param silentUserId - @NonNull should not be empty!
     *                      This is the id of the user (e.g. user account among app's own internal resources)
     */
    public void setSilentUser(String silentUserId) {

        // Only the compile-time disable is checked here; the registration calls below check the
        // run-time flag themselves.
        if (Configuration.isInDisabledMode()) {
            Logger.log(TAG, "SDK is disabled (compile-time option)");
            return; // that's it
        }

        // While partner info blocks or throttles, the id is only stored. After a blocking fetch,
        // onAppConfigFetched replays setSilentUser with the stored value.
        if (checkIfDelayedByPartnerInfo() || checkIfFetchingBlockingPartnerInfo()) {
            Logger.log(TAG, "setSilentUser: should wait per PartnerInfo");
            PersistentConfiguration.getInstance().setExternalSilentUsername(silentUserId); // has to be re-used later

            return;
        }

        // A stored id wins over the argument, so a different new id is ignored. Registration
        // starts only if the mode is still waitForSilentUser.
        if (!TextUtils.isEmpty(PersistentConfiguration.getInstance().getExternalSilentUsername())) {
            Logger.log(TAG, "silentUser is already specified: " +
                               PersistentConfiguration.getInstance().getExternalSilentUsername());

            if (this.mSdkMode == SDKMode.waitForSilentUser
                    && !PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
                this.doRegisterSDK();
            }

            return;
        }

        // An assigned device id means silent registration already happened, so the argument is
        // ignored.
        if (SignupManager.getInstance().hasAssignedDeviceId()) {
            Logger.log(TAG, "deviceId is already assigned: "
                               + SignupManager.getInstance().getActiveDeviceID());

            if (this.mSdkMode == SDKMode.waitForSilentUser
                    && !PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
                this.doRegisterSDK();
            }

            return;
        }

        // Reached only when there is no stored id and no device id. Calling without the waiting
        // mode is a usage error.
        if (this.mSdkMode != SDKMode.waitForSilentUser) {
            Log.e(TAG, "Current mSdkMode=" + this.mSdkMode);
            throw new IllegalStateException("This method should be called ONLY if init(waitForSilentUser=true) has been " +
                    "used!");
        }

        if (TextUtils.isEmpty(silentUserId)) {
            throw new IllegalArgumentException("silentUserId should not be empty!");
        }

        PersistentConfiguration.getInstance().setExternalSilentUsername(silentUserId);

        // Storing the id above ends the wait, so this registers unless the SDK is disabled.
        if (!this.shouldWaitForSilentUser() && !PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
            this.doRegisterSDK();
        }

    }

    /**
     * Three outcomes. Not yet silently registered: silent registration starts with the init
     * extras. Registered with a live session: onSessionReady runs at once, with no refresh or
     * flush suppression. Registered with an invalid session: a new session is requested.
     * SignupHandler reacts to the messages that SignupManager sends afterwards.
     */
    private void doRegisterSDK() {
        if (!SignupManager.getInstance().isSilentlyRegistered()) {
            SignupManager.getInstance().processSilentRegistration(
                    this.mSdkInitializationParams != null ? this.mSdkInitializationParams.extra : null,
                    this.mSdkInitializationParams != null ? this.mSdkInitializationParams.deviceExtra : null);
        } else {
            if (SignupManager.getInstance().hasActiveSession()) {
                CMSDKCoreManager.this.onSessionReady(true, false, false);
            } else {
                SignupManager.getInstance().processSessionCreateTask(); // we have to refresh the invalid session
            }
        }
    }

    /**
     * Skipped while SignupManager reports that it is running, so app start, connectivity and
     * unsetUser don't stack parallel attempts. Posting through ManagerHandler lets an exit or a
     * signup result cancel the attempt.
     */
    private void spawnRegistrationOrSessionCreation(boolean includeRefreshSequence) {
        if (!SignupManager.getInstance().isRunning()) {
            this.mSessionCreateSpawnHandler.pushRunnable(this.createSessionCreatorRunnable(includeRefreshSequence));
        }
    }

    /**
     * Replays the setUser() arguments saved by saveConsumerUserToRelogin, so a login requested
     * before the SDK was ready is carried out now.
     */
    private void doSetUserFromSavedLogin() throws CMSDKInvalidStateException {
        this.setUser(
                PersistentConfiguration.getInstance().getConsumerUsernameToRelogin(),
                PersistentConfiguration.getInstance().getConsumerSignupTypeToRelogin(),
                PersistentConfiguration.getInstance().deserializeSetUserExtra(),
                PersistentConfiguration.getInstance().getConsumerUsernameMergeDataToRelogin(),
                PersistentConfiguration.getInstance().getConsumerProfileToRelogin(),
                PersistentConfiguration.getInstance().getConsumerUsernameIsChildProfileToRelogin());
    }
    /**
     * Runs once a usable session exists, and each step can end the call. It leaves without a
     * session or when permanently disabled, and on a run-time disable it only runs
     * doRefreshComplete. It then sets readyForAction, replays a pending login, applies a pending
     * app code and resends stored extras. Unless an app code change is running, it ends with the
     * subclass hook, the refresh timer and a flush.
     */
    private void onSessionReady(boolean ignoreRefreshIfReRegistered,
                                final boolean intialSetupSequence,
                                final boolean isUserInitiatedRecreate) {
        if (!SignupManager.getInstance().hasActiveSession()) {
            Logger.log(TAG, "onSessionReady - Invalid Session.");
            return;
        }
        if (Configuration.isInDisabledMode()) {
            Logger.log(TAG, "CMSDK is disabled permanently");
            return;
        }
        if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
            this.doRefreshComplete();
            return;
        }
        // Set before the re-login, so setUser() sees isReadyForAction() and registers instead of
        // deferring again.
        this.mSdkMode = SDKMode.readyForAction;
        if (PersistentConfiguration.getInstance().hasConsumerUsernameToRelogin()) {

            // A re-login already in progress will finish on its own, so nothing else runs for this
            // call.
            if (SignupManager.getInstance().isSettingUser()) {
                Logger.log(TAG, "SignupManager::isSettingUser is currently running");
                return;
            }

            if (!SignupManager.getInstance().isUserRegistered()) {
                //no user set: try login
                try {
                    this.doSetUserFromSavedLogin();
                    return;
                } catch (CMSDKInvalidStateException e) {
                    Logger.log(TAG, "internal setUser failure", e);
                }

            } else {
                //user already set
                String consumerUsernameToReLogin = PersistentConfiguration.getInstance().getConsumerUsernameToRelogin();
                String currentConsumerUsername = this.getConsumerUsername();
                // The name matches the logged-in user, so the saved re-login is done: it is
                // cleared and the normal steps continue.
                if (!TextUtils.isEmpty(consumerUsernameToReLogin)
                        && consumerUsernameToReLogin.equals(currentConsumerUsername)) {
                    //same username: just reset config
                    PersistentConfiguration.getInstance().setConsumerUsernameToRelogin("");
                } else {
                    //different user: setUser to this user
                    try {
                        this.doSetUserFromSavedLogin();
                        return;
                    } catch (CMSDKInvalidStateException e) {
                        Logger.log(TAG, "internal setUser to different username failure", e);
                    }
                }

            }
        }
        // An empty stored override falls through to the normal steps.
        if (PersistentConfiguration.getInstance().shouldSetAppCodeForOverride() && !SignupManager.getInstance()
                .isChangingAppCode()) {

            final String overrideAppCode = PersistentConfiguration.getInstance().getAppCodeForOverride();
            if (!TextUtils.isEmpty(overrideAppCode)) {
                Logger.log(TAG, "onSessionReady - shouldSetAppCodeForOverride: " + overrideAppCode);
                SignupManager.getInstance().processChangeAppCodeLogic(overrideAppCode);

                return;
            }
        }

        Logger.log(TAG, "onSessionReady - doOnSessionReady");

        if (PersistentConfiguration.getInstance().getUpdateDeviceExtraDataOnRegister()) {
            Map<String, String> extraData = PersistentConfiguration.getInstance().deserializeUpdateDeviceExtra();
            if (extraData != null && !extraData.isEmpty()) {
                SignupManager.getInstance().processUpdateDeviceExtraData(extraData);
            }
        }
        // The silent-user and real-user resends share the isUpdatingUserExtraData guard. If the
        // silent update starts, the real-user update is skipped on this pass.
        if (PersistentConfiguration.getInstance().getUpdateUserExtraDataOnRegister()) {
            Map<String, String> extraData = PersistentConfiguration.getInstance().deserializeUpdateSilentUserExtra();
            if (extraData != null && !extraData.isEmpty()) {
                if (!SignupManager.getInstance().isUpdatingUserExtraData()) {
                    SignupManager.getInstance().processUpdateUserExtraData(true, extraData);
                }
            }
        }
        if (SignupManager.getInstance().isUserRegistered()) {
            if (PersistentConfiguration.getInstance().getUpdateUserExtraDataOnSetUser()) {
                Map<String, String> extraData = PersistentConfiguration.getInstance().deserializeUpdateRealUserExtra();
                if (extraData != null && !extraData.isEmpty()) {
                    if (!SignupManager.getInstance().isUpdatingUserExtraData()) {
                        SignupManager.getInstance().processUpdateUserExtraData(false, extraData);
                    }
                }
            }
        }
        if (!SignupManager.getInstance().isChangingAppCode()) {
            this.doOnSessionReady(ignoreRefreshIfReRegistered, intialSetupSequence, isUserInitiatedRecreate);
            this.doScheduleRefresh();

            // Recreations skip this flush. Their doRefresh path ends in doRefreshComplete, which
            // flushes together with the startup sequence once for this instance.
            if (!isUserInitiatedRecreate) {
                this.flushEventsAndTags(true, "onSessionReady", false);
            }
        } else {
            Logger.log(TAG, "onSessionReady - isChangingAppCode=true");
        }

    }

    /**
     * Base hook that runs the refresh only for the recreate case. SignupHandler's success message
     * passes true, and SessionCreatorRunnable passes its includeRefreshSequence.
     */
    protected void doOnSessionReady(boolean ignoreRefreshIfReRegistered, boolean intialSetupSequence,
                                    boolean isUserInitiatedRecreate) {
        if (isUserInitiatedRecreate) {
            this.doRefresh(ignoreRefreshIfReRegistered, intialSetupSequence);
        }
    }

    /**
     * This base version reads neither flag. A campaign list read is requested only when
     * withCampaigns is set and coarse location permission is granted. Every path ends in
     * doRefreshComplete.
     */
    protected void doRefresh(boolean ignoreRefreshIfReRegistered, boolean useExistingSessionOnForceReget) {

        if (this.mSdkInitializationParams != null && this.mSdkInitializationParams.withCampaigns) {
            if (Utils.checkCoarseLocationPermission()) {
                SignupManager.getInstance().sendCampaignListReadToRefreshGeo();
            } else {
                Logger.log(TAG, "CampaignListReadRequestBuilder - no permission to get locations");
            }
        } else {
            Logger.log(TAG, "CampaignListReadRequestBuilder disabled");
        }

        this.doRefreshComplete();
    }

    /**
     * Starts a non-blocking partner app config read with this manager as listener, and reads the
     * reco profile tag if enabled. On the first pass that is neither disabled nor delayed, it
     * reports the startup sequence and flushes with the consumer username.
     */
    protected void doRefreshComplete() {
        PartnerAppConfigFetcher.getInstance().executeReadAppConfig(false, this);

        if (this.mSdkInitializationParams != null && this.mSdkInitializationParams.withRecoProfile) {
            TagReadingManager.getInstance().readRecoProfileConsumerTag();
        }

        if (!this.mStartupSequenceEventSent && !this.isDisabled() && !this.isDelayed()) { //send once per SDK startup
            EventReporter.onAppStartupSequence();
            this.flushEventsAndTags(true, "doRefreshComplete", true);

            this.mStartupSequenceEventSent = true;
        }

    }

    /**
     * forced=false also reports the consumption events stored by ActiveConsumptionEventsTracker
     * before flushing. In this class, only app exit passes false; onSessionReady and
     * doRefreshComplete pass true. Nothing is sent without a session, or while the SDK is disabled
     * or delayed.
     */
    private void flushEventsAndTags(boolean forced, String caller, boolean sendConsumerUsernameIfPossible) {
        if (!SignupManager.getInstance().hasActiveSession()) {
            Logger.log(TAG, "flushEventsAndTags - Invalid Session.");
            return;
        }

        if (this.isDisabled()) {
            Logger.log(TAG,"CMSDK is disabled");
            return;
        }

        if (this.isDelayed()) {
            Logger.log(TAG,"CMSDK is in throttled mode");
            return;
        }

        Logger.log(TAG, "flushEventsAndTags: reason=" + caller);

        if (!forced && Configuration.GLOBALCONTEXT != null) {
            ActiveConsumptionEventsTracker.getInstance().reportStoredConsumptionEvents(Configuration.GLOBALCONTEXT);
        }
        EventManager.getInstance().flushEventsAsync(false, sendConsumerUsernameIfPossible);
        TagManager.getInstance().flushTagsAsync(sendConsumerUsernameIfPossible);
    }

    /**
     * get Device Id
     *
     * @return device Id
     */
    public String getCMDeviceId() {
        // Returns an empty string when no silent user exists yet.
        DbUserEntry silentUser = SignupManager.getInstance().getCurrentSilentUser();
        return (silentUser != null) ? silentUser.getDeviceId() : "";
    }

    public String getSdkVersion() {
        return Configuration.getSdkVersion();
    }

    public String getAppVersion() {
        return Configuration.getAppVersion();
    }

    public String getPartnerId() {
        return Configuration.getPartnerId();
    }

    /**
     * get App Code Value
     *
     * @return - App Code value
     */
    public String getAppCode() {
        return PersistentConfiguration.getInstance().getAppCode();
    }

    /**
     * get Hardware Id
     *
     * @return - Hardware Id
     */
    public String getHardwareId() {
        // A stored external silent username is reported as the hardware id, and
        // getHardwareIdType() then reports "code". Otherwise both come from the device's own id
        // and its stored type.
        if (!TextUtils.isEmpty(PersistentConfiguration.getInstance().getExternalSilentUsername())) {
            return PersistentConfiguration.getInstance().getExternalSilentUsername();
        }
        return Configuration.getHardwareId();
    }

    /**
     * get Hardware Id Type
     *
     * @return - Hardware Id Type
     */
    public String getHardwareIdType() {
        if (!TextUtils.isEmpty(PersistentConfiguration.getInstance().getExternalSilentUsername())) {
            return "code";
        }
        return PersistentConfiguration.getInstance().getHardwareIDType();
    }

    /**
     * get Active Session Id
     *
     * @return - Active Session Id
     */
    public String getActiveSession() {
        return SignupManager.getInstance().getActiveSessionId();
    }

    /**
     * get Username
     *
     * @return - Username
     */
    public String getConsumerUsername() {
        // Returns an empty string when no non-silent user is logged in.
        DbUserEntry user = SignupManager.getInstance().getCurrentNonSilentUser();
        return (user != null) ? user.getName() : "";
    }

    /**
     * get Consumer Id
     *
     * @return - Consumer Id
     */
    public String getConsumerId() {
        return String.valueOf(SignupManager.getInstance().getActiveConsumerID());
    }

    public String getCurrentServerHead() {
        return Configuration.getWebServiceHead();
    }

    /**
     * @return Id namespace, none by default
     */
    public String getIdNamespace() {
        return null;
    }

    /* ---------------------END: INITIALIZATION SECTION ---------------------------- */

    /* ---------------------START: OPERATIONAL SECTION ---------------------------- */

    private boolean shouldBeMultiplePlayersAllowed() {
        return this.mSdkInitializationParams != null && this.mSdkInitializationParams.multiplePlayersAllowed;
    }

    /**
     * Note: identifying the specific user
     *
     * @param username - @NonNull - should not be null
     * @throws CMSDKInvalidStateException - if init() has not been called previously
     */
    public void setUser(String username) throws CMSDKInvalidStateException {
        // Delegates with no signup type, an empty extra map and isInitialSignup set to false.
        this.setUser(username, null, new HashMap<String, String>(), false);
    }

    /**
     * Sets the profile of the current user and reports set_profile if it has been set
     *
     * @param profile                - profile to set
     * @param allowToOverrideProfile - passed along with the profile to SignupManager
     */
    public void setProfile(String profile, boolean allowToOverrideProfile) {
        // Unlike setUser(), calling this before init() is logged and ignored rather than thrown.
        if (isDisabled()) {
            Logger.log(TAG, "setProfile: CMSDK is disabled");
            return;
        }

        if (isNotReady()) {
            Logger.log(TAG, "setProfile: CMSDK is not ready");
            return;
        }

        Logger.log(TAG, "setProfile: " + profile);

        // set_profile is reported only when SignupManager reports that the profile was applied.
        if (SignupManager.getInstance().setProfileForCurrentUser(profile, allowToOverrideProfile)) {
            Logger.log(TAG, "setProfile: reporting set_profile");
            reportEvent(new AppEvent(CMSDKInternalEventTypes.set_profile.name()));
        }
    }

    /**
     * Note: identifying the specific user and may set (update to) user profile
     *
     * @param username               - @NonNull - should not be null
     * @param signupType             - @Nullable - signup type, null/empty forces to use
     *                               Configuration.getDefaultSignupTypeForUser() instead
     * @param extra                  - @Nullable - additional attributes related to consumer (preferences, etc)
     * @param isInitialSignup        - is this initial signup
     * @param profile                - @Nullable - sets current login profile
     * @param allowToOverrideProfile - passed along with the profile to SignupManager
     * @throws CMSDKInvalidStateException in case of illegal arguments specified or unmet preconditions
     */
    public void setUser(String username, String signupType, Map<String, String> extra, boolean isInitialSignup, String profile, boolean allowToOverrideProfile) throws CMSDKInvalidStateException {
        // Blank names are ignored silently, before the disabled and init checks.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(username.trim())) {
            Logger.log(TAG, "setUser is ignored, incoming username is empty (or empty after trim())!");
            return;
        }

        if (isDisabled()) {
            Logger.log(TAG,"CMSDK is disabled");
            return;
        }

        // Checked before isNotReady(), so during a pending silent-user wait this throws
        // IllegalStateException rather than CMSDKInvalidStateException.
        if (this.shouldWaitForSilentUser()) {
            throw new IllegalStateException("This method should be called after setSilentUser() method " +
                    "if init(waitForSilentUser=true) has been used!");
        }

        if (isNotReady()) {
            throw new CMSDKInvalidStateException("init() has not been called before setUser()!");
        }

        // The length limits apply to the trimmed name. Example: "  abc  " trims to "abc", which
        // has 3 characters and throws. A 256-character name throws too.
        username = username.trim();

        if (username.length() < 4) {
            throw new CMSDKInvalidUsernameException("Invalid username value: length is less than 4");
        }

        if (username.length() > 255) {
            throw new CMSDKInvalidUsernameException("Invalid username value: length is bigger than 255");
        }

        // If the name matches the logged-in user, a differing profile is applied and reported. The
        // call then returns if that user already has a session. Without a session, the existing
        // entry is passed on to registration instead of a new one.
        DbUserEntry currentUser = SignupManager.getInstance().getCurrentNonSilentUser();

        if (currentUser == null || TextUtils.isEmpty(currentUser.getName()) ||
                !(currentUser.getName().equals(username))) {
            currentUser = null;
        } else {
            if (!TextUtils.isEmpty(profile) && !profile.equalsIgnoreCase(currentUser.getProfile())) {
                SignupManager.getInstance().setProfileForUserEntry(currentUser, profile, allowToOverrideProfile);
                reportEvent(new AppEvent(CMSDKInternalEventTypes.set_profile.name()));
            }

            if (TextUtils.isEmpty(currentUser.getSessionId())) {
                Logger.log(TAG, "setUser is going to use the already inserted user entry..");
            } else {
                Logger.log(TAG, "setUser is ignored, incoming user is the same as current!");
                return;
            }
        }

        // Another user's registration in flight is only logged. A request for the very same name
        // returns, so no duplicate registration starts.
        if (SignupManager.getInstance().isSettingUser()) {
            Logger.log(TAG, "WARNING: SignupManager is currently setting a user!");
        }

        if (SignupManager.getInstance().isSettingUserByUsername(username)) {
            Logger.log(TAG, "SignupManager is currently setting this user: "+ username);
            return;
        }

        if (extra == null) {
            extra = new HashMap<>();
        }

        // Saved before registering, so onSessionReady can replay this call through
        // doSetUserFromSavedLogin when the SDK is not yet ready.
        PersistentConfiguration.getInstance().saveConsumerUserToRelogin(username, signupType, isInitialSignup, extra, profile, allowToOverrideProfile);

        // Registration starts now only in readyForAction. The signup_type entry is written into
        // the passed map, or into the fresh map made above. It defaults from Configuration when
        // signupType is empty.
        if (this.isReadyForAction()) {
            if (TextUtils.isEmpty(signupType)) {
                extra.put("signup_type", Configuration.getDefaultSignupTypeForUser());
            } else {
                extra.put("signup_type", signupType);
            }
            // Final copy for the callback given to processUserRegistration, which reports
            // set_profile only when a profile was given.
            final String profileRef = profile;
            SignupManager.getInstance().processUserRegistration(username, extra, isInitialSignup,
                    profile,allowToOverrideProfile, currentUser, new Runnable() {

                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(profileRef)) {
                                reportEvent(new AppEvent(CMSDKInternalEventTypes.set_profile.name()));
                            }
                        }

                    });


        } else {
            Logger.log(TAG, "SDK is in process of registration, setUser is going to be delayed!");
        }

    }

    /**
     * Note: identifying the specific user
     *
     * @param username        - @NonNull - should not be null
     * @param signupType      - @Nullable - signup type, null/empty forces to use
     *                        Configuration.getDefaultSignupTypeForUser() instead
     * @param extra           - @Nullable - additional attributes related to consumer (preferences, etc)
     * @param isInitialSignup - is this initial signup
     * @throws CMSDKInvalidStateException in case of illegal arguments specified or unmet preconditions
     */
    public void setUser(String username, String signupType, Map<String, String> extra, boolean isInitialSignup) throws CMSDKInvalidStateException {
        this.setUser(username, signupType, extra, isInitialSignup,null, false);
    }

    /**
     * @return check if login process is currently complete
     */
    public boolean isUserRegistered() {
        return SignupManager.getInstance().isUserRegistered();

    }

    public boolean isSilentlyRegistered() {
        return SignupManager.getInstance().isSilentlyRegistered();

    }

    /**
     * Unsets currently active user: reports logout, unregisters the user and re-creates the session
     */
    public void unsetUser() {
        if (isDisabled()) {
            Logger.log(TAG,"CMSDK is disabled");
            return;
        }

        if (isDelayed()) {
            Logger.log(TAG,"CMSDK is in throttled mode");
            return;
        }

        // Prevents overlapping calls while a previous worker thread is still running.
        if (threadUnsetUser != null) {
            return;
        }
        // Logout is reported on a worker thread. Unregistering then runs 1250 ms later on the main
        // looper. It is posted with plain postDelayed, so ManagerHandler's removePushedRunnables
        // does not cancel it.
        threadUnsetUser = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reported through EventManager directly rather than reportEvent(), so the
                    // disabled and delayed checks above are the only gates.
                    EventManager.getInstance().reportEvent(new AppEvent("logout", null), true);
                    mSessionCreateSpawnHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SignupManager.getInstance().unregisterUser();
                            PersistentConfiguration.getInstance().setForceUpdateRecoProfile();

                            // After unregistering, a fresh session with the refresh sequence is
                            // spawned, unless SignupManager is already running.
                            spawnRegistrationOrSessionCreation(true);
                        }
                    }, 1250L);
                } finally {
                    // Clears the guard only if it still refers to this thread.
                    if (Thread.currentThread() == threadUnsetUser) {
                        threadUnsetUser = null;
                    }
                }
            }
        });
        threadUnsetUser.start();

    }

    /**
     * Set Tag related to current consumer
     *
     * @param tagName  - @NonNull tagName
     * @param tagValue - @NonNull tagValue
     */
    public void createConsumerTag(String tagName, String tagValue) {
        // Returns quietly on any gate failure or blank input. The trimmed name is sent, while the
        // value is passed as given and only checked for being non-blank.
        if (this.checkIfNotReadyForAction()) {
            return;
        }

        if (TextUtils.isEmpty(tagName)) {
            return;
        }

        tagName = tagName.trim();
        if (TextUtils.isEmpty(tagName)) {
            return;
        }

        if (TextUtils.isEmpty(tagValue) || TextUtils.isEmpty(tagValue.trim())) {
            return;
        }

        TagManager.getInstance().reportTag(new ConsumerTag(tagName, tagValue));
    }

    /**
     * Delete Tag related to current consumer
     *
     * @param tagName - @NonNull tagName
     */
    public void deleteConsumerTag(String tagName) {
        if (this.checkIfNotReadyForAction()) {
            return;
        }

        if (TextUtils.isEmpty(tagName)) {
            return;
        }

        tagName = tagName.trim();
        if (TextUtils.isEmpty(tagName)) {
            return;
        }

        TagManager.getInstance().reportTag(new ConsumerTag(tagName, true));
    }

    /**
     * Read All Tags related to current consumer
     *
     * @param readCallback - @NonNull
     */
    public void readAllConsumerTags(TagReadCallback readCallback) {
        // Being offline or not ready fails through the callback instead of throwing. readCallback
        // must be non-null, because it is called on this path too.
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onTagsReadFailure();
            return;
        }

        // null means no prefix filtering, the same as calling the overload below with null.
        TagReadingManager.getInstance()
                .readAllConsumerTags(null, readCallback);

    }

    /**
     * Read All Tags related to current consumer and filter out starting with certain prefixes
     *
     * @param prefixesFiltered - @Nullable list of starting tag name prefixes filtered out
     * @param readCallback     - @NonNull
     */
    public void readAllConsumerTags(List<String> prefixesFiltered, TagReadCallback readCallback) {
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onTagsReadFailure();
            return;
        }

        TagReadingManager.getInstance().readAllConsumerTags(prefixesFiltered, readCallback);

    }

    public String getRecommendationProfile() {
        return PersistentConfiguration.getInstance().getRecoProfileValue();
    }
    public String getCurrentUserProfile() {
        DbUserEntry user = SignupManager.getInstance().getCurrentUser();
        // Returns null when there is no current user; the child-profile check below returns false
        // in that case.
        return user == null ? null : user.getProfile();
    }
    public boolean isCurrentUserChildUserProfile() {
        DbUserEntry user = SignupManager.getInstance().getCurrentUser();
        return user == null ? false : user.isChildProfile();
    }

    /**
     * Set Tag related to the media content
     *
     * @param mediaId       - @NonNull mediaId
     * @param contentType   - @NonNull contentType
     * @param tagValue      - @NonNull tagValue
     * @param clientMediaId - readableMediaId
     * @return - TRUE if OK
     */
    public boolean createMediaTag(String mediaId, ContentType contentType, String tagValue, int clientMediaId) {
        // Returns false on any rejection: SDK not ready, a media id that fails
        // MediaEvent.checkValidMediaId, or a blank value. true only means the tag was handed to
        // TagManager.
        if (this.checkIfNotReadyForAction()) {
            return false;
        }
        if (!MediaEvent.checkValidMediaId(mediaId)) {
            return false;
        }

        if (TextUtils.isEmpty(tagValue)) {
            return false;
        }

        // The trimmed value is what the tag carries.
        tagValue = tagValue.trim();
        if (TextUtils.isEmpty(tagValue)) {
            return false;
        }

        TagManager.getInstance().reportTag(new MediaTag(mediaId, contentType, tagValue, clientMediaId));

        return true;
    }

    /**
     * Delete Tag related to the media content
     *
     * @param mediaId     - @NonNull mediaId
     * @param contentType - @NonNull contentType
     * @param tagValue    - @NonNull tagValue
     */
    public void deleteMediaTag(String mediaId, ContentType contentType, String tagValue) {
        if (this.checkIfNotReadyForAction()) {
            return;
        }

        if (TextUtils.isEmpty(tagValue)) {
            return;
        }

        tagValue = tagValue.trim();
        if (TextUtils.isEmpty(tagValue)) {
            return;
        }

        TagManager.getInstance().reportTag(new MediaTag(mediaId, contentType, tagValue, true));
    }

    /**
     * Read media tags with the given tag value
     *
     * @param tagValue     - @NonNull
     * @param readCallback - @NonNull
     */
    public void readMediaTag(String tagValue, TagReadCallback readCallback) {
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onTagsReadFailure();
            return;
        }

        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        tagValue = tagValue.trim();
        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        TagReadingManager.getInstance().readMediaTags(tagValue, readCallback);

    }

    /**
     * Read media tags with the given tag value
     *
     * @param tagValue     - @NonNull tagValue
     * @param limit        - limit
     * @param readCallback - @NonNull readCallback
     */
    public void readMediaTag(String tagValue, int limit, TagReadCallback readCallback) {
        // Validates the value, then delegates with offset -1 and descending order. The
        // five-argument overload repeats the online and readiness checks.
        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        tagValue = tagValue.trim();
        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        this.readMediaTag(tagValue, limit, -1, true, readCallback);
    }

    /**
     * Read media tags with the given tag value
     *
     * @param tagValue     - @NonNull tagValue
     * @param limit        - limit
     * @param offset       - offset
     * @param readCallback - @NonNull readCallback
     */
    public void readMediaTag(String tagValue, int limit, int offset, TagReadCallback readCallback) {
        // Validates the value, then delegates with descending order.
        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        tagValue = tagValue.trim();
        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        this.readMediaTag(tagValue, limit, offset, true, readCallback);
    }

    /**
     * Read media tags with the given tag value
     *
     * @param tagValue     - @NonNull tagValue
     * @param limit        - limit
     * @param offset       - offset
     * @param isDescending - isDescending
     * @param readCallback - @NonNull readCallback
     */
    public void readMediaTag(String tagValue, int limit, int offset, boolean isDescending, TagReadCallback readCallback) {
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onTagsReadFailure();
            return;
        }

        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        tagValue = tagValue.trim();
        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        // TagReadingManager takes offset before limit, the reverse of this method's parameter
        // order.
        TagReadingManager.getInstance().readMediaTags(tagValue, offset, limit, isDescending, readCallback);

    }

    /**
     * Read media tags with the given tag value created after the given date
     *
     * @param tagValue      - @NonNull tagValue
     * @param dateCreatedGt - dateCreatedGt
     * @param isDescending  - isDescending
     * @param readCallback  - @NonNull readCallback
     */
    public void readMediaTag(String tagValue, Date dateCreatedGt, boolean isDescending, TagReadCallback readCallback) {
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onTagsReadFailure();
            return;
        }

        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        tagValue = tagValue.trim();
        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        // A null upper bound means only the lower creation date limits the read.
        TagReadingManager.getInstance()
                .readMediaTags(tagValue, dateCreatedGt, null, isDescending, readCallback);

    }

    /**
     * Read media tags with the given tag value created between the given dates
     *
     * @param tagValue      - @NonNull tagValue
     * @param dateCreatedGt - dateCreatedGt
     * @param dateCreatedLt - dateCreatedLt
     * @param isDescending  - isDescending
     * @param readCallback  - @NonNull readCallback
     */
    public void readMediaTag(String tagValue, Date dateCreatedGt, Date dateCreatedLt, boolean isDescending, TagReadCallback readCallback) {
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onTagsReadFailure();
            return;
        }

        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        tagValue = tagValue.trim();
        if (TextUtils.isEmpty(tagValue)) {
            readCallback.onTagsReadFailure();
            return;
        }

        TagReadingManager.getInstance()
                .readMediaTags(tagValue, dateCreatedGt, dateCreatedLt, isDescending, readCallback);

    }

    /**
     * Read Tags for list of media items
     *
     * @param ids          - @NonNull List of Media items
     * @param readCallback - @NonNull readCallback
     */
    public void readAllMediaTags(List<MediaItemHolder> ids, TagReadCallback readCallback) {
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onTagsReadFailure();
            return;
        }
        // null means no prefix filter.
        TagReadingManager.getInstance()
                .readAllMediaTags(ids, null, readCallback);

    }

    /**
     * Read Tags for list of media items
     *
     * @param ids              - @NonNull List of Media items
     * @param prefixesFiltered - List of prefixes filtered
     * @param readCallback     - @NonNull readCallback
     */
    public void readAllMediaTags(List<MediaItemHolder> ids, List<String> prefixesFiltered, TagReadCallback readCallback) {
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onTagsReadFailure();
            return;
        }
        TagReadingManager.getInstance().readAllMediaTags(ids, prefixesFiltered, readCallback);

    }

    /**
     * Read registered media tags
     *
     * @param readCallback - @NonNull readCallback
     */
    public void readRegisteredMediaTags(TagReadCallback readCallback) {
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onTagsReadFailure();
            return;
        }

        TagReadingManager.getInstance().readRegisteredMediaTags(readCallback);

    }

    /**
     * Report event to backend for tracking
     * <p>
     * Do NOT use this method with ConsumptionEvent instances.
     *
     * @param event or its successors see @link Event class
     * @return result of EventManager reporting, false if the SDK is disabled or delayed
     */
    public boolean reportEvent(Event event) {

        // The disabled and delayed checks run first, so a ConsumptionEvent passed at those times
        // returns false instead of throwing.
        if (this.isDisabled()) {
            Logger.log(TAG,"CMSDK is disabled");
            return false;
        }

        if (this.isDelayed()) {
            Logger.log(TAG,"CMSDK is in throttled mode");
            return false;
        }

        if (event instanceof ConsumptionEvent) {
            throw new IllegalArgumentException("reportEvent(event) should not be used for ConsumptionEvent!");
        }

        Logger.log(TAG, "reportEvent: " + event.getLogDescription());

        return EventManager.getInstance().reportEvent(event);
    }

    /**
     * Read consumption state for all media items
     *
     * @param readCallback - @NonNull readCallback
     */
    public void readConsumptionState(ConsumptionStateReadCallback readCallback) {
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onConsumptionStateReadFailure();
            return;
        }
        // Passes null for both the parent id and the content type.
        ConsumptionStateManager.getInstance().readConsumptionState(null, null,
                readCallback);

    }

    /**
     * Read consumption state for all media items filtered by media type
     *
     * @param contentType  - @Nullable type of Media
     * @param readCallback - @NonNull readCallback
     */
    public void readConsumptionState(ContentType contentType, ConsumptionStateReadCallback readCallback) {
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onConsumptionStateReadFailure();
            return;
        }
        ConsumptionStateManager.getInstance().readConsumptionState(null, contentType,
                readCallback);

    }

    /**
     * Read consumption state for media items with the parent id
     *
     * @param parentId     - @NonNull parent mediaId
     * @param contentType  - @Nullable type of Media
     * @param readCallback - @NonNull readCallback
     */
    public void readConsumptionState(String parentId, ContentType contentType, ConsumptionStateReadCallback readCallback) {
        if (!Utils.isDeviceOnline() || this.checkIfNotReadyForAction()) {
            readCallback.onConsumptionStateReadFailure();
            return;
        }
        ConsumptionStateManager.getInstance().readConsumptionState(parentId, contentType,
                readCallback);

    }

    /**
     * Factory convenience method creating an ExoPlayer events integration
     *
     * @param context       - @NonNull
     * @param exoPlayer     - @NonNull
     * @param mediaId       - media id
     * @param contentType   - content type
     * @param media         - media attributes
     * @param configuration - @NonNull
     * @return new instance of the requested class
     */
    public ExoPlayerEventsIntegration createExoPlayerIntegration(
            Context context, ExoPlayer exoPlayer, String mediaId, ContentType contentType, HashMap<String, String> media,
            ExoPlayerEventsIntegrationConfiguration configuration) {
        // The integration receives the player only through the WeakReference created here.
        return new ExoPlayerEventsIntegration(context, new WeakReference<>(exoPlayer), mediaId, contentType, media, configuration);
    }

    /**
     * Factory convenience method creating an ExoPlayer events integration
     *
     * @param context       - @NonNull
     * @param exoPlayer     - @NonNull
     * @param mediaId       - media id
     * @param contentType   - content type
     * @param media         - media attributes
     * @param configuration - @NonNull
     * @param key           - @Nullable string
     * @return new instance of the requested class
     */
    public ExoPlayerEventsIntegration createExoPlayerIntegration(
            Context context, ExoPlayer exoPlayer, String mediaId, ContentType contentType, HashMap<String, String> media,
            ExoPlayerEventsIntegrationConfiguration configuration, String key) {
        return new ExoPlayerEventsIntegration(context, new WeakReference<>(exoPlayer),
                mediaId, contentType, media, configuration, key);
    }

    /**
     * Factory convenience method creating a MediaPlayer events integration
     *
     * @param context       - @NonNull
     * @param mediaPlayer   - @NonNull
     * @param mediaId       - @NonNull
     * @param contentType   - content type
     * @param media         - media attributes
     * @param configuration - @NonNull
     * @return new instance of the requested class
     */
    public MediaPlayerEventsIntegration createMediaPlayerIntegration(
            Context context, MediaPlayer mediaPlayer, String mediaId, ContentType contentType,
            HashMap<String, String> media, MediaPlayerEventsIntegrationConfiguration configuration) {
        return new MediaPlayerEventsIntegration(context, new WeakReference<>(mediaPlayer), mediaId,
                contentType, media, configuration);
    }

    /**
     * Factory convenience method creating a MediaPlayer events integration
     *
     * @param context       - @NonNull
     * @param mediaPlayer   - @NonNull
     * @param mediaId       - @NonNull
     * @param contentType   - content type
     * @param media         - media attributes
     * @param configuration - @NonNull
     * @param key           - @Nullable string
     * @return new instance of the requested class
     */
    public MediaPlayerEventsIntegration createMediaPlayerIntegration(
            Context context, MediaPlayer mediaPlayer, String mediaId, ContentType contentType, HashMap<String, String> media,
            MediaPlayerEventsIntegrationConfiguration configuration, String key) {
        return new MediaPlayerEventsIntegration(context, new WeakReference<>(mediaPlayer), mediaId,
                contentType, media, configuration, key);
    }

    /**
     * Factory convenience method creating a LogixPlayer integration
     *
     * @param context       - @NonNull
     * @param logixPlayer   - @NonNull
     * @param mediaId       - @NonNull
     * @param contentType   - content type
     * @param media         - media attributes
     * @param configuration - @NonNull
     * @return new instance of the requested class
     */
    public LogixPlayerIntegration createLogixPlayerIntegration(Context context, LogixPlayerImpl logixPlayer,
                                                              String mediaId, ContentType contentType, HashMap<String, String> media,
                                                              PlayerIntegrationConfiguration configuration) {
        // The player object is passed directly here, not wrapped in a WeakReference.
        return new LogixPlayerIntegration(context, logixPlayer, mediaId, contentType, media, configuration);
    }

    /**
     * Teardown at app termination. It detaches the signup handler and closes connectivity
     * handling, then reports the duration, which also resets the counters, and closes location
     * handling.
     */
    public void onAppTerminate() {
        Logger.log(TAG, "onAppTerminate");

        SignupManager.getInstance().removeHandler(TAG);
        this.mSignupHandler = null;

        ConnectivityControlManager.getInstance().close();

        this.reportUserWorkedWithAppDuration();
        LocationFetchManager.getInstance().close();
    }

    /**
     * Called from onActivityResumed when no foreground time has been accumulated. Location
     * registration, connectivity registration and the event flush happen even when the SDK is
     * disabled or delayed; only the app-start event and session spawning are gated.
     */
    protected void onAppGUIStarted() {
        Logger.log(TAG, "onAppGUIStarted");
        LocationFetchManager.getInstance().register();

        this.mActivityStartTimestamp = new Date().getTime();

        if (this.isDisabled() || this.isDelayed()) {
            Logger.log(TAG, "onAppGUIStarted: disabled or delayed");
        } else {
            EventReporter.onAppStart();
            // The first start after init spawns with the refresh sequence. Starts after a
            // background exit, where mNextAppGuiStartIsFromBackground is true, spawn without it.
            this.spawnRegistrationOrSessionCreation(!this.mNextAppGuiStartIsFromBackground);
        }

        ConnectivityControlManager.getInstance().register();
        // Sends pending events now if the current session can carry them.
        if (SignupManager.getInstance().hasActiveSessionForEventsAndTags()) {
            EventManager.getInstance().flushEventsAsync(true, true);
        }
    }

    /**
     * Order matters: report the duration, which also resets the counters; unregister connectivity;
     * flush, including stored consumption events; close location handling.
     */
    private void onAppGUIExited() {
        Logger.log(TAG, "onAppGUIExited");
        this.reportUserWorkedWithAppDuration();

        ConnectivityControlManager.getInstance().unregister();

        this.flushEventsAndTags(false, "onAppGuiExited", true);
        LocationFetchManager.getInstance().close();
    }

    /**
     * Example: 90.7 s in the foreground is 90_700_000_000 ns, and integer division by
     * 1_000_000_000 gives 90 s. The counters reset even when nothing is reported, and the next GUI
     * start counts as coming from the background.
     */
    private void reportUserWorkedWithAppDuration() {
        if (!this.isDisabled() && !this.isDelayed() && this.mActivityStartTimestamp > 0) {
            EventReporter.onAppStop(this.mActivityStartTimestamp, this.mActivityWorkDuration / 1000_000_000 /* nanos to seconds */);
        }
        this.mActivityWorkDuration = 0;
        this.mNextAppGuiStartIsFromBackground = true;
    }

    /**
     * Refreshes with both flags true, then re-arms the timer, so the refresh repeats every delay
     * period.
     */
    private void onAppRefreshNeeded() {
        Logger.log(TAG, "onAppRefreshNeeded");
        this.doRefresh(true, true);
        this.doScheduleRefresh();
    }

    /**
     * Example: a stored moment 30_000 ms after now posts the runnable with a 30_000 ms delay and
     * logs 30 seconds. A moment of 0 or less, or one already in the past, schedules nothing and
     * leaves mSdkMode at delayedByPartnerInfo.
     */
    private void doScheduleThrottledRegistration() {
        this.mRefreshHandler.removeCallbacks(this.mOnAppThrottledRegistrationRunnable);

        long throttledMomentMillis = PersistentConfiguration.getInstance().getThrottleRegistrationMoment();
        if (throttledMomentMillis <= 0L) {
            Logger.log(TAG, "doScheduleThrottledRegistration: has invalid moment: " + throttledMomentMillis);
            return;
        }

        long current = new Date().getTime();
        if (throttledMomentMillis > current) {
            long realMomentMillis = throttledMomentMillis - current;
            Logger.log(TAG, "doScheduleThrottledRegistration: scheduling in " + realMomentMillis / 1_000L + " seconds");
            this.mRefreshHandler.postDelayed(this.mOnAppThrottledRegistrationRunnable, realMomentMillis);
        } else {
            Logger.log(TAG, "doScheduleThrottledRegistration: has moment in the past: " + throttledMomentMillis);
        }

    }

    /**
     * The app config's value wins when it is positive; the init param is used only if the app
     * config gives 0 or less. Example: 15 minutes gives 15 × 60 × 1000 = 900_000 ms. If neither is
     * positive, no refresh is pending after this call, because the old one was removed first.
     */
    private void doScheduleRefresh() {
        this.mRefreshHandler.removeCallbacks(this.mOnAppRefreshRunnable);
        int delayMinutes = PersistentConfiguration.getInstance().getRefreshStartupSeqMinutes();

        if (delayMinutes <= 0 && this.mSdkInitializationParams != null && this.mSdkInitializationParams.refreshTimerDelayMinutes > 0) {
            delayMinutes = this.mSdkInitializationParams.refreshTimerDelayMinutes;
            Logger.log(TAG, "doScheduleRefresh: using InitParams delayMinutes=" + delayMinutes);
        } else if (delayMinutes > 0) {
            Logger.log(TAG, "doScheduleRefresh: using AppConfig delayMinutes=" + delayMinutes);
        }

        if (delayMinutes > 0) {
            this.mRefreshHandler.postDelayed(this.mOnAppRefreshRunnable, delayMinutes * 60 * 1000L);
        } else {
            Logger.log(TAG, "doScheduleRefresh: invalid delayMinutes=" + delayMinutes);
        }
    }

    /**
     * Throttling applies only after a real server answer: the mode becomes delayedByPartnerInfo
     * and registration is posted for the stored moment. Otherwise the blocking flag is recomputed,
     * true only with no session and the SDK disabled, and the fetching states resume. Other modes
     * are left unchanged.
     */
    @Override
    public void onAppConfigFetched(boolean wasServerContacted) {
        if (wasServerContacted && PersistentConfiguration.getInstance().shouldThrottleRegistration()) {
            this.mSdkMode = SDKMode.delayedByPartnerInfo;

            this.doScheduleThrottledRegistration();
        } else {
            PersistentConfiguration.getInstance().setShouldUseBlockingPartnerInfo(
                    !SignupManager.getInstance().hasActiveSession() && PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime());

            if (this.mSdkMode == SDKMode.fetchingBlockingPartnerInfoAndWaitForSilentUser) {
                this.mSdkMode = SDKMode.waitForSilentUser;

                if (!TextUtils.isEmpty(PersistentConfiguration.getInstance().getExternalSilentUsername())) {
                    // With the mode back at waitForSilentUser and a stored id, setSilentUser takes
                    // its already-specified branch and calls doRegisterSDK.
                    this.setSilentUser(PersistentConfiguration.getInstance().getExternalSilentUsername());
                }
            } else if (this.mSdkMode == SDKMode.fetchingBlockingPartnerInfo) {
                // The mode stays fetchingBlockingPartnerInfo here. It becomes readyForAction when
                // onSessionReady or the registration success message runs.
                if (!this.shouldWaitForSilentUser()
                        && !PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
                    this.doRegisterSDK();
                }
            }
        }
    }

    @Override
    public void onAppConfigChanged() {
        // Re-arms the refresh timer with the possibly changed interval from the new config.
        this.doScheduleRefresh();
    }

    @Override
    public void onDisabledModeTurnedOff() {
        // Passes false, so the recreate runs without the refresh sequence; nothing happens while
        // SignupManager is running.
        this.spawnRegistrationOrSessionCreation(false); // re-register silent user or re-create session
    }

    public String getAppConfigString(String key, String defaultValue) {
        // Reads a named value from the stored partner app config, falling back to the caller's
        // default.
        return PersistentConfiguration.getInstance().getAppConfigNamedValue(key, defaultValue);
    }

    /* ---------------------END: OPERATIONAL SECTION ---------------------------- */

    private class SessionCreatorRunnable implements Runnable {

        /**
         * Passed to onSessionReady as isUserInitiatedRecreate, which decides whether doRefresh
         * runs instead of an immediate flush.
         */
        boolean includeRefreshSequence = true;

        SessionCreatorRunnable(boolean withRefreshSequence) {
            this.includeRefreshSequence = withRefreshSequence;
        }

        @Override
        public void run() {
            // State is re-checked at run time, because the runnable may have been posted seconds
            // earlier.
            if (isDisabled()) {
                Logger.log(TAG,"CMSDK is disabled");
                return;
            }

            if (isDelayed()) {
                Logger.log(TAG,"CMSDK is in throttled mode");
                return;
            }

            // Same three outcomes as doRegisterSDK, with two differences. An unfinished
            // silent-user wait ends the run, skipping connectivity registration. A live session
            // passes includeRefreshSequence.
            if (!SignupManager.getInstance().isSilentlyRegistered()) {
                if (shouldWaitForSilentUser()) {
                    return;
                }

                SignupManager.getInstance().processSilentRegistration(
                        mSdkInitializationParams != null ? mSdkInitializationParams.extra : null,
                        mSdkInitializationParams != null ? mSdkInitializationParams.deviceExtra : null);
            } else {
                if (SignupManager.getInstance().hasActiveSession()) {
                    onSessionReady(false, false, this.includeRefreshSequence);
                } else {
                    SignupManager.getInstance().processSessionCreateTask(); // we have to refresh the invalid session
                }
            }

            // Registers connectivity after an attempt has started, so connectivity messages reach
            // ConnectivityHandler.
            ConnectivityControlManager.getInstance().register();
        }
    }

    private SessionCreatorRunnable createSessionCreatorRunnable(boolean withRefreshSequence) {
        return new SessionCreatorRunnable(withRefreshSequence);
    }

    /**
     * Main-looper Handler that remembers every runnable it posted, so all of them can be cancelled
     * together. The list grows on each push and is emptied only by removePushedRunnables.
     * Runnables that already ran stay listed until then, and removeCallbacks on them does nothing.
     */
    private class ManagerHandler extends Handler {

        private ArrayList<Runnable> runnables = new ArrayList<>();

        ManagerHandler(Looper looper) {
            super(looper);
        }

        void pushRunnable(Runnable runnable) {
            this.runnables.add(runnable);
            this.post(runnable);
        }

        void pushDelayedRunnable(Runnable runnable, long delayMillis) {
            this.runnables.add(runnable);
            this.postDelayed(runnable, delayMillis);
        }

        void removePushedRunnables() {
            if (this.runnables.isEmpty()) {
                return;
            }

            for (Runnable runnable : this.runnables) {
                this.removeCallbacks(runnable);
            }

            this.runnables.clear();
        }

    }

    /* ---------------------START: EVENT HANDLING ---------------------------- */

    private class SignupHandler extends Handler {

        SignupHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The bounds check keeps an unknown code from indexing past MESSAGES; such a code is
            // logged as a plain number.
            if (msg.what >= 0 && msg.what < SignupManager.MESSAGES.length) {
                Logger.log(TAG, "SignupHandler: msg=" + SignupManager.MESSAGES[msg.what].second);
            } else {
                Logger.log(TAG, "SignupHandler: msg.what=" + msg.what);
            }

            // On registration or session success, it marks the SDK ready and cancels queued
            // attempts posted before this answer. It then runs the full ready path with all flags
            // true, which includes the refresh.
            if (msg.what == SignupManager.SignupMessages.MESSAGE_CONSUMER_DEVICE_RESPONSE.first) {
                mSdkMode = SDKMode.readyForAction;

                ReportingBroadcastReceiver.sendBroadcast(0, 0);
                mSessionCreateSpawnHandler.removePushedRunnables(); // remove registration which has arrived before

                CMSDKCoreManager.this.onSessionReady(true, true, true);
            } else if (msg.what == SignupManager.SignupMessages.MESSAGE_CONSUMER_DEVICE_RESPONSE_ERROR.first ||
                    msg.what == SignupManager.SignupMessages.MESSAGE_CONSUMER_DEVICE_CONNECTION_ERROR.first) {
                ReportingBroadcastReceiver.sendBroadcast(0, 1);
                mSessionCreateSpawnHandler.removePushedRunnables(); // remove registration which has arrived before
                mSessionCreateSpawnHandler.pushDelayedRunnable(createSessionCreatorRunnable(true),
                        DELAY_APP_SESSION_RECREATE_MS);
            } else if (msg.what == SignupManager.SignupMessages.MESSAGE_SET_USER_CONNECTION_ERROR.first ||
                    msg.what == SignupManager.SignupMessages.MESSAGE_SET_USER_DEVICE_RESPONSE_ERROR.first) {
                // A setUser failure is retried the same way, through a session-creation runnable.
                // onSessionReady then replays the saved login.
                ReportingBroadcastReceiver.sendBroadcast(3, 1);
                mSessionCreateSpawnHandler.removePushedRunnables(); // let's avoid double-runs scheduling
                mSessionCreateSpawnHandler.pushDelayedRunnable(createSessionCreatorRunnable(true),
                        DELAY_APP_SESSION_RECREATE_MS);
            }
            else if (msg.what == SignupManager.SignupMessages.MESSAGE_CONSUMER_DEVICE_SESSION_CREATE_ERROR.first) {
                // No retry is scheduled for this error; only a toast is shown.
                Logger.log(TAG, "Server returned SESSION CREATE ERROR code, please contact SDK development team!");
                ToastManager.getInstance().displayShortToastMessage(R.string.session_create_error);
            }

        }

    }

    private class ConnectivityHandler extends Handler {

        ConnectivityHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Accepts codes from 1 to MESSAGES.length and reads MESSAGES[msg.what - 1]. Example:
            // code 1 reads index 0.
            if (msg.what >= 1 && msg.what <= ConnectivityControlManager.MESSAGES.length) {
                Logger.log(TAG, "ConnectivityHandler: msg=" + ConnectivityControlManager.MESSAGES[msg.what - 1].second);
            } else {
                Logger.log(TAG, "ConnectivityHandler: msg.what=" + msg.what);
            }

            // When connectivity returns, a missing registration or session is started without
            // refresh. With both in place, onSessionReady runs with all flags false, which re-arms
            // the refresh timer and flushes events and tags.
            if (msg.what == ConnectivityControlManager.ConnectivityMessages.MESSAGE_CONNECTIVITY_PRESENT.first) {
                if (!SignupManager.getInstance().isSilentlyRegistered() ||
                        !SignupManager.getInstance().hasActiveSession()) {
                    CMSDKCoreManager.this.spawnRegistrationOrSessionCreation(false);
                } else {
                    if (Utils.isDeviceOnline()) { // just a safe-guard double check

                        CMSDKCoreManager.this.onSessionReady(false, false, false);
                    }
                }
            }
        }

    }

    /* ---------------------END: EVENT HANDLING ---------------------------- */

    /**
     * Schedules and cancels the {@link AlarmManager} alarm which delivers the stored events via AlarmReceiver
     *
     * @see AlarmReceiver
     */
    public static class ScheduledSpecialEventsFlushJob {

        /**
         * With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists, so
         * a non-null result means an alarm was already set and nothing is rescheduled. The match
         * uses the same request code 0, component and action as the PendingIntent built below.
         */
        public static void scheduleJobIfNotScheduled(Context context) {
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            alarmIntent.setAction(AlarmReceiver.ACTION_DELIVER_EVENTS);

            boolean alarmRunning = (PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
            if (alarmRunning) {
                Logger.log(TAG, "scheduleJobIfNotScheduled: alarmRunning==true");
                return;
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

            int seconds = PersistentConfiguration.getInstance().getNotificationRcptIntervalMinSeconds();

            SecureRandom secureRandom = new SecureRandom();
            // Picks a whole number of seconds uniformly in [min, max]. Example: min 600 and max
            // 900 give nextInt(301) + 600, so 600 to 900. If max is below min the bound is 1, so
            // the result is exactly min.
            int randomSeconds = secureRandom.nextInt(Math.max(
                            PersistentConfiguration.getInstance().getNotificationRcptIntervalMaxSeconds() - seconds, 0) + 1)
                    + seconds;

            // The draw can be 0 or less only when min is 0 or less. Example: min 0 and max 0 give
            // 0, which is raised to 300 s.
            if (randomSeconds <= 0) {
                randomSeconds = Math.max(seconds, 5 * 60);
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // The RTC type uses wall-clock time and does not wake the device, so delivery can
                // wait until the device is awake.
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + randomSeconds * 1000, pendingIntent);
                Logger.log(TAG, "scheduleJobIfNotScheduled: in secs=" + randomSeconds);
            }

        }

        /**
         * Cancels the scheduled events delivery alarm, if any
         *
         * @param context - some Context reference
         */
        public static void cancelScheduledJob(Context context) {
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            alarmIntent.setAction(AlarmReceiver.ACTION_DELIVER_EVENTS);

            // getBroadcast without FLAG_NO_CREATE then returns the existing matching
            // PendingIntent, which is what cancel() needs.
            boolean alarmRunning = (PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
            if (alarmRunning) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                    Logger.log(TAG, "cancelScheduledJob!");
                }
            } else {
                Logger.log(TAG, "cancelScheduledJob: alarmRunning==false");
            }

        }

    }
    /**
     * Marker calls go straight to MarkerManager, without the disabled or readiness checks that the
     * other public methods use.
     */
    public void setMarker(String key, String value, MarkerDescriptor markerDescriptor) {
        MarkerManager.getInstance().setMarker(key, value, markerDescriptor);
    }
    public void setMarkers(Map<String, String> values, MarkerDescriptor markerDescriptor) {
        MarkerManager.getInstance().setMarkers(values, markerDescriptor);
    }
    public void clearMarker(String key) {
        MarkerManager.getInstance().clearMarker(key);
    }
    public void clearMarkers() {
        MarkerManager.getInstance().clearMarkers();
    }

}
