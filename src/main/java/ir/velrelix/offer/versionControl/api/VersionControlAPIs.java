package ir.velrelix.offer.versionControl.api;

import ir.velrelix.offer.versionControl.VersionControlInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The version-control requests and the Retrofit service they share. The server address is the
 * system property offer.vc.url when it is set (it must end with a slash), otherwise the version
 * server's address.
 */
public class VersionControlAPIs {

    public static CheckVersion checkVersion;
    public static GetLastVersion getLastVersion;

    private static VersionControlInterface apiService;

    /**
     * Builds the service and the request objects on the first call; later calls keep them, so the
     * stored responses stay readable.
     */
    public static void initialize() {
        if (apiService == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(12, TimeUnit.SECONDS)
                    .readTimeout(12, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(System.getProperty("offer.vc.url", "http://vc.vendor-services.example/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(VersionControlInterface.class);
        }
        if (checkVersion == null)
            checkVersion = new CheckVersion();
        if (getLastVersion == null)
            getLastVersion = new GetLastVersion();
    }

    static VersionControlInterface getApiService() {
        return apiService;
    }
}
