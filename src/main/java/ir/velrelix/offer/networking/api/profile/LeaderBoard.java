/*
 * Requests leaderboard data for the session user and keeps the parsed reply. Its output carries
 * the user's point value and two message strings. The class is its own callback. onCallApi shows
 * the dialog and enqueues with the stored session. onResponse hides the dialog, then parses and
 * calls handleCallback inside one try, so a parse IOException reaches handleError. onFailure hides
 * the dialog and reports the throwable.
 */
package ir.velrelix.offer.networking.api.profile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.model.OutputModel;
import ir.velrelix.offer.networking.model.ResponseModel;
import ir.velrelix.offer.networking.model.StatusModel;

import java.io.IOException;

public class LeaderBoard extends ReasonModelForProfile implements Callback<LeaderBoard.LeaderBoardResponse> {

    /**
     * Null until a reply parses; later calls on the same instance overwrite it.
     */
    private LeaderBoardResponse leaderBoardResponse;

    public LeaderBoard(ResponseStatus status, ProgressDialogInterface progressDialogInterface, OnLoginRequired onLoginRequired) {
        super(status, progressDialogInterface, onLoginRequired);
    }

    /**
     * Returns null before the first successful parse.
     */
    public LeaderBoardResponse getLeaderBoardResponse() {
        return leaderBoardResponse;
    }

    @Override
    public void onCallApi() {
        showProgressDialog();
        // Passing this is possible because the class implements Callback for LeaderBoardResponse.
        getApiService().leaderBoard(OfferApplication.getSession()).enqueue(this);
    }

    @Override
    public void onResponse(Call<LeaderBoardResponse> call, Response<LeaderBoardResponse> response) {
        hideProgressDialog();
        try {
            leaderBoardResponse = handleResponse(response, LeaderBoardResponse.class);
            // This is inside the try, so an IOException is passed to the error handler instead
            // of the status callbacks.
            handleCallback(leaderBoardResponse, response.code());
        } catch (IOException e) {
            e.printStackTrace();
            // handleCallback is skipped on this path, so the listener gets only the handleError
            // notification.
            handleError(e, status);
        }
    }

    @Override
    public void onFailure(Call<LeaderBoardResponse> call, Throwable t) {
        hideProgressDialog();
        // Reached when no HTTP response came back; the dialog is hidden before the listener is
        // told.
        handleError(t, status);
    }

    /**
     * Model classes for web service calls
     */

    public class LeaderBoardOutputModel extends OutputModel {

        /**
         * All three values are strings as deserialized, userPoint included; nothing here converts
         * it to a number.
         */
        private String message;
        private String alert_message;
        private String userPoint;


        /**
         * The constructor takes userPoint first, which differs from the field declaration order,
         * so callers must match this argument order.
         */
        public LeaderBoardOutputModel(String userPoint, String message, String alert_message) {
            this.userPoint = userPoint;
            this.message = message;
            this.alert_message = alert_message;
        }

        public String getAlert_message() {
            return alert_message;
        }

        public String getMessage() {
            return message;
        }

        public String getUserPoint() {
            return userPoint;
        }

        public void setAlert_message(String alert_message) {
            this.alert_message = alert_message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUserPoint(String userPoint) {
            this.userPoint = userPoint;
        }
    }

    /**
     * Response classes for web service calls
     */

    public class LeaderBoardResponse extends ResponseModel {
        /**
         * Exposed only through getOutput; there is no setter.
         */
        private LeaderBoardOutputModel output;

        public LeaderBoardResponse(StatusModel status, LeaderBoardOutputModel output) {
            super(status);
            this.output = output;
        }

        public LeaderBoardOutputModel getOutput() {
            return output;
        }
    }
}
