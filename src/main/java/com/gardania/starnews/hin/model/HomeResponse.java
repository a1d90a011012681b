package com.gardania.starnews.hin.model;

/** The home feed: its rows under "home". */
public class HomeResponse {
    private HomeModel home;

    public HomeModel getHome() {
        return home;
    }
}
