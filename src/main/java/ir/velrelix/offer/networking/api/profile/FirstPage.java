/*
 * Fetches the list of items for the first page. The class is its own Retrofit callback, so
 * onCallApi passes this and both callback methods run on the same instance and share
 * firstPageResponse. No session is sent. A parse IOException goes to handleError and stops. A
 * parsed reply goes to handleCallback inside a separate try, which prints any exception instead of
 * letting it propagate.
 */
package ir.velrelix.offer.networking.api.profile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.model.Item;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.model.OutputModel;
import ir.velrelix.offer.networking.model.ResponseModel;
import ir.velrelix.offer.networking.model.StatusModel;

import java.io.IOException;
import java.util.List;

public class FirstPage extends ReasonModelForProfile implements Callback<FirstPage.FirstPageResponse>{

    /**
     * Set in onResponse; stays null if parsing throws.
     */
    private FirstPageResponse firstPageResponse;

    public FirstPage(ResponseStatus status, ProgressDialogInterface progressDialogInterface, OnLoginRequired onLoginRequired) {
        super(status, progressDialogInterface, onLoginRequired);
    }

    public FirstPageResponse getFirstPageResponse() {
        return firstPageResponse;
    }

    @Override
    public void onCallApi() {
        // Uses the one-argument overload of showProgressDialog, passing true; the other profile
        // calls here use the no-argument form.
        showProgressDialog(true);
        // Passing this works because the class implements Callback for FirstPageResponse.
        getApiService().firstPage().enqueue(this);
    }

    @Override
    public void onResponse(Call<FirstPageResponse> call, Response<FirstPageResponse> response) {
        hideProgressDialog();
        try {
            firstPageResponse = handleResponse(response, FirstPageResponse.class);
        } catch (IOException e) {
            e.printStackTrace();
            handleError(e, status);
            // Returning here skips the second try, so handleCallback never sees an unparsed reply.
            return;
        }
        // A separate try: any exception from handleCallback or the status listener is printed
        // here instead of propagating.
        try {
            handleCallback(firstPageResponse, response.code());
        } catch (Exception e) {
            // The exception is only printed. The status listener gets no onFail for it, so a
            // caller waiting on the listener may hear nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<FirstPageResponse> call, Throwable t) {
        hideProgressDialog();
        handleError(t, status);
    }

    /**
     * Model classes for web service calls
     */

    public class FirstPageOutputModel extends OutputModel {

        /**
         * The item list exactly as deserialized; it may be null or empty, and neither case is
         * handled here.
         */
        private List<Item> items;

        public FirstPageOutputModel(List<Item> items) {
            this.items = items;
        }

        public List<Item> getItems() {
            return items;
        }
        public void setItems(List<Item> items) {
            this.items = items;
        }
    }

    /**
     * Response classes for web service calls
     */

    public class FirstPageResponse extends ResponseModel {
        /**
         * Only a getter is provided for output; the response itself exposes no setter.
         */
        private FirstPageOutputModel output;

        public FirstPageResponse(StatusModel status, FirstPageOutputModel output) {
            super(status);
            this.output = output;
        }

        public FirstPageOutputModel getOutput() {
            return output;
        }
    }
}
