/*
 * Gson model of a match's status, man of the match and result, as strings.
 */
package com.gardania.starnews.hin.cricket.model;

import com.google.gson.annotations.SerializedName;

public class MatchStatus {
    @SerializedName("MatchStatus")
    public String matchStatus;

    @SerializedName("ManoftheMatch")
    public String manofTheMatch;

    public String matchResult;
}
