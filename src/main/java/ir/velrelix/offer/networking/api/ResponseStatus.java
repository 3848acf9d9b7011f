/*
 * Callback that request classes use to report success, or failure with a retry flag.
 */
package ir.velrelix.offer.networking.api;

public interface ResponseStatus {
    void onFail(String message, boolean canRetry);

    void onSuccess(String message);
}
