package ir.velrelix.offer.newstyle.models.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Price alarm request: the item, the price asked for and its currency code (for example "IRR").
 */
public class AddAlarmRequestBody implements Serializable {

    @SerializedName("item_id")
    public String item_id;
    @SerializedName("requested_price")
    public Long requested_price;
    @SerializedName("currency")
    public String currency;

    public AddAlarmRequestBody(String item_id, Long requested_price, String currency) {
        this.item_id = item_id;
        this.requested_price = requested_price;
        this.currency = currency;
    }

}
