/*
 * Builds the networking stack and hands it to the injector. providesApi builds an OkHttp client
 * with a disk cache, timeouts and logging, wraps it in a Retrofit instance stored in a field, and
 * returns the API proxy. providesRetrofit only returns that stored field, so it must be called
 * after providesApi. providesGithubRepository wraps an API proxy in the network repository.
 */
package ir.velrelix.offer.newstyle.dagger;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import ir.velrelix.offer.newstyle.network.MainAPIInterface;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppModule {

    // Set by providesApi()
    private Retrofit retrofit;

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Context providesAppContext() {
        return application;
    }

    /**
     * Returns null until providesApi has run on this module.
     */
    public Retrofit providesRetrofit() {
        return  retrofit;
    }

    /**
     * Each call builds a new client, cache and Retrofit, and replaces the stored instance.
     */
    public MainAPIInterface providesApi() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // 10 * 1024 * 1024 = 10,485,760 bytes of response cache in the app's cache directory.
        Cache cache = new Cache(application.getCacheDir(), 10 * 1024 * 1024);
        // Full request and response bodies are logged only when the app is built debuggable;
        // otherwise logging is off.
        interceptor.setLevel((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cache(cache)
                .protocols(Arrays.asList(
                        Protocol.HTTP_2, Protocol.SPDY_3, Protocol.HTTP_1_1))
                .addInterceptor(interceptor)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("offer.api.url", "https://api2.market-backend.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(MainAPIInterface.class);
    }


    public MainRepository providesGithubRepository(MainAPIInterface repoNetworkDataSource) {
        return new RepoRepositoryNetwork(repoNetworkDataSource);
    }
}
