/*
 * Drives the home dashboard of MainActivity under Robolectric against a local backend server, and
 * checks what each section shows and what each tap opens. home() starts the app and waits until
 * loaded() sees all nine sections filled. It stores the activity and the section container in
 * fields that every helper reads, so home() or a direct startMain must come before section, list
 * or top are used. Helpers reach views by fixed child indexes, by text or by adapter position, and
 * read fragments by tag. Tests that stop the shared server restart one on the same port in a
 * finally block.
 */
package ir.velrelix.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rd.PageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.RowEditorsFragBinding;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.frag.ItemsDetailFrag;
import ir.velrelix.offer.newstyle.frag.adminFrag.AllEditorFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.AlarmDialogFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.LoginDialogFrag;

import backend.BackendServer;

/**
 * Home (PrevFrag): the dashboard sections, their taps, and the editor's pick (EditorItemFrag,
 * AllEditorFrag), against the backend replacement. Sections in backend-data.json, in order:
 * 0 carousel (type 1), 1 items row, 2 categories row, 3 editor, 4 carousel (type 2),
 * 5 sub-categories row, 6 sub-categories row of one child (object types), 7 editor, 8 items row.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /**
     * Set by home() or directly by a test; top() reads this activity's fragment manager, so each
     * new home() call moves every later lookup to the new activity.
     */
    private MainActivity activity;
    /**
     * The container whose nine children are the dashboard sections; it must be read again after
     * any new activity starts, as the retry test does.
     */
    private ViewGroup sections;

    /** Starts the app and waits until every section has its content. */
    private ActivityController<MainActivity> home() {
        ActivityController<MainActivity> app = startApp();
        activity = app.get();
        sections = activity.findViewById(R.id.prevLinear);
        waitFor(this::loaded);
        // The controller is returned so a test can recreate this same activity.
        return app;
    }

    /**
     * Child counts alone are not enough: the last items row must also have an adapter before its
     * rows can be tapped.
     */
    private boolean loaded() {
        // Nine matches the section count of the stub data, so any other dashboard length keeps
        // this false.
        if (sections.getChildCount() != 9) return false;
        for (int i = 0; i < 9; i++) {
            if (section(i).getChildCount() == 0) return false;
        }
        return list(8).getAdapter() != null;
    }

    /**
     * The cast assumes each section is a ViewGroup; an index past the end makes getChildAt return
     * null, which fails later in the caller.
     */
    private ViewGroup section(int i) {
        return (ViewGroup) sections.getChildAt(i);
    }

    /** The horizontal list of an action row. */
    private RecyclerView list(int i) {
        // Assumes the section's first child is a group whose second child is the list; a change to
        // the row layout breaks this path with a ClassCastException or NullPointerException.
        return (RecyclerView) ((ViewGroup) section(i).getChildAt(0)).getChildAt(1);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView holds view holders only for laid-out positions, so the row is scrolled
        // into range and the looper idled for the layout pass; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown view under root whose text is text. */
    private static View find(View root, String text) {
        // Depth-first in child index order, so the first match in that order wins; the comparison
        // is exact on the whole text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when nothing under root has exactly that text, so a caller that clicks the result
        // fails with a NullPointerException.
        return null;
    }

    private static Intent nextStarted() {
        // Removes the oldest activity start recorded for the application, so each call consumes
        // one; null when none is pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Fragment top(String tag) {
        // Only the activity's own manager is searched, so fragments held by a child manager, such
        // as the full editor list, are not found here.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void assertListingShown(String title) {
        // Polls until the listing has at least one row, which means its data has arrived.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.itemRecycler)).getAdapter().getItemCount() > 0);
        // The home fragment stays in the manager but is hidden while the listing covers it.
        assertTrue(top("prevFrag").isHidden());
        // The title is searched in the whole window, not only inside the listing's view.
        assertTrue(texts(activity.getWindow().getDecorView()).contains(title));
    }

    private void assertDetailShown() {
        // instanceof is false for null, so this checks presence and type together.
        assertTrue(top("itemDetail") instanceof ItemsDetailFrag);
        assertTrue(top("itemDetail").isVisible());
    }

    /** The category tab shows the children of a root (one of them: child), and the pane of a
     *  sub-category when one is given. */
    private void assertCategoryTab(String child, String subCategory) {
        // The null check comes before isVisible so the poll does not throw while the category tab
        // is still being added.
        waitFor(() -> top("sortFrag") != null && top("sortFrag").isVisible()
                && texts(top("sortFrag").getView().findViewById(R.id.sortMainRecycler)).contains(child));
        Fragment sort = top("sortFrag");
        if (subCategory == null) {
            // With no sub-category given, no detail pane may exist in the tab's child manager.
            assertEquals(null, sort.getChildFragmentManager().findFragmentByTag("sortDetail"));
        } else {
            // The pane is waited for first, then its text, since both may arrive after the tab
            // itself.
            waitFor(() -> sort.getChildFragmentManager().findFragmentByTag("sortDetail") != null
                    && texts(sort.getChildFragmentManager().findFragmentByTag("sortDetail").getView()).contains(subCategory));
        }
    }

    @Test
    public void homeShowsTheSectionsAndPullToRefreshReloadsThem() throws Exception {
        home();
        List<String> shown = texts(sections);
        assertTrue(shown.contains("تخفیف‌های موبایل"));
        assertTrue(shown.contains("کالای دیجیتال"));
        assertTrue(shown.contains("گوشی موبایل"));
        assertTrue(shown.contains("پیشنهاد سردبیر"));
        assertTrue(shown.contains("گوشی موبایل سامسونگ Galaxy A50"));
        // Guards against a missing value being rendered as the literal text null anywhere in the
        // sections.
        assertFalse(shown.toString().contains("null"));

        // The type 1 carousel has its page indicator and moves on every 3 seconds, back to the
        // first page after the last.
        RecyclerView carousel = (RecyclerView) section(0).getChildAt(0);
        // Three pages in the stub data; this is the modulus used in the loop below.
        assertEquals(3, carousel.getAdapter().getItemCount());
        assertTrue(section(0).getChildAt(1) instanceof PageIndicatorView);
        LinearLayoutManager pages = (LinearLayoutManager) carousel.getLayoutManager();
        int page = pages.findFirstCompletelyVisibleItemPosition();
        // Waits for the first page change so the loop below starts in step with the timer instead
        // of midway through a period.
        while (pages.findFirstCompletelyVisibleItemPosition() == page) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Four steps of three seconds pass the last page once; for example, from page 2 the next
        // page is (2 + 1) % 3 = 0, which proves the wrap to the first page.
        for (int i = 0; i < 4; i++) {
            page = pages.findFirstCompletelyVisibleItemPosition();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals((page + 1) % 3, pages.findFirstCompletelyVisibleItemPosition());
        }

        // Pull to refresh: the pull shows the spinner; at the end of its animation (which
        // Robolectric does not run) the layout calls its listener.
        View first = sections.getChildAt(0);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeToRefresh);
        // All events share the down time t, and each move is 10 ms after the previous one.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // Down at y 50, then twenty moves of 40 px reach y 850, an 800 px drag that the assertion
        // below shows is enough to start refreshing.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int i = 1; i <= 20; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 50 + i * 40, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 850, 0));
        assertTrue(swipe.isRefreshing());
        // mListener is a private field of the support SwipeRefreshLayout; if it is renamed, this
        // throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Comparing identity with the old first section proves the sections were rebuilt, not just
        // still present from the first load.
        waitFor(() -> sections.getChildAt(0) != first && loaded());
        // The finished reload must also turn the spinner off.
        assertFalse(swipe.isRefreshing());
        assertNothingSwallowed();
    }

    @Test
    public void aFailedLoadShowsTheMessageAndRetryReloads() throws Exception {
        // The port is kept so a server can be started again where the app already points.
        int port = server.getPort();
        server.stop();
        try {
            activity = startMain();
            // The home fragment exists even when loading fails, and its message layout carries the
            // error.
            waitFor(() -> top("prevFrag") != null);
            View message = top("prevFrag").getView().findViewById(R.id.messageLayout);
            waitFor(() -> message.getVisibility() == View.VISIBLE);
            assertTrue(texts(message).contains(activity.getString(R.string.problemOccurText)));
        } finally {
            // Runs even when an assertion fails, so later tests are not left without a backend.
            server.start(port);
        }
        View message = top("prevFrag").getView().findViewById(R.id.messageLayout);
        // The message button asks for a reload, which now reaches the restarted server.
        message.findViewById(R.id.messageBtn).performClick();
        // Read again because startMain set activity without going through home().
        sections = activity.findViewById(R.id.prevLinear);
        waitFor(this::loaded);
        // A successful retry hides the message again.
        assertEquals(View.GONE, message.getVisibility());
        assertNothingSwallowed();
    }

    @Test
    public void aSectionThatFailsIsHiddenAndTheLaterOnesStillLoad() throws Exception {
        // The stock stub data is loaded and altered in memory, so the file on disk stays
        // unchanged.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/backend-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // The first carousel names one the server doesn't have.
        data.getAsJsonArray("dashboard").get(0).getAsJsonObject().addProperty("id", "0");
        // From the target folder where the copy is written, this relative path leads to
        // stubs/backend/placeholder.png.
        data.addProperty("image_file", "../stubs/backend/placeholder.png");
        // createTempFile gives a unique name but needs the target folder to exist already.
        Path file = Files.createTempFile(Paths.get("target"), "backend-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        int port = server.getPort();
        server.stop();
        // A new server on the altered copy replaces the shared field, on the same port the app
        // uses.
        server = new BackendServer(file.toString());
        server.start(port);
        try {
            activity = startMain();
            sections = activity.findViewById(R.id.prevLinear);
            // Waits on section 4, the second carousel, to show that sections after the failing one
            // still load.
            waitFor(() -> sections.getChildCount() == 9 && section(4).getChildCount() > 0);
            // The failing carousel stays in place but hidden, so the indexes of the other sections
            // do not shift.
            assertEquals(View.GONE, section(0).getVisibility());
        } finally {
            // Restores a server on the stock data and deletes the temp copy, even when an
            // assertion fails.
            server.stop();
            server = new BackendServer("stubs/backend/backend-data.json");
            server.start(port);
            Files.delete(file);
        }
        assertNothingSwallowed();
    }

    @Test
    public void carouselPagesOpenWhatTheirActionSays() {
        // Each tap navigates away, so home() starts a fresh app before every tap.
        home();
        // Page 0 of the first carousel opens an item listing.
        row((RecyclerView) section(0).getChildAt(0), 0).performClick();
        assertListingShown("آفر");

        home();
        row((RecyclerView) section(0).getChildAt(0), 1).performClick();
        waitFor(() -> top("itemDetail") != null);
        assertDetailShown();

        home();
        row((RecyclerView) section(0).getChildAt(0), 2).performClick();
        // Page 2 opens the category tab with a root's children and a sub-category pane.
        assertCategoryTab("لوازم خانگی برقی", "لوازم آشپزخانه");

        home();
        row((RecyclerView) section(4).getChildAt(0), 1).performClick();
        // Page 1 of the second carousel opens the category tab with no sub-category pane.
        assertCategoryTab("موبایل و تبلت", null);
        assertNothingSwallowed();
    }

    @Test
    public void actionRowTapsOpenWhatTheirActionSays() {
        home();
        // The row's "more" label opens the full listing of that items row.
        find(section(1), "بیشتر").performClick();
        assertListingShown("آفر");

        home();
        row(list(1), 0).performClick();
        waitFor(() -> top("itemDetail") != null);
        assertDetailShown();

        home();
        // A chip of the categories row opens the category tab without a pane.
        row(list(2), 1).performClick();
        assertCategoryTab("لوازم آشپزخانه", null);

        // A sub-category chip and the "more" of a row of one child open that child's pane.
        home();
        row(list(5), 1).performClick();
        assertCategoryTab("موبایل و تبلت", "لپ\u200cتاپ و کامپیوتر");

        home();
        find(section(6), "بیشتر").performClick();
        assertCategoryTab("صوتی و تصویری", "موبایل و تبلت");

        home();
        // A chip in the single-child row opens a listing instead of a tab.
        row(list(6), 0).performClick();
        assertListingShown("گوشی موبایل");
        assertNothingSwallowed();
    }

    @Test
    public void editorCardButtonsEachDoTheirOwnAction() {
        home();
        // A fixed path of child indexes leads from the editor section down to its pager; any
        // change to the card layout breaks this chain of casts.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) ((ViewGroup) section(3).getChildAt(0)).getChildAt(0)).getChildAt(2)).getChildAt(0);
        View card = pager.getChildAt(0);
        assertNotNull(find(card, "خرید از دیجی‌استور"));

        card.findViewById(R.id.providerLinear).performClick();
        // nextStarted consumes this start, so the next check sees only the share intent.
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://digistore.example/product/1001", store.getDataString());

        card.findViewById(R.id.shareIv).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing goes through a chooser; the link is the text of the intent the chooser wraps.
        assertEquals("http://offers.example/item/?iid=1001", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The button toggles: the first tap adds the item id to the favorites set and the second
        // removes it.
        card.findViewById(R.id.favIv).performClick();
        assertTrue(PreferencesHelper.getStringSet("favorites_list").contains("1001"));
        card.findViewById(R.id.favIv).performClick();
        assertFalse(PreferencesHelper.getStringSet("favorites_list").contains("1001"));

        // The alarm asks a guest to log in first, and opens the alarm dialog with a session.
        card.findViewById(R.id.alarmIv).performClick();
        // Idling lets the dialog transaction commit before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The card fragment is the first child of the home fragment, and dialogs are added to the
        // card's own child manager.
        Fragment cardFrag = top("prevFrag").getChildFragmentManager().getFragments().get(0);
        assertTrue(cardFrag.getChildFragmentManager().findFragmentByTag("dialog") instanceof LoginDialogFrag);
        // With a session saved, the second alarm tap opens the alarm dialog instead of the login
        // prompt.
        SessionManager.saveSessionId("session");
        card.findViewById(R.id.alarmIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cardFrag.getChildFragmentManager().findFragmentByTag("alarmDialog") instanceof AlarmDialogFrag);
        // Neither alarm tap starts an activity; both only show dialogs.
        assertEquals(null, nextStarted());

        // A click on the card view itself opens the detail screen.
        card.performClick();
        waitFor(() -> top("itemDetail") != null);
        assertDetailShown();
        assertNothingSwallowed();
    }

    @Test
    public void moreOpensTheFullEditorListWhoseRowsDoTheirOwnAction() {
        home();
        // The full list is added to the home fragment's child manager, which is why top() cannot
        // find it.
        find(section(3), "مشاهده موارد بیشتر").performClick();
        waitFor(() -> top("prevFrag").getChildFragmentManager().findFragmentByTag("allEditor") != null);
        AllEditorFrag all = (AllEditorFrag) top("prevFrag").getChildFragmentManager().findFragmentByTag("allEditor");
        RecyclerView rows = all.getView().findViewById(R.id.editorRecycler);
        // Four rows are expected from the stub data.
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("پیشنهاد سردبیر"));

        View row = row(rows, 0);
        // getBinding returns the binding attached to the row view, giving typed access to its
        // buttons.
        RowEditorsFragBinding binding = android.databinding.DataBindingUtil.getBinding(row);
        // In this row, the view bound as favoriteButton starts the share chooser and the one bound
        // as shareButton adds to favorites with a toast; the assertions follow what each click
        // does.
        binding.favoriteButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        binding.shareButton.performClick();
        assertTrue(PreferencesHelper.getStringSet("favorites_list").contains("1001"));
        assertEquals("به لیست علاقه‌مندی اضافه شد.", ShadowToast.getTextOfLatestToast());
        // With no session, the logo tap shows the login dialog, which is dismissed so the next tap
        // reaches the row.
        binding.logo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(all.getChildFragmentManager().findFragmentByTag("dialog") instanceof LoginDialogFrag);
        ((LoginDialogFrag) all.getChildFragmentManager().findFragmentByTag("dialog")).dismiss();

        ((ViewGroup) row).getChildAt(0).performClick();
        // The row's first child opens the detail inside the editor list's own child manager.
        waitFor(() -> all.getChildFragmentManager().findFragmentByTag("itemDetail") != null);
        assertTrue(all.getChildFragmentManager().findFragmentByTag("itemDetail").isVisible());
        assertNothingSwallowed();
    }

    @Test
    public void recreatedEditorListKeepsItsItems() {
        // The controller is kept so the same activity can be recreated.
        ActivityController<MainActivity> app = home();
        find(section(3), "مشاهده موارد بیشتر").performClick();
        waitFor(() -> top("prevFrag").getChildFragmentManager().findFragmentByTag("allEditor") != null);

        // A rotation: the system makes the list again from its saved state.
        MainActivity recreated = app.recreate().get();
        // The old reference belongs to the destroyed activity, so the recreated list is found
        // again through FavouritesAlarmsTest.shown.
        AllEditorFrag all = FavouritesAlarmsTest.shown(recreated, AllEditorFrag.class);
        RecyclerView rows = all.getView().findViewById(R.id.editorRecycler);
        // After recreation, the list must still show all four picks.
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
    }
}
