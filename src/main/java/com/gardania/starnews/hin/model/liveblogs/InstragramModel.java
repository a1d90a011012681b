/*
 * Extends CommonValues with one string field, data_freetext, reached through a plain getter and
 * setter.
 */
package com.gardania.starnews.hin.model.liveblogs;

public class InstragramModel extends CommonValues{

    private String data_freetext;

    public String getData_freetext() {
        return data_freetext;
    }

    public void setData_freetext(String data_freetext) {
        this.data_freetext = data_freetext;
    }
}
