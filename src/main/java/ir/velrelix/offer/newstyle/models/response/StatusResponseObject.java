/*
 * Wraps the single status object that Gson reads from the JSON key status.
 */
package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StatusResponseObject implements Serializable {

    @SerializedName("status")
    public StatusResponseDetail status;

}
