package ir.velrelix.offer.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short vibration, as feedback for a tab tap.
 */
public class VibrationUtil {

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null)
            vibrator.vibrate(40);
    }
}
