/*
 * Request body with a single image_id key; the boxed Integer stays null until setImage_id is
 * called.
 */
package ir.velrelix.offer.newstyle.models.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageRequestBody implements Serializable {

    @SerializedName("image_id")
    public Integer image_id;

    public Integer getImage_id() {
        return image_id;
    }

    public void setImage_id(Integer image_id) {
        this.image_id = image_id;
    }

}
