/*
 * Request body carrying only a refresh flag under the key "refresh", set at construction.
 */
package ir.velrelix.offer.newstyle.models.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefreshRequestBody implements Serializable {

    @SerializedName("refresh")
    public Boolean refresh;

    /**
     * The parameter is a boxed Boolean, so null can be passed and stored.
     */
    public RefreshRequestBody(Boolean refresh) {
        this.refresh = refresh;
    }

}
