/*
 * Plain holder pairing a color with a percentage, with no validation.
 */
package com.gardania.starnews.hin.utils;

public class ProgressItem {
    public int color;
    public float progressItemPercentage;
}
