/*
 * Single-method contract that every version-control call implements to start its request.
 */
package ir.velrelix.offer.networking.api.versionControl;

public interface CallVersionControlApi {

    void onCallApi();
}
