// Stand-in for MPAndroidChart's PieEntry (not served on Maven Central): one slice's value.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    public PieEntry(float value) { this.value = value; }
    public float getValue() { return value; }
}
