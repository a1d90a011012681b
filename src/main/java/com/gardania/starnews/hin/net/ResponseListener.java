package com.gardania.starnews.hin.net;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.google.android.exoplayer2.ui.PlayerView;

import org.json.JSONObject;

/**
 * Receives the middle generation's Volley results, tagged with the request code and URL of the
 * request; the forms carry whatever the request was started with (a bundle, a row view, the views
 * of an inline player).
 */
public interface ResponseListener {

    boolean onResponse(int requestCode, String url, JSONObject response);

    boolean onResponse(int requestCode, String url, String response);

    boolean onResponse(int requestCode, String url, String response, Bundle bundle);

    boolean onResponse(int requestCode, String url, JSONObject response, View view);

    boolean onResponse(int requestCode, String url, String response, FrameLayout playVideoLayout,
                       FrameLayout mainMediaFrame, ProgressBar progressBar, ImageView ivPlayVideo,
                       PlayerView playerView, ImageView ivThumbnail);

    void onErrorResponse(int requestCode, String url, VolleyError error, Bundle bundle);
}
