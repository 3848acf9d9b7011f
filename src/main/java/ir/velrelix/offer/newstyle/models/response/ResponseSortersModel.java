package ir.velrelix.offer.newstyle.models.response;

import java.io.Serializable;
import java.util.List;

public class ResponseSortersModel implements Serializable {
    /**
     * There is no initializer, so this stays null, not empty, until it is assigned.
     */
    @com.google.gson.a.c(a = "sorters")
    public List<ResponseTagsModel> sorters;
}
