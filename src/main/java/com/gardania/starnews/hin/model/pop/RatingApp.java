/*
 * Holds the four texts of the rate-the-app pop-up, each with a getter and a setter. Nothing here
 * checks or fills them in.
 */
package com.gardania.starnews.hin.model.pop;

/**
 * The text of the rate-the-app pop-up, from the channel config.
 */
public class RatingApp {
    /**
     * Every field starts null. A text the config leaves out stays null until its setter runs, so
     * callers should expect null from any getter.
     */
    private String title;
    private String message;
    private String btn_title_yes;
    private String btn_title_no;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBtn_title_yes() {
        return btn_title_yes;
    }

    public void setBtn_title_yes(String btn_title_yes) {
        this.btn_title_yes = btn_title_yes;
    }

    public String getBtn_title_no() {
        return btn_title_no;
    }

    public void setBtn_title_no(String btn_title_no) {
        this.btn_title_no = btn_title_no;
    }
}
