package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A key/value tag: a filter value, a sorter or an item property. Filter values carry is_checked.
 */
public class ResponseTagsModel implements Serializable {

    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;
    @SerializedName("is_checked")
    public Boolean is_Checked;

    /**
     * The fields below have no SerializedName: the adapters set itemPosition, and is_Radio marks a
     * chip that came from a search request.
     */
    public int itemPosition = 0;
    public Boolean is_Radio;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean getIs_Checked() {
        return is_Checked;
    }

    public void setIs_Checked(Boolean is_Checked) {
        this.is_Checked = is_Checked;
    }

}
