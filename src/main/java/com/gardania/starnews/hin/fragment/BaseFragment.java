/*
 * Base for fragments hosted by LiveTvAndShowActivity. It inflates the subclass's layout and hands
 * the view, host activity and arguments to the subclass's own onViewCreated. It raises hooks the
 * first time the view is both created and visible to the user. It also sends Volley GET requests
 * with this fragment as their ResponseListener: the host's busy indicator is shown unless the
 * request is flagged as background, and every base callback hides it. With no network, or on a
 * request error, work goes to the host's executeOfflineProcess. The host reference stored in
 * onAttach is used by setPreRoll, the response callbacks and the request methods that take no
 * activity argument, so these need the fragment attached to a LiveTvAndShowActivity.
 */
package com.gardania.starnews.hin.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.exoplayer2.ui.PlayerView;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.activities.MySectionListActivity;
import com.gardania.starnews.hin.listener.FragmentBackPressListener;
import com.gardania.starnews.hin.net.ABPErrorResponseListener;
import com.gardania.starnews.hin.net.ABPResponseListener;
import com.gardania.starnews.hin.net.ResponseListener;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements ResponseListener,FragmentBackPressListener {

    /**
     * Set in onAttach: first to the LiveTvAndShowActivity host (null for any other host of a new
     * fragment), then replaced by the context itself unless the context is a
     * MySectionListActivity.
     */
    protected OnFragmentInteractionListener onFragmentInteractionListener;
    private Context pContext;
    /**
     * One-shot flag read by the next request method; see the public executeGetRequest overload.
     */
    private boolean isRequestInBackground;
    protected boolean videoFragmentVisible;
    protected String FRAGMENT_TAG_NAME = "FRAGMENT_VIEW";
    protected LiveTvAndShowActivity pLiveTvAndShowActivity;
    /**
     * Ad tag chosen by setPreRoll; it keeps its current value, empty for a new fragment, until a
     * non-null value is found in the channel config.
     */
    protected String preMidRoll = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            pContext = context;
            // Only a LiveTvAndShowActivity host fills the typed reference; with any other host it
            // keeps its previous value.
            if (context instanceof LiveTvAndShowActivity) {
                pLiveTvAndShowActivity = (LiveTvAndShowActivity) context;
            }
            setOnFragmentInteractionListener(pLiveTvAndShowActivity);
            // A host that is not a MySectionListActivity must implement
            // OnFragmentInteractionListener; otherwise the cast throws ClassCastException, which
            // is logged below, and the listener keeps the value set on the line above.
            if (context != null && !(context instanceof MySectionListActivity)) {
                onFragmentInteractionListener = (BaseFragment.OnFragmentInteractionListener) context;
            }
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            // If the subclass throws here, mViewCreated stays false and onViewCreatedFirstSight is
            // not raised for this view.
            onViewCreated(view, savedInstanceState, pLiveTvAndShowActivity, getArguments());
            mViewCreated = true;
            tryViewCreatedFirstSight();
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    protected abstract int getFragmentLayout();

    protected abstract void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState, LiveTvAndShowActivity pContext, Bundle args) throws Exception;

    /**
     * These two flags make onViewCreatedFirstSight fire once per view; onDestroyView clears both,
     * so the next view gets its own call.
     */
    private boolean mUserSeen = false;
    private boolean mViewCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only on the first true hint since the last onDestroyView; later true hints reach
        // only onUserVisibleChanged.
        if (!mUserSeen && isVisibleToUser) {
            mUserSeen = true;
            onUserFirstSight(BaseFragment.this);
            tryViewCreatedFirstSight();
        }
        // Called for every hint, true or false, the first one included.
        onUserVisibleChanged(BaseFragment.this, isVisibleToUser);
    }

    protected void onUserFirstSight(BaseFragment fragment) {
    }

    protected void onUserVisibleChanged(BaseFragment fragment, boolean isVisibleToUser) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mUserSeen = false;
    }

    /**
     * Whichever event comes second fires the hook. Example: if visibility comes first, the hint
     * sets mUserSeen but mViewCreated is still false, so nothing fires; onViewCreated then sets
     * mViewCreated, and its call here fires the hook.
     */
    private void tryViewCreatedFirstSight() {
        if (mUserSeen && mViewCreated)
            onViewCreatedFirstSight(BaseFragment.this, getView());
    }

    protected void onViewCreatedFirstSight(BaseFragment fragment, View view) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void onTabClickListener(TextView view, TabLayout layout, int position) {
    }

    /**
     * Needs an attached LiveTvAndShowActivity host. A LiveTVFragment takes the config's preroll
     * value and any other subclass its premidroll value; if the config, its vast, its android
     * section or the chosen value is null, preMidRoll is left unchanged.
     */
    protected void setPreRoll()
    {
        if(pLiveTvAndShowActivity.getChannelConfigModelInstance()!=null&&pLiveTvAndShowActivity.getChannelConfigModelInstance().getVast()!=null && pLiveTvAndShowActivity.getChannelConfigModelInstance().getVast().getAndroid() !=null ) {
            if (this instanceof LiveTVFragment) {
                if (pLiveTvAndShowActivity.getChannelConfigModelInstance().getVast().getAndroid().getPreroll() != null) {
                    preMidRoll = pLiveTvAndShowActivity.getChannelConfigModelInstance().getVast().getAndroid().getPreroll();
                }
            } else {
                if (pLiveTvAndShowActivity.getChannelConfigModelInstance().getVast().getAndroid().getPremidroll() != null) {
                    preMidRoll = pLiveTvAndShowActivity.getChannelConfigModelInstance().getVast().getAndroid().getPremidroll();
                }

            }
        }
    }


    public interface OnFragmentInteractionListener {
        void onViewCreatedFirstSight(BaseFragment fragment, View view);

        void onUserFirstSight(BaseFragment fragment);

        void onUserVisibleChanged(BaseFragment fragment, boolean isVisibleToUser);
    }

    public OnFragmentInteractionListener getOnFragmentInteractionListener() {
        return onFragmentInteractionListener;
    }

    public void setOnFragmentInteractionListener(OnFragmentInteractionListener onFragmentInteractionListener) {
        this.onFragmentInteractionListener = onFragmentInteractionListener;
    }


    /**
     * The background flag only suppresses the busy indicator. It is cleared after a request is
     * queued, and on the offline path, so it never carries over to the next call.
     */
    public void executeGetRequest(String url, int requestCode, boolean isInBackGround) {
        // Stores the flag for the two-argument overload, which reads it and then clears it.
        isRequestInBackground = isInBackGround;
        executeGetRequest(url, requestCode);
    }

    public void executeGetRequestWithBundle(String url, int requestCode, boolean isInBackGround, Bundle mBundle) {
        isRequestInBackground = isInBackGround;
        executeGetRequestWithBundle(url, requestCode, mBundle);
    }


    /**
     * Follows the same steps as executeGetRequest(String, int), but shows busy, runs the offline
     * process and reaches the request queue through the given activity. The network check still
     * uses the context saved in onAttach.
     */
    protected void executeGetRequest(BaseActivity pContext, String url, int requestCode) {
        try {
            // With no network, the offline process gets an empty response and no request is
            // queued.
            if (! Util.isNetworkAvailables(this.pContext)) {
                pContext.executeOfflineProcess(url, requestCode, "");
                return;
            }
            if (!isRequestInBackground)
                pContext.showBusy();
            // Cleared before the request is built, so the next call shows the busy indicator by
            // default even if building or queueing below throws.
            isRequestInBackground = false;

            // Method 0 is Volley's Request.Method.GET; this fragment is passed to both the success
            // and the error listener along with the request code and URL.
            StringRequest stringRequest = new StringRequest(0, url, new ABPResponseListener(
                    requestCode, url, BaseFragment.this), new ABPErrorResponseListener(requestCode, url,
                    BaseFragment.this));

            // Volley neither serves nor stores this response from its cache, so each call goes to
            // the network.
            stringRequest.setShouldCache(false);
            // One retry with the application's timeout: with Volley's default multiplier of 1, a
            // timeout T gives a first attempt of T and a retry of 2T.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    pContext.getABPLiveApplication().MY_SOCKET_TIMEOUT_MS, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            pContext.getABPLiveApplication().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Performs the same steps as executeGetRequest(BaseActivity, String, int).
     */
    protected  void executeGetRequestTest(BaseActivity pContext, String url, int requestCode) {
        try {
            if (! Util.isNetworkAvailables(this.pContext)) {
                pContext.executeOfflineProcess(url, requestCode, "");
                return;
            }
            if (!isRequestInBackground)
                pContext.showBusy();
            isRequestInBackground = false;

            StringRequest stringRequest = new StringRequest(0, url, new ABPResponseListener(
                    requestCode, url, BaseFragment.this), new ABPErrorResponseListener(requestCode, url,
                    BaseFragment.this));

            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    pContext.getABPLiveApplication().MY_SOCKET_TIMEOUT_MS, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            pContext.getABPLiveApplication().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached through the public three-argument overload. With no network it clears the background
     * flag and hands the URL to the host's offline process with an empty response.
     */
    protected void executeGetRequest(String url, int requestCode) {
        try {
            if (! Util.isNetworkAvailables(pContext)) {
                isRequestInBackground = false;
                pLiveTvAndShowActivity.executeOfflineProcess(url, requestCode, "");
                return;
            }
            if (!isRequestInBackground)
                pLiveTvAndShowActivity.showBusy();
            isRequestInBackground = false;

            StringRequest stringRequest = new StringRequest(0, url, new ABPResponseListener(
                    requestCode, url, BaseFragment.this), new ABPErrorResponseListener(requestCode, url,
                    BaseFragment.this));

            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    pLiveTvAndShowActivity.getABPLiveApplication().MY_SOCKET_TIMEOUT_MS, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            pLiveTvAndShowActivity.getABPLiveApplication().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Like executeGetRequest(String, int), except that the bundle is passed to both listeners with
     * the request code and URL, and exceptions are logged through ABPLogs.
     */
    protected void executeGetRequestWithBundle(String url, int requestCode, Bundle mBundle) {
        try {
            if (! Util.isNetworkAvailables(pContext)) {
                isRequestInBackground = false;
                if (pLiveTvAndShowActivity!=null){
                    pLiveTvAndShowActivity.executeOfflineProcess(url, requestCode, "");
                }
                return;
            }
            if (!isRequestInBackground)
                pLiveTvAndShowActivity.showBusy();
            isRequestInBackground = false;

            StringRequest stringRequest = new StringRequest(0, url, new ABPResponseListener(
                    requestCode, url, mBundle,BaseFragment.this), new ABPErrorResponseListener(requestCode, url,mBundle,
                    BaseFragment.this));

            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    pLiveTvAndShowActivity.getABPLiveApplication().MY_SOCKET_TIMEOUT_MS, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            pLiveTvAndShowActivity.getABPLiveApplication().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    /**
     * Each base onResponse overload only hides the host's busy indicator and returns false.
     * stopBusy is called even for background requests that never showed it.
     */
    @Override
    public boolean onResponse(int requestCode, String url, JSONObject jsonObject) {
        pLiveTvAndShowActivity.stopBusy();
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, String response) {

        pLiveTvAndShowActivity.stopBusy();
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, String response, Bundle mBundle) {
        pLiveTvAndShowActivity.stopBusy();
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response, View favIcon) {
        pLiveTvAndShowActivity.stopBusy();
        return false;
    }

    @Override
    public boolean onResponse(int requestCode, String url, String response, FrameLayout isPlaying, FrameLayout current_progress_status, ProgressBar progressBar, ImageView imageView, PlayerView exoPlayerView, ImageView fullScreeniv) {
        pLiveTvAndShowActivity.stopBusy();
        return false;
    }


    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError volleyError, Bundle mBundle) {
        try {

            ABPLogs.getInstance().e("ERROR", "Name " + this);
            ABPLogs.getInstance().e("ERROR", "requestCode " + requestCode);
            ABPLogs.getInstance().e("ERROR", "url " + url);


            pLiveTvAndShowActivity.stopBusy();
            // Stays empty when Volley has no HTTP response, as on a timeout. Otherwise the body
            // bytes are decoded with the platform default charset.
            String responseString = "";
            // The inner try logs a failure in the offline process on its own; the outer one
            // catches a failure in the logging or in stopBusy, such as a null host.
            try {
                if (volleyError != null && volleyError.networkResponse != null) {
                    responseString = new String(volleyError.networkResponse.data);
                }
                pLiveTvAndShowActivity.executeOfflineProcess(url, requestCode, responseString);
            } catch (Exception e) {
                ABPLogs.getInstance().exception("ERROR", e);
            }
        } catch (Exception e) {
            ABPLogs.getInstance().exception("ERROR", e);
        }
    }

}
