package ir.velrelix.offer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.e.b;

import com.b.a.b.a.d;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import io.fabric.sdk.android.Fabric;

import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.newstyle.dagger.AppComponent;
import ir.velrelix.offer.newstyle.dagger.AppModule;
import ir.velrelix.offer.newstyle.dagger.DaggerAppComponent;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Application object for the app. The static instance is assigned only if initCalligraphy,
 * PreferencesHelper.init and initImageLoader all return without throwing.
 */
public class OfferApplication extends b {



    private static OfferApplication instance;

    private FirebaseAuth firebaseAuth;

    private AppComponent appComponent;
    private static FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting starts outside the try block, so Crashlytics.logException in the catch
        // can report any later startup failure.
        Fabric.with(this, new Crashlytics());
        try {
            initCalligraphy();
            // Must run before any preference read or write, because every PreferencesHelper method
            // uses the SharedPreferences set here.
            PreferencesHelper.init(this);
            initImageLoader();
            instance = this;

            appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
            appComponent.inject(this);
            analytics = FirebaseAnalytics.getInstance(this);
            // AnalyticsTracker methods log through the instance handed over here.
            AnalyticsTracker.setAnalytics(analytics);
            android.support.e.a_2.a(instance);
            firebaseAuth = FirebaseAuth.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);

        }

    }

    /**
     * Depends on instance, which stays null if onCreate threw before assigning it.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static synchronized OfferApplication getInstance() {
        return instance;
    }

    private void initImageLoader() {
        c_2 defaultOptions = new c_2.a_2()
                .b(R.drawable.p_holder)
                .c(R.drawable.p_holder)
                .a(R.drawable.p_holder)
                .a(true)
                .b(true)
                .c(true)
                .a(Bitmap.Config.RGB_565)
                .a(d.EXACTLY)
                .a();

        // The two byte sizes are 5 MiB (5,242,880 bytes) and 20 MiB (20,971,520 bytes).
        e_2 config = new e_2.a_2(getApplicationContext())
                .a()
                .a(5 * 1024 * 1024)
                .b(20 * 1024 * 1024)
                .a(480, 320, null)
                .a(defaultOptions)
                .b();
        d_2.a().a(config);
    }

    private void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/iransans-fanum.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }


}
