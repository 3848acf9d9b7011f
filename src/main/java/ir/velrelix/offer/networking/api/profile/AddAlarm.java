/*
 * Sends a price alarm request for one item to the profile service and reports the result through
 * the shared status listener. The constructor wraps the item id, priCon and priVal in an input
 * model. onCallApi shows the progress dialog and sends the stored session with that model. The
 * asynchronous callback then hides the dialog. It either parses the reply and passes it to
 * handleCallback, or it forwards a parse IOException or a transport throwable to handleError. The
 * parsed reply is kept in a field so getAddAlarmResponse can return it once the callback has run.
 */
package ir.velrelix.offer.networking.api.profile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.model.InputModel;
import ir.velrelix.offer.networking.model.RequestModel;
import ir.velrelix.offer.networking.model.ResponseModel;
import ir.velrelix.offer.networking.model.StatusModel;

import java.io.IOException;

public class AddAlarm extends ReasonModelForProfile {

    /**
     * Built once in the constructor and sent by every later onCallApi call on this instance.
     */
    private AddAlarmInputModel input;
    /**
     * Stays null until onResponse parses a reply without an IOException.
     */
    private AddAlarmResponse addAlarmResponse;

    public AddAlarm(String itemId, String priCon, String priVal, ResponseStatus status, ProgressDialogInterface progressDialogInterface, OnLoginRequired onLoginRequired) {
        super(status, progressDialogInterface, onLoginRequired);
        input = new AddAlarmInputModel(itemId, priCon, priVal);
    }

    /**
     * Returns null if called before onResponse has run or after a parse IOException, because only
     * onResponse assigns the field.
     */
    public AddAlarmResponse getAddAlarmResponse() {
        return addAlarmResponse;
    }

    @Override
    public void onCallApi() {
        showProgressDialog();
        // OfferApplication.getSession() is read when the call is made, so the session current at
        // that moment is the one sent.
        getApiService().addAlarm(OfferApplication.getSession(), new RequestModel(input)).enqueue(new Callback<AddAlarmResponse>() {
            @Override
            public void onResponse(Call<AddAlarmResponse> call, Response<AddAlarmResponse> response) {
                // Hidden before parsing, so the dialog closes on every HTTP response, whether it
                // parses or not.
                hideProgressDialog();
                try {
                    addAlarmResponse = handleResponse(response, AddAlarmResponse.class);
                    // This is inside the try, so if handleResponse throws IOException, the error
                    // is reported through handleError instead.
                    handleCallback(addAlarmResponse, response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                    // The same status listener is passed that handleCallback would have notified,
                    // so the caller hears about the failure once.
                    handleError(e, status);
                }
            }

            @Override
            public void onFailure(Call<AddAlarmResponse> call, Throwable t) {
                hideProgressDialog();
                // Reached when no HTTP response arrived at all, for example a network error. The
                // dialog is hidden here too so it does not stay on screen.
                handleError(t, status);
            }
        });
    }

    /**
     * Model classes for web service calls
     */

    public class AddAlarmInputModel extends InputModel {
        /**
         * The three fields hold the constructor arguments as given; the class does no checking or
         * trimming of them.
         */
        private String itemId;
        private String priCon;
        private String priVal;

        public AddAlarmInputModel(String itemId, String priCon, String priVal) {
            this.itemId = itemId;
            this.priCon = priCon;
            this.priVal = priVal;
        }

        public String getItemId() {
            return itemId;
        }

        public String getPriCon() {
            return priCon;
        }

        public String getPriVal() {
            return priVal;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setPriCon(String priCon) {
            this.priCon = priCon;
        }

        public void setPriVal(String priVal) {
            this.priVal = priVal;
        }
    }

    /**
     * Response classes for web service calls
     */

    public class AddAlarmResponse extends ResponseModel {
        /**
         * Only the status block is modelled; this reply type has no output field.
         */
        public AddAlarmResponse(StatusModel status) {
            super(status);
        }
    }

}
