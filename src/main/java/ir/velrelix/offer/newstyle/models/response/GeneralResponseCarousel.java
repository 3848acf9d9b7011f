/*
 * Response envelope with a status detail and a list of ResponseImage under "output"; it has the
 * same shape as GeneralResponseTotalImage.
 */
package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeneralResponseCarousel implements Serializable {

    @SerializedName("status")
    public StatusResponseDetail status;
    @SerializedName("output")
    public List<ResponseImage> output;

}
