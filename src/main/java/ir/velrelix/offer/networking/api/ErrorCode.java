/*
 * Holds the shared result code constant that marks a successful API result.
 */
package ir.velrelix.offer.networking.api;

public class ErrorCode {
    public static final String RESULT_SUCCESS = "s00000";

}
