/*
 * Gson model holding a match's ID, event and venue as strings.
 */
package com.gardania.starnews.hin.cricket.model;

import com.google.gson.annotations.SerializedName;

public class Matchdetail {
    @SerializedName("MatchID")
    public String matchId;

    public String event;

    @SerializedName("Venue")
    public String venue;
}
