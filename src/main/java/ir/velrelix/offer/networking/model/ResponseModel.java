package ir.velrelix.offer.networking.model;

/**
 * Base of the web service responses: the status block that every reply carries.
 */
public class ResponseModel {
    private StatusModel status;

    public ResponseModel(StatusModel status) {
        this.status = status;
    }

    public StatusModel getStatus() {
        return status;
    }
}
