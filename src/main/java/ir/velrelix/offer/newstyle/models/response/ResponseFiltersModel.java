package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One filter section of the item listing. type is "checkbox", "radio" or "range".
 */
public class ResponseFiltersModel implements Serializable {

    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    @SerializedName("values")
    public List<ResponseTagsModel> values;
    @SerializedName("has_checked")
    public Boolean has_checked;
    @SerializedName("checked_count")
    public Integer checked_count;

    /**
     * The fields below have no SerializedName: the adapter sets them for the row it binds and the
     * row that was tapped.
     */
    public int itemPosition = 0;
    public Boolean itemClick;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Boolean getHas_checked() {
        return has_checked;
    }

    public void setHas_checked(Boolean has_checked) {
        this.has_checked = has_checked;
    }

    public Integer getChecked_count() {
        return checked_count;
    }

    public void setChecked_count(Integer checked_count) {
        this.checked_count = checked_count;
    }

}
