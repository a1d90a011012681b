package com.gardania.starnews.hin.net;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Hands a string response on to a {@link ResponseListener} with the request code and URL, and the
 * bundle or player views the request was started with.
 */
public class ABPResponseListener implements Response.Listener<String> {

    private final ResponseListener listener;
    private final String url;
    private final int requestCode;
    private Bundle bundle;
    private FrameLayout playVideoLayout, mainMediaFrame;
    private ProgressBar progressBar;
    private ImageView ivPlayVideo, ivThumbnail;
    private PlayerView playerView;
    private boolean withPlayer, withBundle;

    public ABPResponseListener(int requestCode, String url, ResponseListener listener) {
        this.requestCode = requestCode;
        this.url = url;
        this.listener = listener;
    }

    public ABPResponseListener(int requestCode, String url, Bundle bundle, ResponseListener listener) {
        this(requestCode, url, listener);
        this.bundle = bundle;
        this.withBundle = true; // its reply goes to the form with the bundle, even a null one
    }

    public ABPResponseListener(int requestCode, String url, ResponseListener listener, FrameLayout playVideoLayout,
                               FrameLayout mainMediaFrame, ProgressBar progressBar, ImageView ivPlayVideo,
                               PlayerView playerView, ImageView ivThumbnail) {
        this(requestCode, url, listener);
        this.playVideoLayout = playVideoLayout;
        this.mainMediaFrame = mainMediaFrame;
        this.progressBar = progressBar;
        this.ivPlayVideo = ivPlayVideo;
        this.playerView = playerView;
        this.ivThumbnail = ivThumbnail;
        this.withPlayer = true;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (null == listener) {
                return;
            }
            if (withPlayer) {
                listener.onResponse(requestCode, url, response, playVideoLayout, mainMediaFrame, progressBar,
                        ivPlayVideo, playerView, ivThumbnail);
            } else if (withBundle) {
                listener.onResponse(requestCode, url, response, bundle);
            } else {
                listener.onResponse(requestCode, url, response);
            }
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    /** A reply with its headers (CustomStringRequest): handed on with them where the listener takes them. */
    public void onResponse(CustomStringRequest.ResponseModel model) {
        if (model.headers == null || withPlayer || withBundle) {
            onResponse(model.response);
            return;
        }
        try {
            if (listener != null && !listener.onResponse(requestCode, url, model.response, model.headers)) {
                listener.onResponse(requestCode, url, model.response);
            }
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }
}
