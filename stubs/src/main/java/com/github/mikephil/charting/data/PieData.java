// Stand-in for MPAndroidChart's PieData: x labels, one data set and value text settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieData {
    private final List<String> xVals;
    private final PieDataSet dataSet;
    private List<Integer> valueTextColors;
    private float valueTextSize;
    private PercentFormatter valueFormatter;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public void setValueTextColors(List<Integer> colors) {
        valueTextColors = colors;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        valueFormatter = formatter;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
