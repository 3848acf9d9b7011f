/*
 * Gson model for one item offer: identity and group, price figures, links, store details, flags,
 * price history, properties and related items. Besides the JSON fields, it carries UI helpers: a
 * position index, two Persian label prefixes, and two click-listener factories that open the
 * redirect link or share the share link and log each click to AnalyticsTracker. The getters and
 * setters just pass field values through.
 */
package ir.velrelix.offer.newstyle.models.response;

import android.content.Context;
import android.view.View;

import com.google.gson.annotations.SerializedName;

import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.helper.IntentHelper;
import ir.velrelix.offer.helper.ReferralHelper;

import java.io.Serializable;
import java.util.List;

public class ResponseItemsModel implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("group_id")
    public String group_id;
    @SerializedName("name")
    public String name;
    /**
     * Prices are primitive floats, so a key missing from the JSON leaves 0 rather than null; a 0
     * can mean either absent or a real zero.
     */
    @SerializedName("current_price")
    public float current_price;
    @SerializedName("last_price")
    public float last_price;
    @SerializedName("mean_price")
    public float mean_price;
    @SerializedName("lowest_price")
    public float lowest_price;
    @SerializedName("highest_price")
    public float highest_price;
    @SerializedName("requested_price")
    public float requested_price;
    @SerializedName("thumb_url")
    public String thumb_url;
    @SerializedName("page_url")
    public String page_url;
    @SerializedName("share_url")
    public String share_url;
    @SerializedName("redirect_url")
    public String redirect_url;
    /**
     * off_percent is a boxed Integer and stays null when the key is absent.
     */
    @SerializedName("off_percent")
    public Integer off_percent;
    @SerializedName("store_name")
    public String store_name;
    @SerializedName("store_alias")
    public String store_alias;
    @SerializedName("store_id")
    public String store_id;
    @SerializedName("last_update")
    public String last_update;
    @SerializedName("is_user_fav")
    public Boolean is_user_fav;
    /**
     * is_alarmed is read as a Double, not a Boolean, so the server must send a number for it.
     */
    @SerializedName("is_alarmed")
    public Double is_alarmed;
    @SerializedName("in_site_count")
    public Integer in_site_count;
    @SerializedName("price_logs")
    public List<ResponsePriceLogModel> price_logs;
    @SerializedName("props")
    public List<ResponseTagsModel> props;
    @SerializedName("store")
    public ResponseItemsStoreModel store;
    /**
     * group holds further ResponseItemsModel entries, so items can nest, and each nested entry has
     * its own group field.
     */
    @SerializedName("group")
    public List<ResponseItemsModel> group;

    /**
     * These three fields have no SerializedName, so Gson reads and writes them under their Java
     * names. Gson builds this class through its implicit no-arg constructor, so these defaults
     * hold unless the JSON carries those names.
     */
    public Integer itemPosition = 0;
    /**
     * The escape is a zero-width non-joiner, a standard Unicode character, placed inside the
     * Persian word.
     */
    public String avgPriceTitle = "میانگین قیمت در فروشگاه\u200cها: ";
    public String minPriceTitle = "کمترین قیمت فعلی کالا: ";

    /**
     * The listener reads redirect_url and store_name when clicked, not when built, so changes to
     * this model after the listener is created still take effect. The context is held for as long
     * as the listener lives.
     */
    public View.OnClickListener getGoToRedirectUrlOnClickListener(final Context context) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The link opens before the event is tracked, so if openCustomTab throws, the
                // click is not logged.
                IntentHelper.openCustomTab(context,redirect_url);
                // The event value is always 0, cast to long for trackEvent; the label is the store
                // name.
                AnalyticsTracker.trackEvent("Universal", "launchToStoreBtnClicked", store_name, (long) 0);
            }
        };
        return onClickListener;
    }

    /**
     * share_url and id are also read at click time; here the event label is the item id rather
     * than the store name.
     */
    public View.OnClickListener getShareOnClickListener(final Context context) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                ReferralHelper.shareReferralCode(context, share_url);
                AnalyticsTracker.trackEvent("Universal", "shareBtnClicked", id, (long) 0);
            }
        };
        return onClickListener;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(float current_price) {
        this.current_price = current_price;
    }

    public float getLast_price() {
        return last_price;
    }

    public void setLast_price(float last_price) {
        this.last_price = last_price;
    }

    public float getMean_price() {
        return mean_price;
    }

    public void setMean_price(float mean_price) {
        this.mean_price = mean_price;
    }

    public float getLowest_price() {
        return lowest_price;
    }

    public void setLowest_price(float lowest_price) {
        this.lowest_price = lowest_price;
    }

    public float getHighest_price() {
        return highest_price;
    }

    public void setHighest_price(float highest_price) {
        this.highest_price = highest_price;
    }

    public float getRequested_price() {
        return requested_price;
    }

    public void setRequested_price(float requested_price) {
        this.requested_price = requested_price;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public Integer getOff_percent() {
        return off_percent;
    }

    public void setOff_percent(Integer off_percent) {
        this.off_percent = off_percent;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_alias() {
        return store_alias;
    }

    public void setStore_alias(String store_alias) {
        this.store_alias = store_alias;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public Boolean getIs_user_fav() {
        return is_user_fav;
    }

    public void setIs_user_fav(Boolean is_user_fav) {
        this.is_user_fav = is_user_fav;
    }

    public Double getIs_alarmed() {
        return is_alarmed;
    }

    public void setIs_alarmed(Double is_alarmed) {
        this.is_alarmed = is_alarmed;
    }

    public Integer getIn_site_count() {
        return in_site_count;
    }

    public void setIn_site_count(Integer in_site_count) {
        this.in_site_count = in_site_count;
    }

}
