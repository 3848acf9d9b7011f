/*
 * Response envelope with a status detail and a single ResponseImage under "output".
 */
package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeneralResponseImage implements Serializable {

    @SerializedName("status")
    public StatusResponseDetail status;
    @SerializedName("output")
    public ResponseImage output;

}
