// Stand-in for MPAndroidChart's PieData: keeps the x labels; the value text settings have no drawing to change.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieData {
    private final List<String> xVals;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
    }

    public void setValueTextColors(List<Integer> colors) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueFormatter(PercentFormatter formatter) {
    }

    public List<String> getXVals() {
        return xVals;
    }
}
