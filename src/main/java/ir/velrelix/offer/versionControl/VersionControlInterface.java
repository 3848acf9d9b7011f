/*
 * A Retrofit service with two POST endpoints whose paths are relative to the base URL. Each takes
 * a VCRequestModel body and returns a call that has not yet run.
 */
package ir.velrelix.offer.versionControl;

import ir.velrelix.offer.versionControl.api.CheckVersion;
import ir.velrelix.offer.versionControl.api.GetLastVersion;
import ir.velrelix.offer.versionControl.model.VCRequestModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VersionControlInterface {

    @POST("checkVersion")
    Call<CheckVersion.CheckVersionResponse> checkVersion(@Body VCRequestModel request);

    @POST("getLastVersion")
    Call<GetLastVersion.GetLastVersionResponseModel> getLastVersion(@Body VCRequestModel requestModel);
}
