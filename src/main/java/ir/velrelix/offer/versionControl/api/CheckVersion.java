/*
 * Sends the app id, version code and install market to the version server and reads back whether
 * this build is current, whether an update is required, the change log and a message to show.
 * getApi wraps the input in VCRequestModel and hands the call to VersionControlAPI, which sends
 * it, stores the parsed CheckVersionResponse and checks its status before reporting. The shared
 * service comes from VersionControlAPIs, so VersionControlAPIs.initialize must run before callApi,
 * or getApiService returns null.
 */
package ir.velrelix.offer.versionControl.api;

import retrofit2.Call;

import ir.velrelix.offer.versionControl.model.VCInputModel;
import ir.velrelix.offer.versionControl.model.VCRequestModel;
import ir.velrelix.offer.versionControl.model.VCResponseModel;
import ir.velrelix.offer.versionControl.model.VCStatusModel;

import java.util.List;

public class CheckVersion extends VersionControlAPI<CheckVersion.CheckVersionInputModel, CheckVersion.CheckVersionResponse> {

    @Override
    protected Call<CheckVersionResponse> getApi(CheckVersionInputModel input) {
        // The input is wrapped in VCRequestModel because the service expects a single input object.
        return getApiService().checkVersion(new VCRequestModel(input));
    }

    /**
     * Serialized as the "input" of VCRequestModel; carries the app id and the version code being
     * checked, and the market it was installed from.
     */
    public static class CheckVersionInputModel extends VCInputModel {

        private String applicationID;
        private String applicationVersionCode;
        /**
         * Set only through the constructor, since it has no getter or setter.
         */
        private String market;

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

        public CheckVersionInputModel(String applicationID, String applicationVersionCode, String market) {
            this.applicationID = applicationID;
            this.applicationVersionCode = applicationVersionCode;
            this.market = market;
        }
    }

    /**
     * title, msg and msg_type have no setter or constructor parameter, so they get values only
     * when a reply is parsed.
     */
    public class CheckVersionOutputModel {
        private boolean isLastVersion;
        private boolean updateRequired;
        private List<String> changeLogs;
        private String title;
        private String msg;
        private String msg_type;

        /**
         * title, msg and msg_type stay null on objects built here.
         */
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

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * "yn" asks yes or no, "ok" only informs.
         */
        public String getMsg_type() {
            return msg_type;
        }

        public void setChangeLogs(List<String> changeLogs) {
            this.changeLogs = changeLogs;
        }

        /**
         * Writes isLastVersion; the setter's name drops the "is".
         */
        public void setLastVersion(boolean lastVersion) {
            isLastVersion = lastVersion;
        }

        public void setUpdateRequired(boolean updateRequired) {
            this.updateRequired = updateRequired;
        }
    }

    /**
     * The status goes to VCResponseModel, where VersionControlAPI compares its code with
     * RESULT_SUCCESS before calling onSuccess. getOutput can still be null when the reply has no
     * output.
     */
    public class CheckVersionResponse extends VCResponseModel {
        private CheckVersionOutputModel output;

        public CheckVersionResponse(CheckVersionOutputModel output, VCStatusModel status) {
            super(status);
            this.output = output;
        }

        public CheckVersionOutputModel getOutput() {
            return output;
        }
    }
}
