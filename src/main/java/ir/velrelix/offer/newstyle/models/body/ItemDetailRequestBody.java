package ir.velrelix.offer.newstyle.models.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Names one item. Also parsed from the request of an "item" action in a push or carousel.
 */
public class ItemDetailRequestBody implements Serializable {

    @SerializedName("item_id")
    public String item_id;

    public ItemDetailRequestBody(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_id() {
        return item_id;
    }

}
