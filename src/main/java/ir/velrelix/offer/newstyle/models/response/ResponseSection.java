package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One dashboard section. type is "action", "editor" or "carousel"; id must be numeric text; height
 * is a "width:height" ratio used by carousels.
 */
public class ResponseSection implements Serializable {

    @SerializedName("type")
    public String type;
    @SerializedName("id")
    public String id;
    @SerializedName("page")
    public String page;
    @SerializedName("title")
    public String title;
    @SerializedName("height")
    public String height;

    /**
     * Set on the client once the section's content has arrived. There is no SerializedName, and it
     * is false when the key is absent.
     */
    public boolean is_loaded;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    public String getHeight() {
        return height;
    }

    public boolean getIs_loaded() {
        return is_loaded;
    }

    public void setIs_loaded(boolean is_loaded) {
        this.is_loaded = is_loaded;
    }

}
