package com.gardania.starnews.hin.model.liveblogs;

/** A live blog entry of free text (HTML). */
public class TextModel extends CommonValues {
    private String data_freetext;

    public String getData_freetext() {
        return data_freetext;
    }
}
