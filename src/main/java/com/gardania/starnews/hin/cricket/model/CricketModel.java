package com.gardania.starnews.hin.cricket.model;

import com.gardania.starnews.hin.model.MatchModel;

import java.util.List;

/**
 * Top-level response; the "cricket" array holds the Cricket entries (the first generation), "match" the home
 * card's matches (the middle generation).
 */
public class CricketModel {
    public List<Cricket> cricket;
    /** The middle generation's home card: its matches and its sponsor's logo and link. */
    private List<MatchModel> match;
    private String card_sponsored_logo;
    private String card_sponsored_url;

    public List<MatchModel> getMatch() {
        return match;
    }

    public String getCard_sponsored_logo() {
        return card_sponsored_logo;
    }

    public String getCard_sponsored_url() {
        return card_sponsored_url;
    }
}
