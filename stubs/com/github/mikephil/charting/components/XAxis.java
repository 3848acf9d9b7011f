/*
 * Part of the MPAndroidChart stand-in (com.github.mikephil.charting), which Maven Central does not
 * serve: BarChart and LineChart draw the data sets on a Canvas and report a tapped value.
 * The horizontal axis; its labels are drawn under the chart.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * The width in pixels of the widest label; the chart measures it on each draw and leaves out
     * labels that would overlap.
     */
    public int mLabelWidth = 1;

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
