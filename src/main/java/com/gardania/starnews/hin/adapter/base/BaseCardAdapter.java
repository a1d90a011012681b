/*
 * Turns a list of models into RecyclerView rows, each a content card, a native ad card or a
 * fallback empty row, and fills ad rows asynchronously. Subclasses pick each row's type in
 * getRowItemViewType, build holders from the inflated layouts and bind rows. The generic
 * onCreateViewHolder and onBindViewHolder dispatch to them by type. Ad rows call loadAd, which
 * either reuses a view the card ad loader already holds under the row's view key or requests a new
 * one, then pastes the result into the row's container. Subclasses must call
 * initGoogleNativeCardAdLoader in their constructor, or loadAd does nothing.
 */
package com.gardania.starnews.hin.adapter.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.adapter.holder.DefaultEmptyVH;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.adhelper.AdViewListener;
import com.gardania.starnews.hin.util.adhelper.GoogleNativeCardAdLoader;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/*
    BaseCardAdapter created to use card related ads.
 */
public abstract class BaseCardAdapter <MODEL ,
        VIEW_HOLDER extends RecyclerView.ViewHolder,
        AD_VIEW_HOLDER extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * These three values are what getRowItemViewType returns and what holder creation and binding
     * switch on; any other value gets the empty row at creation and no binding.
     */
    public static final int NEWS_VIEW = 0;  //normal view
    public static final int AD_VIEW = 1;  //ad view
    public static final int EMPTY_VIEW = 2;  //if data null

    protected BaseActivity home;
    private HomeUIModel homeUIModel;
    private int layoutResId;
    private int adViewLayoutResId;
    private ArrayList<MODEL> arrListModel;
    /**
     * Stays null until initGoogleNativeCardAdLoader runs; while it is null, loadAd skips all work
     * and ad containers are left as they were.
     */
    private GoogleNativeCardAdLoader googleNativeCardAdLoader;
    /**
     * The view key most recently requested for each ad container, so a late result is only
     * shown in a container that still belongs to the same ad.
     */
    private final Map<LinearLayout, String> containerAdKeys = new WeakHashMap<>();

    public BaseCardAdapter(BaseActivity home,
                           HomeUIModel homeUIModel,
                           int layoutResId,
                           int adViewLayoutResId,
                           ArrayList<MODEL> arrListModel){
        this.home = home;
        this.homeUIModel = homeUIModel;
        this.layoutResId = layoutResId;
        this.adViewLayoutResId = adViewLayoutResId;
        this.arrListModel = arrListModel;
    }

    /*
    Please use initGoogleNativeCardAdLoader(); method in your constuctor
     */
    protected void initGoogleNativeCardAdLoader() {
        // Without this call loadAd returns at once, so ad rows keep an empty container.
        googleNativeCardAdLoader = GoogleNativeCardAdLoader.getInstance();
    }

    /**
     * Called from getItemViewType with the adapter's own list; the result must be one of the three
     * view-type constants for the dispatch below to pick a layout.
     */
    protected abstract int getRowItemViewType(ArrayList<MODEL> arrListModel,
                                              int position);

    protected abstract VIEW_HOLDER onCreateViewHolder(View itemView);

    /**
     * Returns null by default, so a subclass whose getRowItemViewType can return AD_VIEW overrides
     * it; RecyclerView needs a holder for every view it creates.
     */
    protected AD_VIEW_HOLDER onCreateAdViewHolder(View itemView){ return null;}

    protected abstract void onBindViewHolder(BaseActivity home,
                                             HomeUIModel homeUIModel,
                                             @NonNull VIEW_HOLDER holder,
                                             ArrayList<MODEL> arrListModel,
                                             int position) throws Exception;

    /**
     * Empty by default, so ad rows show nothing unless a subclass overrides it, usually by calling
     * loadAd.
     */
    protected void onBindAdViewHolder(BaseActivity home,
                                      HomeUIModel homeUIModel,
                                      @NonNull AD_VIEW_HOLDER holder,
                                      ArrayList<MODEL> arrListModel,
                                      int position) throws Exception {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // Each type inflates its own layout without attaching it to the parent, since RecyclerView
        // adds the view itself. Types other than NEWS_VIEW and AD_VIEW get the shared
        // home_default_view row wrapped in DefaultEmptyVH.
        switch (viewType) {
            case NEWS_VIEW:
                View newsItemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId,
                        parent, false);
                return onCreateViewHolder(newsItemView);
            case AD_VIEW:
                View adItemView = LayoutInflater.from(parent.getContext()).inflate(adViewLayoutResId,
                        parent, false);
                return onCreateAdViewHolder(adItemView);
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_default_view, parent, false);
                return new DefaultEmptyVH(home, v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        try {
            // Dispatches on the holder's own type, which is the type it was created for, so each
            // unchecked cast matches the holder the subclass factory built for that type.
            switch (holder.getItemViewType()) {
                case NEWS_VIEW:
                    onBindViewHolder(home, homeUIModel, (VIEW_HOLDER) holder, arrListModel, position);
                    break;
                case AD_VIEW:
                    onBindAdViewHolder(home, homeUIModel, (AD_VIEW_HOLDER) holder, arrListModel, position);
                    break;
                default:
                    break;
            }
        }catch (Exception ex){
            // Any exception from a subclass bind is logged and swallowed, so one bad row does not
            // stop the rest of the list from drawing.
            printException(ex);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        return (arrListModel == null ? 0 : arrListModel.size());
    }

    @Override
    public int getItemViewType(int position) {
        return getRowItemViewType(arrListModel, position);
    }

    protected void loadAd(final String adsForCategory,
                          final int position,
                          final LinearLayout cardAdViewLinearLayout,
                          String adKey,
                          final String viewKey){
        if (googleNativeCardAdLoader != null) {
            // Recorded before the cache check, so the container is claimed for this key even when
            // a cached view is used. Any callback still pending for a key bound earlier to this
            // container is then ignored.
            containerAdKeys.put(cardAdViewLinearLayout, viewKey);
            // A view the loader already holds under this key is pasted at once, without a new
            // request.
            final View adView = googleNativeCardAdLoader.getView(viewKey);
            if (adView == null) {
                // adKey names which ad unit id to request; the id is looked up in the
                // application's map.
                String adUnitid = home.getABPLiveApplication().adIdHashMap.get(adKey);
                printLog("Card Native Ad adUnitid " + adUnitid
                        + " | Key " + adKey + " | Current Page " + this);

                googleNativeCardAdLoader.setLoggerTAG(ABPLogs.ABP_CARD_AD_TAG);
                googleNativeCardAdLoader.setAdForTesting(false);
                googleNativeCardAdLoader.create(home, adUnitid, viewKey, new AdViewListener() {
                    @Override
                    public void onAdViewLoaded(View nativeAdView, String key) {
                        super.onAdViewLoaded(nativeAdView, key);
                        // Example: a container bound for "sangesuman3" is recycled and rebound for
                        // "sangesuman7". When the earlier request finishes, the stored key is
                        // "sangesuman7", so the late ad is not pasted.
                        if (isCurrentAdKey(cardAdViewLinearLayout, viewKey)) {
                            pasteAdViewToLinearLayout(adsForCategory, cardAdViewLinearLayout, nativeAdView);
                        }
                    }

                    @Override
                    public void onAdViewFailedToLoad(String key, int errorCode) {
                        super.onAdViewFailedToLoad(key, errorCode);
                        // A failure hides the container only if it still belongs to this key, so a
                        // recycled container now showing another ad is left alone.
                        if (isCurrentAdKey(cardAdViewLinearLayout, viewKey)) {
                            pasteAdViewToLinearLayout(adsForCategory, cardAdViewLinearLayout, null);
                        }
                    }
                });
            } else {
                pasteAdViewToLinearLayout(adsForCategory, cardAdViewLinearLayout, adView);
            }
        }
    }

    /**
     * A null key counts as current only when nothing, or a null key, is stored for the layout.
     */
    private boolean isCurrentAdKey(LinearLayout layout, String viewKey) {
        String current = containerAdKeys.get(layout);
        return viewKey == null ? current == null : viewKey.equals(current);
    }

    private void pasteAdViewToLinearLayout(String adsForCategory,
                                           LinearLayout cardAdViewLinearLayout,
                                           View adView) {
        if (cardAdViewLinearLayout != null) {
            try {
                // With no ad, the container is emptied and set to GONE, so the row takes no space.
                if (adView == null) {
                    cardAdViewLinearLayout.removeAllViews();
                    cardAdViewLinearLayout.setVisibility(View.GONE);
                } else {
                    // Old children are removed first, so a recycled container holds only this ad.
                    cardAdViewLinearLayout.removeAllViews();
                    cardAdViewLinearLayout.addView(adView);
                    cardAdViewLinearLayout.setVisibility(View.VISIBLE);
                    // Only in BengaliHomeActivity do "sangesuman" ads get the Bengali-specific
                    // size; every other case stretches the container to full width.
                    if (home instanceof BengaliHomeActivity) {
                        if ("sangesuman".equals(adsForCategory)) {
                            Util.setBengaliAdsHeightWidth(cardAdViewLinearLayout, home);
                        } else {
                            Util.setFullWidth(cardAdViewLinearLayout, home);
                        }
                    } else {
                        Util.setFullWidth(cardAdViewLinearLayout, home);
                    }
                }
            } catch (IllegalStateException ex) {
                // addView throws IllegalStateException when the view already has a parent, for
                // example a cached ad view still inside a container used before. This path
                // detaches it from that parent and adds it again.
                printException(ex);
                if (adView == null) {
                    cardAdViewLinearLayout.setVisibility(View.GONE);
                } else {
                    // Detaching is needed because a view can belong to only one parent at a time.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    cardAdViewLinearLayout.addView(adView);
                    cardAdViewLinearLayout.setVisibility(View.VISIBLE);
                    if (home instanceof BengaliHomeActivity) {
                        if ("sangesuman".equals(adsForCategory)) {
                            Util.setBengaliAdsHeightWidth(cardAdViewLinearLayout, home);
                        } else {
                            Util.setFullWidth(cardAdViewLinearLayout, home);
                        }
                    } else {
                        Util.setFullWidth(cardAdViewLinearLayout, home);
                    }
                }
            } catch (Exception ex) {
                // Other failures are only logged, and the container stays in whatever state it had
                // reached.
                printException(ex);
            }
        }
    }

    /**
     * Both exceptions and printLog messages go to the card ad log tag.
     */
    protected void printException(Throwable throwable) {
        ABPLogs.getInstance().exception(ABPLogs.ABP_CARD_AD_TAG, throwable);
    }

    protected void printLog(String printMSG) {
        ABPLogs.getInstance().i(ABPLogs.ABP_CARD_AD_TAG, printMSG);
    }
}
