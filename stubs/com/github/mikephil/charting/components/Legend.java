/*
 * Part of the MPAndroidChart stand-in (com.github.mikephil.charting), which Maven Central does not
 * serve: BarChart and LineChart draw the data sets on a Canvas and report a tapped value.
 * The legend: while enabled, the chart draws each data set's colour and label under the plot.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
