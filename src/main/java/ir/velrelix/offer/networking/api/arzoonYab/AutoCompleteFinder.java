/*
 * Sends a finder request built from the caller's query map and parses the reply as a JSON array of
 * items. Only the newest request counts. Replies from any earlier call are dropped, so a slow old
 * query cannot overwrite the results of a newer one. On success the parsed list is stored before
 * the status callback runs, so the caller reads it from getOutputItems inside or after onSuccess.
 */
package ir.velrelix.offer.networking.api.arzoonYab;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.model.Item;
import ir.velrelix.offer.networking.api.ResponseStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoCompleteFinder extends ReasonModelForArzoonYab {
    private Map<String, String> searchMap = new HashMap<>();
    private List<Item> outputItems;
    /**
     * The most recently enqueued call. Both callbacks compare against it to ignore stale replies.
     */
    private Call<ResponseBody> latestCall;

    public AutoCompleteFinder(ResponseStatus status, ProgressDialogInterface progressDialogInterface) {
        super(status, progressDialogInterface);
    }

    public List<Item> getOutputItems() {
        return outputItems;
    }

    @Override
    public void onCallApi(Map<String, String> callMap, int pageId) {

        searchMap.put("finder", "simpleFinder");
        searchMap.put("filter_minprice", "1");
        searchMap.put("showalltags", "true");
        Call<ResponseBody> call = getApiService().finder(callMap);
        latestCall = call;

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Older calls are not cancelled. Their replies are just discarded here, so status
                // hears only about the latest query.
                if (call != latestCall) return;
                try {
                    // body() is null for a non-successful HTTP response. The resulting exception
                    // lands in the catch below, as does a Gson parse error. Both are reported as
                    // non-retryable failures.
                    String s = response.body().string();
                    Type listType = new TypeToken<ArrayList<Item>>() {
                    }.getType();
                    // Replaced on every response to the latest request, so read it only after onSuccess.
                    outputItems = new Gson().fromJson(s, listType);
                    status.onSuccess("");
                } catch (Exception e) {
                    status.onFail("", false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call != latestCall) return;
                // Network errors and cancellations of the latest call are passed with the same
                // status to the base class's handleError.
                handleError(t, status);
                t.printStackTrace();
            }
        });
    }

}
