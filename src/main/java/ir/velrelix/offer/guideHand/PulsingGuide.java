/*
 * Draws two centered round spots, a translucent white circle with a smaller orange hand over it,
 * and repeats a subclass's pulse animation while the view is in a window. Attaching posts a
 * runnable that plays a pulse and then reposts itself after the interval. Detaching removes it,
 * which ends the loop until the view is attached again. Subclasses animate the circle through
 * getCircle() and the hand through pressHand().
 */
package ir.velrelix.offer.guideHand;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A pulsing tap hint: a hand over a circle. While the hint is attached, the subclass's playPulse()
 * plays one pulse every getPulseInterval() milliseconds.
 */
public abstract class PulsingGuide extends FrameLayout {

    private View circle;
    private View hand;
    /**
     * Each run reposts itself, so the loop goes on until removeCallbacks takes it off the queue.
     */
    private final Runnable pulse = new Runnable() {
        @Override
        public void run() {
            playPulse();
            postDelayed(this, getPulseInterval());
        }
    };

    public PulsingGuide(Context context) {
        super(context);
        init();
    }

    public PulsingGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PulsingGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The spots are added in this order, so the hand is drawn over the circle.
     */
    private void init() {
        // 24 dp in pixels: at density 2.0 the circle is 48 px and the hand 24 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        circle = spot(size, Color.argb(160, 255, 255, 255));
        hand = spot(size / 2, Color.argb(255, 255, 152, 0));
    }

    private View spot(int size, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        View view = new View(getContext());
        view.setBackground(shape);
        addView(view, new LayoutParams(size, size, Gravity.CENTER));
        return view;
    }

    /**
     * The time between two pulses, in milliseconds.
     */
    protected abstract int getPulseInterval();

    /**
     * Plays one pulse.
     */
    protected abstract void playPulse();

    /**
     * The hand presses down and comes back up, each way in the given milliseconds.
     */
    protected void pressHand(final int duration) {
        // The move back up starts only when the press down ends, so a pressHand(150) takes 300 ms
        // in all.
        hand.animate().scaleX(0.7f).scaleY(0.7f).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                hand.animate().scaleX(1).scaleY(1).setDuration(duration);
            }
        });
    }

    public View getCircle() {
        return circle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted rather than run, so the first pulse plays on a later pass of the message loop,
        // after attaching has finished.
        post(pulse);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Taking the runnable off the queue stops the loop while the view is out of a window.
        removeCallbacks(pulse);
        super.onDetachedFromWindow();
    }
}
