/*
 * Contract for an API call started without arguments, unlike CallArzoonYabApi.
 */
package ir.velrelix.offer.networking.api.arzoonYab;

public interface NewCallArzoonYabApi {
    void onCallApi();
}
