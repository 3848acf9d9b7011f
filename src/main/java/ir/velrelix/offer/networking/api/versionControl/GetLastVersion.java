/*
 * Asks the version-control service for the latest release of an application id, unauthenticated
 * and without touching the progress dialog. onCallApi enqueues the request and stores each reply's
 * body in a field exposed by getGetLastVersionResponseModel. It calls ResponseStatus.onSuccess
 * with an empty message only when that body exists with status code "s00000". Any other outcome
 * produces no callback, including a transport failure, whose handler is empty.
 */
package ir.velrelix.offer.networking.api.versionControl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.model.InputModel;
import ir.velrelix.offer.networking.model.RequestModel;
import ir.velrelix.offer.networking.model.ResponseModel;
import ir.velrelix.offer.networking.model.StatusModel;

public class GetLastVersion extends ReasonModelForVersionControl {
    private GetLastVersionInputModel input;
    /**
     * Null before the first reply, and replaced on every reply, so it becomes null again after an
     * unsuccessful HTTP response.
     */
    private GetLastVersionResponseModel getLastVersionResponseModel;

    public GetLastVersionResponseModel getGetLastVersionResponseModel() {
        return getLastVersionResponseModel;
    }

    public GetLastVersion(String applicationId, ResponseStatus status, ProgressDialogInterface progressDialogInterface) {
        super(status, progressDialogInterface);

        input = new GetLastVersionInputModel(applicationId);
    }

    @Override
    public void onCallApi() {
        // The request body wraps the single-field input model in RequestModel and carries no auth
        // token.
        Call<GetLastVersionResponseModel> call = getApiService().getLastVersion(new RequestModel(input));
        call.enqueue(new Callback<GetLastVersionResponseModel>() {
            @Override
            public void onResponse(Call<GetLastVersionResponseModel> call, Response<GetLastVersionResponseModel> response) {
                getLastVersionResponseModel = response.body();
                // the body is null for unsuccessful HTTP responses
                if (getLastVersionResponseModel != null && getLastVersionResponseModel.getStatus().getCode().contentEquals("s00000"))
                    status.onSuccess("");
            }

            @Override
            public void onFailure(Call<GetLastVersionResponseModel> call, Throwable t) {

            }
        });
    }

    /**
     * Non-static inner class that holds only the application id to look up.
     */
    public class GetLastVersionInputModel extends InputModel{

        private String applicationID;

        public GetLastVersionInputModel(String applicationID) {
            this.applicationID = applicationID;
        }

        public String getApplicationID() {
            return applicationID;
        }

        public void setApplicationID(String applicationID) {
            this.applicationID = applicationID;
        }
    }

    /**
     * Reply payload made of a link string and a flag for whether that link is direct. The
     * constructor takes the flag first and the link second, the reverse of the field order.
     */
    public class GetLastVersionOutputModel {
        private String link;
        private boolean isDirectLink;

        public GetLastVersionOutputModel(boolean isDirectLink, String link) {
            this.isDirectLink = isDirectLink;
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public boolean isDirectLink() {
            return isDirectLink;
        }

        public void setDirectLink(boolean directLink) {
            isDirectLink = directLink;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Unlike CheckVersionResponse, this class also exposes setOutput, so the payload can be
     * replaced after construction.
     */
    public class GetLastVersionResponseModel extends ResponseModel {
        private GetLastVersionOutputModel output;

        public GetLastVersionResponseModel(GetLastVersionOutputModel output, StatusModel status) {
            super(status);
            this.output = output;
        }

        public GetLastVersionOutputModel getOutput() {
            return output;
        }

        public void setOutput(GetLastVersionOutputModel output) {
            this.output = output;
        }
    }
}
