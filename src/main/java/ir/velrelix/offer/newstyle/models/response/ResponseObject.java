/*
 * Payload inside GeneralResponseObject: session and referral ids, a hit count, and lists of items,
 * filters, sorters, autocomplete strings, stores and categories.
 */
package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseObject implements Serializable {

    /**
     * Different responses fill different parts of this payload; a key absent from a given response
     * leaves the matching field null.
     */
    @SerializedName("session")
    public String session;
    @SerializedName("refer_id")
    public String refer_id;
    @SerializedName("total_hits")
    public Integer total_hits;
    @SerializedName("items")
    public List<ResponseItemsModel> items;
    @SerializedName("filters")
    public List<ResponseFiltersModel> filters;
    @SerializedName("sorters")
    public List<ResponseTagsModel> sorters;
    @SerializedName("autocomplete")
    public List<String> autocomplete;
    /**
     * ProvidersFrag adds these stores to its adapter and shows the list's size as the store count.
     */
    @SerializedName("stores")
    public List<ResponseStoresModel> stores;
    @SerializedName("categories")
    public List<ResponseCategoriesModel> categories;

}
