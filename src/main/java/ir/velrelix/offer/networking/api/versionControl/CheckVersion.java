/*
 * Asks the version-control service about an application id and version code, with no auth token
 * and without touching the progress dialog. The constructor builds the input model. onCallApi
 * enqueues the request and stores each reply's body in a field that getCheckVersionResponse
 * exposes. ResponseStatus.onSuccess fires with an empty message only when the body exists and its
 * status code equals "s00000", so the stored response is ready to read once onSuccess runs. Other
 * status codes, a missing body and transport failures call nothing on status.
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

import java.util.List;

public class CheckVersion extends ReasonModelForVersionControl {
    private CheckVersionInputModel input;
    /**
     * Null until a reply arrives. It is overwritten on every reply, including unsuccessful ones
     * where the body is null.
     */
    private CheckVersionResponse checkVersionResponse;

    public CheckVersionResponse getCheckVersionResponse() {
        return checkVersionResponse;
    }

    public CheckVersion(String applicationId, String applicationVersionCode, ResponseStatus status, ProgressDialogInterface progressDialogInterface) {
        super(status, progressDialogInterface);

        input = new CheckVersionInputModel(applicationId, applicationVersionCode);
    }

    @Override
    public void onCallApi() {
        // No auth token is passed here. The service instance is the static one that the
        // ReasonModelForVersionControl constructor built.
        Call<CheckVersionResponse> call = getApiService().checkVersion(new RequestModel(input));
        call.enqueue(new Callback<CheckVersionResponse>() {
            @Override
            public void onResponse(Call<CheckVersionResponse> call, Response<CheckVersionResponse> response) {
                checkVersionResponse = response.body();
                // the body is null for unsuccessful HTTP responses
                if (checkVersionResponse != null && checkVersionResponse.getStatus().getCode().contentEquals("s00000"))
                    status.onSuccess("");
            }

            @Override
            public void onFailure(Call<CheckVersionResponse> call, Throwable t) {
                // Transport failures are only printed, and nothing is called on the status
                // listener.
                t.printStackTrace();

            }
        });
    }

    /**
     * Non-static inner class, so creating one needs an enclosing CheckVersion. It holds the two
     * request fields that are sent inside RequestModel.
     */
    public class CheckVersionInputModel extends InputModel{

        private String applicationID;
        private String applicationVersionCode;

        public String getApplicationID() {
            return applicationID;
        }

        public String getApplicationVersionCode() {
            return applicationVersionCode;
        }

        public void setApplicationID(String applicationID) {
            this.applicationID = applicationID;
        }

        public void setApplicationVersionCode(String applicationVersionCode) {
            this.applicationVersionCode = applicationVersionCode;
        }

        public CheckVersionInputModel(String applicationID, String applicationVersionCode) {
            this.applicationID = applicationID;
            this.applicationVersionCode = applicationVersionCode;
        }
    }

    /**
     * Reply payload of two flags and a list of change-log strings, with plain accessors. The list
     * passed to the constructor or setter is stored as the same reference, not copied.
     */
    public class CheckVersionOutputModel {
        private boolean isLastVersion;
        private boolean updateRequired;
        private List<String> changeLogs;

        public CheckVersionOutputModel(boolean isLastVersion, boolean updateRequired, List<String> changeLogs) {
            this.isLastVersion = isLastVersion;
            this.updateRequired = updateRequired;
            this.changeLogs = changeLogs;
        }

        public List<String> getChangeLogs() {
            return changeLogs;
        }

        public boolean isLastVersion() {
            return isLastVersion;
        }

        public boolean isUpdateRequired() {
            return updateRequired;
        }

        public void setChangeLogs(List<String> changeLogs) {
            this.changeLogs = changeLogs;
        }

        public void setLastVersion(boolean lastVersion) {
            isLastVersion = lastVersion;
        }

        public void setUpdateRequired(boolean updateRequired) {
            this.updateRequired = updateRequired;
        }
    }

    /**
     * Pairs the output payload with the status that onCallApi compares against "s00000".
     */
    public class CheckVersionResponse extends ResponseModel {
        private CheckVersionOutputModel output;

        public CheckVersionResponse(CheckVersionOutputModel output, StatusModel status) {
            super(status);
            this.output = output;
        }

        public CheckVersionOutputModel getOutput() {
            return output;
        }
    }
}
