// Stand-in for MPAndroidChart's PercentFormatter: a value shown as a percentage.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
