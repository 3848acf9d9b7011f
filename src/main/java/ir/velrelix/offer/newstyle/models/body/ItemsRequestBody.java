/*
 * Request body for an item listing: page number, free-text query, extras, a refresh flag, and the
 * chosen filters and sorters, serialized by Gson under the annotated keys.
 */
package ir.velrelix.offer.newstyle.models.body;

import com.google.gson.annotations.SerializedName;

import ir.velrelix.offer.newstyle.models.response.ResponseFiltersModel;
import ir.velrelix.offer.newstyle.models.response.ResponseTagsModel;

import java.io.Serializable;
import java.util.List;

public class ItemsRequestBody implements Serializable {

    @SerializedName("extras")
    public String extras;
    @SerializedName("page")
    public Integer page;
    /**
     * filters and sorters use the same model types as ResponseObject's filters and sorters, so
     * entries received from the server can be placed straight back into a request.
     */
    @SerializedName("filters")
    public List<ResponseFiltersModel> filters;
    @SerializedName("sorters")
    public List<ResponseTagsModel> sorters;
    @SerializedName("query")
    public String query;
    /**
     * refresh has no getter or setter here, so it is set by writing the public field directly.
     */
    @SerializedName("refresh")
    public Boolean refresh;

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public List<ResponseFiltersModel> getFilters() {
        return filters;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up in this
     * body.
     */
    public void setFilters(List<ResponseFiltersModel> filters) {
        this.filters = filters;
    }

    public List<ResponseTagsModel> getSorters() {
        return sorters;
    }

    public void setSorters(List<ResponseTagsModel> sorters) {
        this.sorters = sorters;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

}
