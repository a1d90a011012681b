package com.gardania.starnews.hin.model.notification;

import java.util.ArrayList;

/** The notification centre's reply: its entries under "data". */
public class MyNotificationModel {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
