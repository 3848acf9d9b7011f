/*
 * Defines the get-last-version request, whose input is an application id and a market, and whose
 * reply holds a link and whether that link is direct. getApi wraps the input in a VCRequestModel
 * and returns the Retrofit call for the getLastVersion endpoint without running it.
 */
package ir.velrelix.offer.versionControl.api;

import ir.velrelix.offer.versionControl.model.VCInputModel;
import ir.velrelix.offer.versionControl.model.VCRequestModel;
import ir.velrelix.offer.versionControl.model.VCResponseModel;
import ir.velrelix.offer.versionControl.model.VCStatusModel;

import retrofit2.Call;

public class GetLastVersion extends VersionControlAPI<GetLastVersion.GetLastVersionInputModel, GetLastVersion.GetLastVersionResponseModel> {

    @Override
    protected Call<GetLastVersionResponseModel> getApi(GetLastVersionInputModel requestBodyModel) {
        return getApiService().getLastVersion(new VCRequestModel(requestBodyModel));
    }

    /**
     * Non-static, so creating one in code needs an enclosing GetLastVersion instance; the status
     * goes to the VCResponseModel base.
     */
    public class GetLastVersionResponseModel extends VCResponseModel {
        private GetLastVersionOutputModel output;

        public GetLastVersionResponseModel(GetLastVersionOutputModel output, VCStatusModel status) {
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

    public static class GetLastVersionInputModel extends VCInputModel {

        private String applicationID;
        private String market;

        public GetLastVersionInputModel(String applicationID, String market) {
            this.applicationID = applicationID;
            this.market = market;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getApplicationID() {
            return applicationID;
        }

        public void setApplicationID(String applicationID) {
            this.applicationID = applicationID;
        }
    }

    public class GetLastVersionOutputModel {
        /**
         * VersionControlCore opens the link only when this is false.
         */
        private boolean isDirectLink;
        private String link;

        public GetLastVersionOutputModel(boolean isDirectLink, String link) {
            this.isDirectLink = isDirectLink;
            this.link = link;
        }

        public boolean isDirectLink() {
            return isDirectLink;
        }

        public void setDirectLink(boolean directLink) {
            isDirectLink = directLink;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
    
}
