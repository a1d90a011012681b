/*
 * One cricket score entry: match details, both innings and match status.
 */
package com.gardania.starnews.hin.cricket.model;

public class Cricket {

    public Matchdetail matchdetail;
    public FirstIningDetails firstIningDetails;
    public SecondIningDetails secondIningDetails;
    public MatchStatus matchStatus;

}
