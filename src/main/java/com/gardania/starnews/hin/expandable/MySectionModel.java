package com.gardania.starnews.hin.expandable;

import java.util.ArrayList;

/** The section list's reply: its sections under "sections". */
public class MySectionModel {
    private ArrayList<Sections> sections;

    public ArrayList<Sections> getSections() {
        return sections;
    }
}
