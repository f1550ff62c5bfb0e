// Stand-in for MPAndroidChart's PieDataSet: entries, a label and slice colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<Entry> entries;
    private final String label;
    private List<Integer> colors;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }
}
