/*
 * Runs the favourites and price-alarm flows from the app's start against the backend replacement,
 * as a guest and as a logged-in user. Tests reach screens through shown, which walks the
 * activity's fragments and their child fragments for an added one with a view, and through card,
 * which finds the editor card of item 1001. logIn reads the verification code that the backend
 * prints to standard output and types it into the pin view. idsOnServer asks the backend directly,
 * with the app's session id, which items it holds, so the server-side checks do not rest on the
 * app's own lists.
 */
package ir.velrelix.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.databinding.DataBindingUtil;

import com.dd.CircularProgressButton;
import com.goodiebag.pinview.Pinview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Collections;
import java.util.List;

import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.RowItemNewBinding;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.helper.NumberFormatter;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.frag.ItemsDetailFrag;
import ir.velrelix.offer.newstyle.frag.ProfileFrag;
import ir.velrelix.offer.newstyle.frag.adminFrag.EditorItemFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.AlarmDialogFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.AlarmFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.FavoritesFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.LoginDialogFrag;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.FavHandler;
import ir.velrelix.offer.newstyle.viewModel.AlarmViewModel;
import ir.velrelix.offer.newstyle.viewModel.FavFragViewModel;

/**
 * Favourites (the bookmark on the detail, an editor card and a favourites row; the favourites list)
 * and price alarms (the alarm button, AlarmDialogFrag, the alarm list), run from the app's start
 * against the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAlarmsTest extends AppTestBase {
    /** Item 1001 of backend-data.json, the first card of the first editor section. */
    static final String NAME = "گوشی موبایل سامسونگ Galaxy A50";

    @Test
    public void guestBookmarkKeepsLocalListThatFavouritesShow() {
        MainActivity activity = startMain();
        // As a guest, the bookmark only changes the local set that FavHandler keeps, which holds
        // the item's id as a string.
        card(activity).getView().performClick();
        ItemsDetailFrag detail = shown(activity, ItemsDetailFrag.class);
        detail.getView().findViewById(R.id.favIv).performClick();
        assertEquals(Collections.singleton("1001"), FavHandler.getFavoritesItems());
        assertEquals("به لیست علاقه‌مندی اضافه شد.", ShadowToast.getTextOfLatestToast());

        // The toolbar bookmark closes the detail and opens the list of the local ids' items.
        activity.findViewById(R.id.bookmarkBtn).performClick();
        FavoritesFrag favourites = shown(activity, FavoritesFrag.class);
        waitFor(() -> texts(favourites.getView()).contains(NAME));

        // The row's bookmark removes it from the local list, and the list reloads empty.
        RecyclerView list = favourites.getView().findViewById(R.id.itemsRcl);
        ((RowItemNewBinding) DataBindingUtil.getBinding(list.getChildAt(0))).detailButton.performClick();
        // The empty-list text shows once the list has reloaded with no local ids left.
        waitFor(() -> favourites.getView().findViewById(R.id.noItemTv).getVisibility() == View.VISIBLE);
        assertTrue(FavHandler.getFavoritesItems().isEmpty());
        assertNothingSwallowed();
    }

    @Test
    public void favouritesReloadAfterTheAppWasInTheBackground() {
        // Two ids are stored before the app starts, so the list opened from the profile grid's
        // cell at index 2 shows both items without any bookmark click.
        PreferencesHelper.putStringSet2("favorites_list", new HashSet<>(Arrays.asList("1001", "1022")));
        ActivityController<MainActivity> app = startApp();
        openProfile(app.get());
        gridItem(shown(app.get(), ProfileFrag.class), 2).performClick();
        FavoritesFrag favourites = shown(app.get(), FavoritesFrag.class);
        waitFor(() -> texts(favourites.getView()).containsAll(Arrays.asList(NAME, "هدفون شیائومی Mi Sports")));
        // Pause and stop, then restart, start and resume take the activity through a background
        // round trip; the test keeps using the same fragment reference, so removal must still
        // reach its view afterwards.
        app.pause().stop();
        app.restart().start().resume();

        RecyclerView list = favourites.getView().findViewById(R.id.itemsRcl);
        // The row is found by its text, not its position, because the test does not fix the order
        // of the two rows.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(NAME))
                ((RowItemNewBinding) DataBindingUtil.getBinding(list.getChildAt(i))).detailButton.performClick();
        waitFor(() -> texts(favourites.getView()).contains("هدفون شیائومی Mi Sports"));
        assertFalse(texts(favourites.getView()).contains(NAME));
        assertNothingSwallowed();
    }

    @Test
    public void loggedInBookmarkGoesToServerArchive() {
        MainActivity activity = startMain();
        openProfile(activity);
        ProfileFrag profile = shown(activity, ProfileFrag.class);
        logIn(shownLogin(activity, () -> clickLoginButton(profile)));

        activity.findViewById(R.id.navigation_home).performClick();
        EditorItemFrag card = card(activity);
        ImageView favIv = card.getView().findViewById(R.id.favIv);
        favIv.performClick();
        // The wait needs both the server's archive and the icon, because the icon changes only
        // when the server's answer arrives; checking one alone could pass before the other.
        waitFor(() -> archiveOnServer().contains("1001") && icon(favIv) == R.drawable.ic_bookmark_black_24dp);
        // The same icon then takes it off the server's list and puts it back.
        favIv.performClick();
        waitFor(() -> !archiveOnServer().contains("1001") && icon(favIv) == R.drawable.ic_bookmark_border_black_24dp);
        favIv.performClick();
        waitFor(() -> archiveOnServer().contains("1001") && icon(favIv) == R.drawable.ic_bookmark_black_24dp);

        openProfile(activity);
        gridItem(profile, 2).performClick();
        FavoritesFrag favourites = shown(activity, FavoritesFrag.class);
        waitFor(() -> texts(favourites.getView()).contains(NAME));

        RecyclerView list = favourites.getView().findViewById(R.id.itemsRcl);
        ((RowItemNewBinding) DataBindingUtil.getBinding(list.getChildAt(0))).detailButton.performClick();
        waitFor(() -> favourites.getView().findViewById(R.id.noItemTv).getVisibility() == View.VISIBLE);
        // Removing the row must also take the item off the server's archive.
        assertFalse(archiveOnServer().contains("1001"));
        assertNothingSwallowed();
    }

    @Test
    public void alarmAsksForLoginThenTakesPrice() {
        MainActivity activity = startMain();
        EditorItemFrag card = card(activity);
        // With no session, the card's alarm button opens the login dialog first; after login, the
        // price dialog opens for the same item and names it in its message.
        logIn(shownLogin(activity, () -> card.getView().findViewById(R.id.alarmIv).performClick()));

        AlarmDialogFrag dialog = shown(activity, AlarmDialogFrag.class);
        assertTrue(((TextView) dialog.getView().findViewById(R.id.messageTv)).getText().toString().contains(NAME));
        // An empty price is refused with a toast, and the dialog stays added.
        dialog.getView().findViewById(R.id.enterBtn).performClick();
        assertEquals("قیمت نمی تواند خالی باشد", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        // Three billion is above Integer.MAX_VALUE (2,147,483,647); the field still shows it
        // grouped in threes, and the server stores the alarm.
        setPrice(dialog, "3000000000");
        assertEquals("3,000,000,000", ((EditText) dialog.getView().findViewById(R.id.priceEt)).getText().toString());
        dialog.getView().findViewById(R.id.enterBtn).performClick();
        waitFor(() -> !dialog.isAdded());
        assertEquals("آلارم با موفقیت اضافه شد", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("1001"), idsOnServer("user/get/alarm"));
        assertNothingSwallowed();
    }

    @Test
    public void recreatedAlarmDialogKeepsItsItem() {
        ActivityController<MainActivity> app = startApp();
        EditorItemFrag card = card(app.get());
        // The first alarm click, made while logged out, only leads to the login; the dialog under
        // test is then opened from the item's detail.
        logIn(shownLogin(app.get(), () -> card.getView().findViewById(R.id.alarmIv).performClick()));
        card(app.get()).getView().performClick();
        shown(app.get(), ItemsDetailFrag.class).getView().findViewById(R.id.alarmIv).performClick();
        shown(app.get(), AlarmDialogFrag.class);

        // recreate destroys and rebuilds the activity; the dialog found in the new activity must
        // still know its item, as shown by its message and by the id on the server.
        AlarmDialogFrag dialog = shown(app.recreate().get(), AlarmDialogFrag.class);
        assertTrue(((TextView) dialog.getView().findViewById(R.id.messageTv)).getText().toString().contains(NAME));
        setPrice(dialog, "1500000");
        dialog.getView().findViewById(R.id.enterBtn).performClick();
        waitFor(() -> !dialog.isAdded());
        assertEquals(Collections.singletonList("1001"), idsOnServer("user/get/alarm"));
    }

    @Test
    public void sessionTheServerDroppedGetsItsAnswers() {
        MainActivity activity = startMain();
        openProfile(activity);
        ProfileFrag profile = shown(activity, ProfileFrag.class);
        logIn(shownLogin(activity, () -> clickLoginButton(profile)));
        // The session is ended on the backend directly while the app keeps its stored id, so the
        // calls that follow carry a session the server no longer accepts.
        LaunchTest.post("user/logout", "{}", SessionManager.getSessionId());

        // The lists get the server's refusal instead of waiting for ever.
        gridItem(profile, 1).performClick();
        AlarmViewModel alarms = ViewModelProviders.of(shown(activity, AlarmFrag.class)).get(AlarmViewModel.class);
        waitFor(() -> alarms.getAlarmLiveData().getValue() != null);
        // The refusal arrives as the live data's value, with http code 401, instead of leaving the
        // value unset.
        assertEquals("401", alarms.getAlarmLiveData().getValue().status.getHttp_code());
        activity.onBackPressed();
        gridItem(profile, 2).performClick();
        FavFragViewModel favourites = ViewModelProviders.of(shown(activity, FavoritesFrag.class)).get(FavFragViewModel.class);
        waitFor(() -> favourites.getArchiveLiveData().getValue() != null);
        assertEquals("401", favourites.getArchiveLiveData().getValue().status.getHttp_code());

        // A refused alarm is not reported as added: the dialog stays, ready to send again.
        activity.findViewById(R.id.navigation_home).performClick();
        card(activity).getView().findViewById(R.id.alarmIv).performClick();
        AlarmDialogFrag dialog = shown(activity, AlarmDialogFrag.class);
        setPrice(dialog, "1500000");
        CircularProgressButton enter = dialog.getView().findViewById(R.id.enterBtn);
        enter.performClick();
        // Waiting for either outcome keeps the test from timing out: either dismissal, or the
        // button's progress back at 0 after the answer. The asserts then require the second.
        waitFor(() -> !dialog.isAdded() || enter.getProgress() == 0);
        assertTrue(dialog.isAdded());
        assertFalse("آلارم با موفقیت اضافه شد".equals(ShadowToast.getTextOfLatestToast()));
        assertNothingSwallowed();
    }

    @Test
    public void alarmListChangesAndRemoves() {
        MainActivity activity = startMain();
        openProfile(activity);
        ProfileFrag profile = shown(activity, ProfileFrag.class);
        logIn(shownLogin(activity, () -> clickLoginButton(profile)));

        // Logged in, the detail's alarm button opens the price dialog at once.
        activity.findViewById(R.id.navigation_home).performClick();
        card(activity).getView().performClick();
        ItemsDetailFrag detail = shown(activity, ItemsDetailFrag.class);
        detail.getView().findViewById(R.id.alarmIv).performClick();
        AlarmDialogFrag dialog = shown(activity, AlarmDialogFrag.class);
        setPrice(dialog, "1500000");
        dialog.getView().findViewById(R.id.enterBtn).performClick();
        waitFor(() -> !dialog.isAdded());

        openProfile(activity);
        gridItem(profile, 1).performClick();
        AlarmFrag alarms = shown(activity, AlarmFrag.class);
        waitFor(() -> texts(alarms.getView()).contains(NAME));
        // The expected text is built with the app's own NumberFormatter.formatToman and
        // DimensionHelper.formatText instead of being written out.
        assertTrue(texts(alarms.getView()).contains("مبلغ تعیین شده: " + DimensionHelper.formatText(NumberFormatter.formatToman(1500000))));
        // With the first price the success icon is gone; it appears only after the change below.
        assertEquals(View.GONE, alarms.getView().findViewById(R.id.successIv).getVisibility());

        // Change opens the dialog for that item; the list reloads with the new price, which is
        // above the current one, so the row shows the success icon.
        withText(alarms.getView(), "ویرایش").performClick();
        AlarmDialogFrag change = shown(activity, AlarmDialogFrag.class);
        assertTrue(((TextView) change.getView().findViewById(R.id.messageTv)).getText().toString().contains(NAME));
        setPrice(change, "50000000");
        change.getView().findViewById(R.id.enterBtn).performClick();
        String changed = "مبلغ تعیین شده: " + DimensionHelper.formatText(NumberFormatter.formatToman(50000000));
        waitFor(() -> texts(alarms.getView()).contains(changed));
        assertEquals(View.VISIBLE, alarms.getView().findViewById(R.id.successIv).getVisibility());

        // Delete must empty both the list, which then shows noAlarmText, and the server's alarm
        // list.
        withText(alarms.getView(), "حذف").performClick();
        waitFor(() -> alarms.getView().findViewById(R.id.noAlarmText).getVisibility() == View.VISIBLE);
        assertFalse(texts(alarms.getView()).contains(NAME));
        assertTrue(idsOnServer("user/get/alarm").isEmpty());
        assertNothingSwallowed();
    }

    // ------------------------------------------------------------------ helpers

    static List<Fragment> fragments(FragmentManager fm, Class<?> type) {
        // Depth first, it collects each added fragment of the type that has a view and descends
        // into the child fragment manager of every added fragment, so nested fragments and dialogs
        // are found; null entries are skipped.
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) out.add(f);
            if (f.isAdded()) out.addAll(fragments(f.getChildFragmentManager(), type));
        }
        return out;
    }

    /** Waits for a shown fragment of the type and gives the one added last. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        waitFor(() -> !fragments(activity.getSupportFragmentManager(), type).isEmpty());
        List<Fragment> list = fragments(activity.getSupportFragmentManager(), type);
        // When several match, for example a dialog reopened over an old one, the last entry of the
        // walk is returned.
        return (T) list.get(list.size() - 1);
    }

    /** The editor card of item 1001 on the home screen. */
    static EditorItemFrag card(MainActivity activity) {
        // The wait covers the home sections loading; the same filter then picks the first card
        // showing the item's name.
        waitFor(() -> fragments(activity.getSupportFragmentManager(), EditorItemFrag.class).stream()
                .anyMatch(f -> texts(f.getView()).contains(NAME)));
        return (EditorItemFrag) fragments(activity.getSupportFragmentManager(), EditorItemFrag.class).stream()
                .filter(f -> texts(f.getView()).contains(NAME)).findFirst().get();
    }

    static void openProfile(MainActivity activity) {
        activity.findViewById(R.id.navigation_subscriptions).performClick();
        // A condition that is already true still idles the main looper once, so work posted by the
        // click has run before the caller goes on.
        waitFor(() -> true);
    }

    static View gridItem(ProfileFrag profile, int position) {
        // The grid is the first RecyclerView under the profile's view, and position counts its
        // laid-out children; the tests use 1 for alarms and 2 for favourites.
        RecyclerView grid = (RecyclerView) findFirst(profile.getView(), RecyclerView.class);
        return grid.getChildAt(position);
    }

    static View findFirst(View view, Class<?> type) {
        // The view itself is checked before its children, and hidden views are not skipped.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The text goes through the field's own input handling, which is what turns 3000000000 into
     * 3,000,000,000 in the alarm test.
     */
    static void setPrice(AlarmDialogFrag dialog, String price) {
        ((EditText) dialog.getView().findViewById(R.id.priceEt)).setText(price);
    }

    /** The shown view under root whose text is the given one. */
    static View withText(View view, String text) {
        // This version checks only each view's own visibility, not its ancestors', and can return
        // any TextView type.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void clickLoginButton(ProfileFrag profile) {
        // The login button is the first button of this widget class under the profile's view.
        findFirst(profile.getView(), com.rey.material.widget.Button.class).performClick();
    }

    static LoginDialogFrag shownLogin(MainActivity activity, Runnable opener) {
        opener.run();
        return shown(activity, LoginDialogFrag.class);
    }

    /** Logs in through the dialog with the code the backend prints for the number. */
    static void logIn(LoginDialogFrag dialog) {
        // The list is synchronized because println may be called from threads other than the
        // test's.
        List<String> printed = Collections.synchronizedList(new ArrayList<>());
        PrintStream out = System.out;
        // System.out is swapped for a stream that records each println line and still prints it;
        // the finally block restores the original even when a wait fails.
        System.setOut(new PrintStream(out) {
            @Override
            public void println(String line) {
                printed.add(line);
                super.println(line);
            }
        });
        try {
            View view = dialog.getView();
            ((EditText) view.findViewById(R.id.mobileNumberEt)).setText("09121234567");
            view.findViewById(R.id.enterBtn).performClick();
            waitFor(() -> printed.stream().anyMatch(l -> l.contains("verification code for 09121234567")));
            // The code boxes show only after the server has answered for the number, so the pin is
            // filled after both waits.
            waitFor(() -> view.findViewById(R.id.sendApproveLinear).getVisibility() == View.VISIBLE);
            String line = printed.stream().filter(l -> l.contains("verification code for")).findFirst().get();
            // The code is the last four characters of the printed line, one per pin box; for a
            // line ending in 1234, the boxes get 1, 2, 3 and 4.
            String code = line.substring(line.length() - 4);
            Pinview pin = view.findViewById(R.id.pinview);
            for (int i = 0; i < 4; i++) {
                ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
            }
            // Login counts as done once the session id is no longer empty and the dialog has gone.
            waitFor(() -> !SessionManager.getSessionId().isEmpty() && !dialog.isAdded());
        } finally {
            System.setOut(out);
        }
    }

    /** The item ids of the logged-in user's archive as the backend holds them. */
    static List<String> archiveOnServer() {
        return idsOnServer("user/get/archive");
    }

    /** The drawable resource the bookmark icon shows; it changes when the server's answer swaps the listener. */
    static int icon(ImageView favIv) {
        // Robolectric's shadow gives the resource id the drawable was created from, so the check
        // compares resource ids instead of drawables.
        return Shadows.shadowOf(favIv.getDrawable()).getCreatedFromResId();
    }

    static List<String> idsOnServer(String path) {
        try {
            // Posts straight to the backend, with the app's current session id in the OF-AUTH
            // header and a body of refresh set to true.
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/" + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("OF-AUTH", SessionManager.getSessionId());
            http.getOutputStream().write("{\"refresh\":true}".getBytes(StandardCharsets.UTF_8));
            // The ids are read from output.items[].id; an HTTP error status makes getInputStream
            // throw IOException, which fails the test as an AssertionError.
            JsonObject answer = new JsonParser().parse(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> ids = new ArrayList<>();
            for (JsonElement item : answer.getAsJsonObject("output").getAsJsonArray("items"))
                ids.add(item.getAsJsonObject().get("id").getAsString());
            return ids;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
