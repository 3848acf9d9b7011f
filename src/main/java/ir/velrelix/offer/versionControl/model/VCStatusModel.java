package ir.velrelix.offer.versionControl.model;

/**
 * Status block of a version-control response. code is compared with VCErrorCode.RESULT_SUCCESS;
 * message is the server's text for any other code.
 */
public class VCStatusModel {
    private String code;
    private String message;

    public VCStatusModel(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
