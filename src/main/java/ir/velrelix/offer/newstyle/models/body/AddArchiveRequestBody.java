package ir.velrelix.offer.newstyle.models.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A list of item ids with the refresh flag. Sent to add favourites and to fetch the items of a
 * local favourites list.
 */
public class AddArchiveRequestBody implements Serializable {

    @SerializedName("item_ids")
    public List<String> item_ids;
    @SerializedName("refresh")
    public Boolean refresh;

    public AddArchiveRequestBody(List<String> item_ids, Boolean refresh) {
        this.item_ids = item_ids;
        this.refresh = refresh;
    }

}
