package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A category, or an object type inside one. object_types holds the same type one level down.
 */
public class ResponseCategoriesModel implements Serializable {

    @SerializedName("key")
    public String key;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public ResponseUrlCaptionModel icon;
    @SerializedName("banner")
    public ResponseUrlCaptionModel banner;
    @SerializedName("object_types")
    public List<ResponseCategoriesModel> object_types;

    /**
     * The fields below have no SerializedName: the adapters set them for the row they bind and the
     * row that was tapped.
     */
    public int itemPosition = 0;
    public Boolean itemClick;

    public String getKey() {
        return key;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ResponseCategoriesModel> getObject_types() {
        return object_types;
    }

}
