package com.gardania.starnews.hin.net;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.google.android.exoplayer2.ui.PlayerView;

import org.json.JSONObject;

import java.util.Map;

/**
 * Receives the middle generation's Volley results, tagged with the request code and URL of the
 * request; the forms carry whatever the request was started with (a bundle, a row view, the views
 * of an inline player). A listener overrides the forms it takes: the plain ones, or the ones that
 * also carry the reply's headers, which the plain ones hand on to (with no headers).
 */
public interface ResponseListener {

    default boolean onResponse(int requestCode, String url, JSONObject response) {
        return onResponse(requestCode, url, response, (Map<String, String>) null);
    }

    default boolean onResponse(int requestCode, String url, String response) {
        return onResponse(requestCode, url, response, (Map<String, String>) null);
    }

    default boolean onResponse(int requestCode, String url, String response, Bundle bundle) {
        return onResponse(requestCode, url, response, bundle, null);
    }

    default boolean onResponse(int requestCode, String url, JSONObject response, View view) {
        return onResponse(requestCode, url, response, view, null);
    }

    default boolean onResponse(int requestCode, String url, String response, FrameLayout playVideoLayout,
                               FrameLayout mainMediaFrame, ProgressBar progressBar, ImageView ivPlayVideo,
                               PlayerView playerView, ImageView ivThumbnail) {
        return onResponse(requestCode, url, response, playVideoLayout, mainMediaFrame, progressBar, ivPlayVideo, playerView,
                ivThumbnail, (Map<String, String>) null);
    }

    default boolean onResponse(int requestCode, String url, String response, FrameLayout playVideoLayout,
                               FrameLayout mainMediaFrame, ProgressBar progressBar, ImageView ivPlayVideo,
                               PlayerView playerView, ImageView ivThumbnail, Map<String, String> headers) {
        return false;
    }

    default boolean onResponse(int requestCode, String url, JSONObject response, Map<String, String> headers) {
        return false;
    }

    default boolean onResponse(int requestCode, String url, String response, Map<String, String> headers) {
        return false;
    }

    default boolean onResponse(int requestCode, String url, String response, Bundle bundle, Map<String, String> headers) {
        return false;
    }

    default boolean onResponse(int requestCode, String url, JSONObject response, View view, Map<String, String> headers) {
        return false;
    }

    default boolean onResponse(int requestCode, String url, JSONObject response, Map<String, String> headers, Bundle bundle) {
        return false;
    }

    default boolean onResponse(int requestCode, String url, String response, Map<String, String> headers, Bundle bundle) {
        return false;
    }

    default void onErrorResponse(int requestCode, String url, VolleyError error, Bundle bundle) {
    }
}
