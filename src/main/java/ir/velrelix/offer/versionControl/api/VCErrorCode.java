package ir.velrelix.offer.versionControl.api;

/**
 * Response codes returned by the version-control server.
 */
public class VCErrorCode {

    public static final String RESULT_SUCCESS = "s00000"; // the response is good
}
