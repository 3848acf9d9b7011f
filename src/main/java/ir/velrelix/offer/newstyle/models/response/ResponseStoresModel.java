/*
 * Carries one store record that Gson deserializes, with each field bound to the snake_case JSON
 * key named in its SerializedName annotation. Every field is public and also has a matching getter
 * and setter, so callers may read or write either way and both see the same value. No field is
 * checked or given a default. Every field here is a reference type, so any key missing from the
 * response leaves its field null. Implementing Serializable lets instances pass through Java
 * serialization as one object.
 */
package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ResponseStoresModel implements Serializable {

    /**
     * Gson stores whatever string arrives for store_id, with no format check.
     */
    @SerializedName("store_id")
    public String store_id;

    @SerializedName("alias")
    public String alias;

    /**
     * A boxed Integer, so unboxing it into an int throws NullPointerException when the key was
     * missing.
     */
    @SerializedName("total_items")
    public Integer total_items;

    @SerializedName("phone")
    public String phone;

    @SerializedName("shipping_type")
    public String shipping_type;

    @SerializedName("shipping_more_info_page")
    public String shipping_more_info_page;

    @SerializedName("address")
    public String address;

    @SerializedName("city")
    public String city;

    @SerializedName("web_url")
    public String web_url;

    @SerializedName("thumb_url")
    public String thumb_url;

    @SerializedName("about_page_url")
    public String about_page_url;

    /**
     * Kept as a String rather than a number, so any arithmetic on the shipping cost needs the
     * caller to parse it first.
     */
    @SerializedName("shipping_cost")
    public String shipping_cost;

    /**
     * A boxed Boolean with three states: true, false, or null when the key is absent. A plain if
     * on it throws when it is null.
     */
    @SerializedName("is_active")
    public Boolean is_active;

    @SerializedName("currency")
    public String currency;

    /**
     * store_name and name map to two separate JSON keys and are filled independently, and neither
     * falls back to the other.
     */
    @SerializedName("store_name")
    public String store_name;

    @SerializedName("name")
    public String name;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Integer getTotal_items() {
        return total_items;
    }

    public void setTotal_items(Integer total_items) {
        this.total_items = total_items;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    public String getShipping_more_info_page() {
        return shipping_more_info_page;
    }

    public void setShipping_more_info_page(String shipping_more_info_page) {
        this.shipping_more_info_page = shipping_more_info_page;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getAbout_page_url() {
        return about_page_url;
    }

    public void setAbout_page_url(String about_page_url) {
        this.about_page_url = about_page_url;
    }

    public String getShipping_cost() {
        return shipping_cost;
    }

    public void setShipping_cost(String shipping_cost) {
        this.shipping_cost = shipping_cost;
    }

    public Boolean getIs_active() {
        return is_active;
    }

    public void setIs_active(Boolean is_active) {
        this.is_active = is_active;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
