/*
 * Exercises the toolbar search against the backend. startHome launches MainActivity and waits
 * until the home dashboard has sections; tests then open the search view, type into its EditText
 * and wait for the suggestion ListView. A query is then picked, submitted or spoken, and results
 * waits for the item list and checks that its rows contain the query. find locates the search
 * view's EditText and ListView by type, and tap sends a real touch through the window, so it
 * reaches whatever view is on top at that point. Back presses are checked to close the detail
 * first, then the search.
 */
package ir.velrelix.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import ir.velrelix.offer.newstyle.activity.MainActivity;

/**
 * The toolbar search: suggestions from user/get/autocomplete, and the listing for a submitted,
 * picked or spoken query.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /**
     * Depth first: returns the view itself if it matches, else the first match among its children
     * in order; for a non-ViewGroup the loop stops at once and null is returned.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static MainActivity startHome() {
        MainActivity activity = startMain();
        // Home counts as ready once prevLinear holds at least one section.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.prevLinear)).getChildCount() > 0);
        return activity;
    }

    /** Waits for a first page of results and checks each row names the query. */
    private static RecyclerView results(MainActivity activity, String query) {
        RecyclerView items = activity.findViewById(R.id.itemRecycler);
        waitFor(() -> items.getChildCount() > 0);
        // Only rows currently laid out are checked, not every item the adapter holds.
        for (int i = 0; i < items.getChildCount(); i++) {
            assertTrue(texts(items.getChildAt(i)).stream().anyMatch(text -> text.contains(query)));
        }
        return items;
    }

    /** A finger's tap on the middle of a view, through the window. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates; a view at (0, 200) that is 360 wide and 100 high is
        // tapped at (180, 250).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Down and up 50 ms apart read as a tap, well under Android's long-press timeout.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void suggestionRunsListing() {
        MainActivity activity = startHome();
        View search = activity.findViewById(R.id.materialSearchView);
        activity.findViewById(R.id.searchBtn).performClick();
        assertTrue(search.isShown());
        find(search, EditText.class).setText("هدف");
        ListView suggestions = find(search, ListView.class);
        // Three letters typed must give exactly three suggestions from autocomplete.
        waitFor(() -> suggestions.isShown() && suggestions.getChildCount() == 3);
        assertEquals(Arrays.asList("هدفون", "هدفون بی‌سیم سونی WH-CH500", "هدفون شیائومی Mi Sports"), texts(suggestions));

        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        // The first suggestion runs a listing whose adapter holds five items from the backend
        // data.
        assertEquals(5, results(activity, "هدفون").getAdapter().getItemCount());
        assertFalse(suggestions.isShown());
        assertFalse(activity.findViewById(R.id.prevLinear).isShown());
        assertNothingSwallowed();
    }

    @Test
    public void submitThenResultDetailThenBackClosesSearch() {
        MainActivity activity = startHome();
        View search = activity.findViewById(R.id.materialSearchView);
        activity.findViewById(R.id.searchBtn).performClick();
        EditText text = find(search, EditText.class);
        // A blank query submitted runs no listing, so home stays shown.
        text.setText(" ");
        ListView suggestions = find(search, ListView.class);
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(activity.findViewById(R.id.prevLinear).isShown());
        text.setText("کیف");
        // The suggestions showing proves the text change was handled before the search is
        // submitted.
        waitFor(suggestions::isShown);
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView items = results(activity, "کیف");

        // The results under the open search bar take taps.
        tap(activity, items.getChildAt(0));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("itemDetail") != null);
        // The first back closes only the detail and leaves the search open; the second closes the
        // search and returns home.
        activity.onBackPressed();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("itemDetail") == null);
        assertTrue(search.isShown());
        activity.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.prevLinear).isShown());
        assertFalse(search.isShown());
        assertNothingSwallowed();
    }

    @Test
    public void voiceFromCategoriesRunsListingAndBackReturns() {
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new ActivityInfo();
        recogniser.activityInfo.packageName = "recogniser.example";
        recogniser.activityInfo.name = "recogniser.example.Listen";
        // Registers a recogniser activity so the speech intent resolves to something.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
        MainActivity activity = startHome();
        activity.findViewById(R.id.navigation_sort).performClick();
        // Runs the tab's pending transaction now, so sortFrag can be found right after the click.
        activity.getSupportFragmentManager().executePendingTransactions();
        View sort = activity.getSupportFragmentManager().findFragmentByTag("sortFrag").getView();
        waitFor(sort::isShown);
        activity.findViewById(R.id.searchBtn).performClick();

        // The voice button of the search bar: shown while the text is empty.
        ViewGroup bar = (ViewGroup) find(activity.findViewById(R.id.materialSearchView), EditText.class).getParent();
        // The voice button is taken as the fourth child of the bar, so a change to the bar's
        // layout changes what this clicks.
        bar.getChildAt(3).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(asked);
        assertEquals(42, asked.requestCode);
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("جاروبرقی", "جارو"));
        // Hands the result back as the recogniser would; the first phrase heard becomes the query
        // that results checks for.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        results(activity, "جاروبرقی");
        // The listing replaces the categories screen, and the back press below must bring it back.
        assertFalse(sort.isShown());

        activity.onBackPressed();
        waitFor(sort::isShown);
        assertFalse(activity.findViewById(R.id.materialSearchView).isShown());
        assertNothingSwallowed();
    }
}
