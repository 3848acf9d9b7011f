package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image address nested in a category, such as its icon or banner.
 */
public class ResponseUrlCaptionModel implements Serializable {

    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }

}
