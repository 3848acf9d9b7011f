/*
 * Checks a response status and reports each failure to an ErrorCallback as one of three sort keys,
 * or as a toast when no callback is given. Connectivity is checked first, so an offline device
 * reports offline whatever the response holds. It returns true only when the device is online and
 * the HTTP code, held as a string, is in the 2xx range.
 */
package ir.velrelix.offer.newstyle.utils;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.newstyle.models.response.StatusResponseDetail;
import ir.velrelix.offer.newstyle.viewModel.callback.ErrorCallback;

public class ErrorHandler {


    /**
     * Keys passed to ErrorCallback.onClick so the caller can tell a general problem, a lost login
     * and no connection apart.
     */
    public static String ERROR_SORT_PROBLEM = "problem";
    public static String ERROR_SORT_LOGIN = "login";
    public static String ERROR_SORT_OFFLINE = "offline";

    public static Boolean checkResponseError(StatusResponseDetail statusResponseDetail, ErrorCallback errorCallback) {
        Boolean boolean_data;

        if (!GeneralHelper.isOnline(OfferApplication.getAppContext())) {
            if (errorCallback != null) {
                errorCallback.onClick(ERROR_SORT_OFFLINE);
            } else {
                Toaster.toast("خطا در اتصال به اینترنت");

            }
            boolean_data = false;
        } else if (statusResponseDetail.getHttp_code() == null || Integer.valueOf(statusResponseDetail.getHttp_code()) == null || Integer.valueOf(statusResponseDetail.getHttp_code()) / 100 != 2) {

            // This branch is reached when the code is null or its hundreds digit, by integer
            // division, is not 2. For example, "204" gives 2 and returns true below, while "404"
            // gives 4 and "800" gives 8, so both land here.
            if (statusResponseDetail.getHttp_code() != null && statusResponseDetail.getHttp_code().equals("800")) {

                if (errorCallback != null)
                    errorCallback.onClick(ERROR_SORT_PROBLEM);
                else {
                    Toaster.toast("متاسفانه مشکلی رخ داده است");
                }
                boolean_data = false;

            } else if (statusResponseDetail.getHttp_code() != null && (statusResponseDetail.getHttp_code().equals("401") || statusResponseDetail.getHttp_code().equals("403"))) {
                // With a callback, the stored session data, session id and mobile are cleared
                // before the login key is sent. Without a callback nothing is shown and the
                // session is kept.
                if (errorCallback != null) {

                    SessionManager.clearAllSessionData();
                    SessionManager.clearSessionId();
                    SessionManager.clearUserMobile();
                    errorCallback.onClick(ERROR_SORT_LOGIN);
                }
                boolean_data = false;
            } else {

                if (errorCallback != null) {
                    errorCallback.onClick(ERROR_SORT_PROBLEM);
                } else {
                    Toaster.toast(statusResponseDetail.getMessage());
                }
                boolean_data = false;
            }


        } else {
            boolean_data = true; //noError
        }
        return boolean_data;


    }
}
