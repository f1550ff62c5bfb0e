// Stand-in for MPAndroidChart's PieDataSet: the chart draws nothing, so its entries, label and colours are not kept.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    public PieDataSet(List<Entry> entries, String label) {
    }

    public void setColors(List<Integer> colors) {
    }
}
