/*
 * Carries a single status value and prints itself as JSON through Gson.
 */
package ir.velrelix.offer.versionControl.model;

import com.google.gson.Gson;

public class VCResponseModel {
    private VCStatusModel status;

    public VCResponseModel(VCStatusModel status) {
        this.status = status;
    }

    public VCStatusModel getStatus() {
        return status;
    }

    public void setStatus(VCStatusModel status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call; a null status is skipped, giving {}.
        return new Gson().toJson(this);
    }
}
