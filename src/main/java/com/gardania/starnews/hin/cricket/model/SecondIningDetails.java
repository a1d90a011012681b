/*
 * Gson model of the second innings, mirroring the first: batting team, team B short name and flag,
 * and total score, wickets, overs and run rate, all as strings.
 */
package com.gardania.starnews.hin.cricket.model;

import com.google.gson.annotations.SerializedName;

public class SecondIningDetails {
    @SerializedName("secingBatTeam")
    public String secIngBatTeam;

    @SerializedName("TeamBShortName")
    public String secondTeamShortName;

    @SerializedName("TeamBFlag")
    public String secondTeamFlag;

    @SerializedName("SecInningTotalScore")
    public String secInningTotalScore;

    @SerializedName("SecInningTotalWickets")
    public String secInningTotalWickets;

    @SerializedName("SecInningOvers")
    public String secInningOvers;

    @SerializedName("SecInningRunRate")
    public String secInningRunRate;
}
