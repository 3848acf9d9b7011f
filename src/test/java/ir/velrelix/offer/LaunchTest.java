/*
 * Robolectric tests drive the app's start: the intro pages on a first run, the push-channel
 * subscription, reporting local favourites after a stored login, the version-check dialogs, the
 * order in which the back key closes screens, the double-press exit and the rating prompt. Each
 * test starts MainActivity or IntroPage, acts on views, then reads the result back from views,
 * Robolectric shadows, stored preferences or the test backend reached through post. The helpers at
 * the end pop started intents, find the dialog now showing, click a visible text by walking the
 * view tree, and step the filter drawer's slide frame by frame.
 */
package ir.velrelix.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.dialog.ScrollableYesNoDialog;
import ir.velrelix.offer.dialog.YesNoDialog;
import ir.velrelix.offer.helper.PreferenceHelper;
import ir.velrelix.offer.intro.IntroPage;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.viewModel.MainViewModel;
import ir.velrelix.offer.versionControl.api.VersionControlAPIs;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Job: the start (intro, home), its start-up calls and the back key. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    /**
     * The Robolectric application, shared by every test here for preferences, the package-manager
     * shadow that fixes the version code, and the queue of started activities.
     */
    private static final Application APP = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunGoesThroughIntroToHome() {
        assertNotNull(OfferApplication.getInstance().getAppComponent());
        // With INTRO_PASSED cleared, MainActivity is expected to finish itself at once and queue
        // an IntroPage intent, which nextStarted pops and checks by class name.
        PreferenceHelper.saveBoolean(APP, "INTRO_PASSED", false);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(first.isFinishing());
        // Building IntroPage from the exact intent MainActivity sent keeps whatever extras that
        // intent carries.
        IntroPage intro = Robolectric.buildActivity(IntroPage.class, nextStarted(IntroPage.class)).setup().get();
        ViewPager pager = intro.findViewById(R.id.pager);
        // The pager has three pages, and the enter button is hidden while the first page shows.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, intro.findViewById(R.id.enterBtn).getVisibility());
        // Moving to page 1 and then page 2 reaches the last page. There the test expects the intro
        // text on screen, the skip button hidden and the enter button ready to click.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertTrue(texts(intro.getWindow().getDecorView()).contains("هوشمندانه خرید کنید"));
        assertEquals(View.GONE, intro.findViewById(R.id.skipBtn).getVisibility());
        // Enter finishes the intro and stores INTRO_PASSED as true, so the MainActivity it queued
        // must stay open.
        intro.findViewById(R.id.enterBtn).performClick();
        assertTrue(intro.isFinishing());
        assertTrue(PreferenceHelper.loadBoolean(APP, "INTRO_PASSED"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup().get();
        assertFalse(main.isFinishing());
        ViewGroup sections = main.findViewById(R.id.prevLinear);
        // The home sections are filled only after the server answers, so the test polls until the
        // container has at least one child.
        waitFor(() -> sections.getChildCount() > 0);
        assertNothingSwallowed();
    }

    @Test
    public void skipOnTheFirstIntroPage() {
        // No flag is set first, so IntroPage is built directly. Skip on its first page must store
        // the flag and queue MainActivity, and nextStarted fails on any other class.
        IntroPage intro = Robolectric.buildActivity(IntroPage.class).setup().get();
        intro.findViewById(R.id.skipBtn).performClick();
        assertTrue(PreferenceHelper.loadBoolean(APP, "INTRO_PASSED"));
        nextStarted(MainActivity.class);
    }

    @Test
    public void pushChannelIsValidatedAndSubscribed() {
        // The first start makes a token the server does not know: 404, so it is subscribed.
        MainActivity activity = startMain();
        // subscribe_stat turns true only once the start-up has subscribed the token, so the test
        // polls the stored flag.
        waitFor(() -> PreferencesHelper.getBoolean("subscribe_stat"));

        // A 406 reply subscribes again, unless the token is the blacklisted one.
        MainViewModel viewModel = ViewModelProviders.of(activity).get(MainViewModel.class);
        // The flag is reset to false, so the next true can only come from the 406 branch.
        PreferencesHelper.putBoolean2("subscribe_stat", false);
        // A hand-built reply with http_code 406 is set straight on the live data the activity
        // observes, so this path runs without a network call.
        viewModel.setChannelLiveData().setValue(new Gson().fromJson("{\"status\":{\"http_code\":\"406\"}}", GeneralResponseObject.class));
        waitFor(() -> PreferencesHelper.getBoolean("subscribe_stat"));

        // Next start: the server knows the channel, and a stored token not yet recorded as
        // subscribed is subscribed by the start itself.
        PreferencesHelper.putBoolean2("subscribe_stat", false);
        // A second start against the same backend, where the channel is already known.
        startMain();
        waitFor(() -> PreferencesHelper.getBoolean("subscribe_stat"));
        assertNothingSwallowed();
    }

    @Test
    public void loggedInStartReportsLocalFavourites() throws Exception {
        // Logs in through the backend directly, with an empty OF-AUTH header, to get a real
        // session id. That id is then stored as the app's own login.
        String session = new Gson().fromJson(post("user/login", "{\"method\":\"google\",\"google_token_id\":\"t\",\"email\":\"a@b.example\"}", ""),
                GeneralResponseObject.class).object.session;
        PreferencesHelper.putString2("session_new", session);
        PreferencesHelper.putBoolean2("login_key_new", true);
        // The two favourite ids exist only on the device, so the server can hold them only if the
        // start-up sends them.
        PreferencesHelper.putStringSet2("favorites_list", new HashSet<>(Arrays.asList("1022", "1019")));
        startMain();
        // Polls the server's archive for this session (with refresh true) until both ids appear in
        // the reply.
        waitFor(() -> {
            String archive = post("user/get/archive", "{\"refresh\":true}", session);
            return archive.contains("\"1022\"") && archive.contains("\"1019\"");
        });
    }

    @Test
    public void versionCheckPrompts() {
        // The data file holds version 1 (required) and 2 (optional, with its change log).
        setVersionCode(0);
        // Version code 0 is below the required version 1, so a YesNoDialog must appear, and its
        // negative button finishes the activity.
        MainActivity forced = startMain();
        waitFor(() -> shown(YesNoDialog.class) != null);
        Dialog dialog = shown(YesNoDialog.class);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("نسخه جدید"));
        dialog.findViewById(R.id.negative).performClick();
        assertTrue(forced.isFinishing());

        // Code 1 meets the required version but is below the optional version 2. The scrollable
        // dialog's texts are joined with newlines, so the test checks both change-log lines and
        // their order.
        setVersionCode(1);
        startMain();
        waitFor(() -> shown(ScrollableYesNoDialog.class) != null);
        assertTrue(String.join("\n", texts(shown(ScrollableYesNoDialog.class).getWindow().getDecorView())).contains("جستجوی صوتی\nنمودار تغییر قیمت"));
        shown(ScrollableYesNoDialog.class).dismiss();

        setVersionCode(2);
        // The API is re-initialized and its current response object is kept. Waiting for a
        // different object means a new answer arrived, so the later null checks cannot pass just
        // because the check had not finished yet.
        VersionControlAPIs.initialize();
        Object before = VersionControlAPIs.checkVersion.getResponse();
        startMain();
        waitFor(() -> VersionControlAPIs.checkVersion.getResponse() != before);
        assertTrue(VersionControlAPIs.checkVersion.getResponse().getOutput().isLastVersion());
        assertNull(shown(YesNoDialog.class));
        assertNull(shown(ScrollableYesNoDialog.class));
    }

    @Test
    public void backClosesScreensInOrderThenGoesHome() {
        // Code 2 is the newest version, so no version dialog covers the screens under test.
        setVersionCode(2);
        MainActivity activity = startMain();
        View bottom = activity.findViewById(R.id.bottomNavigation);
        ViewGroup sections = activity.findViewById(R.id.prevLinear);
        // click returns false until the "more" text is shown, so waitFor keeps retrying until the
        // sections are loaded and the listing has opened.
        waitFor(() -> sections.getChildCount() > 1 && click(sections, "بیشتر"));
        waitFor(() -> activity.<ViewGroup>findViewById(R.id.itemRecycler).getChildCount() > 0);

        // The listing: sort dialog, then the filter drawer, then item detail, then home.
        activity.findViewById(R.id.sortText).performClick();
        // The sort dialog is added as a second fragment. The test waits for it before checking
        // that its first option text is shown.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 1);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("ارزان‌ترین"));
        activity.onBackPressed();
        // Runs the tasks posted to the main looper, so the back press has taken effect before the
        // screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(activity.getWindow().getDecorView()).contains("ارزان‌ترین"));
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        activity.findViewById(R.id.filterBtn).performClick();
        // The drawer opens by animation, and frames advances it until it reports open.
        frames(drawer, () -> drawer.isDrawerOpen(Gravity.RIGHT));
        activity.onBackPressed();
        frames(drawer, () -> !drawer.isDrawerVisible(Gravity.RIGHT));
        activity.<ViewGroup>findViewById(R.id.itemRecycler).getChildAt(0).performClick();
        // Clicking the first grid row adds the item detail fragment tagged itemDetail.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("itemDetail") != null);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("itemDetail"));
        // With the detail closed, the listing stays on screen. The test checks this through the
        // app name shown there.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("آفر"));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A further back press closes the listing, and the home sections show again.
        assertTrue(sections.isShown());

        // A tab's own screen closes first, then the tab goes back to home.
        bottom.findViewById(R.id.navigation_subscriptions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> click(activity.findViewById(R.id.fragContainer), "سوالات متداول"));
        // Opening the FAQ from the profile grid pushes exactly one entry on profileFrag's child
        // back stack.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("profileFrag").getChildFragmentManager().getBackStackEntryCount() == 1);
        // The first back press pops only that child entry, and home stays hidden because the tab
        // is still selected.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().findFragmentByTag("profileFrag").getChildFragmentManager().getBackStackEntryCount());
        assertFalse(sections.isShown());
        // The second back press switches to home instead of finishing the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sections.isShown());
        assertFalse(activity.isFinishing());
        assertNothingSwallowed();
    }

    @Test
    public void homeBackExitsOnASecondPressWithin3s() {
        setVersionCode(2);
        MainActivity activity = startMain();
        // The first press on home only shows the exit toast.
        activity.onBackPressed();
        assertEquals("برای خروج یک بار دیگر کلید بازگشت را لمس کنید.", ShadowToast.getTextOfLatestToast());
        // Letting 3 seconds of looper time pass closes the window. The press after it counts as a
        // first press again, and only the next, quick press finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingPromptAfterRepeatedVisits() {
        // The three visits share stored counters, since preferences persist across startMain calls
        // within a test.
        setVersionCode(2);
        // Each home back press that shows no prompt counts one; two visits of two presses make 4.
        for (int visit = 0; visit < 2; visit++) {
            MainActivity activity = startMain();
            activity.onBackPressed();
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
        MainActivity activity = startMain();
        // On the third visit the first home press shows the rating prompt, not the toast, and the
        // activity stays open.
        activity.onBackPressed();
        Dialog prompt = shown(YesNoDialog.class);
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("دادن امتیاز به آفر"));
        assertFalse(activity.isFinishing());
        assertEquals("باشه", ((TextView) prompt.findViewById(R.id.positive)).getText().toString());
        assertEquals("بعدا", ((TextView) prompt.findViewById(R.id.negative)).getText().toString());
        // The negative button finishes the activity, sets rating_dialog_seen_count to 1 and resets
        // app_seen_count to 0.
        prompt.findViewById(R.id.negative).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Long.valueOf(1), PreferencesHelper.getLong("rating_dialog_seen_count"));
        assertEquals(Long.valueOf(0), PreferencesHelper.getLong("app_seen_count"));
    }

    /** Runs frames until the condition holds (the frames drive the drawer's slide). */
    private static void frames(DrawerLayout drawer, BooleanSupplier condition) {
        // At most 60 frames of 16 ms, about 960 ms of looper time. Each frame moves the clock,
        // then computeScroll steps the drawer's scroller, and the loop stops early once the
        // condition holds. The final assert fails if the drawer never settles.
        for (int frame = 0; frame < 60 && !condition.getAsBoolean(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent nextStarted(Class<?> activity) {
        // Takes the next intent from the application's started-activity queue and asserts its
        // target class. Tests use it both to check what was started and to rebuild that activity
        // from the same intent.
        Intent next = shadowOf(APP).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void setVersionCode(int code) {
        // Changes the package info that Robolectric's package manager returns for the app, so the
        // version check reads this code.
        shadowOf(APP.getPackageManager()).getInternalMutablePackageInfo(APP.getPackageName()).versionCode = code;
    }

    /** The showing dialog of this class, or null. */
    private static Dialog shown(Class<? extends Dialog> type) {
        // getShownDialogs also keeps dialogs that were dismissed, so only those still showing
        // count. The exact-class test means a YesNoDialog query never returns a subclass instance.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.equals(dialog.getClass()) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Clicks the shown TextView with this text under root (or its row); false when none yet. */
    private static boolean click(View root, String text) {
        // A match must be a visible TextView whose text is exactly equal. The click then goes to
        // the nearest ancestor with a click listener, stopping at the top of the tree if none has
        // one.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            View row = root;
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            // performClick returns true only when a listener ran, so a row without one reports
            // false and waitFor retries.
            return row.performClick();
        }
        // Searches the children depth-first, and the first match found is the only one clicked.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String post(String path, String json, String session) {
        // Builds a request to the local test server's port, sends the session in the OF-AUTH
        // header and posts the JSON body.
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/" + path)
                .header("OF-AUTH", session).post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try {
            // The call is synchronous and returns the body whatever the status code. Any I/O error
            // becomes an AssertionError, so it fails the test, including inside a waitFor
            // condition.
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
