/*
 * Models one campaign placement built from a JSON-derived map: weight, type, premium or excess
 * priority, an effective window in seconds, a density-matched display value, media URLs, a skip
 * flag and a list of Actions. generatePlacement is the parsing path, and it returns null when any
 * required map or the weight is missing. After construction the fields are read through getters.
 * onView, onPlay and onAction forward events for the campaign, with onAction handing off to the
 * first Action.
 */
package com.elveto.cmsdk.logic.campaign;

import android.content.Context;
import android.text.TextUtils;

import com.elveto.cmsdk.util.GuiUtil;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.logic.events.EventReporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Advertisement implements Serializable {

    private static final long serialVersionUID = 6901343036218145142L;
    /**
     * Priority values are PREMIUM_PRIORITY 0 and EXCESS_PRIORITY 1, and PRIORITY_LIST keeps them
     * in that order with premium first.
     */
    public final static transient int PREMIUM_PRIORITY = 0;
    public final static transient int EXCESS_PRIORITY = 1;
    public final static transient int[] PRIORITY_LIST = new int[]{PREMIUM_PRIORITY, EXCESS_PRIORITY};
    private final static String TAG = Advertisement.class.getSimpleName();
    private final double weight;
    private final String type;
    private final int priority;
    /**
     * The effective window is in seconds since 1970; generatePlacement uses 0 and Long.MAX_VALUE
     * for an open start or end.
     */
    private final long effective_from;
    private final long effective_till;
    private final String displayInfo;
    private final String tracking_id;
    private final String campaign_id;
    private final ArrayList<Action> actions;
    private final boolean skipAllowed;
    private final String audioMP3;
    private final String videoMP4;
    private final String video3GP;

    /**
     * Empty instance with no campaign, zero weight, an empty type, a zero-length window and no
     * actions, so hasAction returns false.
     */
    public Advertisement() {
        this.campaign_id = null;
        this.weight = 0.0;
        this.type = "";
        this.priority = 0;
        this.effective_from = 0;
        this.effective_till = 0;
        this.displayInfo = null;
        this.tracking_id = null;
        this.actions = null;
        this.skipAllowed = false;
        this.audioMP3 = null;
        this.videoMP4 = null;
        this.video3GP = null;
    }

    public Advertisement(String campaign_id, double weight, String type, int priority, long effective_from, long effective_till, String displayInfo,
                         String tracking_id, ArrayList<Action> actions, boolean skipAllowed, String audioMP3, String video3gp, String videoMP4) {
        this.campaign_id = campaign_id;
        this.weight = weight;
        this.type = type;
        this.priority = priority;
        this.effective_from = effective_from;
        this.effective_till = effective_till;
        this.displayInfo = displayInfo;
        this.tracking_id = tracking_id;
        this.actions = actions;
        this.skipAllowed = skipAllowed;
        this.audioMP3 = audioMP3;
        this.video3GP = video3gp;
        this.videoMP4 = videoMP4;
    }

    public double getWeight() {
        return weight;
    }

    public String getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public long getEffective_from() {
        return effective_from;
    }

    public long getEffective_till() {
        return effective_till;
    }

    // Generate an Advertisement object from data structure created from JSON message
    @SuppressWarnings("unchecked")
    public static Advertisement generatePlacement(HashMap<?, ?> placementData, String campaign_id) {

        // The casts assume the JSON parser produced HashMaps for these nested objects; any other
        // type throws ClassCastException.
        HashMap<?, ?> controlParameters = (HashMap<?, ?>) placementData.get("control_parameters");
        HashMap<?, ?> displayInfo = (HashMap<?, ?>) placementData.get("display_info");
        HashMap<?, ?> displayWidgetInfo = (HashMap<?, ?>) placementData.get("display_widget_info");

        // All three sections are required; if any one is missing the placement cannot be built and
        // the caller gets null.
        if ((controlParameters == null) || (displayInfo == null) || (displayWidgetInfo == null)) {
            // Unsuccessful operation
            return null;
        }

        HashMap<?, ?> widgetDisplayOptions = (HashMap<?, ?>) displayWidgetInfo.get("widget_display_options");
        if (widgetDisplayOptions == null) {
            return null;
        }

        // control_parameters
        if (!controlParameters.containsKey("weight")) { // mandatory field
            return null;
        }

        // The weight may arrive as a number or as text, and String.valueOf followed by
        // Double.valueOf accepts both: Integer 3 becomes "3", then 3.0.
        double weight = Double.valueOf(String.valueOf(controlParameters.get("weight")));
        String type = (String) controlParameters.get("placement_type");
        // An excess flag of true maps to EXCESS_PRIORITY (1), and false maps to PREMIUM_PRIORITY
        // (0).
        int priority = ((Boolean) controlParameters.get("excess")) ? EXCESS_PRIORITY : PREMIUM_PRIORITY;

        String effective_from_s = (String) controlParameters.get("effective_from");
        String effective_till_s = (String) controlParameters.get("effective_till");

        // milliseconds since 1970 -> UNIX time (seconds since 1970)
        long effective_from;
        if (effective_from_s == null) {
            effective_from = 0; // past
        } else {
            // Dividing by 1000 turns milliseconds into seconds, so 1500000000000 becomes
            // 1500000000.
            effective_from = CampaignUtils.convertTimeToUNIX(effective_from_s) / 1000;
        }

        long effective_till;
        if (effective_till_s == null) {
            effective_till = Long.MAX_VALUE; // never expires
        } else {
            effective_till = CampaignUtils.convertTimeToUNIX(effective_till_s) / 1000;
        }

        // display_info (images per density)
        String appDensityName = GuiUtil.getDensityNameForCampaigns(Configuration.GLOBALCONTEXT);
        String displayInfoS = (String) displayInfo.get(appDensityName);
        String video3gp = (String) displayInfo.get("3gp_video");
        String videoMp4 = (String) displayInfo.get("mp4_video");
        String audioMp3 = (String) displayInfo.get("mp3_audio");

        // display_widget_info
        Boolean skipObj = (Boolean) widgetDisplayOptions.get("skip");
        // A missing skip flag means skipping is not allowed.
        boolean skipAllowed = skipObj != null ? skipObj : false;
        // String.valueOf turns a numeric tracking id into text.
        String tracking_id = String.valueOf(widgetDisplayOptions.get("tracking_id"));

        ArrayList<HashMap<?, ?>> actionsHashMap = (ArrayList<HashMap<?, ?>>) widgetDisplayOptions.get("actions");
        ArrayList<Action> actions = new ArrayList<Action>();
        if (actionsHashMap == null || actionsHashMap.isEmpty()) {
            // With no actions, one placeholder with empty strings is added, so hasAction is still
            // true but Action.onAction returns at once.
            actions.add(new Action(campaign_id, "", "", ""));
        } else {
            for (HashMap<?, ?> oneActionHashMap : actionsHashMap) {

                // Each entry supplies action, action_text and tracking_id, and the placement's
                // campaign_id is copied into every Action.
                String action = (String) oneActionHashMap.get("action");
                String action_text = (String) oneActionHashMap.get("action_text");
                String action_tracking_id = (String) oneActionHashMap.get("tracking_id");

                Action oneAction = new Action(campaign_id, action, action_text, action_tracking_id);

                // Add this action to the list
                actions.add(oneAction);
            }
        }

        // The constructor takes video3gp before videoMP4, the reverse of the order in which they
        // are read above.
        return new Advertisement(campaign_id, weight, type, priority, effective_from, effective_till, displayInfoS, tracking_id, actions, skipAllowed, audioMp3, video3gp, videoMp4);
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public String getTrackingId() {
        return tracking_id;
    }

    public boolean isSkipAllowed() {
        return skipAllowed;
    }

    public String getAudioMP3() {
        return audioMP3;
    }

    public String getVideoMP4() {
        return videoMP4;
    }

    public String getVideo3GP() {
        return video3GP;
    }

    /**
     * True when at least one of the MP3, MP4 or 3GP URLs is non-empty; null counts as empty.
     */
    public boolean hasAudioOrVideoMedia() {

        return !(TextUtils.isEmpty(getAudioMP3()) && TextUtils.isEmpty(getVideoMP4()) && TextUtils.isEmpty(getVideo3GP()));

    }

    private ArrayList<Action> getActions() {
        return actions;
    }

    public void onView() {
        // Long.parseLong requires campaign_id to be a decimal number.
        EventReporter.onAdvertisementView(Long.parseLong(campaign_id), tracking_id);
    }

    public void onPlay() {
        EventReporter.onAdvertisementPlay(Long.parseLong(campaign_id), tracking_id);
    }

    /**
     * Only the first action is triggered here; any further entries are stored but not used by this
     * method.
     */
    public void onAction(Context context) {

        Action defaultAction = getDefaultAction();

        if (defaultAction != null) {
            defaultAction.onAction(context);
        }

    }

    /**
     * Returns the first action, or null when the list is null (as with the default constructor) or
     * empty.
     */
    private Action getDefaultAction() {

        if ((actions == null) || actions.isEmpty()) {
            return null;
        } else {
            return actions.get(0);
        }
    }

    public boolean hasAction() {
        Action defaultAction = getDefaultAction();
        return defaultAction != null;
    }

    @Override
    public String toString() {
        // Seconds are multiplied back to milliseconds for Date, which prints them in GMT.
        return "Advertisement [weight=" + weight + ", type=" + type + ", priority=" + priority
                + ", effective_from=" + new Date(effective_from * 1000).toGMTString() + ", effective_till=" + new Date(effective_till * 1000).toGMTString()
                + ", displayInfo=" + displayInfo + ", tracking_id=" + tracking_id + ", campaign_id=" + campaign_id
                + ", actions=" + actions + "]";
    }
}
