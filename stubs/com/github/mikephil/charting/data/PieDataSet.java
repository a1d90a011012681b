// Stand-in for MPAndroidChart's PieDataSet (not served on Maven Central): the slices and their colours.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;
import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() { return entries.size(); }
    public PieEntry getEntryForIndex(int index) { return entries.get(index); }
    public void setColors(List<Integer> colors) { this.colors = colors; }
    /** Colours repeat when there are fewer than entries. */
    public int getColor(int index) { return colors.isEmpty() ? 0xFF000000 : colors.get(index % colors.size()); }
    public void setDrawValues(boolean enabled) {}
    public void setSliceSpace(float degrees) {}
    public void setIconsOffset(MPPointF offset) {}
    public void setSelectionShift(float shift) {}
}
