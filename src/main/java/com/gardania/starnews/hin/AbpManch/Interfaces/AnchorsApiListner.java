/*
 * Receives the anchors request's outcome: the anchor list on success, otherwise an exception or a
 * Volley network error.
 */
package com.gardania.starnews.hin.AbpManch.Interfaces;

import com.android.volley.VolleyError;
import com.gardania.starnews.hin.AbpManch.Model.Author;

import java.util.ArrayList;
/** Gets the channel's anchors. */
public interface AnchorsApiListner {

    void onApiSuccess(ArrayList<Author> anchors);

    void onApiFailure(Exception e);

    void onNetworkError(VolleyError error);
}
