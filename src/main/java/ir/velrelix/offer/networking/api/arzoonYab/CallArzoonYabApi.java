/*
 * Contract for starting an API call with a query map and a page number.
 */
package ir.velrelix.offer.networking.api.arzoonYab;

import java.util.Map;

public interface CallArzoonYabApi {
    void onCallApi(Map<String, String> callMap, int pageId);
}
