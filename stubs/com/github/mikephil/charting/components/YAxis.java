/*
 * Part of the MPAndroidChart stand-in (com.github.mikephil.charting), which Maven Central does not
 * serve: BarChart and LineChart draw the data sets on a Canvas and report a tapped value.
 * A vertical axis (the chart has one on each side); its labels are drawn outside the plot area.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }
}
