package com.gardania.starnews.hin.AbpNewDesign.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.listener.FragmentBackPressListener;
import com.gardania.starnews.hin.net.ABPErrorResponseListener;
import com.gardania.starnews.hin.net.ResponseListener;
import com.gardania.starnews.hin.utils.ABPLogs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the middle generation's new-design pages (BaseFragment: the home feed, a gallery's page;
 * NewsDetailBaseFragment: a story in the detail pager), F being the kind of page its host hears of: it inflates the
 * page's layout, tells the host (and the page) when the page is first seen and when its view exists, runs the page's
 * requests on the host's queue and hands their replies (with the reply's headers) to the page.
 */
public abstract class PageBaseFragment<F extends PageBaseFragment<F>> extends Fragment implements ResponseListener, FragmentBackPressListener {

    /** The host of the pages: it hears when a page is first seen, shown or hidden. */
    public interface PageListener<F> {
        void onViewCreatedFirstSight(F fragment, View view);

        void onUserFirstSight(F fragment);

        void onUserVisibleChanged(F fragment, boolean isVisibleToUser);
    }

    protected BaseActivity pBaseActivity;
    protected View pFragmentView;
    private PageListener<F> onFragmentInteractionListener;
    private boolean userSeen;
    private boolean viewCreated;

    protected abstract int onFragmentGetFragmentLayoutResId();

    protected abstract void onFragmentFindViewById(View view, Bundle savedInstanceState);

    protected abstract void onFragmentViewCreated(View fragmentView, Bundle savedInstanceState, Bundle extraBundle) throws Exception;

    /** The page is seen for the first time; by default the host hears of it. */
    protected void onUserFirstSight(F fragment) {
        if (onFragmentInteractionListener != null) {
            onFragmentInteractionListener.onUserFirstSight(fragment);
        }
    }

    protected void onUserVisibleChanged(F fragment, boolean isVisible) {
        if (onFragmentInteractionListener != null) {
            onFragmentInteractionListener.onUserVisibleChanged(fragment, isVisible);
        }
    }

    protected void onViewCreatedFirstSight(F fragment, View fragmentView) {
        if (onFragmentInteractionListener != null) {
            onFragmentInteractionListener.onViewCreatedFirstSight(fragment, fragmentView);
        }
    }

    /** Shows what was kept for url when the network failed; by default nothing. */
    protected void onExecuteOfflineProcess(String url, int requestId, String error) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            pBaseActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pFragmentView = inflater.inflate(onFragmentGetFragmentLayoutResId(), container, false);
        onFragmentFindViewById(pFragmentView, savedInstanceState);
        return pFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            onFragmentViewCreated(view, savedInstanceState, getArguments());
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
        viewCreated = true;
        tryViewCreatedFirstSight();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!userSeen && isVisibleToUser) {
            userSeen = true;
            onUserFirstSight(self());
            tryViewCreatedFirstSight();
        }
        onUserVisibleChanged(self(), isVisibleToUser);
    }

    private void tryViewCreatedFirstSight() {
        if (userSeen && viewCreated) {
            onViewCreatedFirstSight(self(), pFragmentView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        userSeen = false;
    }

    @Override
    public boolean onFragmentBackPressed() {
        return false;
    }

    @SuppressWarnings("unchecked")
    private F self() {
        return (F) this;
    }

    public PageListener<F> getOnFragmentInteractionListener() {
        return onFragmentInteractionListener;
    }

    public void setOnFragmentInteractionListener(PageListener<F> onFragmentInteractionListener) {
        this.onFragmentInteractionListener = onFragmentInteractionListener;
    }

    /** The activity the page is attached to (null when it is not). */
    public Activity getLifecycleActivity() {
        return getActivity();
    }

    protected void onFragmentShowBusy() {
        if (pBaseActivity != null) {
            pBaseActivity.showBusy();
        }
    }

    protected void onFragmentStopBusy() {
        if (pBaseActivity != null) {
            pBaseActivity.stopBusy();
        }
    }

    protected void onFragmentShowToastMessage(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void executeGetRequest(String url, int requestCode, boolean isInBackGround) {
        executeGetRequest_RecoSense(url, requestCode, isInBackGround, null);
    }

    /** Fetches url as JSON with the given request headers; the reply comes back with its own headers. */
    @SuppressWarnings("unchecked")
    public void executeGetRequest_RecoSense(final String url, final int requestCode, boolean isInBackGround, final Map headers) {
        if (pBaseActivity == null) {
            return;
        }
        if (!isInBackGround) {
            onFragmentShowBusy();
        }
        final Map<String, String>[] replyHeaders = new Map[]{new HashMap<String, String>()};
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    onFragmentStopBusy();
                    onResponse(requestCode, url, response, replyHeaders[0]);
                },
                new ABPErrorResponseListener(requestCode, url, this)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? (Map<String, String>) headers : super.getHeaders();
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
                replyHeaders[0] = networkResponse.headers;
                try {
                    return Response.success(new JSONObject(new String(networkResponse.data,
                            HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8"))),
                            HttpHeaderParser.parseCacheHeaders(networkResponse));
                } catch (JSONException | java.io.UnsupportedEncodingException e) {
                    return Response.error(new com.android.volley.ParseError(e));
                }
            }
        };
        pBaseActivity.getABPLiveApplication().addToRequestQueue(request);
    }
}
