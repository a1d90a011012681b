/*
 * A plain holder with no logic: the two strings start null and the two ints start at 0 until the
 * setters fill them.
 */
package com.lornenia.buildingV1.models;

/**
 * One stored request: its JSON, its URL, its type and its process state.
 */
public class SingleCallData {
    private String requestJson;
    private String url;
    private int requestType;
    private int processState;

    public String getRequestJson() {
        return requestJson;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getProcessState() {
        return processState;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }
}
