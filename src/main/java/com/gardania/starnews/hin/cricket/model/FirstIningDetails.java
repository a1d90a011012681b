/*
 * Gson model of the first innings: batting team, team A short name and flag, and total score,
 * wickets, overs and run rate, all kept as strings as the JSON sends them.
 */
package com.gardania.starnews.hin.cricket.model;

import com.google.gson.annotations.SerializedName;

public class FirstIningDetails {
    @SerializedName("firstingBatTeam")
    public String firstIngBatTeam;

    @SerializedName("TeamAShortName")
    public String firstTeamShortName;

    @SerializedName("TeamAFlag")
    public String firstTeamFlag;

    @SerializedName("FirstInningTotalScore")
    public String firstInningTotalScore;

    @SerializedName("FirstInningTotalWickets")
    public String firstInningTotalWickets;

    @SerializedName("FirstInningOvers")
    public String firstInningOvers;

    @SerializedName("FirstInningRunRate")
    public String firstInningRunRate;
}
