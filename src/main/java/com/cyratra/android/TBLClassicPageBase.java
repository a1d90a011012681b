/*
 * Builds and configures classic content units for one page and keeps soft references to them so
 * they can be fetched, refreshed or reset together. Page-level settings are held in fields through
 * chained setters and copied onto each unit in configureUnit, only when the unit is added, so they
 * must be set before the units are built. All units built here share one fetch manager, session
 * holder and demand object. setPageExtraProperties handles two keys itself, writing them to the
 * config manager and fetch manager, and stores every other key for the units.
 */
package com.cyratra.android;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.cyratra.android.global_components.configuration.TBLConfigManager;
import com.cyratra.android.global_components.configuration.TBLPropertyResolver;
import com.cyratra.android.global_components.monitor.TBLMonitorHelper;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.session.TBLSessionHolder;
import com.cyratra.android.listeners.TBLClassicListener;
import com.cyratra.android.listeners.TBLStoriesListener;
import com.cyratra.android.stories.TBLStoriesUnit;
import com.cyratra.android.utils.TBLExtraProperty;
import com.cyratra.android.utils.TBLLogger;

import java.lang.ref.SoftReference;
import java.util.HashMap;

@SuppressWarnings("UnusedReturnValue")
public abstract class TBLClassicPageBase extends TBLPage {

    private final static String TAG = TBLClassicPage.class.getSimpleName();
    private final ClassicPageCommonFunctionality mClassicPageCommonFunctionality;
    /**
     * Boxed fields start as null, meaning "not set"; configureUnit forwards the three progress-bar
     * values only when non-null, so the unit keeps its own default.
     */
    private Boolean mProgressBarEnabled = null;
    private Integer mProgressColor = null;
    private Float mProgressBarDuration = null;
    private Boolean mAutoResizeHeight = null;
    /**
     * Starts true, but the constructor replaces it with any configured value. It can later be
     * changed through setPageExtraProperties.
     */
    private boolean mShouldKeepViewId = true;
    private TBLPublisherInfo mTBLPublisherInfo;
    private TBLSessionHolder mTBLSessionHolder;
    private String mPublisher;
    /**
     * "mix" and "auto" are defaults sent to every unit; setting either to an empty string stops
     * configureUnit from sending it.
     */
    private String mTargetType = "mix";
    private String mPageType;
    private String mPageUrl;
    private String mTag;
    private String mPageId = "auto";
    private String mMediatedVia;
    private String mOptionalWidgetStyle;
    private String mUserId;
    /**
     * Passed with mPageViewId both when a unit is added and when it is refreshed.
     */
    private boolean mRequireDistinctViewIdsOnUnits = false;
    private TBLClassicFetchManager mTBLClassicFetchManager;
    @Nullable
    private ITBLDemand mITBLDemand;
    /**
     * Holds extra-property keys other than the keep-view-id and fetch-policy ones. configureUnit
     * hands this map to every unit it configures.
     */
    private HashMap<String, String> mUnrecognizedExtraProperties;

    TBLClassicPageBase(
            TBLNetworkManager networkManager,
            TBLConfigManager configManager,
            TBLPublisherInfo tblPublisherInfo,
            TBLAdvertisingIdInfo tblAdvertisingIdInfo,
            TBLMonitorHelper tblMonitorHelper,
            TBLSessionHolder tblSessionHolder
            , @Nullable ITBLDemand iTBLDemand) {
        super(networkManager, configManager, tblAdvertisingIdInfo, tblMonitorHelper);
        this.mTBLPublisherInfo = tblPublisherInfo;
        this.mUnrecognizedExtraProperties = new HashMap<>();

        // Reads through the inherited config manager field. A configured value overrides the
        // default of true.
        this.mShouldKeepViewId = mTBLConfigManager.getConfigValue(TBLPropertyResolver.resolve((TBLExtraProperty.KEEP_VIEW_ID)),
                mShouldKeepViewId);

        // Created once per page. It is passed to every unit built here and is the target of the
        // fetch-policy and dedup-timeout settings.
        this.mTBLClassicFetchManager = new TBLClassicFetchManager(configManager, this.mTBLNetworkManager);
        this.mTBLSessionHolder = tblSessionHolder;
        this.mITBLDemand = iTBLDemand;
        this.mClassicPageCommonFunctionality = new ClassicPageCommonFunctionality();

    }

    /**
     * Initialize unit with all needed values.
     *
     * @param unit          ToBe unit valued
     * @param placementType sdk TBLUnitTypes
     * @param url           to be used on fetch call
     * @param mode          to be set as unit's mode
     */
    private void configureUnit(TBLClassicUnit unit, int placementType, String url, String pageType, String pCategory, String mode) {

        // A unit that already has a fetch manager keeps it; only a unit without one gets this
        // page's manager.
        if (unit.getTBLClassicFetchManager() == null) {
            unit.setClassicFetchManager(mTBLClassicFetchManager);
        }

        unit.setPlacementType(placementType);

        unit.setPageUrl(url);
        unit.setPageType(pageType);
        unit.setPlacement(pCategory);
        unit.setMode(mode);
        // Marks the unit as belonging to a page before the optional page settings are applied.
        unit.setAddedToPage();
        if (mProgressColor != null) {
            unit.setProgressBarColor(mProgressColor);
        }
        if (mProgressBarDuration != null) {
            unit.setProgressBarDuration(mProgressBarDuration);
        }
        if (mProgressBarEnabled != null) {
            unit.setProgressBarEnabled(mProgressBarEnabled);
        }
        // Empty or null strings are skipped, so unset page values never overwrite what the unit
        // already has.
        if (!TextUtils.isEmpty(mOptionalWidgetStyle)) {
            unit.setOptionalWidgetStyle(mOptionalWidgetStyle);
        }
        if (!TextUtils.isEmpty(mMediatedVia)) {
            unit.setMediatedVia(mMediatedVia);
        }
        if (!TextUtils.isEmpty(mUserId)) {
            unit.setUserId(mUserId);
        }
        if (!TextUtils.isEmpty(mTargetType)) {
            unit.setTargetType(mTargetType);
        }
        if (!TextUtils.isEmpty(mPageId)) {
            unit.setPageId(mPageId);
        }
        if (mUnrecognizedExtraProperties != null) {
            unit.setUnitExtraProperties(mUnrecognizedExtraProperties);
        }
        if (!TextUtils.isEmpty(mPublisher)) {
            unit.setPublisherName(mPublisher);
        }
        if (!TextUtils.isEmpty(mTag)) {
            unit.setTag(mTag);
        }
        // Unlike the progress-bar values, this is passed even when null, that is, when
        // setAutoResizeHeight was never called.
        unit.setAutoResizeHeight(mAutoResizeHeight);
        unit.setShouldKeepViewId(mShouldKeepViewId);
        // The view id is set from the page's current mPageViewId, with the distinct-ids flag
        // deciding how it is applied.
        mClassicPageCommonFunctionality.setViewIdToUnit(unit, mRequireDistinctViewIdsOnUnits, mPageViewId);

        // Runs last so the type adjustment sees every value set above.
        unit.adjustUnitToType(placementType, false);
    }

    public void addStoriesUnitToPage(Context context, TBLStoriesUnit tblStoriesUnit, String placementCategory, String mode, TBLStoriesListener tblStoriesListener) {

        TBLClassicUnit theClassicStoriesUnit;

        // With no stories unit nothing is built or added, and the method returns early.
        if (tblStoriesUnit == null) {
            TBLLogger.e(TAG, "Error adding Stories Unit to Page, internal ClassicUnit is null.");
            return;
        }

        if (tblStoriesListener == null) {
            TBLLogger.e(TAG, "Notice, tblStoriesListener is null..");
        } else {
            tblStoriesUnit.setTBLStoriesListener(tblStoriesListener);
        }

        // The stories unit is backed by a new classic unit that shares this page's managers and
        // uses the stories listener as its classic listener.
        theClassicStoriesUnit = new TBLClassicUnit(context, mTBLClassicFetchManager, tblStoriesListener, mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper, mTBLSessionHolder, mITBLDemand);
        theClassicStoriesUnit.setUnitExtraProperties(new HashMap<String, String>() {{
            put("keepDependencies", "true");
        }});

        // 3 is the stories placement type
        addUnitToPage(theClassicStoriesUnit, placementCategory, mode, 3, tblStoriesListener);

        // Called only after addUnitToPage, so the stories unit receives an already configured
        // classic unit.
        tblStoriesUnit.setupClassicUnit(theClassicStoriesUnit);
    }

    /**
     * Configures the unit and stores it on the list of page units.
     *
     * @param unit          ClassicUnit
     * @param placement     String unit placementName
     * @param mode          String unit mode
     * @param placementType int unit type
     */
    public void addUnitToPage(TBLClassicUnit unit, String placement, String mode, int placementType, TBLClassicListener tblClassicListener) {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicPage.class.getSimpleName() + "addUnitToPage() - placement: " + placement + " mode: " + mode + " placementType: " + placementType);
        if (tblClassicListener == null) {
            TBLLogger.e(TAG, "Notice, tblClassicListener is null..");
        } else {
            unit.setTBLClassicListener(tblClassicListener);
        }
        // Page URL and page type are read at this moment, so setPageUrl and setPageType must come
        // before units are added to be applied to them here.
        configureUnit(unit, placementType, mPageUrl, mPageType, placement, mode);
        // A soft reference lets the unit be garbage-collected while the page still lists it; the
        // page-wide loops skip cleared entries.
        mCreatedWidgets.add(new SoftReference<>(unit));
    }

    /**
     * Create new TBLClassicUnit instance and store on a list of page units.
     *
     * @param placement     unit categoryName
     * @param mode          unit mode
     * @param placementType unit sdk type
     * @return ClassicUnit
     */
    public TBLClassicUnit build(Context context, String placement, String mode, int placementType, TBLClassicListener tblClassicListener) {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicPage.class.getSimpleName() + "build() - placement: " + placement + " mode: " + mode + " placementType: " + placementType);

        // The listener is given both to the constructor and, through addUnitToPage, to
        // setTBLClassicListener when it is not null.
        TBLClassicUnit unit = new TBLClassicUnit(context, mTBLClassicFetchManager, tblClassicListener, mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper, mTBLSessionHolder, mITBLDemand);
        addUnitToPage(unit, placement, mode, placementType, tblClassicListener);
        return unit;
    }

    /**
     * Create new TBLClassicComposeUnit instance and store on a list of page units.
     *
     * @param placement     unit categoryName
     * @param mode          unit mode
     * @param placementType unit sdk type
     * @return ClassicComposeUnit
     */
    public TBLClassicComposeUnit buildComposeUnit(Context context, String placement, String mode, int placementType, TBLClassicListener tblClassicListener) {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicPage.class.getSimpleName() + "buildComposeUnit() - placement: " + placement + " mode: " + mode + " placementType: " + placementType);
        // Same path as build, but creates the compose variant of the unit.
        TBLClassicComposeUnit unit = new TBLClassicComposeUnit(context, mTBLClassicFetchManager, tblClassicListener, mTBLNetworkManager, mTBLConfigManager, mTBLPublisherInfo, mTBLAdvertisingIdInfo, mTBLMonitorHelper, mTBLSessionHolder, mITBLDemand);
        addUnitToPage(unit, placement, mode, placementType, tblClassicListener);
        return unit;
    }

    public TBLStoriesUnit buildStoriesUnit(Context context, String placementCategory, String mode, TBLStoriesListener tblStoriesListener) {
        // The stories unit is created with its listener, and addStoriesUnitToPage sets that
        // listener on it again when it is not null.
        TBLStoriesUnit storiesUnit = new TBLStoriesUnit(context, tblStoriesListener);
        addStoriesUnitToPage(context, storiesUnit, placementCategory, mode, tblStoriesListener);
        return storiesUnit;
    }

    /**
     * Signals loading of widgets.
     */
    public void fetchAllUnitsContent() {
        // When view ids are not kept, each fetch of all units starts with a new page view id.
        if (!mShouldKeepViewId) {
            assignNewViewId();
        }
        // Walks the tracked units, skipping null entries and units that have already been
        // collected.
        for (SoftReference<TBLUnit> create : mCreatedWidgets) {
            if (create != null) {
                TBLUnit currentWidget = create.get();
                if (currentWidget != null) {
                    mClassicPageCommonFunctionality.callFetchContentOnUnit(currentWidget);
                }
            }
        }
    }

    /**
     * Drop all page units widgets and load again.
     */
    @Deprecated
    public void refreshPage() {
        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicPage.class.getSimpleName() + "refreshPage()");

        // Same view-id rule as fetchAllUnitsContent, applied before every unit is refreshed.
        if (!mShouldKeepViewId) {
            assignNewViewId();
        }
        for (SoftReference<TBLUnit> create : mCreatedWidgets) {
            if (create != null) {
                TBLUnit currentWidget = create.get();
                if (currentWidget != null) {
                    // The refresh receives the distinct-ids flag and the current page view id,
                    // which may be the new one assigned just above.
                    mClassicPageCommonFunctionality.callRefreshOnUnit(currentWidget, mRequireDistinctViewIdsOnUnits, mPageViewId);
                }
            }
        }
    }

    /**
     * Clear widgets without invoking another fetch operation.
     */
    public void resetPage() {
        // Unlike the fetch and refresh loops, no new view id is assigned here.
        for (SoftReference<TBLUnit> creat : mCreatedWidgets) {
            if (creat != null) {
                TBLUnit currentWidget = creat.get();
                if (currentWidget != null) {
                    mClassicPageCommonFunctionality.callResetOnUnit(currentWidget);
                }
            }
        }
    }

    public TBLClassicPageBase setAutoResizeHeight(boolean shouldResizeHeight) {
        mAutoResizeHeight = shouldResizeHeight;
        return this;
    }

    public TBLClassicPageBase setPageExtraProperties(HashMap<String, String> extraProperties) {

        TBLLogger.d("TaboolaSDK", "API:" + TBLClassicPage.class.getSimpleName() + "setPageExtraProperties() - extraProperties = " + extraProperties);

        // A null or empty map changes nothing and still returns this page for chaining.
        if (extraProperties != null && !extraProperties.isEmpty()) {
            for (String key : extraProperties.keySet()) {
                String value = extraProperties.get(key);
                TBLExtraProperty tblExtraProperty = TBLExtraProperty.getExtraProperty(key);

                // Only KEEP_VIEW_ID and SET_FETCH_POLICY are handled here; every other key falls
                // to the default branch.
                switch (tblExtraProperty) {
                    case KEEP_VIEW_ID:
                        // An existing config value wins over the passed value. For example,
                        // passing "false" with no config entry gives false, and that result is
                        // then written back to the config.
                        mShouldKeepViewId = mTBLConfigManager.getConfigValue(key, Boolean.parseBoolean(value));
                        mTBLConfigManager.set(key, mShouldKeepViewId);
                        break;
                    case SET_FETCH_POLICY:
                        String fetchPolicyAsString = null;
                        // "0" and "1" are converted through FetchPolicy.covertFetchPolicy. Any
                        // other string, or a null result from the conversion, falls through to the
                        // config lookup with the raw value as its default.
                        if (value.equals("0") || value.equals("1")) {
                            fetchPolicyAsString = FetchPolicy.covertFetchPolicy(Integer.parseInt(value));
                        }
                        if (fetchPolicyAsString == null) {
                            fetchPolicyAsString = mTBLConfigManager.getConfigValue(key, value);
                        }
                        mTBLConfigManager.set(key, fetchPolicyAsString);
                        // The resolved policy is applied to the shared fetch manager, so it
                        // affects every unit built by this page.
                        mTBLClassicFetchManager.setFetchQueuePolicy(fetchPolicyAsString);
                        break;
                    default:
                        // Unhandled keys are stored and passed to units added afterward; a
                        // repeated key overwrites the earlier value.
                        mUnrecognizedExtraProperties.put(key, value);
                        break;

                }
            }
        }
        return this;
    }

    /**
     * Stored only; configureUnit applies it to units added afterward.
     */
    public TBLClassicPageBase setProgressBarColor(@ColorInt int progressColor) {
        mProgressColor = progressColor;
        return this;
    }

    public TBLClassicPageBase setProgressBarDuration(float progressDuration) {
        mProgressBarDuration = progressDuration;
        return this;
    }

    /**
     * Enable or disable the progress bar.
     *
     * @param showProgressBar flag
     */
    public TBLClassicPageBase setProgressBarEnabled(boolean showProgressBar) {
        // Stored here; configureUnit passes this value to units added afterward.
        mProgressBarEnabled = showProgressBar;
        return this;
    }

    /**
     * Time out for deduping of widgets.
     */
    public void setSerialFetchTimeout(long timeoutMillis) {
        // Goes straight to the shared fetch manager, so units already added are affected too.
        mTBLClassicFetchManager.setDedupTimeoutMillis(timeoutMillis);
    }

    public TBLClassicFetchManager getFetchQueue() {
        return mTBLClassicFetchManager;
    }

    public String getPageViewId() {
        return mPageViewId;
    }

    /**
     * Returns the page's own map rather than a copy, so changes made through it reach units
     * configured later.
     */
    HashMap<String, String> getUnrecognizedExtraProperties() {
        return mUnrecognizedExtraProperties;
    }

    /**
     * Read when each unit is added and on every refresh.
     */
    public void requireDistinctViewIdsOnUnits(boolean shouldRequireDistinctViewIdsOnUnits) {
        mRequireDistinctViewIdsOnUnits = shouldRequireDistinctViewIdsOnUnits;
    }

    @SuppressWarnings({"SameParameterValue"})
    public TBLClassicPageBase setMediatedVia(String mediatedVia) {
        mMediatedVia = mediatedVia;
        return this;
    }

    public TBLClassicPageBase setOptionalWidgetStyle(String optionalWidgetStyle) {
        mOptionalWidgetStyle = optionalWidgetStyle;
        return this;
    }

    public TBLClassicPageBase setPageId(String pageID) {
        mPageId = pageID;
        return this;
    }

    public TBLClassicPageBase setPageType(String pageType) {
        mPageType = pageType;
        return this;
    }

    public TBLClassicPageBase setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
        return this;
    }

    /**
     * Define publisher name.
     */
    public TBLClassicPageBase setPublisher(String publisher) {
        mPublisher = publisher;
        return this;
    }

    /**
     * Replaces the page's fetch manager. Units built earlier keep the manager they were built
     * with, since configureUnit only fills in a missing manager.
     */
    void setTaboolaClassicFetchManagerMock(TBLClassicFetchManager classicFetchManager) {
        mTBLClassicFetchManager = classicFetchManager;
    }

    public TBLClassicPageBase setTag(String tag) {
        mTag = tag;
        return this;
    }

    /**
     * An empty value here means configureUnit sends no target type to the unit.
     */
    public TBLClassicPageBase setTargetType(String targetType) {
        mTargetType = targetType;
        return this;
    }

    @SuppressWarnings({"SameParameterValue"})
    public TBLClassicPageBase setUserId(String userId) {
        mUserId = userId;
        return this;
    }

}
