/*
 * Holds one price-log entry that Gson reads from the JSON keys epochTime and price; the values are
 * reachable through the public fields and through the accessors.
 */
package ir.velrelix.offer.newstyle.models.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ResponsePriceLogModel implements Serializable {

    /**
     * A boxed Long, so a missing epochTime key leaves null here, while a missing price leaves the
     * float at 0.
     */
    @SerializedName("epochTime")
    public Long epochTime;

    @SerializedName("price")
    public float price;

    public Long getEpochTime() {
        return epochTime;
    }

    public void setEpochTime(Long epochTime) {
        this.epochTime = epochTime;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

}
