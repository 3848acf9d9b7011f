package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One carousel image. action is the JSON text of an ActionBodyModel, parsed when the image is
 * tapped.
 */
public class ResponseImage implements Serializable {

    @SerializedName("url")
    public String url;
    @SerializedName("key")
    public String key;
    @SerializedName("action")
    public String action;

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getAction() {
        return action;
    }

}
