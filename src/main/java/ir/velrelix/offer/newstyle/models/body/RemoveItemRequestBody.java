package ir.velrelix.offer.newstyle.models.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Names the item to remove from the alarms or the favourites.
 */
public class RemoveItemRequestBody implements Serializable {

    @SerializedName("item_id")
    public String item_id;

    public RemoveItemRequestBody(String item_id) {
        this.item_id = item_id;
    }

}
