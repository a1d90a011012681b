package com.gardania.starnews.hin.AbpManch.Interfaces;

import com.android.volley.VolleyError;
/** Gets the e-mail id the server keeps for the user (null when it keeps none). */
public interface UniqueKeyApiListner {

    void onApiSuccess(String emailId);

    void onApiFailure(Exception e);

    void onNetworkError(VolleyError error);
}
