/*
 * Response envelope that pairs a status detail with one ActionBodyModel read from the "output"
 * key.
 */
package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeneralResponseAction implements Serializable {

    @SerializedName("status")
    public StatusResponseDetail status;
    @SerializedName("output")
    public ActionBodyModel output;

}
