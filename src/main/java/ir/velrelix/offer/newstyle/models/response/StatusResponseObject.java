package ir.velrelix.offer.newstyle.models.response;

import java.io.Serializable;

public class StatusResponseObject implements Serializable {

    /**
     * Holds only the status block and stays null until it is assigned.
     */
    @com.google.gson.a.c(a = "status")
    public StatusResponseDetail status;

}
