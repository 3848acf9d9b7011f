/*
 * Robolectric tests of MainActivity's item listing, opened from a home action, an empty request, a
 * category or a search. They check paging, the filter drawer's check boxes and radio buttons, the
 * chosen and suggested chips, the sort dialog, the just-offers switch and the empty message. Every
 * step performs one UI action and then calls loaded, which waits for the loader icon to hide,
 * before reading the adapter count, row texts, drawer state or chips. The expected counts are
 * those of the test backend's data, for example 7 unfiltered items from the home action and 5
 * laptops. find and tap look up a visible text and click its nearest clickable ancestor.
 */
package ir.velrelix.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.models.body.ItemsRequestBody;

/** The item listing: grid and paging, filter drawer, chips, sort dialog, just-offers switch, empty state. */
@RunWith(RobolectricTestRunner.class)
public class ListingTest extends AppTestBase {

    @Test
    public void homeActionMoreOpensListingThatFiltersSortsAndClears() {
        MainActivity a = startMain();
        View home = a.findViewById(R.id.prevLinear);
        // The action's text exists only after the home sections load, so the test waits for it
        // before tapping.
        waitFor(() -> find(home, "بیشتر") != null);
        tap(find(home, "بیشتر"));
        loaded(a);
        // The unfiltered action lists 7 items, and the side recycler shows the two filter groups.
        assertEquals(7, count(a));
        assertEquals(Arrays.asList("برند", "فروشگاه"), texts(a.findViewById(R.id.sideFilterRecycler)));

        openFilters(a);
        tap(find(a.findViewById(R.id.sideFilterLinear), "سامسونگ"));
        loaded(a);
        // Checking one brand narrows the list to 3. The group list gains a leading count of 1, and
        // the brand appears as the only chosen chip.
        assertEquals(3, count(a));
        assertTrue(box(a, "سامسونگ").isChecked());
        assertEquals(Arrays.asList("1", "برند", "فروشگاه"), texts(a.findViewById(R.id.sideFilterRecycler)));
        assertEquals(Collections.singletonList("سامسونگ"), chips(a, true));

        a.findViewById(R.id.sortText).performClick();
        // The sort dialog's option list is found by id once the dialog is attached, and it shows
        // five options in this order.
        waitFor(() -> a.findViewById(R.id.dialogLinear) != null);
        assertEquals(Arrays.asList("ترتیب پیش فرض", "ارزان‌ترین", "گران‌ترین", "بیشترین تخفیف", "جدیدترین"),
                texts(a.findViewById(R.id.dialogLinear)));
        tap(find(a.findViewById(R.id.dialogLinear), "ارزان‌ترین"));
        loaded(a);
        assertEquals("ارزان‌ترین", ((TextView) a.findViewById(R.id.sortText)).getText().toString());
        // With the cheapest-first sort, row 0 shows a lower price than row 2. The expected texts
        // keep the formatted digits and the trailing space as the rows print them.
        assertTrue(texts(row(a, 0)).contains("۴۴,۷۸۰,۰۰۰ تومان "));
        assertTrue(texts(row(a, 2)).contains("۴۵,۷۳۰,۰۰۰ تومان "));

        openFilters(a);
        // Clear-all brings back all 7 items and removes every chosen chip.
        a.findViewById(R.id.clearAllBtn).performClick();
        loaded(a);
        assertEquals(7, count(a));
        assertEquals(Collections.emptyList(), chips(a, true));
        assertNothingSwallowed();
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageAndANewListingReplacesIt() {
        MainActivity a = startMain();
        // An ItemsRequestBody parsed from an empty JSON object carries no filters. The first page
        // holds 24 items.
        a.onChooseActionFromMainPage(new Gson().fromJson("{}", ItemsRequestBody.class));
        loaded(a);
        assertEquals(24, count(a));
        String first = texts(row(a, 0)).get(0);
        RecyclerView grid = a.findViewById(R.id.itemRecycler);
        // Scrolling to the last loaded row and then 50 px further reaches the end of the grid,
        // which loads the next page.
        grid.scrollToPosition(23);
        waitFor(() -> true);
        grid.scrollBy(0, 50);
        // 24 + 13 = 37: the next page is appended, so row 0 still shows the same first item after
        // scrolling back.
        waitFor(() -> count(a) == 37);
        grid.scrollToPosition(0);
        waitFor(() -> true);
        assertEquals(first, texts(row(a, 0)).get(0));

        // Choosing a category starts a new listing that replaces the old rows, so the count falls
        // to the category's 5 laptops.
        a.onChooseObjectTypeFromCategory("ot_laptop", "لپ‌تاپ");
        loaded(a);
        assertEquals(5, count(a));
        assertNothingSwallowed();
    }

    @Test
    public void justOffersCanEmptyTheListAndTurningItOffRestoresIt() {
        MainActivity a = startMain();
        a.onChooseObjectTypeFromCategory("ot_laptop", "لپ‌تاپ");
        loaded(a);
        openFilters(a);
        tap(find(a.findViewById(R.id.sideFilterLinear), "ایسوس"));
        loaded(a);
        // Checking the brand narrows the 5 laptops to 2.
        assertEquals(2, count(a));

        // With the just-offers switch on, no laptop of that brand is left. The empty message shows
        // and the filter button is disabled.
        a.findViewById(R.id.offSwitch).performClick();
        loaded(a);
        assertEquals(0, count(a));
        assertTrue(a.findViewById(R.id.messageText).isShown());
        assertEquals(a.getString(R.string.noItemExistText), ((TextView) a.findViewById(R.id.messageText)).getText().toString());
        assertFalse(a.findViewById(R.id.filterBtn).isEnabled());

        // Turning the switch off restores the 2 items, so the brand filter was kept while the list
        // was empty.
        a.findViewById(R.id.offSwitch).performClick();
        loaded(a);
        assertEquals(2, count(a));
        assertFalse(a.findViewById(R.id.messageText).isShown());
        assertTrue(a.findViewById(R.id.filterBtn).isEnabled());
        assertNothingSwallowed();
    }

    @Test
    public void suggestionChipChecksTheDrawerAndUntickingRemovesTheChip() {
        MainActivity a = startMain();
        a.onChooseObjectTypeFromCategory("ot_laptop", "لپ‌تاپ");
        loaded(a);
        // Suggested chips are those whose root is not a LinearLayout, and the laptop listing
        // suggests two brands.
        assertEquals(Arrays.asList("لنوو", "ایسوس"), chips(a, false));

        // Tapping a suggestion filters to 3 items, turns it into a chosen chip, and checks the
        // same value in the drawer.
        tap(find(a.findViewById(R.id.chipsRecycler), "لنوو"));
        loaded(a);
        assertEquals(3, count(a));
        assertEquals(Collections.singletonList("لنوو"), chips(a, true));
        openFilters(a);
        assertTrue(box(a, "لنوو").isChecked());

        // Unticking the value in the drawer brings back all 5 items, and the chosen chip goes
        // away.
        tap(find(a.findViewById(R.id.sideFilterLinear), "لنوو"));
        loaded(a);
        assertEquals(5, count(a));
        assertEquals(Collections.emptyList(), chips(a, true));
        assertFalse(box(a, "لنوو").isChecked());
        assertNothingSwallowed();
    }

    @Test
    public void radioFilterPicksOneValueSwitchesAndItsChipClearsIt() {
        MainActivity a = startMain();
        ItemsRequestBody search = new ItemsRequestBody();
        search.setQuery("سامسونگ");
        // A search query starts the listing, with 5 results for this word.
        a.onChooseActionFromSearch(search);
        loaded(a);
        assertEquals(5, count(a));

        openFilters(a);
        tap(find(a.findViewById(R.id.sideFilterLinear), "تبلت"));
        loaded(a);
        assertEquals(2, count(a));
        assertTrue(box(a, "تبلت").isChecked());
        // The type filter is a radio group, so picking a second value replaces the first: the
        // count moves from 2 to 3, and only the new value is a chosen chip.
        tap(find(a.findViewById(R.id.sideFilterLinear), "گوشی موبایل"));
        loaded(a);
        assertEquals(3, count(a));
        assertEquals(Collections.singletonList("گوشی موبایل"), chips(a, true));

        // The chip's text sits inside a parent whose first child is the close control. Clicking it
        // clears the filter, back to 5 items, and hides the filter bullet.
        View chip = find(a.findViewById(R.id.chipsRecycler), "گوشی موبایل");
        ((ViewGroup) chip.getParent()).getChildAt(0).performClick();
        loaded(a);
        assertEquals(5, count(a));
        assertEquals(Collections.emptyList(), chips(a, true));
        assertEquals(View.GONE, a.findViewById(R.id.filterBullet).getVisibility());
        assertNothingSwallowed();
    }

    /** Waits until the listing's request has been answered (the loader hides on each answer). */
    private static void loaded(MainActivity a) {
        // The loader icon is looked up once and polled until it is GONE.
        View loader = a.findViewById(R.id.loaderIcon);
        waitFor(() -> loader.getVisibility() == View.GONE);
    }

    private static int count(MainActivity a) {
        // Counts the adapter's items, not the rows laid out on screen, so off-screen items count
        // too.
        return ((RecyclerView) a.findViewById(R.id.itemRecycler)).getAdapter().getItemCount();
    }

    private static View row(MainActivity a, int position) {
        // Reads the laid-out row for an adapter position. The position must be on screen, or there
        // is no view holder.
        return ((RecyclerView) a.findViewById(R.id.itemRecycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the filter drawer with the filter button and lets it slide in (the frames drive the slide). */
    private static void openFilters(MainActivity a) {
        DrawerLayout drawer = a.findViewById(R.id.drawerLayout);
        a.findViewById(R.id.filterBtn).performClick();
        // The same frame loop as the drawer helper in the launch tests: up to 60 steps of 16 ms,
        // each followed by computeScroll, then a final check that the drawer is open.
        for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(Gravity.RIGHT); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    /** The drawer's check box or radio button beside the given value. */
    private static CompoundButton box(MainActivity a, String value) {
        // In a drawer row, the value's text view and the check box or radio button share a parent,
        // and the button is that parent's child at index 1.
        return (CompoundButton) ((ViewGroup) find(a.findViewById(R.id.sideFilterLinear), value).getParent()).getChildAt(1);
    }

    /** The chosen chips (with a close icon) or the suggested ones. */
    private static List<String> chips(MainActivity a, boolean chosen) {
        ViewGroup chips = a.findViewById(R.id.chipsRecycler);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Each chip item's first child is its card. Comparing instanceof LinearLayout with
            // chosen keeps only the chosen chips when chosen is true, and only the suggested ones
            // when it is false.
            View card = ((ViewGroup) chips.getChildAt(i)).getChildAt(0);
            if (card instanceof LinearLayout == chosen) out.addAll(texts(card));
        }
        return out;
    }

    private static View find(View v, String text) {
        // Depth-first search for a visible TextView with exactly this text; the first match is
        // returned.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the view, or the nearest parent that takes the tap. */
    private static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Clicks the nearest view, starting with v itself, that has a click listener.
        v.performClick();
    }
}
