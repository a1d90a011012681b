/*
 * Extends CommonValues with one tableData value that Gson maps from the JSON key tableData.
 */
package com.gardania.starnews.hin.model.liveblogs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TableNewFormatModel extends CommonValues {

    /**
     * Declared as Object, so Gson fills it with its generic maps, lists, strings, numbers or
     * booleans, and callers must check the runtime type before use.
     */
    @Expose
    @SerializedName("tableData")
    private Object tableData;

    public Object getTableData() {
        return tableData;
    }

    public void setTableData(Object tableData) {
        this.tableData = tableData;
    }
}
