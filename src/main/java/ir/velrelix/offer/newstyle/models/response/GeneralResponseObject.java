/*
 * Response envelope with a status detail and a ResponseObject payload.
 */
package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeneralResponseObject implements Serializable {

    @SerializedName("status")
    public StatusResponseDetail status;
    /**
     * The JSON key "output" maps to the field named object, which ProvidersFrag reads as
     * object.stores.
     */
    @SerializedName("output")
    public ResponseObject object;

}
