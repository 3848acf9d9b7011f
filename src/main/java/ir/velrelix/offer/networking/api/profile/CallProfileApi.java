/*
 * The single method each profile request implements to start its network call.
 */
package ir.velrelix.offer.networking.api.profile;

public interface CallProfileApi {

    void onCallApi();

}
