/*
 * Holds one clickable campaign action: its target string, label, tracking id and campaign id.
 * onAction reports the click and opens the target through an ACTION_VIEW intent, and the class is
 * Serializable so it can travel inside an Advertisement.
 */
package com.elveto.cmsdk.logic.campaign;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elveto.cmsdkCore.logic.events.EventReporter;
import com.elveto.cmsdkCore.util.Utils;

import java.io.Serializable;

public class Action implements Serializable {
    private static final long serialVersionUID = -4123921055562875472L;
    public String action;
    public String action_text;
    public String tracking_id;
    public String campaign_id;

    public Action(String campaign_id, String action, String action_text, String tracking_id) {

        this.campaign_id = campaign_id;
        this.action = action;
        this.action_text = action_text;
        this.tracking_id = tracking_id;
    }


    public void onAction(Context context) {

        // An empty target is the placeholder Advertisement creates when a placement has no
        // actions, so nothing is reported or opened.
        if ("".equals(action)) {
            return;
        }

        // Report the action
        EventReporter.onAdvertisementAction(Long.valueOf(campaign_id), tracking_id);


        if (!TextUtils.isEmpty(action)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.validateHttpUrl(action))));
        }
    }


}
