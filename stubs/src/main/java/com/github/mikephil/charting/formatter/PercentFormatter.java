// Stand-in for MPAndroidChart's PercentFormatter: handed to the chart's data, which draws no values.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
