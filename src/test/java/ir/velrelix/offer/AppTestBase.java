package ir.velrelix.offer;

import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProvider;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.velrelix.offer.helper.PreferenceHelper;
import ir.velrelix.offer.newstyle.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import backend.BackendServer;

/**
 * Starts the backend replacement on a free loopback port, points the app's settings at it, and
 * lets the main looper run until a condition holds (the app's calls answer on other threads).
 */
public abstract class AppTestBase {
    protected static BackendServer server;

    /**
     * One server for the whole test run: the app keeps its clients (and so the address) in
     * static fields, as it would for the life of its process.
     */
    @BeforeClass
    public static synchronized void startBackend() throws Exception {
        if (server != null) {
            return;
        }
        server = new BackendServer("stubs/backend/backend-data.json");
        server.start(0);
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty("offer.api.url", url);
        System.setProperty("offer.vc.url", url);
    }

    /**
     * The lifecycle library keeps the view model factory of the first Application it saw in a
     * static, and each test has its own Application.
     */
    @Before
    public void forgetEarlierApplication() throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /**
     * Lets answers still on their way reach the app before the test ends: Retrofit posts them to
     * the main looper, and one posted after the test's reset would run in the next test's setup.
     */
    @After
    public void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 5 && i < 100; i++) {
            Thread.sleep(20);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as a returning user (the intro already passed). */
    protected static MainActivity startMain() {
        return startApp().get();
    }

    /** The same start, with the controller that drives the activity's lifecycle. */
    protected static ActivityController<MainActivity> startApp() {
        PreferenceHelper.saveBoolean(RuntimeEnvironment.getApplication(), "INTRO_PASSED", true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The texts of the shown TextViews under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The program's catch blocks report through Crashlytics.logException: none may have run. */
    protected static void assertNothingSwallowed() {
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("Crashlytics");
        assertEquals(reports.isEmpty() ? "" : Log.getStackTraceString(reports.get(0).throwable), 0, reports.size());
    }

    /** The first shown view under a view that is bound by a binding of the given type. */
    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T findBinding(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (type.isInstance(binding)) return (T) binding;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findBinding(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
