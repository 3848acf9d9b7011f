/*
 * Response envelope with a status detail and a list of ActionBodyModel under "output", the list
 * form of GeneralResponseAction.
 */
package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeneralResponseTotalAction implements Serializable {

    @SerializedName("status")
    public StatusResponseDetail status;
    @SerializedName("output")
    public List<ActionBodyModel> output;

}
