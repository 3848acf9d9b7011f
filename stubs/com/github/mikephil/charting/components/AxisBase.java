/*
 * Part of the MPAndroidChart stand-in (com.github.mikephil.charting), which Maven Central does not
 * serve: BarChart and LineChart draw the data sets on a Canvas and report a tapped value.
 * What an axis shows: grid lines, the label step (granularity), how many labels, their formatter,
 * and a fixed minimum or maximum.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class AxisBase extends ComponentBase {
    private static final IAxisValueFormatter PLAIN = new IAxisValueFormatter() {
        private final DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return format.format(value);
        }
    };

    private boolean drawGridLines = true;
    private float granularity;
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /**
     * The smallest step between two labels.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * The formatter set, or a plain number format.
     */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : PLAIN;
    }

    /**
     * About how many labels to show; with force exactly that many, evenly spaced over the range.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /**
     * The minimum set, or the given one from the data.
     */
    public float getAxisMinimum(float dataMinimum) {
        return axisMinimum != null ? axisMinimum : dataMinimum;
    }

    public float getAxisMaximum(float dataMaximum) {
        return axisMaximum != null ? axisMaximum : dataMaximum;
    }

    public boolean hasFixedRange() {
        return axisMinimum != null || axisMaximum != null;
    }
}
