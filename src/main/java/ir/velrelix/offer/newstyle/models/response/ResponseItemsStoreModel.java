/*
 * Gson model for a store attached to an item: name, alias, location, contact, links, shipping
 * terms, currency and item count.
 */
package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseItemsStoreModel implements Serializable {

    @SerializedName("name")
    public String name;
    @SerializedName("store_name")
    public String store_name;
    @SerializedName("city")
    public String city;
    @SerializedName("alias")
    public String alias;
    @SerializedName("address")
    public String address;
    @SerializedName("phone")
    public String phone;
    @SerializedName("store_id")
    public String store_id;
    @SerializedName("is_active")
    public Boolean is_active;
    @SerializedName("thumb_url")
    public String thumb_url;
    @SerializedName("web_url")
    public String web_url;
    @SerializedName("about_page_url")
    public String about_page_url;
    /**
     * shipping_cost is a String, so it is shown exactly as the server formats it.
     */
    @SerializedName("shipping_cost")
    public String shipping_cost;
    @SerializedName("shipping_type")
    public String shipping_type;
    @SerializedName("shipping_more_info_page")
    public String shipping_more_info_page;
    @SerializedName("currency")
    public String currency;
    /**
     * total_items is a boxed Integer and stays null when the key is absent.
     */
    @SerializedName("total_items")
    public Integer total_items;

    /**
     * With no SerializedName, Gson matches itemPosition by its Java name; otherwise it keeps the
     * default 0 from the initializer.
     */
    public Integer itemPosition = 0;
}
