package com.gardania.starnews.hin.model;

/** A match of the home page's cricket card: its teams, flags and each innings' score, wickets and overs. */
public class MatchModel {

    private String cardType;
    private String url;
    private String event;
    private String TeamAFlag;
    private String TeamBFlag;
    private String firstingBatTeam;
    private String secingBatTeam;
    private String thirdInningBatTeam;
    private String fourthInningBatTeam;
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

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTeamAFlag() {
        return TeamAFlag;
    }

    public void setTeamAFlag(String TeamAFlag) {
        this.TeamAFlag = TeamAFlag;
    }

    public String getTeamBFlag() {
        return TeamBFlag;
    }

    public void setTeamBFlag(String TeamBFlag) {
        this.TeamBFlag = TeamBFlag;
    }

    public String getFirstingBatTeam() {
        return firstingBatTeam;
    }

    public void setFirstingBatTeam(String firstingBatTeam) {
        this.firstingBatTeam = firstingBatTeam;
    }

    public String getSecingBatTeam() {
        return secingBatTeam;
    }

    public void setSecingBatTeam(String secingBatTeam) {
        this.secingBatTeam = secingBatTeam;
    }

    public String getThirdInningBatTeam() {
        return thirdInningBatTeam;
    }

    public void setThirdInningBatTeam(String thirdInningBatTeam) {
        this.thirdInningBatTeam = thirdInningBatTeam;
    }

    public String getFourthInningBatTeam() {
        return fourthInningBatTeam;
    }

    public void setFourthInningBatTeam(String fourthInningBatTeam) {
        this.fourthInningBatTeam = fourthInningBatTeam;
    }

    public String getFirstInningTotalScore() {
        return FirstInningTotalScore;
    }

    public void setFirstInningTotalScore(String FirstInningTotalScore) {
        this.FirstInningTotalScore = FirstInningTotalScore;
    }

    public String getFirstInningTotalWickets() {
        return FirstInningTotalWickets;
    }

    public void setFirstInningTotalWickets(String FirstInningTotalWickets) {
        this.FirstInningTotalWickets = FirstInningTotalWickets;
    }

    public String getFirstInningOvers() {
        return FirstInningOvers;
    }

    public void setFirstInningOvers(String FirstInningOvers) {
        this.FirstInningOvers = FirstInningOvers;
    }

    public String getSecInningTotalScore() {
        return SecInningTotalScore;
    }

    public void setSecInningTotalScore(String SecInningTotalScore) {
        this.SecInningTotalScore = SecInningTotalScore;
    }

    public String getSecInningTotalWickets() {
        return SecInningTotalWickets;
    }

    public void setSecInningTotalWickets(String SecInningTotalWickets) {
        this.SecInningTotalWickets = SecInningTotalWickets;
    }

    public String getSecInningOvers() {
        return SecInningOvers;
    }

    public void setSecInningOvers(String SecInningOvers) {
        this.SecInningOvers = SecInningOvers;
    }

    public String getThirdInningTotalScore() {
        return ThirdInningTotalScore;
    }

    public void setThirdInningTotalScore(String ThirdInningTotalScore) {
        this.ThirdInningTotalScore = ThirdInningTotalScore;
    }

    public String getThirdInningTotalWickets() {
        return ThirdInningTotalWickets;
    }

    public void setThirdInningTotalWickets(String ThirdInningTotalWickets) {
        this.ThirdInningTotalWickets = ThirdInningTotalWickets;
    }

    public String getThirdInningOvers() {
        return ThirdInningOvers;
    }

    public void setThirdInningOvers(String ThirdInningOvers) {
        this.ThirdInningOvers = ThirdInningOvers;
    }

    public String getFourthInningTotalScore() {
        return FourthInningTotalScore;
    }

    public void setFourthInningTotalScore(String FourthInningTotalScore) {
        this.FourthInningTotalScore = FourthInningTotalScore;
    }

    public String getFourthInningTotalWickets() {
        return FourthInningTotalWickets;
    }

    public void setFourthInningTotalWickets(String FourthInningTotalWickets) {
        this.FourthInningTotalWickets = FourthInningTotalWickets;
    }

    public String getFourthInningOvers() {
        return FourthInningOvers;
    }

    public void setFourthInningOvers(String FourthInningOvers) {
        this.FourthInningOvers = FourthInningOvers;
    }
}
