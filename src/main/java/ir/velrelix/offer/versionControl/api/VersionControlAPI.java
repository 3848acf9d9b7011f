package ir.velrelix.offer.versionControl.api;

import ir.velrelix.offer.versionControl.CallVCApi;
import ir.velrelix.offer.versionControl.VersionControlInterface;
import ir.velrelix.offer.versionControl.model.VCInputModel;
import ir.velrelix.offer.versionControl.model.VCResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One version-control request. A subclass supplies the call in getApi; callApi sends it, keeps the
 * parsed body for getResponse and reports the outcome to the given VCResponseStatus.
 */
public abstract class VersionControlAPI<InputModel extends VCInputModel, ResponseModel extends VCResponseModel> implements CallVCApi<InputModel> {

    private ResponseModel response;

    protected abstract Call<ResponseModel> getApi(InputModel requestBodyModel);

    protected VersionControlInterface getApiService() {
        return VersionControlAPIs.getApiService();
    }

    /**
     * The body of the last reply, kept even when its status is not success. Null before a reply
     * has arrived, or when the reply had no body.
     */
    public ResponseModel getResponse() {
        return response;
    }

    @Override
    public void callApi(final VCResponseStatus responseStatus, InputModel requestModel) {
        getApi(requestModel).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> resp) {
                response = resp.body();
                // the body is null for unsuccessful HTTP responses
                if (response != null && response.getStatus() != null
                        && VCErrorCode.RESULT_SUCCESS.contentEquals(String.valueOf(response.getStatus().getCode()))) {
                    responseStatus.onSuccess(VersionControlAPI.this, response.getStatus().getCode(), response);
                } else {
                    responseStatus.onFail(VersionControlAPI.this, response != null && response.getStatus() != null
                            ? String.valueOf(response.getStatus().getMessage()) : "HTTP " + resp.code(), false);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                responseStatus.onFail(VersionControlAPI.this, String.valueOf(t.getMessage()), true);
            }
        });
    }
}
