package ir.velrelix.offer.networking.api;

import com.google.gson.Gson;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.dialog.ProgressDialogInterface;

import java.io.IOException;

import retrofit2.Response;

/**
 * Base of the web service calls: the listener that hears the outcome, the progress shown while a
 * call runs, and the reading of replies and failures.
 */
public abstract class ReasonModel {
    protected ResponseStatus status;
    protected ProgressDialogInterface progressDialogInterface;

    protected void showProgressDialog() {
        showProgressDialog(false);
    }

    protected void showProgressDialog(boolean cancelable) {
        progressDialogInterface.showProgress(cancelable);
    }

    protected void hideProgressDialog() {
        progressDialogInterface.hideProgress();
    }

    /**
     * The parsed reply. An error reply (403 and the like) carries the same status block in its
     * error body, which is parsed into the same type.
     */
    protected <T> T handleResponse(Response<T> response, Class<T> type) throws IOException {
        if (response.isSuccessful())
            return response.body();
        return new Gson().fromJson(response.errorBody().string(), type);
    }

    /**
     * A call that got no reply: a connection failure can be retried, anything else cannot.
     */
    protected void handleError(Throwable t, ResponseStatus status) {
        if (t instanceof IOException)
            status.onFail(OfferApplication.getAppContext().getString(R.string.noInternet), true);
        else
            status.onFail(String.valueOf(t.getMessage()), false);
    }
}
