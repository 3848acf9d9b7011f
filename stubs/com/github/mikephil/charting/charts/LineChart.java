/*
 * Part of the MPAndroidChart stand-in (com.github.mikephil.charting), which Maven Central does not
 * serve: BarChart and LineChart draw the data sets on a Canvas and report a tapped value.
 * LineChart draws each data set as a line through its entries in order, in the set's colour, with a
 * circle in the circle colour on each entry; a tap selects the nearest point, marked with cross
 * lines.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;


/**
 * Draws each set through the first ceil(count × phaseX) entries, with y raised from the axis
 * bottom by phaseY; a tap's selection gets grey cross lines and a filled circle.
 */
public class LineChart extends BarLineChartBase<LineData> {
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean startsAtZero() {
        return false;
    }

    @Override
    protected boolean selectsByXOnly() {
        return false;
    }

    private float animatedY(Entry entry) {
        return pixelY(bottomValue() + (entry.getY() - bottomValue()) * phaseY);
    }

    @Override
    protected void drawData(Canvas canvas) {
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF424242);
        for (ILineDataSet set : data.getDataSets()) {
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            if (shown == 0) {
                continue;
            }
            path.reset();
            for (int i = 0; i < shown; i++) {
                Entry entry = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(pixelX(entry.getX()), animatedY(entry));
                } else {
                    path.lineTo(pixelX(entry.getX()), animatedY(entry));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(2));
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            textPaint.setTypeface(set.getValueTypeface() != null ? set.getValueTypeface() : data.getValueTypeface());
            for (int i = 0; i < shown; i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = pixelX(entry.getX());
                float y = animatedY(entry);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(3.5f), paint);
                paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(x, y, dp(1.75f), paint);
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(valueFormat.format(entry.getY()), x, y - dp(6), textPaint);
                }
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void drawSelection(Canvas canvas, Entry entry, int setIndex) {
        float x = pixelX(entry.getX());
        float y = animatedY(entry);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        // The cross lines are always grey here, whereas MPAndroidChart draws them in the data
        // set's highlight colour and, by default, puts no filled circle on the selected point.
        paint.setColor(0xFF757575);
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        canvas.drawLine(content.left, y, content.right, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.getDataSets().get(setIndex).getCircleColor());
        canvas.drawCircle(x, y, dp(5), paint);
    }
}
