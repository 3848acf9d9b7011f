/*
 * Part of the MPAndroidChart stand-in (com.github.mikephil.charting), which Maven Central does not
 * serve: BarChart and LineChart draw the data sets on a Canvas and report a tapped value.
 * This is their common base, a View that lays out the plot area, draws the axes, grid, labels,
 * legend and border around what BarChart or LineChart draws, animates the data in, zooms the x axis
 * with two fingers (pinch zoom on) and pans it with one, and on a tap selects the nearest entry and
 * tells the OnChartValueSelectedListener.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BarLineChartBase<D extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private static final float MAX_SCALE = 20f;

    protected D data;
    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** How the bars and line points write their values. */
    protected final DecimalFormat valueFormat = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected Entry selected;
    protected int selectedSet = -1;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * The description is only held and handed out, never drawn, unlike MPAndroidChart, which draws
     * an enabled description text in a corner of the chart.
     */
    private final Description description = new Description();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private OnChartValueSelectedListener selectionListener;
    private float extraBottomOffset;
    private boolean pinchZoom;
    private float borderWidth;
    private ValueAnimator animatorX;
    private ValueAnimator animatorY;

    // Range of the axes as last drawn, and the zoom: the visible x range starts `offset` (a
    // fraction of the whole range) from its left end and is 1/scale of it wide.
    private float xMin, xMax, visibleXMin, visibleXMax, yMin, yMax;
    private float scale = 1f;
    private float offset;
    private float downX, downY, lastX;
    private boolean moved;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!pinchZoom || content.width() <= 0) {
                    return false;
                }
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float focus = (detector.getFocusX() - content.left) / content.width();
                float whole = xMax - xMin;
                float focusValue = visibleXMin + focus * (visibleXMax - visibleXMin);
                float newMin = focusValue - focus * whole / newScale;
                scale = newScale;
                offset = whole > 0 ? (newMin - xMin) / whole : 0f;
                clampOffset();
                moved = true;
                invalidate();
                return true;
            }
        });
    }

    // What the program sets

    public void setData(D data) {
        this.data = data;
        selected = null;
        selectedSet = -1;
        invalidate();
    }

    public D getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * Extra room under the x labels, in dp.
     */
    public void setExtraBottomOffset(float offsetDp) {
        extraBottomOffset = offsetDp;
        invalidate();
    }

    /**
     * Whether two fingers zoom the x axis.
     */
    public void setPinchZoom(boolean enabled) {
        // Here pinch zoom off means no zooming at all, and pinch zoom on scales only the x axis.
        // In MPAndroidChart, pinch zoom off (its default) still lets each axis be scaled on its
        // own, and pinch zoom on scales both axes together.
        pinchZoom = enabled;
    }

    /**
     * The width of the frame around the plot area, in dp; 0 draws none.
     */
    public void setBorderWidth(float widthDp) {
        borderWidth = widthDp;
        invalidate();
    }

    public boolean isFullyZoomedOut() {
        return scale <= 1f;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /**
     * Draws the entries in from left to right over the given time.
     */
    public void animateX(int durationMillis) {
        animatorX = animate(animatorX, durationMillis, true);
    }

    /**
     * Draws the entries in from left to right and grows them from the bottom.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animatorX = animate(animatorX, durationMillisX, true);
        animatorY = animate(animatorY, durationMillisY, false);
    }

    private ValueAnimator animate(ValueAnimator previous, int duration, final boolean alongX) {
        if (previous != null) {
            previous.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (alongX) {
                    phaseX = (float) animation.getAnimatedValue();
                } else {
                    phaseY = (float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        if (alongX) {
            phaseX = 0f;
        } else {
            phaseY = 0f;
        }
        animator.start();
        return animator;
    }

    // What BarChart and LineChart add

    /**
     * The x range the data needs, from its bounds.
     */
    protected float[] dataXRange(float[] bounds) {
        return new float[]{bounds[0], bounds[1]};
    }

    /**
     * Whether the y axis has to reach 0 (bars grow from it).
     */
    protected abstract boolean startsAtZero();

    /**
     * Whether a tap selects by x alone (bars) or by the distance to the point (lines).
     */
    protected abstract boolean selectsByXOnly();

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawSelection(Canvas canvas, Entry entry, int setIndex);

    // Coordinates

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float pixelX(float x) {
        return content.left + (x - visibleXMin) / (visibleXMax - visibleXMin) * content.width();
    }

    protected float pixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /**
     * The lowest value on the y axis.
     */
    protected float bottomValue() {
        return yMin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) dp(250), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    // Drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] bounds = data == null ? null : data.getBounds();
        if (bounds == null) {
            return;
        }
        float[] xs = dataXRange(bounds);
        xMin = xAxis.getAxisMinimum(xs[0]);
        xMax = xAxis.getAxisMaximum(xs[1]);
        if (xMax <= xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        float whole = xMax - xMin;
        visibleXMin = xMin + offset * whole;
        visibleXMax = visibleXMin + whole / scale;

        float lowY = startsAtZero() ? Math.min(0f, bounds[2]) : bounds[2];
        float highY = startsAtZero() ? Math.max(0f, bounds[3]) : bounds[3];
        lowY = axisLeft.getAxisMinimum(lowY);
        highY = axisLeft.getAxisMaximum(highY);
        if (highY <= lowY) {
            float pad = Math.max(1f, Math.abs(highY) * 0.1f);
            lowY -= startsAtZero() && lowY == 0f ? 0f : pad;
            highY += pad;
        } else if (!axisLeft.hasFixedRange()) {
            // A tenth of the range is left free above and below the data (not under 0 for bars).
            float room = (highY - lowY) * 0.1f;
            lowY -= startsAtZero() && lowY == 0f ? 0f : room;
            highY += room;
        }
        float[] yLabels = labels(lowY, highY, axisLeft, !axisLeft.hasFixedRange());
        yMin = axisLeft.hasFixedRange() ? lowY : Math.min(lowY, yLabels[0]);
        yMax = axisLeft.hasFixedRange() ? highY : Math.max(highY, yLabels[yLabels.length - 1]);

        layoutContent(yLabels);

        drawGrid(canvas, yLabels);
        canvas.save();
        canvas.clipRect(content.left, getPaddingTop(), content.right, content.bottom);
        drawData(canvas);
        if (selected != null) {
            drawSelection(canvas, selected, selectedSet);
        }
        canvas.restore();
        drawAxes(canvas, yLabels);
        drawLegend(canvas);
        // The frame is drawn whenever the width is positive. MPAndroidChart draws it only after
        // setDrawBorders(true), so there setBorderWidth alone shows no border.
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(borderWidth));
            paint.setColor(0xFFE0E0E0);
            canvas.drawRect(content, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private void layoutContent(float[] yLabels) {
        float yLabelWidth = 0;
        applyText(axisLeft);
        for (float value : yLabels) {
            yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(axisLeft.getValueFormatter().getFormattedValue(value, axisLeft)));
        }
        applyText(xAxis);
        float xLabelHeight = xAxis.isEnabled() ? textPaint.getFontSpacing() + dp(6) : 0;
        float legendHeight = legend.isEnabled() ? dp(legend.getTextSize()) * 1.5f + dp(8) : 0;
        float top = getPaddingTop() + dp(data.getValueTextSize()) * 1.5f + dp(4);
        content.set(
                getPaddingLeft() + (axisLeft.isEnabled() ? yLabelWidth + dp(8) : dp(4)),
                top,
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? yLabelWidth + dp(8) : dp(8)),
                getHeight() - getPaddingBottom() - xLabelHeight - dp(extraBottomOffset) - legendHeight - dp(4));
        if (content.bottom <= content.top) {
            content.bottom = content.top + 1;
        }
        if (content.right <= content.left) {
            content.right = content.left + 1;
        }
    }

    private void applyText(com.github.mikephil.charting.components.ComponentBase component) {
        textPaint.setTypeface(component.getTypeface());
        textPaint.setTextSize(dp(component.getTextSize()));
        textPaint.setColor(0xFF616161);
    }

    private void drawGrid(Canvas canvas, float[] yLabels) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.7f));
        paint.setColor(0xFFE6E6E6);
        if (axisLeft.isDrawGridLinesEnabled()) {
            for (float value : yLabels) {
                float y = pixelY(value);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        if (xAxis.isDrawGridLinesEnabled()) {
            for (float value : labels(visibleXMin, visibleXMax, xAxis, false)) {
                float x = pixelX(value);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawAxes(Canvas canvas, float[] yLabels) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(0xFFBDBDBD);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        if (xAxis.isEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);

        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            applyText(axis);
            boolean left = axis == axisLeft;
            textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? content.left - dp(4) : content.right + dp(4);
            for (float value : yLabels) {
                float y = pixelY(value) + textPaint.getTextSize() / 3;
                canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), x, y, textPaint);
            }
        }

        if (xAxis.isEnabled()) {
            applyText(xAxis);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float[] xLabels = labels(visibleXMin, visibleXMax, xAxis, false);
            List<String> texts = new ArrayList<>();
            int widest = 1;
            for (float value : xLabels) {
                String text = xAxis.getValueFormatter().getFormattedValue(value, xAxis);
                texts.add(text);
                widest = Math.max(widest, (int) Math.ceil(textPaint.measureText(text)));
            }
            xAxis.mLabelWidth = widest;
            int every = 1;
            if (xLabels.length > 1) {
                float spacing = Math.abs(pixelX(xLabels[1]) - pixelX(xLabels[0]));
                every = Math.max(1, (int) Math.ceil((xAxis.mLabelWidth + dp(4)) / Math.max(1f, spacing)));
            }
            float y = content.bottom + dp(4) - textPaint.ascent();
            for (int i = 0; i < xLabels.length; i += every) {
                // Labels at the ends are kept inside the view.
                float half = textPaint.measureText(texts.get(i)) / 2;
                float x = Math.max(half, Math.min(getWidth() - half, pixelX(xLabels[i])));
                canvas.drawText(texts.get(i), x, y, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        applyText(legend);
        float size = dp(legend.getTextSize());
        float x = content.left;
        float bottom = getHeight() - getPaddingBottom() - dp(4);
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            paint.setColor(set.getColor(0));
            canvas.drawRect(x, bottom - size, x + size, bottom, paint);
            x += size + dp(4);
            String label = set.getLabel() != null ? set.getLabel() : "";
            canvas.drawText(label, x, bottom - size * 0.15f, textPaint);
            x += textPaint.measureText(label) + dp(12);
        }
    }

    /**
     * The label values between min and max: with forced labels exactly labelCount evenly spaced
     * ones; otherwise multiples of a round step (at least the granularity), widened to cover the
     * range when `cover` is set.
     */
    protected static float[] labels(float min, float max, AxisBase axis, boolean cover) {
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + (max - min) * i / (count - 1);
            }
            return values;
        }
        double step = roundStep((max - min) / (double) (count - 1));
        if (axis.getGranularity() > 0 && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        double first = cover ? Math.floor(min / step) * step : Math.ceil(min / step) * step;
        double last = cover ? Math.ceil(max / step) * step : Math.floor(max / step) * step;
        int n = (int) Math.round((last - first) / step) + 1;
        if (n < 1 || n > 1000) {
            return new float[]{min, max};
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    private static double roundStep(double raw) {
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double round = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return round * magnitude;
    }

    // Touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && scale > 1f && content.width() > 0) {
                    offset -= (event.getX() - lastX) / (content.width() * scale);
                    clampOffset();
                    invalidate();
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    select(event.getX(), event.getY());
                    performClick();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void clampOffset() {
        offset = Math.max(0f, Math.min(offset, 1f - 1f / scale));
    }

    /**
     * Selects the entry nearest the tap, or clears the selection when the tap is outside the plot,
     * finds nothing, or hits the entry already selected.
     */
    private void select(float x, float y) {
        Entry best = null;
        int bestSet = -1;
        double bestDistance = Double.MAX_VALUE;
        if (content.contains(x, y)) {
            List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                IDataSet<? extends Entry> set = sets.get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    double dx = pixelX(e.getX()) - x;
                    double distance = selectsByXOnly() ? Math.abs(dx) : Math.hypot(dx, pixelY(e.getY()) - y);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = e;
                        bestSet = s;
                    }
                }
            }
        }
        if (best == null || best == selected) {
            selected = null;
            selectedSet = -1;
            invalidate();
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        selected = best;
        selectedSet = bestSet;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(best, new Highlight(best.getX(), best.getY(), bestSet));
        }
    }
}
