/*
 * Ad position name and a duration, both held as public fields.
 */
package com.gardania.starnews.hin.livetv.dto;

public class AdPositionData {
    public String adposition;
    public long duration;
}
