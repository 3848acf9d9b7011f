/*
 * Wraps one input payload and renders itself as JSON through Gson.
 */
package ir.velrelix.offer.versionControl.model;

import com.google.gson.Gson;

public class VCRequestModel {

    private VCInputModel input;

    public VCRequestModel(VCInputModel input) {
        this.input = input;
    }

    /**
     * Leaves input null, and Gson skips null fields by default, so toString returns {}.
     */
    public VCRequestModel() {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
