/*
 * Declares the Retrofit endpoints for the backend, grouped into user, store, action and other
 * requests. Every method is a POST that takes the four headers OF-VERSION, OF-TIME, OF-RANDOM and
 * OF-HASH, so each caller must build those values before the call. All methods except the
 * verification-code, channel, login and subscribe calls also take OF-AUTH with the user token.
 * Each method returns a Retrofit Call, which sends nothing until execute or enqueue runs and can
 * be run only once. Replies that hold only a status parse into StatusResponseObject, and the
 * others parse into the General response wrappers.
 */
package ir.velrelix.offer.newstyle.network;

import ir.velrelix.offer.newstyle.models.body.AddAlarmRequestBody;
import ir.velrelix.offer.newstyle.models.body.AddArchiveRequestBody;
import ir.velrelix.offer.newstyle.models.body.CategoryRequestBody;
import ir.velrelix.offer.newstyle.models.body.GetVerificationCodeRequestBody;
import ir.velrelix.offer.newstyle.models.body.ImageRequestBody;
import ir.velrelix.offer.newstyle.models.body.ItemDetailRequestBody;
import ir.velrelix.offer.newstyle.models.body.ItemsRequestBody;
import ir.velrelix.offer.newstyle.models.body.LoginRequestBody;
import ir.velrelix.offer.newstyle.models.body.RefreshRequestBody;
import ir.velrelix.offer.newstyle.models.body.RemoveItemRequestBody;
import ir.velrelix.offer.newstyle.models.body.SubscribeRequestBody;
import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseAction;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseCarousel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseImage;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.StatusResponseObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MainAPIInterface {

    /**
     * Base address for every endpoint. It ends with a slash and the paths below start without one,
     * so Retrofit appends each path directly after that slash; for example, user/login lands
     * beneath this base path. A path with a leading slash would resolve from the host root
     * instead. If this value is passed to Retrofit as the base URL, Retrofit's builder rejects a
     * base URL that lacks the trailing slash. As an interface field, it is implicitly final.
     */
    public static String URL = "https://api2.shop-deals.example/";

//    User ------------------------------------------------------------------------

    // get verification code
    @POST("user/get/verification_code")
    Call<StatusResponseObject> getVerificationCode(@Header("OF-VERSION") String version,
                                                            @Header("OF-TIME") String time,
                                                            @Header("OF-RANDOM") String random,
                                                            @Header("OF-HASH") String hash,
                                                            @Body GetVerificationCodeRequestBody getVerificationCodeRequestBody);

//    user validate channel
    @POST("user/validate/channel")
    Call<GeneralResponseObject> setChannel(@Header("OF-VERSION") String version,
                                                    @Header("OF-TIME") String time,
                                                    @Header("OF-RANDOM") String random,
                                                    @Header("OF-HASH") String hash,
                                                    @Body SubscribeRequestBody loginRequestBody);

    //    set login user
    @POST("user/login")
    Call<GeneralResponseObject> setLoginUser(@Header("OF-VERSION") String version,
                                                  @Header("OF-TIME") String time,
                                                  @Header("OF-RANDOM") String random,
                                                  @Header("OF-HASH") String hash,
                                                  @Body LoginRequestBody loginRequestBody);

    //    set logout user
    @POST("user/logout")
    Call<GeneralResponseObject> setLogoutUser(@Header("OF-VERSION") String version,
                                                    @Header("OF-TIME") String time,
                                                    @Header("OF-RANDOM") String random,
                                                    @Header("OF-HASH") String hash,
                                                    @Header("OF-AUTH") String userToken);


//    Store ------------------------------------------------------------------------

    //    get stores list
    @POST("user/get/stores")
    Call<GeneralResponseObject> getStores(@Header("OF-VERSION") String version,
                                                       @Header("OF-TIME") String time,
                                                       @Header("OF-RANDOM") String random,
                                                       @Header("OF-HASH") String hash,
                                                       @Header("OF-AUTH") String userToken);

    //    user subscribe
    @POST("user/subscribe")
    Call<GeneralResponseObject> setSubscribe(@Header("OF-VERSION") String version,
                                                       @Header("OF-TIME") String time,
                                                       @Header("OF-RANDOM") String random,
                                                       @Header("OF-HASH") String hash,
                                                       @Body SubscribeRequestBody subscribeRequestBody);

//    Action ------------------------------------------------------------------------
    //user add alarm
    @POST("user/add/alarm")
    Call<StatusResponseObject> addAlarm(@Header("OF-VERSION") String version,
                                                 @Header("OF-TIME") String time,
                                                 @Header("OF-RANDOM") String random,
                                                 @Header("OF-HASH") String hash,
                                                 @Header("OF-AUTH") String userToken,
                                                 @Body AddAlarmRequestBody addAlarmRequestBody);

    //    get alarm list
    @POST("user/get/alarm")
    Call<GeneralResponseObject> getAlarm(@Header("OF-VERSION") String version,
                                                  @Header("OF-TIME") String time,
                                                  @Header("OF-RANDOM") String random,
                                                  @Header("OF-HASH") String hash,
                                                  @Header("OF-AUTH") String userToken,
                                                  @Body RefreshRequestBody refreshRequestBody);

    //   remove alarm
    @POST("user/remove/alarm")
    Call<GeneralResponseObject> removeAlarm(@Header("OF-VERSION") String version,
                                                     @Header("OF-TIME") String time,
                                                     @Header("OF-RANDOM") String random,
                                                     @Header("OF-HASH") String hash,
                                                     @Header("OF-AUTH") String userToken,
                                                     @Body RemoveItemRequestBody removeItemRequestBody);

    //user add archive
    @POST("user/add/archive")
    Call<StatusResponseObject> addArchive(@Header("OF-VERSION") String version,
                                                 @Header("OF-TIME") String time,
                                                 @Header("OF-RANDOM") String random,
                                                 @Header("OF-HASH") String hash,
                                                 @Header("OF-AUTH") String userToken,
                                                 @Body AddArchiveRequestBody addArchiveRequestBody);

    //    get archive list
    @POST("user/get/archive")
    Call<GeneralResponseObject> getArchive(@Header("OF-VERSION") String version,
                                                       @Header("OF-TIME") String time,
                                                       @Header("OF-RANDOM") String random,
                                                       @Header("OF-HASH") String hash,
                                                       @Header("OF-AUTH") String userToken,
                                                       @Body RefreshRequestBody refreshRequestBody);

    //    get items list archive
    @POST("user/get/item_list")
    Call<GeneralResponseObject> getItemsList(@Header("OF-VERSION") String version,
                                                      @Header("OF-TIME") String time,
                                                      @Header("OF-RANDOM") String random,
                                                      @Header("OF-HASH") String hash,
                                                      @Header("OF-AUTH") String userToken,
                                                      @Body AddArchiveRequestBody addArchiveRequestBody);

    //   remove item archive
    @POST("user/remove/archive")
    Call<StatusResponseObject> removeArchive(@Header("OF-VERSION") String version,
                                                      @Header("OF-TIME") String time,
                                                      @Header("OF-RANDOM") String random,
                                                      @Header("OF-HASH") String hash,
                                                      @Header("OF-AUTH") String userToken,
                                                      @Body RemoveItemRequestBody removeItemRequestBody);


//    Other------------------------------------------------------------------------

    //    get dashboard text
    @POST("user/dashboard")
    Call<GeneralResponseAction> getDashboard(@Header("OF-VERSION") String version,
                                                         @Header("OF-TIME") String time,
                                                         @Header("OF-RANDOM") String random,
                                                         @Header("OF-HASH") String hash,
                                                         @Header("OF-AUTH") String userToken,
                                                         @Body ActionBodyModel addArchiveRequestBody);

    //    get carousel text
    @POST("user/get/carousel")
    Call<GeneralResponseCarousel> getCarousel(@Header("OF-VERSION") String version,
                                                     @Header("OF-TIME") String time,
                                                     @Header("OF-RANDOM") String random,
                                                     @Header("OF-HASH") String hash,
                                                     @Header("OF-AUTH") String userToken,
                                                     @Body ActionBodyModel actionBodyModel);

    //    get action text
    @POST("user/get/action")
    Call<GeneralResponseAction> getAction(@Header("OF-VERSION") String version,
                                                       @Header("OF-TIME") String time,
                                                       @Header("OF-RANDOM") String random,
                                                       @Header("OF-HASH") String hash,
                                                       @Header("OF-AUTH") String userToken,
                                                       @Body ActionBodyModel actionBodyModel);

    //    get editor text
    @POST("user/get/editor")
    Call<GeneralResponseObject> getEditor(@Header("OF-VERSION") String version,
                                                     @Header("OF-TIME") String time,
                                                     @Header("OF-RANDOM") String random,
                                                     @Header("OF-HASH") String hash,
                                                     @Header("OF-AUTH") String userToken,
                                                     @Body ActionBodyModel actionBodyModel);

//    get image
    @POST("admin/get/image")
    Call<GeneralResponseImage> getImage(@Header("OF-VERSION") String version,
                               @Header("OF-TIME") String time,
                               @Header("OF-RANDOM") String random,
                               @Header("OF-HASH") String hash,
                               @Header("OF-AUTH") String userToken,
                               @Body ImageRequestBody imageRequestBody);

//    get autocomplete
@POST("user/get/autocomplete")
Call<GeneralResponseObject> getAutoComplete(@Header("OF-VERSION") String version,
                                            @Header("OF-TIME") String time,
                                            @Header("OF-RANDOM") String random,
                                            @Header("OF-HASH") String hash,
                                            @Header("OF-AUTH") String userToken,
                                            @Body ItemsRequestBody itemsRequestBody);

//    get items
    @POST("user/get/items")
    Call<GeneralResponseObject> getItems(@Header("OF-VERSION") String version,
                                                     @Header("OF-TIME") String time,
                                                     @Header("OF-RANDOM") String random,
                                                     @Header("OF-HASH") String hash,
                                                     @Header("OF-AUTH") String userToken,
                                                     @Body ItemsRequestBody itemsRequestBody);

//    get item detail
    @POST("user/get/item")
    Call<GeneralResponseObject> getItemDetail(@Header("OF-VERSION") String version,
                                              @Header("OF-TIME") String time,
                                              @Header("OF-RANDOM") String random,
                                              @Header("OF-HASH") String hash,
                                              @Header("OF-AUTH") String userToken,
                                              @Body ItemDetailRequestBody itemDetailRequestBody);

//    get Category
    @POST("user/get/categories")
    Call<GeneralResponseObject> getCategory(@Header("OF-VERSION") String version,
                                                         @Header("OF-TIME") String time,
                                                         @Header("OF-RANDOM") String random,
                                                         @Header("OF-HASH") String hash,
                                                         @Header("OF-AUTH") String userToken,
                                                         @Body CategoryRequestBody categoryRequestBody);

}
