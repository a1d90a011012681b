// Stand-in for MPAndroidChart's PieData (not served on Maven Central): holds the one data set; the
// stand-in chart draws no value labels, so their styling is kept by nothing.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;
import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet dataSet;
    public PieData(PieDataSet dataSet) { this.dataSet = dataSet; }
    public PieDataSet getDataSet() { return dataSet; }
    public void setValueFormatter(PercentFormatter formatter) {}
    public void setValueTextSize(float size) {}
    public void setValueTypeface(Typeface typeface) {}
    public void setValueTextColor(int color) {}
}
