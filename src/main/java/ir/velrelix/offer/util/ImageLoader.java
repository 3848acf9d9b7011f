package ir.velrelix.offer.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows an image from the web with the app's image loader (set up in OfferApplication).
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
    }
}
