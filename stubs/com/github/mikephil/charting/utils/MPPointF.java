// Stand-in for MPAndroidChart's MPPointF (not served on Maven Central): a point.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;
    public static MPPointF getInstance(float x, float y) {
        MPPointF p = new MPPointF();
        p.x = x;
        p.y = y;
        return p;
    }
}
