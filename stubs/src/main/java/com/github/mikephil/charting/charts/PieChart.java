// Stand-in for MPAndroidChart's PieChart: draws nothing, keeps only the data it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private PieData data;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setDescription(String description) {
    }

    public void notifyDataSetChanged() {
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Starts no rotation in this stub, unlike MPAndroidChart, where spin animates the chart
     * between the two angles.
     */
    public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption easing) {
    }
}
