// Stand-in for MPAndroidChart's Entry: a value at an x index, which the chart, drawing nothing, never reads.
package com.github.mikephil.charting.data;

public class Entry {
    public Entry(float val, int xIndex) {
    }
}
