/*
 * Declares the HTTP endpoints as Retrofit calls. Each method maps to a relative path, sends either
 * a RequestModel as the JSON body or no body, and returns a typed Call whose response class is
 * nested in the matching api class. The paths span the profile, version-control and search
 * services, so an instance must be created from the Retrofit client whose base URL serves that
 * path.
 */
package ir.velrelix.offer.networking;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import ir.velrelix.offer.networking.api.profile.AddAlarm;
import ir.velrelix.offer.networking.api.profile.AddChannel;
import ir.velrelix.offer.networking.api.profile.FirstLogin;
import ir.velrelix.offer.networking.api.profile.FirstPage;
import ir.velrelix.offer.networking.api.profile.GetAccessToken;
import ir.velrelix.offer.networking.api.profile.LeaderBoard;
import ir.velrelix.offer.networking.api.profile.Logout;
import ir.velrelix.offer.networking.api.profile.Registration;
import ir.velrelix.offer.networking.api.profile.SetChannel;
import ir.velrelix.offer.networking.api.profile.SingleRefer;
import ir.velrelix.offer.networking.api.versionControl.CheckVersion;
import ir.velrelix.offer.networking.api.versionControl.GetLastVersion;
import ir.velrelix.offer.networking.model.RequestModel;

import java.util.Map;

public interface ApiInterface {

    @POST("get/access_token")
    Call<GetAccessToken.GetAccessTokenResponse> getAccessToken(@Body RequestModel requestModel);

    @POST("add/channel")
    Call<AddChannel.AddChannelResponse> addChannel(@Body RequestModel requestModel);

    /**
     * Calls that need a signed-in user pass the token as the AUTHORIZATION header value exactly as
     * given; any prefix must already be part of the string.
     */
    @POST("set/channel")
    Call<SetChannel.SetChannelResponse> setChannel(@Header("AUTHORIZATION") String token,
                                                    @Body RequestModel requestModel);

    @POST("add/alarm")
    Call<AddAlarm.AddAlarmResponse> addAlarm(@Header("AUTHORIZATION") String token,
                                              @Body RequestModel requestModel);

    /**
     * firstLogin reaches the daily_login path with a GET that carries only the token header and no
     * body.
     */
    @GET("daily_login")
    Call<FirstLogin.FirstLoginResponse> firstLogin(@Header("AUTHORIZATION") String token);

    @GET("get/leader_board")
    Call<LeaderBoard.LeaderBoardResponse> leaderBoard(@Header("AUTHORIZATION") String token);

    @POST("registration")
    Call<Registration.RegistrationResponse> registration(@Body RequestModel requestModel);

    @POST("logout")
    Call<Logout.LogoutResponse> logout(@Header("AUTHORIZATION") String token);

    /**
     * This is the only call that takes no arguments, so it sends neither a token nor a body.
     */
    @GET("get/first_page")
    Call<FirstPage.FirstPageResponse> firstPage();

    @POST("getLastVersion")
    Call<GetLastVersion.GetLastVersionResponseModel> getLastVersion(@Body RequestModel requestModel);

    @POST("checkVersion")
    Call<CheckVersion.CheckVersionResponse> checkVersion(@Body RequestModel requestModel);

    @POST("single_refer")
    Call<SingleRefer.SingleReferResponse> singleRefer(@Header("AUTHORIZATION") String token,
                                                       @Body RequestModel requestModel);

    /**
     * Unlike the other calls, this one leaves the response as a raw ResponseBody for the caller to
     * parse, and each map entry becomes one query parameter.
     */
    @GET("api")
    Call<ResponseBody> finder(@QueryMap Map<String, String> requestModel);
}
