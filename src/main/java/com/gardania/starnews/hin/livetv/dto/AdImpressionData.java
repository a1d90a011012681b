/*
 * Event name paired with ad position data, both held in public fields.
 */
package com.gardania.starnews.hin.livetv.dto;

public class AdImpressionData {
    public String event;
    public AdPositionData data;
}
