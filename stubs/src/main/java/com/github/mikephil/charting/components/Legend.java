// Stand-in for MPAndroidChart's Legend: the chart draws nothing, so there is no legend to show or hide.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
