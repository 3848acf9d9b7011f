/*
 * Sets up process-wide services when the app starts (crash reporting, default font, shared
 * preferences, image loader, dependency graph, analytics and auth) and then serves as a static
 * facade for older screens. Its preference getters and setters all delegate to PreferencesHelper,
 * so they depend on onCreate having called PreferencesHelper.init first. The session, mobile and
 * referral accessors are thin key-specific wrappers over those string preferences. setTags fills a
 * static value-to-title map from search tags and getTagTitle reads it back, so titles exist only
 * after some search has called setTags.
 */
package ir.velrelix.offer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import io.fabric.sdk.android.Fabric;

import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.model.Tag;
import ir.velrelix.offer.newstyle.dagger.AppComponent;
import ir.velrelix.offer.newstyle.dagger.AppModule;
import ir.velrelix.offer.newstyle.dagger.DaggerAppComponent;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferApplication extends MultiDexApplication {



    /**
     * Set inside onCreate only after the font, preference and image loader steps return; if one of
     * them throws, it stays null and getInstance() returns null.
     */
    private static OfferApplication instance;

    private FirebaseAuth firebaseAuth;

    private AppComponent appComponent;
    /**
     * Passed to AnalyticsTracker in onCreate, which is what gives sendEvent an analytics instance
     * to log through.
     */
    private static FirebaseAnalytics analytics;
    /**
     * Display titles of the search tags' values, gathered from the searches (setTags).
     */
    private static final Map<String, String> tagTitles = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Crashlytics is started before the try block so that Crashlytics.logException in the
        // catch has a running instance.
        Fabric.with(this, new Crashlytics());
        // A throw at any step skips every later step: the exception is printed and logged, and
        // startup continues with the remaining fields unset.
        try {
            initCalligraphy();
            // Must precede any preference read or write, because every static preference method
            // below goes through PreferencesHelper's shared instance.
            PreferencesHelper.init(this);
            initImageLoader();
            instance = this;

            // Builds the dependency graph from an AppModule bound to this application and injects
            // this instance; getAppComponent returns this graph and gets null if an earlier step
            // threw.
            appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
            appComponent.inject(this);
            analytics = FirebaseAnalytics.getInstance(this);
            AnalyticsTracker.setAnalytics(analytics);
            android.support.multidex.MultiDex.install(instance);
            firebaseAuth = FirebaseAuth.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);

        }

    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static synchronized OfferApplication getInstance() {
        return instance;
    }

    /**
     * Installs the global ImageLoader defaults: one placeholder drawable for empty URIs, failures
     * and while loading, with memory and disk caching and EXIF orientation taken into account.
     */
    private void initImageLoader() {
        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving bitmap
        // memory; EXACTLY scales the decoded image down to the target view size.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.p_holder)
                .showImageOnFail(R.drawable.p_holder)
                .showImageOnLoading(R.drawable.p_holder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Memory cache 5 * 1024 * 1024 = 5,242,880 bytes and disk cache 20 * 1024 * 1024 =
        // 20,971,520 bytes; only one decoded size per image URI is kept in memory, and images are
        // saved to disk at most 480 by 320 pixels.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(5 * 1024 * 1024)
                .diskCacheSize(20 * 1024 * 1024)
                .diskCacheExtraOptions(480, 320, null)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        // The loader must be initialised once before any display call made through
        // ImageLoader.getInstance() elsewhere.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Sets the default font asset for every view inflated through Calligraphy; the fontPath
     * attribute lets a single view name a different font.
     */
    private void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/iransans-fanum.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    // The older screens' preference calls: they read and write the same preference file as
    // PreferencesHelper.

    public static String getStringPreference(String key) {
        // Missing keys read as "", so callers cannot tell an absent value from a saved empty one.
        return PreferencesHelper.getString(key);
    }

    public static void saveString(String key, String value) {
        PreferencesHelper.putString2(key, value);
    }

    public static void putStringPreference(String key, String value) {
        // Alias of saveString; the boolean aliases below likewise all end in saveBoolean and write
        // into the same key space.
        saveString(key, value);
    }

    public static boolean getBooleanPreference(String key) {
        // Absent keys read as false.
        return PreferencesHelper.getBoolean(key);
    }

    public static void saveBoolean(String key, boolean value) {
        PreferencesHelper.putBoolean2(key, value);
    }

    public static void putBooleanPreference(String key, boolean value) {
        saveBoolean(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        saveBoolean(key, value);
    }

    public static void putBooleanPref(String key, boolean value) {
        saveBoolean(key, value);
    }

    public static void setPreference(String key, boolean value) {
        saveBoolean(key, value);
    }

    public static boolean getBoolean(String key) {
        return getBooleanPreference(key);
    }

    public static boolean getBooleanPref(String key) {
        return getBooleanPreference(key);
    }

    public static String getPreference(String key) {
        return getStringPreference(key);
    }

    public static long getLong(String key) {
        // Absent keys read as 0.
        return PreferencesHelper.getLong(key);
    }

    public static void put(String key, long value) {
        PreferencesHelper.putLong2(key, value);
    }

    /**
     * The older screens' session (saved by GetAccessToken under "session"); empty for a guest.
     */
    public static String getSession() {
        // clearSession stores "" rather than removing the key, so a cleared session and a
        // never-saved one both return "".
        return getStringPreference("session");
    }

    public static String getAuthToken() {
        return getSession();
    }

    public static String getSessionToken() {
        return getSession();
    }

    /**
     * Saved by the login pages under "user_mobile".
     */
    public static String getUserMobile() {
        return getStringPreference("user_mobile");
    }

    /**
     * The user's own referral id (GetAccessToken), which is both the code to share and the
     * referrer named in a shared link.
     */
    public static String getReferralCode() {
        return getStringPreference("referral_id");
    }

    public static String getReferrerId() {
        return getReferralCode();
    }

    public static void clearSession() {
        // Only the "session" key is cleared; the mobile and referral id are left for
        // clearUserData.
        saveString("session", "");
    }

    public static void clearUserData() {
        // Clears the mobile and the referral id but not "session".
        saveString("user_mobile", "");
        saveString("referral_id", "");
    }

    public static void sendEvent(String category, String action, String label, long value) {
        // category becomes the logged event name and action/label become one bundle entry, e.g.
        // ("search", "query", "shoes", 0) logs event "search" with query=shoes.
        AnalyticsTracker.trackEvent(category, action, label, value);
    }

    /**
     * Keeps the titles that a search's tags give: the values of a tag X and of its twin X_fa are
     * parallel pipe-separated lists, so the i-th value of X_fa is the title of the i-th value of X.
     */
    public static void setTags(List<Tag> tags) {
        // The first pass indexes every tag's value by name so each X can find its X_fa twin; with
        // duplicate names the later tag's value wins.
        Map<String, String> values = new HashMap<>();
        for (Tag tag : tags)
            values.put(tag.getName(), tag.getValue());
        for (Tag tag : tags) {
            // A tag with no X_fa twin is skipped; an X_fa tag itself is skipped unless an X_fa_fa
            // tag exists.
            String titles = values.get(tag.getName() + "_fa");
            if (titles == null)
                continue;
            // split takes a regex, so the pipe is escaped; split also drops trailing empty
            // entries.
            String[] keys = tag.getValue().split("\\|");
            String[] names = titles.split("\\|");
            // Pairs stop at the shorter list: for X = "a|b|c" and X_fa = "A|B", a→A and b→B are
            // stored and c gets no title. Entries from earlier calls are kept and are overwritten
            // only when the same value appears again.
            for (int i = 0; i < keys.length && i < names.length; i++)
                tagTitles.put(keys[i], names[i]);
        }
    }

    /**
     * The title of a tag value from the last search, or the value itself when none was given.
     */
    public static String getTagTitle(String value) {
        // A null or unknown value comes back unchanged.
        String title = tagTitles.get(value);
        return title == null ? value : title;
    }

    public static String getObjectTypeTitle(String objectType) {
        // Object types share the tag-value title table.
        return getTagTitle(objectType);
    }
}
