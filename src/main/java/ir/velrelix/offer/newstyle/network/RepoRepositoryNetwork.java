/*
 * Implements MainRepository on top of the injected MainAPIInterface. Each request method reads the
 * app version, a timestamp, a nonce and a salted hash of those three from SessionManager, enqueues
 * the call, and at once returns a new MutableLiveData that the Retrofit callback fills later. All
 * methods except setChannel, setSubscribe, getVerificationCode and setLoginUser also send
 * SessionManager's session id. A 2xx reply publishes its body, and any other status publishes its
 * error body parsed with Gson as the same response type. A transport failure is retried on a clone
 * of the call up to two times; after that, a locally built object carrying status code "800" is
 * published. Each request has its own LiveData and its own retry counter, so requests share no
 * state.
 */
package ir.velrelix.offer.newstyle.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.data.SessionManager;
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
import ir.velrelix.offer.newstyle.models.response.StatusResponseDetail;
import ir.velrelix.offer.newstyle.models.response.StatusResponseObject;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no state besides the API interface, so one instance can serve any number of overlapping
 * requests. Apart from the pause in getArchive and getAlarm, the request methods differ only in
 * endpoint, body type, response type and whether the session id is passed.
 */
public class RepoRepositoryNetwork implements MainRepository {

    /**
     * Retrofit service that builds every Call sent from this class; it is assigned once in the
     * constructor and never replaced.
     */
    private final MainAPIInterface mainAPIInterface;

    /**
     * Any MainAPIInterface implementation can be passed here, including one that returns prepared
     * Call objects, because this class only calls enqueue and clone on what it gets back.
     */
    public RepoRepositoryNetwork(MainAPIInterface mainAPIInterface) {
        this.mainAPIInterface = mainAPIInterface;
    }

    /**
     * Sends the subscribe body to the channel endpoint with no session id. The returned LiveData
     * is empty when handed back and receives at most one value once the call chain settles, so
     * callers must observe it instead of reading getValue right away.
     */
    @Override
    public LiveData<GeneralResponseObject> setChannel(SubscribeRequestBody subscribeRequestBody) {
        // A fresh holder per call keeps two overlapping setChannel requests from publishing into
        // each other's LiveData.
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        // The retry count lives in a one-element array because an anonymous class can capture only
        // effectively final locals. The array reference stays final while its slot changes, and
        // each retry passes this same callback, so every attempt in the chain reads and writes
        // this one slot.
        final int[] TIME_OUT = {0};
        // enqueue returns immediately and runs the request off the calling thread. The callback
        // below is the only code that ever gives data a value.
        mainAPIInterface.setChannel(app_version, timestamp, nonce, hash, subscribeRequestBody).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;
                // isSuccessful covers statuses 200 to 299. A 204 or 205 reply has a null body,
                // which is published as null, so observers must expect a null value. setValue
                // needs the main thread, which holds when the Retrofit behind mainAPIInterface
                // uses its default Android callback executor.
                if (response.isSuccessful()) {
                    data.setValue(response.body());

                } else {
                    // For any other status, the server's error body is read as the same response
                    // type, so observers get the server's own status object rather than nothing.
                    try {
                        // A separate Retrofit with a Gson converter is built only to obtain a body
                        // converter. Converting a body sends no request, and the base URL is there
                        // because the builder requires one. The empty annotation array means no
                        // annotations take part in choosing the converter.
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        // The error body is a one-shot stream, so reading it anywhere before this
                        // line would leave nothing for the converter to parse.
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        // Only IOException is caught. In that case nothing is published, the
                        // LiveData stays empty for good, and the exception is printed and sent to
                        // Crashlytics as a non-fatal report.
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                // Reached on transport failures such as a lost connection or a timeout. Non-2xx
                // statuses never come here; they arrive in onResponse.
                Log.d("errorTr", "error" + t.getMessage());
                // Allows two retries, so three attempts in all. The first failure sees 0 and
                // retries, the second sees 1 and retries, and the third sees 2 and publishes the
                // fallback.
                if (TIME_OUT[0] < 2) {
                    // A Retrofit Call can run only once, so an identical clone is enqueued. It
                    // carries the same arguments, which means the timestamp, nonce and hash
                    // headers are resent unchanged. Passing this keeps the same callback and
                    // therefore the same counter.
                    call.clone().enqueue(this);
                    // The counter is raised right after the clone is queued, and the next
                    // onFailure in the chain reads the raised value.
                    TIME_OUT[0]++;
                } else {
                    // After the last failure a response object is built locally, so observers
                    // still receive a value with a status instead of waiting forever.
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    // The status gets the fixed code "800" and a fixed message written as Unicode
                    // escapes. Observers reading status see these in place of a server status.
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        // Returned before the request completes; the one value, if any, arrives later through the
        // callback.
        return data;
    }

    /**
     * Same request shape as setChannel with the same subscribe body type, sent to the subscribe
     * endpoint. It also passes no session id.
     */
    @Override
    public LiveData<GeneralResponseObject> setSubscribe(SubscribeRequestBody subscribeRequestBody) {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        // The header values are taken fresh for this call, so two calls made in a row carry
        // different timestamps and nonces even when their bodies are equal.
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        // A separate counter for this request only; a retry chain in setChannel never touches it.
        final int[] TIME_OUT = {0};
        mainAPIInterface.setSubscribe(app_version, timestamp, nonce, hash, subscribeRequestBody).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;
                // A 2xx reply publishes its body as is, including null for an empty 204 or 205
                // reply.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        // The error body is parsed as GeneralResponseObject, the same type as the
                        // success body, so observers handle both through one type.
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                // The third consecutive failure reaches the else branch; the first two are resent
                // on clones with unchanged headers.
                if (TIME_OUT[0] < 2) {
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // The fallback is built only after retries run out, and it is the last value
                    // this LiveData ever receives.
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Fetches categories for the given body. Unlike the subscribe calls, this one sends
     * SessionManager's session id, read at the moment of the call.
     */
    @Override
    public LiveData<GeneralResponseObject> getCategory(CategoryRequestBody categoryRequestBody) {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // The session id is read once here and kept by the Call. A clone resends that same id,
        // even if SessionManager's session changes between attempts.
        mainAPIInterface.getCategory(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), categoryRequestBody).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;

                // A 2xx body is published directly, with no check of its own status field; any
                // such check is left to observers.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        // The converter is built anew on each error reply, and the error body is
                        // parsed as the success type.
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                // With the counter at 0 or 1 the call is resent. At 2 the fallback object below
                // replaces any server answer.
                if (TIME_OUT[0] < 2) {
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // GeneralResponseObject's status field is assigned directly, so the fallback
                    // carries only the status, and its other fields stay at whatever the default
                    // constructor leaves.
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Loads items for an ItemsRequestBody. getAutoComplete takes the same body type but calls a
     * different endpoint.
     */
    @Override
    public LiveData<GeneralResponseObject> getItems(ItemsRequestBody itemsRequestBody) {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // Sends the session id along with the four signed header values and the body.
        mainAPIInterface.getItems(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), itemsRequestBody).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;
                // Success publishes the body. Any other status goes through the Gson error-body
                // path below, and only an IOException there leaves the LiveData empty.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        // The converter reads the error body as JSON; only IOException is caught,
                        // so a parse error of any other type is not handled in this method.
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                // Up to two resends on clones, the same rule as every other request method in this
                // class.
                if (TIME_OUT[0] < 2) {
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    // The code and message match every other fallback in this class, so one check
                    // on the status can handle all of them.
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Fetches one item's details for the given body and publishes the outcome on the returned
     * LiveData.
     */
    @Override
    public LiveData<GeneralResponseObject> getItemDetail(ItemDetailRequestBody itemDetailRequestBody) {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        // This counter belongs to this request alone, because each call to getItemDetail declares
        // its own array.
        final int[] TIME_OUT = {0};
        mainAPIInterface.getItemDetail(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), itemDetailRequestBody).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;
                // The body is published as received; observers need to handle null for an empty
                // 2xx reply.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        // The parsed error object becomes the LiveData's value, the same as a 2xx
                        // body would.
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // Retries reuse the original headers and body through clone rather than
                    // building a new signed request.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Takes no body: the call carries only the four signed header values and the session id.
     */
    @Override
    public LiveData<GeneralResponseObject> getStores() {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // Because there is no request body, the headers and session id are the whole input to this
        // call.
        mainAPIInterface.getStores(app_version, timestamp, nonce, hash, SessionManager.getSessionId()).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;
                // A 2xx reply's body goes straight to observers.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        // The error body is parsed as GeneralResponseObject, so a non-2xx store
                        // reply looks like a normal response with the server's status.
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // The clone keeps the same session id and headers as the first attempt.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // The fallback replaces any store data with a status-only object after the
                    // third failed attempt.
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Returns a LiveData of StatusResponseObject instead of GeneralResponseObject and sends no
     * session id. Its header signing and retry rules match setChannel.
     */
    @Override
    public LiveData<StatusResponseObject> getVerificationCode(GetVerificationCodeRequestBody getVerificationCodeRequestBody) {
        MutableLiveData<StatusResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // The verification-code body is sent with only the signed headers and no session id.
        mainAPIInterface.getVerificationCode(app_version, timestamp, nonce, hash, getVerificationCodeRequestBody).enqueue(new Callback<StatusResponseObject>() {
            @Override
            public void onResponse(Call<StatusResponseObject> call, Response<StatusResponseObject> response) {
                TIME_OUT[0] = 0;
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        // The converter is requested for StatusResponseObject, matching this
                        // method's response type. Asking for a different class here would not fit
                        // the LiveData's type.
                        Converter<ResponseBody, StatusResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(StatusResponseObject.class, new Annotation[0]);
                        StatusResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                // Three attempts in all before the fallback is published.
                if (TIME_OUT[0] < 2) {
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // The fallback is a StatusResponseObject, despite the local name, so it fits
                    // this method's LiveData; only its status is set.
                    StatusResponseObject generalResponseObject = new StatusResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Sends login data with the signed headers and no session id. The published body is whatever
     * the login endpoint returns or its parsed error body.
     */
    @Override
    public LiveData<GeneralResponseObject> setLoginUser(LoginRequestBody loginRequestBody) {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // No session id is passed here, so the call does not depend on SessionManager already
        // holding a session.
        mainAPIInterface.setLoginUser(app_version, timestamp, nonce, hash, loginRequestBody).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;
                // A 2xx login reply is published without being inspected; this method does not
                // store anything from it in SessionManager.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        // On a non-2xx login reply, observers receive the server's parsed error
                        // body.
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // A failed login attempt at transport level is resent on a clone up to two
                    // times, with the same body and headers.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // After three failed attempts, the status-only fallback is the login result
                    // observers see.
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }

            }
        });
        return data;
    }

    /**
     * Sends only the headers and the current session id; there is no body. The session id is read
     * before the request goes out.
     */
    @Override
    public LiveData<GeneralResponseObject> setLogoutUser() {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // The session id read here is what the server receives. This method does not clear it from
        // SessionManager itself.
        mainAPIInterface.setLogoutUser(app_version, timestamp, nonce, hash, SessionManager.getSessionId()).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;
                // Publishes the logout reply body; a 204 or 205 reply gives null.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        // The error body is parsed with the same throwaway-converter approach as
                        // the other methods.
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // A dropped logout request is resent on a clone, at most twice.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // The fallback tells observers the logout request never reached a reply.
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Posts an archive-add body with the session id and publishes a StatusResponseObject, the same
     * response type as getVerificationCode and addAlarm.
     */
    @Override
    public LiveData<StatusResponseObject> addArchive(AddArchiveRequestBody addArchiveRequestBody) {
        MutableLiveData<StatusResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // The body is passed through unchanged; this method does not check its fields.
        mainAPIInterface.addArchive(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), addArchiveRequestBody).enqueue(new Callback<StatusResponseObject>() {
            @Override
            public void onResponse(Call<StatusResponseObject> call, Response<StatusResponseObject> response) {
                TIME_OUT[0] = 0;
                // A 2xx reply's StatusResponseObject is published as received.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        // Error replies are parsed as StatusResponseObject, the type this method
                        // returns.
                        Converter<ResponseBody, StatusResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(StatusResponseObject.class, new Annotation[0]);
                        StatusResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // A clone resends the same archive body, so a request the server already
                    // handled might be sent again if its reply was lost in transit.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // A locally built StatusResponseObject with only the status set.
                    StatusResponseObject generalResponseObject = new StatusResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Sends a RemoveItemRequestBody, here named addArchiveRequestBody, to the archive-remove
     * endpoint. It publishes a StatusResponseObject.
     */
    @Override
    public LiveData<StatusResponseObject> removeArchive(RemoveItemRequestBody addArchiveRequestBody) {
        MutableLiveData<StatusResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // Sends the session id with the removal body and the signed headers.
        mainAPIInterface.removeArchive(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), addArchiveRequestBody).enqueue(new Callback<StatusResponseObject>() {
            @Override
            public void onResponse(Call<StatusResponseObject> call, Response<StatusResponseObject> response) {
                TIME_OUT[0] = 0;
                // Success publishes the server's status object.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        // The error body is read as StatusResponseObject to fit this LiveData.
                        Converter<ResponseBody, StatusResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(StatusResponseObject.class, new Annotation[0]);
                        StatusResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // Transport failures are retried on clones up to two times.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // Status-only fallback, published once the retries are used up.
                    StatusResponseObject generalResponseObject = new StatusResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Reads the archive list for a RefreshRequestBody. A 2xx reply passes through simulateDelay
     * before it is published.
     */
    @Override
    public LiveData<GeneralResponseObject> getArchive(RefreshRequestBody addArchiveRequestBody) {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        // Because this onResponse never clears the counter, the count is still raised only by
        // onFailure, which is all a single chain needs.
        final int[] TIME_OUT = {0};
        mainAPIInterface.getArchive(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), addArchiveRequestBody).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                // A 2xx reply is held for about 20 ms before the body is published (see
                // simulateDelay); a non-2xx reply publishes its parsed error body at once. TIME_OUT
                // is not reset on a reply in this method.
                if (response.isSuccessful()) {
                    simulateDelay();
                }
                // The success test is repeated after the pause. The response does not change
                // during the sleep, so both tests give the same answer.
                if (response.isSuccessful())
                    data.setValue(response.body());
                else {
                    try {
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        // A non-2xx reply skips the pause and publishes its parsed error body at
                        // once.
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                // Failures follow the shared rule of two retries, then the fallback.
                if (TIME_OUT[0] < 2) {
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // The fallback is published without any pause, because simulateDelay runs only
                    // for 2xx replies.
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Removes an alarm using a RemoveItemRequestBody. Unlike addAlarm, it publishes a
     * GeneralResponseObject.
     */
    @Override
    public LiveData<GeneralResponseObject> removeAlarm(RemoveItemRequestBody addAlarmRequestBody) {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // The session id and the removal body go out with the signed headers.
        mainAPIInterface.removeAlarm(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), addAlarmRequestBody).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;
                // Without braces, only the setValue line belongs to the if; the else covers the
                // error-body block.
                if (response.isSuccessful())
                    data.setValue(response.body());
                else {
                    try {
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        // The parsed error body is published as a GeneralResponseObject.
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // Retries resend the identical removal request on a clone.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // The fallback carries code "800" like every other fallback here.
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Reads alarms for a RefreshRequestBody. Like getArchive, it pauses 2xx replies and leaves the
     * counter untouched on a reply.
     */
    @Override
    public LiveData<GeneralResponseObject> getAlarm(RefreshRequestBody addAlarmRequestBody) {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // The session id and refresh body are sent with the signed headers.
        mainAPIInterface.getAlarm(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), addAlarmRequestBody).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                // Same shape as getArchive: a 2xx reply publishes after the 20 ms pause, and a
                // non-2xx reply publishes its parsed error body.
                if (response.isSuccessful()) {
                    simulateDelay();
                }
                // Repeats the success test after the pause; the response is unchanged, so the
                // result matches the first test.
                if (response.isSuccessful())
                    data.setValue(response.body());
                else {
                    try {
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        // Error replies are published immediately in parsed form.
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                // Two retries on clones, then the fallback.
                if (TIME_OUT[0] < 2) {
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // The fallback skips the pause as well.
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Blocks the calling thread for 20 ms; the float literal is cast to a long, giving exactly 20.
     * It is called from onResponse, so it holds up the callback thread, which with Retrofit's
     * default Android executor is the main thread.
     */
    private void simulateDelay() {
        try {
            Thread.sleep((long) 20f);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Takes an AddArchiveRequestBody but reads an item list through getItemsList, publishing a
     * GeneralResponseObject.
     */
    @Override
    public LiveData<GeneralResponseObject> getItemsList(AddArchiveRequestBody addArchiveRequestBody) {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // Sends the body with the session id and the signed headers.
        mainAPIInterface.getItemsList(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), addArchiveRequestBody).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;
                // The if body is the single setValue line; the braced else handles every other
                // status.
                if (response.isSuccessful())
                    data.setValue(response.body());
                else {
                    try {
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        // The error body is parsed as GeneralResponseObject and published.
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // A clone with unchanged headers is sent on each of up to two retries.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // Status-only fallback published after the third failed attempt.
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Posts an AddAlarmRequestBody and publishes a StatusResponseObject, unlike removeAlarm and
     * getAlarm, which publish GeneralResponseObject.
     */
    @Override
    public LiveData<StatusResponseObject> addAlarm(AddAlarmRequestBody addAlarmRequestBody) {
        MutableLiveData<StatusResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // The session id is sent with the alarm body.
        mainAPIInterface.addAlarm(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), addAlarmRequestBody).enqueue(new Callback<StatusResponseObject>() {
            @Override
            public void onResponse(Call<StatusResponseObject> call, Response<StatusResponseObject> response) {
                TIME_OUT[0] = 0;
                // A 2xx reply publishes the server's status object.
                if (response.isSuccessful())
                    data.setValue(response.body());
                else {
                    try {
                        // The converter targets StatusResponseObject to match this method's
                        // LiveData.
                        Converter<ResponseBody, StatusResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(StatusResponseObject.class, new Annotation[0]);
                        StatusResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // A resend on a clone may deliver the same alarm body twice if the first
                    // request reached the server but its reply did not.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // Fallback of type StatusResponseObject with the shared code and message.
                    StatusResponseObject generalResponseObject = new StatusResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Requests an image for an ImageRequestBody, here named addArchiveRequestBody, and publishes a
     * GeneralResponseImage.
     */
    @Override
    public LiveData<GeneralResponseImage> getImage(ImageRequestBody addArchiveRequestBody) {
        MutableLiveData<GeneralResponseImage> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // Headers, session id and image body are sent together.
        mainAPIInterface.getImage(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), addArchiveRequestBody).enqueue(new Callback<GeneralResponseImage>() {
            @Override
            public void onResponse(Call<GeneralResponseImage> call, Response<GeneralResponseImage> response) {
                TIME_OUT[0] = 0;
                // The GeneralResponseImage body is published directly.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        // Error replies are parsed as GeneralResponseImage so they fit the same
                        // LiveData.
                        Converter<ResponseBody, GeneralResponseImage> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseImage.class, new Annotation[0]);
                        GeneralResponseImage response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseImage> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // Up to two resends on clones of the image call.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // The fallback GeneralResponseImage has only its status set.
                    GeneralResponseImage generalResponseObject = new GeneralResponseImage();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Sends an ActionBodyModel and publishes a GeneralResponseAction. getDashboard uses the same
     * body and response types on a different endpoint.
     */
    @Override
    public LiveData<GeneralResponseAction> getAction(ActionBodyModel actionBodyModel) {
        MutableLiveData<GeneralResponseAction> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // The ActionBodyModel goes out with the session id and the signed headers.
        mainAPIInterface.getAction(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), actionBodyModel).enqueue(new Callback<GeneralResponseAction>() {
            @Override
            public void onResponse(Call<GeneralResponseAction> call, Response<GeneralResponseAction> response) {
                TIME_OUT[0] = 0;
                // Publishes the action body as received.
                if (response.isSuccessful()) {
                    data.setValue(response.body());

                } else {
                    try {
                        // The error body is parsed as GeneralResponseAction.
                        Converter<ResponseBody, GeneralResponseAction> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseAction.class, new Annotation[0]);
                        GeneralResponseAction response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseAction> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // Failures are resent on a clone at most twice.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // A status-only GeneralResponseAction is published after the final failure.
                    GeneralResponseAction generalResponseAction = new GeneralResponseAction();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseAction.status = statusResponseDetail;
                    data.setValue(generalResponseAction);
                }
            }
        });
        return data;
    }

    /**
     * Sends an ActionBodyModel to the editor endpoint and publishes a GeneralResponseObject
     * instead of an action type.
     */
    @Override
    public LiveData<GeneralResponseObject> getEditor(ActionBodyModel actionBodyModel) {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // Sends the same header, session and body layout as getAction.
        mainAPIInterface.getEditor(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), actionBodyModel).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;
                // The 2xx body reaches observers unchanged.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        // The error body is parsed as GeneralResponseObject.
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // A clone is resent with the original body and headers.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // The fallback GeneralResponseObject with code "800".
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Sends an ActionBodyModel and publishes a GeneralResponseCarousel.
     */
    @Override
    public LiveData<GeneralResponseCarousel> getCarousel(ActionBodyModel actionBodyModel) {
        MutableLiveData<GeneralResponseCarousel> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // The carousel call carries the session id and the signed headers.
        mainAPIInterface.getCarousel(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), actionBodyModel).enqueue(new Callback<GeneralResponseCarousel>() {
            @Override
            public void onResponse(Call<GeneralResponseCarousel> call, Response<GeneralResponseCarousel> response) {
                TIME_OUT[0] = 0;
                // Success publishes the carousel body; a 204 or 205 reply would publish null.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        // Error replies are parsed as GeneralResponseCarousel so the LiveData type
                        // stays the same.
                        Converter<ResponseBody, GeneralResponseCarousel> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseCarousel.class, new Annotation[0]);
                        GeneralResponseCarousel response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseCarousel> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // Two retries on clones before giving up.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // A GeneralResponseCarousel with only its status set is the final value after
                    // three failures.
                    GeneralResponseCarousel generalResponseObject = new GeneralResponseCarousel();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Sends an ActionBodyModel to the dashboard endpoint and publishes a GeneralResponseAction,
     * the same types as getAction.
     */
    @Override
    public LiveData<GeneralResponseAction> getDashboard(ActionBodyModel actionBodyModel) {
        MutableLiveData<GeneralResponseAction> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // The dashboard request carries the session id and signed headers.
        mainAPIInterface.getDashboard(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), actionBodyModel).enqueue(new Callback<GeneralResponseAction>() {
            @Override
            public void onResponse(Call<GeneralResponseAction> call, Response<GeneralResponseAction> response) {
                TIME_OUT[0] = 0;
                // Publishes the dashboard body as received.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        // The error body is read as GeneralResponseAction.
                        Converter<ResponseBody, GeneralResponseAction> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseAction.class, new Annotation[0]);
                        GeneralResponseAction response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseAction> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // Up to two clone resends on transport failure.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // A status-only GeneralResponseAction fallback.
                    GeneralResponseAction generalResponseObject = new GeneralResponseAction();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }

    /**
     * Sends an ItemsRequestBody, the same type getItems uses, to the autocomplete endpoint. Each
     * call builds a fresh LiveData and Call, so rapid repeated calls each produce their own
     * independent result.
     */
    @Override
    public LiveData<GeneralResponseObject> getAutoComplete(ItemsRequestBody itemsRequestBody) {
        MutableLiveData<GeneralResponseObject> data = new MutableLiveData<>();
        String app_version = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String nonce = SessionManager.generateRandomCode();
        String hash = SessionManager.computeSaltedHash(app_version, timestamp, nonce);
        final int[] TIME_OUT = {0};
        // The autocomplete call carries the session id and signed headers; earlier requests are
        // not cancelled when a new one starts.
        mainAPIInterface.getAutoComplete(app_version, timestamp, nonce, hash, SessionManager.getSessionId(), itemsRequestBody).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                TIME_OUT[0] = 0;
                // Each reply is published only to the LiveData of the call that sent it.
                if (response.isSuccessful()) {
                    data.setValue(response.body());
                } else {
                    try {
                        Converter<ResponseBody, GeneralResponseObject> converter =
                                new Retrofit.Builder()
                                        .baseUrl("https://api2.shop-backend.example/")
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .responseBodyConverter(GeneralResponseObject.class, new Annotation[0]);
                        // Error replies are parsed as GeneralResponseObject and published.
                        GeneralResponseObject response1 = converter.convert(response.errorBody());
                        data.setValue(response1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                Log.d("errorTr", "error" + t.getMessage());
                if (TIME_OUT[0] < 2) {
                    // A failed autocomplete request is resent on a clone at most twice.
                    call.clone().enqueue(this);
                    TIME_OUT[0]++;
                } else {
                    // The fallback reaches observers with the shared code "800" after the third
                    // failure.
                    GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                    StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                    statusResponseDetail.setHttp_code("800");
                    statusResponseDetail.setMessage("\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
                    generalResponseObject.status = statusResponseDetail;
                    data.setValue(generalResponseObject);
                }
            }
        });
        return data;
    }
}
