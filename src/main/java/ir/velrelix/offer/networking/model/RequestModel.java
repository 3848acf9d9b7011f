package ir.velrelix.offer.networking.model;

/**
 * The web services requires a single input.
 * This class acts as a wrapper to fulfill this request.
 * The input object should be passed in the constructor.
 */
public class RequestModel {
    private InputModel input;

    /**
     * Leaves input null; the other constructor sets it.
     */
    public RequestModel() {
    }

    public RequestModel(InputModel input) {
        this.input = input;
    }

}
