/*
 * Checks the item detail screen of MainActivity: how it opens from a home row or a deep link, what
 * its tabs show, and what its store, share and other-store buttons start. Views are reached
 * through data-binding objects. detail() polls until the itemDetail fragment has built its tabs,
 * and select() switches tabs and idles the main looper so the shown page exists before the pager
 * is searched. Started activities are read one at a time through nextStarted(). showPrices skips
 * the network by building a response model from inline JSON and placing PriceAnalysisFrag straight
 * into the detail frame.
 */
package ir.velrelix.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.velrelix.offer.databinding.ItemDetailFragBinding;
import ir.velrelix.offer.databinding.PriceAnalysisFragBinding;
import ir.velrelix.offer.databinding.RowGroupBinding;
import ir.velrelix.offer.databinding.RowItemNewBinding;
import ir.velrelix.offer.helper.PreferenceHelper;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.frag.itemdetail.PriceAnalysisFrag;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest extends AppTestBase {

    @Test
    public void itemTapOpensDetailWithStoreShareAndTabs() {
        MainActivity activity = startMain();
        // Waits until an item row binding exists, then clicks the card of the row findBinding
        // returns.
        waitFor(() -> findBinding(activity.getWindow().getDecorView(), RowItemNewBinding.class) != null);
        findBinding(activity.getWindow().getDecorView(), RowItemNewBinding.class).card.performClick();
        ItemDetailFragBinding detail = detail(activity);
        assertEquals("گوشی موبایل سامسونگ Galaxy A50", detail.itemName.getText().toString());
        assertEquals("خرید از دیجی‌استور", detail.storeText.getText().toString());
        assertEquals(Arrays.asList("مشخصات", "تحلیل", "سایر فروشگاه‌ها"), tabs(detail));
        // Opening from a row selects the third tab, the other-stores list.
        assertEquals(2, detail.tabLayout.getSelectedTabPosition());

        detail.linkIv.performClick();
        Intent store = nextStarted();
        assertEquals(Uri.parse("http://digistore.example/product/1001"), store.getData());
        // The session extra marks the link as opened through a Custom Tabs intent rather than a
        // plain view intent.
        assertTrue(store.hasExtra("android.support.customtabs.extra.SESSION"));
        detail.shareIv.performClick();
        // The shared text lives in the intent wrapped by the chooser.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://offers.example/item/?iid=1001", shared.getStringExtra(Intent.EXTRA_TEXT));

        // Tab 1 is the price analysis; with four logs, the step line below has 4 + 3 = 7 points.
        select(detail, 1);
        PriceAnalysisFragBinding prices = findBinding(detail.viewPager, PriceAnalysisFragBinding.class);
        assertEquals(4, prices.columnChart.getData().getEntryCount());
        // four logs draw as a step line: each change adds a point at the old price
        assertEquals(7, prices.chart.getData().getEntryCount());
        select(detail, 0);
        // The specs tab must contain a brand label and its value from the stub data.
        assertTrue(texts(detail.viewPager).containsAll(Arrays.asList("برند", "سامسونگ")));

        select(detail, 2);
        RowGroupBinding cheapest = findBinding(detail.viewPager, RowGroupBinding.class);
        // The first group row found is expected to be the cheapest store.
        assertEquals("بازار نو", cheapest.storeNameText.getText().toString());
        // The details label opens that store's product page directly.
        cheapest.detailsText.performClick();
        assertEquals(Uri.parse("http://bazarno.example/product/1002"), nextStarted().getData());
        // The old adapter is kept to detect the rebuild: tapping the row itself switches the
        // detail to that store's item and gives the pager a new adapter.
        PagerAdapter before = detail.viewPager.getAdapter();
        cheapest.getRoot().performClick();
        waitFor(() -> detail.viewPager.getAdapter() != before);
        // After the switch, the store button names the other store.
        assertEquals("خرید از بازار نو", detail.storeText.getText().toString());
        assertNothingSwallowed();
    }

    @Test
    public void recreatedDetailKeepsItsItemAndTabs() {
        ActivityController<MainActivity> app = startApp();
        waitFor(() -> findBinding(app.get().getWindow().getDecorView(), RowItemNewBinding.class) != null);
        findBinding(app.get().getWindow().getDecorView(), RowItemNewBinding.class).card.performClick();
        // Waits for the first detail so the recreation happens after its tabs exist.
        detail(app.get());
        // A rotation: the system makes the screens again from their saved state.
        ItemDetailFragBinding detail = detail(app.recreate().get());
        assertEquals("گوشی موبایل سامسونگ Galaxy A50", detail.itemName.getText().toString());
        // The group list must be rebuilt from saved state with the same cheapest store.
        assertEquals("بازار نو", findBinding(detail.viewPager, RowGroupBinding.class).storeNameText.getText().toString());
        select(detail, 1);
        // Seven line points again show that the price logs survive recreation.
        assertEquals(7, findBinding(detail.viewPager, PriceAnalysisFragBinding.class).chart.getData().getEntryCount());
        select(detail, 0);
        assertTrue(texts(detail.viewPager).containsAll(Arrays.asList("برند", "سامسونگ")));
    }

    @Test
    public void deepLinkOpensItemWithoutGroupTab() {
        // Opens through RedirectActivity, as a deep link would.
        MainActivity activity = openLink("http://offers.example/item/?iid=1010");
        ItemDetailFragBinding detail = detail(activity);
        assertEquals("تبلت لنوو Tab M10", detail.itemName.getText().toString());
        // a group of one: no other-stores tab, and no price comparison bars
        assertEquals(Arrays.asList("مشخصات", "تحلیل"), tabs(detail));
        select(detail, 1);
        PriceAnalysisFragBinding prices = findBinding(detail.viewPager, PriceAnalysisFragBinding.class);
        assertEquals(View.GONE, prices.columnChart.getVisibility());
        // Nine line points for this item's logs, by the same step rule.
        assertEquals(9, prices.chart.getData().getEntryCount());
        assertNothingSwallowed();
    }

    @Test
    public void unknownItemLinkShowsItemGone() {
        // This link uses a second host and an id the stub server does not serve.
        MainActivity activity = openLink("http://offers-ir.example/item/?iid=999");
        // Waits for any toast, then checks its exact text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("متاسفانه کالای مورد نظر شما تمام شده یا فروشگاه آن را از لیست کالاهای خود حذف کرده است.",
                ShadowToast.getTextOfLatestToast());
        // No detail fragment is added for a missing item.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("itemDetail"));
        assertNothingSwallowed();
    }

    @Test
    public void lineChartNeedsTwoLogsAndBreaksAtZeroPrice() {
        MainActivity activity = startMain();
        // A single log cannot form a line, so the line block is hidden while the bars still show.
        PriceAnalysisFragBinding oneLog = showPrices(activity, "[{epochTime:1560000000000,price:900}]");
        assertEquals(View.GONE, oneLog.lineLinear.getVisibility());
        assertEquals(View.VISIBLE, oneLog.columnChart.getVisibility());
        // A zero price in the middle splits the line: the logs on either side land in two data
        // sets, and chartHintText becomes visible.
        PriceAnalysisFragBinding gap = showPrices(activity, "[{epochTime:1560000000000,price:1000},"
                + "{epochTime:1560086400000,price:0},{epochTime:1560172800000,price:900}]");
        assertEquals(2, gap.chart.getData().getDataSets().size());
        assertEquals(View.VISIBLE, gap.chartHintText.getVisibility());
        assertNothingSwallowed();
    }

    /** PriceAnalysisFrag for an item of a two-store group, discounted from 1000 to 900, with the given logs. */
    private static PriceAnalysisFragBinding showPrices(MainActivity activity, String logs) {
        // Gson's lenient reading accepts the unquoted keys and single quotes in this JSON.
        ResponseItemsModel item = new Gson().fromJson("{id:'1',current_price:900,last_price:1000,mean_price:950,"
                + "lowest_price:900,group:[{id:'1'},{id:'2'}],price_logs:" + logs + "}", ResponseItemsModel.class);
        // commitNow applies the replace at once, so the view exists when the binding is read on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.itemDetailFrame, PriceAnalysisFrag.newInstance(item)).commitNow();
        // The fragment was added without a tag, so it is read back by container id.
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().findFragmentById(R.id.itemDetailFrame).getView());
    }

    /** Starts RedirectActivity with a link as Android delivers it, then the MainActivity it starts. */
    private static MainActivity openLink(String url) {
        PreferenceHelper.saveBoolean(RuntimeEnvironment.getApplication(), "INTRO_PASSED", true);
        // setup takes the redirect through create, start and resume, during which it records the
        // MainActivity start.
        Robolectric.buildActivity(RedirectActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        // That recorded intent is used to build the real MainActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The detail screen once its response has built the tabs. */
    private static ItemDetailFragBinding detail(MainActivity activity) {
        // Polls until the fragment exists, has a view, and has at least one tab, since an empty
        // tab layout means the response has not arrived.
        waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("itemDetail");
            return f != null && f.getView() != null
                    && ((ItemDetailFragBinding) DataBindingUtil.getBinding(f.getView())).tabLayout.getTabCount() > 0;
        });
        // Looked up again after the wait instead of being captured inside the lambda.
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().findFragmentByTag("itemDetail").getView());
    }

    private static List<String> tabs(ItemDetailFragBinding detail) {
        List<String> out = new ArrayList<>();
        // Tabs use custom views, so titles are collected from each custom view's text.
        for (int i = 0; i < detail.tabLayout.getTabCount(); i++)
            out.addAll(texts(detail.tabLayout.getTabAt(i).getCustomView()));
        return out;
    }

    private static void select(ItemDetailFragBinding detail, int tab) {
        detail.tabLayout.getTabAt(tab).select();
        // Idling lets the pager create the selected page before its bindings are searched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        // Each call removes one recorded start and returns null when none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
