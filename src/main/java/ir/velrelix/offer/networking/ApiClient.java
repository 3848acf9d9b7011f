/*
 * Builds and caches three Retrofit instances, one per backend; each is created on its first
 * request and returned unchanged afterwards. All three share a single OkHttpClient from
 * getOkHttpClient and parse JSON with Gson, so they differ only in base URL.
 */
package ir.velrelix.offer.networking;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Public so that other code can reuse the search host; getClient is the only builder here that
     * uses it.
     */
    public final static String BASE_URL = "http://price-search.example/";
    private static Retrofit retrofit = null;
    private static Retrofit retrofitForProfile = null;
    private static Retrofit retrofitForVersionControl = null;
    /**
     * Shared by every Retrofit instance here, so they all use one client and one set of timeouts.
     */
    private static OkHttpClient okHttpClient;


    public static Retrofit getClient() {

        if (retrofit == null) {

            retrofit = new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

    public static Retrofit getClientForProfile() {
        if (retrofitForProfile == null) {

            retrofitForProfile = new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .baseUrl("https://offer.vendor-services.example/offa/user/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofitForProfile;
    }

    public static Retrofit getClientForVersionControl() {
        if (retrofitForVersionControl == null) {

            retrofitForVersionControl = new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .baseUrl("http://vc.vendor-services.example/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofitForVersionControl;
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // A call fails with a timeout if connecting takes longer than 12 seconds, or if more
            // than 12 seconds pass between reads.
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(12, TimeUnit.SECONDS)
                    .connectTimeout(12, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
