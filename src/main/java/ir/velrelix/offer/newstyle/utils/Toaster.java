/*
 * Shows a short toast with the app's own styling: a custom background and centered 12sp black text
 * in the typeface from getFanumTypeface. It uses the application context, so it can be called
 * without an activity.
 */
package ir.velrelix.offer.newstyle.utils;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.helper.FontManager;

public class Toaster {

    public static void toast(String input) {
        Toast toast = Toast.makeText(OfferApplication.getAppContext(), input, Toast.LENGTH_SHORT);
        // This relies on the default toast view being a ViewGroup whose first child is the message
        // TextView; the casts throw otherwise.
        ViewGroup group = (ViewGroup) toast.getView();
        TextView messageTextView = (TextView) group.getChildAt(0);
        group.setBackgroundResource(R.drawable.custom_toast_back);
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setTypeface(FontManager.getInstance(OfferApplication.getAppContext()).getFanumTypeface());
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        messageTextView.setTextColor(ContextCompat.getColor(OfferApplication.getAppContext(),R.color.black));
        toast.show();
    }

}
