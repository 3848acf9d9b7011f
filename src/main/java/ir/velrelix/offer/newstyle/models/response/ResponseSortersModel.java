/*
 * Wraps the JSON key sorters as a list of tag models, which stays null when the key is absent.
 */
package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ResponseSortersModel implements Serializable {
    @SerializedName("sorters")
    public List<ResponseTagsModel> sorters;
}
