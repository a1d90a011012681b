/*
 * Carries one match of the cricket card as plain strings: the card type, link and event, both team
 * flags, and for up to four innings the batting team plus total score, wickets and overs. Only
 * cardType and url can be changed after the object exists. Every other field has a getter only.
 */
package com.gardania.starnews.hin.model;

/** A match of the home page's cricket card: its teams, flags and each innings' score, wickets and overs. */
public class MatchModel {

    /**
     * cardType and url are the only fields with setters.
     */
    private String cardType;
    private String url;
    private String event;
    private String TeamAFlag;
    private String TeamBFlag;
    /**
     * Each innings n has a batting-team field and three parallel stat fields. For the first
     * innings these are firstingBatTeam with FirstInningTotalScore, FirstInningTotalWickets and
     * FirstInningOvers; the second uses secingBatTeam and the SecInning fields.
     */
    private String firstingBatTeam;
    private String secingBatTeam;
    private String thirdInningBatTeam;
    private String fourthInningBatTeam;
    /**
     * Scores, wickets and overs are strings, not numbers. Callers must parse them and handle null
     * or blank values, such as an innings with no data.
     */
    private String FirstInningTotalScore;
    private String FirstInningTotalWickets;
    private String FirstInningOvers;
    private String SecInningTotalScore;
    private String SecInningTotalWickets;
    private String SecInningOvers;
    private String ThirdInningTotalScore;
    private String ThirdInningTotalWickets;
    private String ThirdInningOvers;
    private String FourthInningTotalScore;
    private String FourthInningTotalWickets;
    private String FourthInningOvers;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEvent() {
        return event;
    }

    public String getTeamAFlag() {
        return TeamAFlag;
    }

    public String getTeamBFlag() {
        return TeamBFlag;
    }

    public String getFirstingBatTeam() {
        return firstingBatTeam;
    }

    public String getSecingBatTeam() {
        return secingBatTeam;
    }

    public String getThirdInningBatTeam() {
        return thirdInningBatTeam;
    }

    public String getFourthInningBatTeam() {
        return fourthInningBatTeam;
    }

    public String getFirstInningTotalScore() {
        return FirstInningTotalScore;
    }

    public String getFirstInningTotalWickets() {
        return FirstInningTotalWickets;
    }

    public String getFirstInningOvers() {
        return FirstInningOvers;
    }

    public String getSecInningTotalScore() {
        return SecInningTotalScore;
    }

    public String getSecInningTotalWickets() {
        return SecInningTotalWickets;
    }

    public String getSecInningOvers() {
        return SecInningOvers;
    }

    public String getThirdInningTotalScore() {
        return ThirdInningTotalScore;
    }

    public String getThirdInningTotalWickets() {
        return ThirdInningTotalWickets;
    }

    public String getThirdInningOvers() {
        return ThirdInningOvers;
    }

    public String getFourthInningTotalScore() {
        return FourthInningTotalScore;
    }

    public String getFourthInningTotalWickets() {
        return FourthInningTotalWickets;
    }

    public String getFourthInningOvers() {
        return FourthInningOvers;
    }
}
