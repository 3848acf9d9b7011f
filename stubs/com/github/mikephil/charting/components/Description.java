/*
 * Part of the MPAndroidChart stand-in (com.github.mikephil.charting), which Maven Central does not
 * serve: BarChart and LineChart draw the data sets on a Canvas and report a tapped value.
 * The chart's description; the app gives it no text and only switches it off.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
