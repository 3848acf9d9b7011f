/*
 * Request body describing an image choice, with five JSON keys that all start as null and are
 * filled through setters before Gson serializes the body.
 */
package ir.velrelix.offer.newstyle.models.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChooseImageRequestBody implements Serializable {

    /**
     * image_id is a boxed Integer, so an unset id stays null rather than 0. Under Gson's default
     * settings, null fields are left out of the JSON.
     */
    @SerializedName("image_id")
    public Integer image_id;
    @SerializedName("action_id")
    public String action_id;
    @SerializedName("key")
    public String key;
    @SerializedName("ratio")
    public String ratio;
    @SerializedName("tag")
    public String tag;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public Integer getImage_id() {
        return image_id;
    }

    public void setImage_id(Integer image_id) {
        this.image_id = image_id;
    }

}
