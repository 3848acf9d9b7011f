/*
 * Robolectric tests of the profile tab: its nine-item grid, the pages the items open, and the
 * intents or login dialog the others trigger. page taps a grid item, waits for a child fragment of
 * profileFrag in the mainLinear container, and checks that the toolbar title equals the item's
 * label. back presses back and checks that the page is gone, the grid shows and the toolbar shows
 * only the profile title. Share, rate, the contact links and store rows start activities, which
 * nextStarted reads from the application's started-activity queue. The alarm item asks a guest to
 * log in and opens AlarmFrag when a login is already stored.
 */
package ir.velrelix.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.ProfileFragBinding;
import ir.velrelix.offer.databinding.ProvidersFragBinding;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.frag.profileFrag.AlarmFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.FavoritesFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.LoginDialogFrag;

/** The profile grid and its pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {

    @Test
    public void gridPagesOpenAndBackReturnsToGrid() {
        MainActivity activity = startMain();
        ProfileFragBinding profile = LoginTest.openProfile(activity);
        assertEquals("کاربر مهمان", profile.profileTitle.getText().toString());
        // Grid order, used by index below: 0 FAQ, 1 alarms, 2 favourites, 3 share, 4 rate, 5
        // terms, 6 stores, 7 about, 8 contact.
        assertEquals(Arrays.asList("سوالات متداول", "آلارم", "علاقه مندی ها", "معرفی به دوستان",
                "نظر دادن در کافه بازار", "شرایط استفاده", "فروشگاه‌ها", "درباره‌ما", "تماس با ما"),
                labels(profile));

        View faq = open(activity, profile, 0);
        // The fifth question row shows only its question text until it is clicked. After the click
        // its answer shows as the second text.
        ViewGroup question = (ViewGroup) ((ViewGroup) faq.findViewById(R.id.mainLinear)).getChildAt(4);
        assertEquals(1, texts(question).size());
        question.performClick();
        assertTrue(texts(question).get(1).startsWith("فرض کنید"));
        back(activity, profile);

        assertTrue(page(activity, profile, 2) instanceof FavoritesFrag);
        back(activity, profile);
        assertTrue(texts(open(activity, profile, 5)).get(1).startsWith("استفاده از آفر"));
        back(activity, profile);
        assertTrue(texts(open(activity, profile, 7)).get(1).startsWith("آفر محصول"));
        back(activity, profile);

        View contact = open(activity, profile, 8);
        // Each contact icon starts an activity whose data is the link expected here.
        contact.findViewById(R.id.telegramIv).performClick();
        assertEquals(Uri.parse("https://t.me/example_channel"), nextStarted().getData());
        contact.findViewById(R.id.instagramIv).performClick();
        assertEquals(Uri.parse("https://www.instagram.com/example.page"), nextStarted().getData());
        // Tapping the email copies the address to the clipboard and confirms with a toast.
        contact.findViewById(R.id.emailTv).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("info@offers.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("آدرس ایمیل در حافظه کپی شد.", ShadowToast.getTextOfLatestToast());
        back(activity, profile);
        assertNothingSwallowed();
    }

    @Test
    public void providersListTheServersStores() {
        MainActivity activity = startMain();
        ProfileFragBinding profile = LoginTest.openProfile(activity);
        ProvidersFragBinding page = DataBindingUtil.getBinding(open(activity, profile, 6));
        RecyclerView stores = page.providersRecycler;
        // four shimmer rows stand in until the answer comes
        waitFor(() -> page.providerCount.getText().length() > 0);
        // Once the answer arrives, the count reads 4 and the recycler holds four store rows.
        assertEquals("4", page.providerCount.getText().toString());
        assertEquals(4, stores.getChildCount());
        View first = stores.getChildAt(0);
        // The first row shows the store's name, city, phone and address in layout order.
        assertEquals(Arrays.asList("دیجی‌استور", "تهران", "021-11110001", "تهران، خیابان ولیعصر، پلاک ۱۲"), texts(first));
        // the placeholder is a shape; the server's picture arrives as a bitmap
        ImageView picture = first.findViewById(R.id.providerLogoIv);
        // Waits until the logo has been replaced by the loaded bitmap.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        // Tapping a store row opens its page as a view intent.
        first.performClick();
        assertEquals(Uri.parse("http://digistore.example/about"), nextStarted().getData());
        assertNothingSwallowed();
    }

    /** Share and rate start other apps; a guest's alarms ask for login first. */
    @Test
    public void itemsWithoutPageStartIntentsOrLogin() {
        MainActivity activity = startMain();
        ProfileFragBinding profile = LoginTest.openProfile(activity);
        item(profile, 3).performClick();
        // Share goes through a chooser that wraps a plain-text intent, whose text ends with the
        // app's store link.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://cafebazaar.ir/app/ir.velrelix.offer/?l=fa"));

        item(profile, 4).performClick();
        // Rate sends an edit intent to the store app's package, and stores user_rated as true
        // right away.
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals(Uri.parse("bazaar://details?id=ir.velrelix.offer"), rate.getData());
        assertEquals("com.farsitel.bazaar", rate.getPackage());
        assertTrue(PreferencesHelper.getBoolean("user_rated"));

        // For a guest, the alarm item shows the login dialog in the profile fragment's child
        // manager.
        item(profile, 1).performClick();
        Fragment profileFrag = LoginTest.profile(activity);
        waitFor(() -> profileFrag.getChildFragmentManager().findFragmentByTag("dialog") instanceof LoginDialogFrag);
        assertNothingSwallowed();
    }

    /** A returning user's stored login shows in the header, and alarms open. */
    @Test
    public void loggedInHeaderAndAlarms() {
        // The session, mobile number and login flag are stored before the start, so the header
        // reads them as a logged-in user.
        SessionManager.saveSessionId("a-stored-session");
        SessionManager.saveUserMobile("09121234567");
        PreferencesHelper.putBoolean2("login_key_new", true);
        MainActivity activity = startMain();
        ProfileFragBinding profile = LoginTest.openProfile(activity);
        assertEquals("09121234567", profile.profileTitle.getText().toString());
        assertEquals("خروج از سیستم", profile.loginButton.getText().toString());
        assertTrue(page(activity, profile, 1) instanceof AlarmFrag);
        assertNothingSwallowed();
    }

    private static View open(MainActivity activity, ProfileFragBinding profile, int i) {
        // Opens grid item i and returns the opened page's view.
        return page(activity, profile, i).getView();
    }

    /** Taps grid item i and returns the page it opened, after checking the toolbar names it. */
    private static Fragment page(MainActivity activity, ProfileFragBinding profile, int i) {
        // The label is read before the tap, while the grid item is still on screen.
        String name = texts(item(profile, i)).get(0);
        item(profile, i).performClick();
        Fragment profileFrag = LoginTest.profile(activity);
        waitFor(() -> {
            // Pages are shown in profileFrag's mainLinear container, so the test waits for a
            // fragment there that has a view.
            Fragment page = profileFrag.getChildFragmentManager().findFragmentById(R.id.mainLinear);
            return page != null && page.getView() != null;
        });
        assertEquals(name, texts(activity.findViewById(R.id.toolbarCard)).get(0));
        return profileFrag.getChildFragmentManager().findFragmentById(R.id.mainLinear);
    }

    private static void back(MainActivity activity, ProfileFragBinding profile) {
        activity.onBackPressed();
        Fragment profileFrag = LoginTest.profile(activity);
        // The page is gone once mainLinear holds no fragment. Then the grid must show, with the
        // profile title alone in the toolbar.
        waitFor(() -> profileFrag.getChildFragmentManager().findFragmentById(R.id.mainLinear) == null);
        assertTrue(profile.profileRecycler.isShown());
        assertEquals(Arrays.asList("پروفایل"), texts(activity.findViewById(R.id.toolbarCard)));
    }

    private static View item(ProfileFragBinding profile, int i) {
        // Scrolls first, because findViewHolderForAdapterPosition returns null for positions not
        // laid out.
        profile.profileRecycler.scrollToPosition(i);
        waitFor(() -> profile.profileRecycler.findViewHolderForAdapterPosition(i) != null);
        return profile.profileRecycler.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> labels(ProfileFragBinding profile) {
        List<String> labels = new ArrayList<>();
        // Reads each item's first text in adapter order, scrolling to each one in turn.
        for (int i = 0; i < profile.profileRecycler.getAdapter().getItemCount(); i++) {
            labels.add(texts(item(profile, i)).get(0));
        }
        return labels;
    }

    private static Intent nextStarted() {
        // Takes the next started intent from the application's queue, so each call returns a
        // different start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
