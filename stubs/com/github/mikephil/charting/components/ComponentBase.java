/*
 * Part of the MPAndroidChart stand-in (com.github.mikephil.charting), which Maven Central does not
 * serve: BarChart and LineChart draw the data sets on a Canvas and report a tapped value.
 * The base of the chart's parts (axes, legend, description): whether the part is drawn, and its
 * label typeface and text size.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {
    private boolean enabled = true;
    private Typeface typeface;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * The label text size, in dp.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
