/*
 * Drives the category tab of the main activity against the backend replacement. One test walks
 * from the roots in the side list to a root's children, one child's grid of object types, and then
 * a type's listing. Another checks that back leaves these in reverse order. A third stops and
 * restarts the server to reach the failure message, the no-network text and the retry. The last
 * uses the children adapter alone, with no activity.
 */
package ir.velrelix.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.adapter.DetailCategoryAdapter;
import ir.velrelix.offer.newstyle.adapter.SideCategoryAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;

/**
 * The category tab: roots, a root's children with banner, the "more" grid, and an object type's
 * listing.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends AppTestBase {

    /**
     * Waits until home has built a section, then switches tabs and runs the pending transaction so
     * the fragment tagged sortFrag already has its view.
     */
    private static View openCategories(MainActivity activity) {
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.prevLinear)).getChildCount() > 0);
        activity.findViewById(R.id.navigation_sort).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag("sortFrag").getView();
    }

    private static RecyclerView side(View sort) {
        // The side list has no id of its own: it is the second child of the layout that holds the
        // swipe-to-refresh view, so this lookup depends on that child order.
        return (RecyclerView) ((ViewGroup) sort.findViewById(R.id.swipeToRefresh).getParent()).getChildAt(1);
    }

    /** The shown TextView under root with this text. */
    private static TextView withText(View root, String text) {
        // isShown counts a view only when it and all its ancestors are visible; the first match in
        // depth-first order wins.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> title(MainActivity activity) {
        return texts(activity.findViewById(R.id.toolbarCard));
    }

    /** Opens the second root and waits for its children. */
    private static RecyclerView openHomeRoot(View sort) {
        RecyclerView main = sort.findViewById(R.id.sortMainRecycler);
        // Three texts means the three roots have replaced the skeleton rows; the row at index 1 is
        // then clicked, and its children are awaited by one child's name.
        waitFor(() -> texts(side(sort)).size() == 3);
        side(sort).getChildAt(1).performClick();
        waitFor(() -> texts(main).contains("لوازم خانگی برقی"));
        return main;
    }

    @Test
    public void browseToListing() {
        MainActivity activity = startMain();
        // Emptying the memory cache means the banner key awaited below can only come from a load
        // made in this test.
        ImageLoader.getInstance().clearMemoryCache();
        View sort = openCategories(activity);
        // Skeleton rows stand in the side list until the roots arrive.
        assertFalse(side(sort).getAdapter() instanceof SideCategoryAdapter);
        // Eight is the skeleton adapter's row count while no root has arrived yet.
        assertEquals(8, side(sort).getAdapter().getItemCount());
        RecyclerView main = sort.findViewById(R.id.sortMainRecycler);
        // The first root is chosen by itself and its children come with their object types.
        waitFor(() -> texts(main).contains("گوشی موبایل"));
        assertEquals(Arrays.asList("کالای دیجیتال", "خانه و آشپزخانه", "مد و پوشاک"), texts(side(sort)));

        openHomeRoot(sort);
        assertEquals(Arrays.asList("خانه و آشپزخانه"), title(activity));
        waitFor(() -> ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(key -> key.contains("/banner/cat_home.png")));
        // "More" shows only on the child with more than ten object types; it opens the grid.
        assertEquals(1, texts(main).stream().filter("بیشتر"::equals).count());
        withText(main, "بیشتر").performClick();
        waitFor(() -> withText(sort.findViewById(R.id.catMainFrame), "جاروبرقی") != null);
        View grid = sort.findViewById(R.id.catMainFrame);
        // The grid's second shown text is the name of the child whose object types it lists.
        assertEquals("لوازم خانگی برقی", texts(grid).get(1));

        ((ViewGroup) withText(grid, "جاروبرقی").getParent()).getChildAt(0).performClick();
        RecyclerView items = activity.findViewById(R.id.itemRecycler);
        waitFor(() -> items.getChildCount() > 0);
        assertEquals(Arrays.asList("جاروبرقی"), title(activity));
        // Opening the listing hides the category fragment's whole view, not only the grid.
        assertFalse(sort.isShown());
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every laid-out row of the listing must have a text starting with the chosen type's
            // name.
            assertTrue(texts(items.getChildAt(i)).stream().anyMatch(text -> text.startsWith("جاروبرقی")));
        }
        assertNothingSwallowed();
    }

    @Test
    public void backLeavesGridThenListingToCategories() {
        MainActivity activity = startMain();
        View sort = openCategories(activity);
        RecyclerView main = openHomeRoot(sort);
        withText(main, "بیشتر").performClick();
        // The grid's back label exists only while the grid is shown; clicking it empties
        // catMainFrame.
        waitFor(() -> withText(sort, "بازگشت") != null);
        withText(sort, "بازگشت").performClick();
        waitFor(() -> ((ViewGroup) sort.findViewById(R.id.catMainFrame)).getChildCount() == 0);

        // An object type in a child's own row opens the listing too; back returns to the tab.
        ((ViewGroup) withText(main, "مخلوط‌کن").getParent()).getChildAt(0).performClick();
        RecyclerView items = activity.findViewById(R.id.itemRecycler);
        waitFor(() -> items.getChildCount() > 0);
        assertTrue(texts(items).contains("مخلوط‌کن فیلیپس HR2100"));
        // The first back returns from the listing to the tab with the same children; the second
        // leaves the tab for home.
        activity.onBackPressed();
        waitFor(sort::isShown);
        assertTrue(texts(main).contains("لوازم خانگی برقی"));
        activity.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.prevLinear).isShown());
        assertFalse(sort.isShown());
        assertNothingSwallowed();
    }

    @Test
    public void failedLoadShowsMessageAndRetry() throws Exception {
        MainActivity activity = startMain();
        ViewGroup home = activity.findViewById(R.id.prevLinear);
        // Home sections load in turn: once the last is filled home asks for nothing more.
        waitFor(() -> home.getChildCount() > 0 && texts(home.getChildAt(home.getChildCount() - 1)).size() > 2);
        // The port is kept because the app's clients keep the address they were built with, so the
        // new server must come back on the same port.
        int port = server.getPort();
        server.stop();
        View sort = openCategories(activity);
        View message = sort.findViewById(R.id.messageLayout);
        TextView text = message.findViewById(R.id.messageText);
        waitFor(message::isShown);
        assertEquals(activity.getString(R.string.problemOccurText), text.getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the retry shows the no-internet text instead of the general
        // problem text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        message.findViewById(R.id.messageBtn).performClick();
        waitFor(() -> text.getText().toString().equals(activity.getString(R.string.noInternet)));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        server = new BackendServer("stubs/backend/backend-data.json");
        server.start(port);
        message.findViewById(R.id.messageBtn).performClick();
        waitFor(() -> texts(side(sort)).contains("مد و پوشاک"));
        assertFalse(message.isShown());

        // A root whose children can't be had stops loading and offers the retry as well.
        server.stop();
        // The finally block restarts the server even when the wait fails, so later tests still
        // find a backend on that port.
        try {
            side(sort).getChildAt(1).performClick();
            waitFor(message::isShown);
        } finally {
            server = new BackendServer("stubs/backend/backend-data.json");
            server.start(port);
        }
        assertNothingSwallowed();
    }

    @Test
    public void aChildRowBoundAgainKeepsEachChildsObjectTypes() {
        // A recycled row of a root's children gets another child's object types.
        List<ResponseCategoriesModel> first = new ArrayList<>(Arrays.asList(new ResponseCategoriesModel(), new ResponseCategoriesModel()));
        DetailCategoryAdapter row = new DetailCategoryAdapter(null, false);
        row.addItems(first);
        row.addItems(new ArrayList<>(Arrays.asList(new ResponseCategoriesModel())));
        // After the second addItems the adapter counts only the one item of the second list, and
        // the first list still holds its two models: each call replaces the rows and leaves the
        // caller's list as it was.
        assertEquals(2, first.size());
        assertEquals(1, row.getItemCount());
    }
}
