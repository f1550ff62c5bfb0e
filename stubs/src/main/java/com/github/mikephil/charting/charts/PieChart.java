// Stand-in for MPAndroidChart's PieChart: draws nothing, keeps the data and settings it is given.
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
    private boolean usePercentValues;
    private boolean rotationEnabled = true;
    private boolean drawSliceText = true;
    private String description;
    private float rotationAngle;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void notifyDataSetChanged() {
    }

    public Legend getLegend() {
        return legend;
    }

    /** No animation: the chart ends at toAngle at once. */
    public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption easing) {
        rotationAngle = toAngle;
    }
}
