/*
 * Carries the title, message, image and action of a push and moves them between a data map and
 * Intent extras under those same four key names. bundleToPushModel reads the map, and
 * deserializeModel writes the fields into a new Intent for the given class. serializeIntent reads
 * the fields back from an Intent.
 */
package ir.velrelix.offer.newstyle.pushMessage;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class PushModel {

    private String title;

    private String message;

    private String image;

    private String action;

    public PushModel(String title, String message, String image, String action) {
        this.title = title;
        this.message = message;
        this.image = image;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }



    public static PushModel serializeIntent(Intent intent) {
        PushModel pushModel = null;
        try {
            // Any exception, such as one from a null intent, is swallowed and null is returned.
            pushModel = new PushModel(intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"), intent.getStringExtra("action"));
        } catch (Exception ex) {
        }
        return pushModel;

    }


    public static PushModel bundleToPushModel(Map<String, String> data) {
        // Missing keys leave the matching fields null.
        return new PushModel(data.get("title"), data.get("message"), data.get("image"), data.get("action"));
    }

    public <T> Intent deserializeModel(Context context, Class<T> clazz) {

        Intent intent = new Intent(context, clazz);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("image", image);
        intent.putExtra("action", action);
        return intent;
    }
}
