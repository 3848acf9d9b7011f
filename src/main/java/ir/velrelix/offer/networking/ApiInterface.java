package ir.velrelix.offer.networking;

import a.ac;

import c.b.a_2;
import c.b.f;
import c.b.i;
import c.b.o;
import c.b.u;
import c.b_2;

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

    @o(a = "get/access_token")
    b_2<GetAccessToken.GetAccessTokenResponse> getAccessToken(@a_2 RequestModel requestModel);

    @o(a = "add/channel")
    b_2<AddChannel.AddChannelResponse> addChannel(@a_2 RequestModel requestModel);

    @o(a = "set/channel")
    b_2<SetChannel.SetChannelResponse> setChannel(@i(a = "AUTHORIZATION") String token,
                                                    @a_2 RequestModel requestModel);

    @o(a = "add/alarm")
    b_2<AddAlarm.AddAlarmResponse> addAlarm(@i(a = "AUTHORIZATION") String token,
                                              @a_2 RequestModel requestModel);

    @f(a = "daily_login")
    b_2<FirstLogin.FirstLoginResponse> firstLogin(@i(a = "AUTHORIZATION") String token);

    @f(a = "get/leader_board")
    b_2<LeaderBoard.LeaderBoardResponse> leaderBoard(@i(a = "AUTHORIZATION") String token);

    @o(a = "registration")
    b_2<Registration.RegistrationResponse> registration(@a_2 RequestModel requestModel);

    @o(a = "logout")
    b_2<Logout.LogoutResponse> logout(@i(a = "AUTHORIZATION") String token);

    @f(a = "get/first_page")
    b_2<FirstPage.FirstPageResponse> firstPage();

    @o(a = "getLastVersion")
    b_2<GetLastVersion.GetLastVersionResponseModel> getLastVersion(@a_2 RequestModel requestModel);

    @o(a = "checkVersion")
    b_2<CheckVersion.CheckVersionResponse> checkVersion(@a_2 RequestModel requestModel);

    @o(a = "single_refer")
    b_2<SingleRefer.SingleReferResponse> singleRefer(@i(a = "AUTHORIZATION") String token,
                                                       @a_2 RequestModel requestModel);

    @f(a = "api")
    b_2<ac> finder(@u Map<String, String> requestModel);
}
