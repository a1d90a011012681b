package com.gardania.starnews.hin.model.pop;

/**
 * The text of the pop-up that asks to turn push notifications on, from the channel config.
 */
public class PushNotificationOnOff {
    private String title;
    private String message;
    private String btn_title_yes;
    private String btn_title_no;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getBtn_title_yes() {
        return btn_title_yes;
    }

    public String getBtn_title_no() {
        return btn_title_no;
    }
}
