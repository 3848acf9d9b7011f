/*
 * Declares the app's data operations, each returning a LiveData that later holds the parsed server
 * reply for one request. Most take a request body object and produce a GeneralResponseObject.
 * getAction and getDashboard produce a GeneralResponseAction, and getCarousel and getImage have
 * their own response types. addAlarm, addArchive, removeArchive and getVerificationCode produce a
 * StatusResponseObject. Callers observe the returned LiveData rather than receiving a value
 * directly.
 */
package ir.velrelix.offer.newstyle.network.repository;

import android.arch.lifecycle.LiveData;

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

public interface MainRepository {
    LiveData<GeneralResponseAction> getAction(ActionBodyModel body);
    LiveData<GeneralResponseCarousel> getCarousel(ActionBodyModel body);
    LiveData<GeneralResponseObject> getEditor(ActionBodyModel body);
    LiveData<GeneralResponseImage> getImage(ImageRequestBody body);
    LiveData<GeneralResponseObject> getItems(ItemsRequestBody body);
    /**
     * getItemsList takes the same AddArchiveRequestBody type that addArchive sends, not an
     * ItemsRequestBody.
     */
    LiveData<GeneralResponseObject> getItemsList(AddArchiveRequestBody body);
    LiveData<GeneralResponseObject> getAutoComplete(ItemsRequestBody body);
    LiveData<GeneralResponseObject> getCategory(CategoryRequestBody body);
    /**
     * getStores and setLogoutUser are the only operations with no request body argument.
     */
    LiveData<GeneralResponseObject> getStores();
    LiveData<GeneralResponseObject> getItemDetail(ItemDetailRequestBody body);
    LiveData<GeneralResponseAction>getDashboard(ActionBodyModel body);
    LiveData<StatusResponseObject> addAlarm(AddAlarmRequestBody body);
    LiveData<GeneralResponseObject> getAlarm(RefreshRequestBody body);
    LiveData<GeneralResponseObject>  getArchive(RefreshRequestBody body);
    /**
     * removeAlarm replies with a GeneralResponseObject, while removeArchive takes the same
     * RemoveItemRequestBody and replies with a StatusResponseObject, so their observers read
     * different types.
     */
    LiveData<GeneralResponseObject>  removeAlarm(RemoveItemRequestBody body);
    LiveData<StatusResponseObject> addArchive(AddArchiveRequestBody body);
    LiveData<StatusResponseObject> removeArchive(RemoveItemRequestBody body);
    /**
     * setChannel and setSubscribe take the same SubscribeRequestBody type.
     */
    LiveData<GeneralResponseObject> setChannel(SubscribeRequestBody body);
    LiveData<GeneralResponseObject> setSubscribe(SubscribeRequestBody body);
    LiveData<GeneralResponseObject> setLoginUser(LoginRequestBody body);
    LiveData<GeneralResponseObject> setLogoutUser();
    LiveData<StatusResponseObject> getVerificationCode(GetVerificationCodeRequestBody body);





}
