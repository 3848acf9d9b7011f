/*
 * Specializes the pulsing guide into a tap hint: it supplies the pulse interval and a pulse made
 * of a short pause, a hand press, and a circle that spreads out and fades.
 */
package ir.velrelix.offer.guideHand;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

public class ClickGuide extends PulsingGuide {

    public ClickGuide(Context context) {
        super(context);
    }

    public ClickGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getPulseInterval() {
        return 2000;
    }

    @Override
    protected void playPulse() {
        getCircle().setAlpha(0);
        getCircle().setScaleX(1);
        getCircle().setScaleY(1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCircle().setAlpha(1);
                pressHand(100);
                // scaleXBy adds to the current scale, so from the reset value 1 the circle ends at
                // 6 on each axis while its alpha drops to 0 over 500 ms.
                getCircle().animate().scaleXBy(5).scaleYBy(5).alpha(0).setDuration(500);
            }
        }, 700);
    }
}
