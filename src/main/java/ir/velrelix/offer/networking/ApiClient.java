package ir.velrelix.offer.networking;

import a.w;

import c.a.a.a_2;
import c.m;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    public final static String BASE_URL = "http://price-search.example/";
    private static m retrofit = null;
    private static m retrofitForProfile = null;
    private static m retrofitForVersionControl = null;
    private static w okHttpClient;


    public static m getClient() {

        if (retrofit == null) {

            retrofit = new m.a_2()
                    .a(getOkHttpClient())
                    .a(BASE_URL)
                    .a(a_2.a())
                    .a();
        }

        return retrofit;
    }

    public static m getClientForProfile() {
        if (retrofitForProfile == null) {

            retrofitForProfile = new m.a_2()
                    .a(getOkHttpClient())
                    .a("http://offer.vendor-services.example/offa/user/")
                    .a(a_2.a())
                    .a();
        }

        return retrofitForProfile;
    }

    public static m getClientForVersionControl() {
        if (retrofitForVersionControl == null) {

            retrofitForVersionControl = new m.a_2()
                    .a(getOkHttpClient())
                    .a("http://vc.vendor-services.example/api/")
                    .a(a_2.a())
                    .a();
        }

        return retrofitForVersionControl;
    }

    public static w getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new w.a_2()
                    .b(12, TimeUnit.SECONDS)
                    .a(12, TimeUnit.SECONDS)
                    .a();
        }
        return okHttpClient;
    }
}
