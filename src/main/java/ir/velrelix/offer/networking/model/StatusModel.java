/*
 * Plain holder of three strings with getters and setters, and no validation, so any field may be
 * null. The version-control calls compare getCode() against "s00000" to decide success, and
 * message and more are carried along unread there.
 */
package ir.velrelix.offer.networking.model;

/**
 * Holds the status part of a response.
 */

public class StatusModel {
    private String code;
    private String message;
    private String more;

    public StatusModel(String code, String message, String more) {
        this.code = code;
        this.message = message;
        this.more = more;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMore() {
        return more;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMore(String more) {
        this.more = more;
    }

}
