/*
 * Part of the MPAndroidChart stand-in (com.github.mikephil.charting), which Maven Central does not
 * serve: BarChart and LineChart draw the data sets on a Canvas and report a tapped value.
 * BarChart draws each entry as a bar from 0 to its value, barWidth wide, in its data set's colour
 * for that entry, with the value written above it; a tap selects the bar nearest in x.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;


public class BarChart extends BarLineChartBase<BarData> {
    private final RectF bar = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] dataXRange(float[] bounds) {
        float half = data.getBarWidth() / 2;
        return new float[]{bounds[0] - half, bounds[1] + half};
    }

    @Override
    protected boolean startsAtZero() {
        return true;
    }

    @Override
    protected boolean selectsByXOnly() {
        return true;
    }

    private void barRect(BarEntry entry) {
        float half = data.getBarWidth() / 2;
        float zero = Math.max(0f, bottomValue());
        float top = pixelY(zero + (entry.getY() - zero) * phaseY);
        float base = pixelY(zero);
        bar.set(pixelX(entry.getX() - half), Math.min(top, base), pixelX(entry.getX() + half), Math.max(top, base));
    }

    @Override
    protected void drawData(Canvas canvas) {
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF424242);
        for (IBarDataSet set : data.getDataSets()) {
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            textPaint.setTypeface(set.getValueTypeface() != null ? set.getValueTypeface() : data.getValueTypeface());
            for (int i = 0; i < shown; i++) {
                BarEntry entry = set.getEntryForIndex(i);
                barRect(entry);
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(valueFormat.format(entry.getY()), bar.centerX(), bar.top - dp(4), textPaint);
                }
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void drawSelection(Canvas canvas, Entry entry, int setIndex) {
        barRect((BarEntry) entry);
        paint.setColor(0x40000000);
        canvas.drawRect(bar, paint);
    }
}
