/*
 * Drives the app's push handling end to end under Robolectric. Each test builds a data message
 * with receive, which hands it to MyFirebaseMessagingService and reads back the notification
 * posted under id 0. tap fires that notification's content intent and returns the activity intent
 * it started, which start uses to launch MainActivity and deliver hands to a running one. afterTap
 * advances the main looper past the activity's delays, and shown and find then search the fragment
 * tree, child managers included, for a visible fragment with a tag. The calls must run in that
 * order, and the backend server and the waitFor, texts and assertNothingSwallowed helpers come
 * from AppTestBase.
 */
package ir.velrelix.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.helper.PreferenceHelper;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.pushMessage.MyFirebaseMessagingService;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Push: the messaging service called as the push service calls it (a new token, a data message),
 * the notification it posts, and its tap as Android delivers it to MainActivity, which runs the
 * message's action on its screens against the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {
    /** Item 1022 of backend-data.json. */
    static final String ITEM = "هدفون شیائومی Mi Sports";

    @Test
    public void itemMessageBecomesANotificationWhoseTapOpensTheItem() {
        // The action JSON is passed as a string value inside the data bundle, just as the push
        // service would carry it.
        Notification notification = receive("تخفیف ویژه", "هدفون ارزان شد", null,
                "{\"page\":\"item\",\"request\":{\"item_id\":\"1022\"}}");
        // The channel id on the notification and the channel registered with the manager are
        // checked separately, since a notification can name a channel that was never created.
        assertEquals("push", notification.getChannelId());
        assertNotNull(notificationManager().getNotificationChannel("push"));
        assertEquals("تخفیف ویژه", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("هدفون ارزان شد", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The intro flag is set before the activity is built, so the launch goes to the app's
        // screens and not the first-run intro.
        PreferenceHelper.saveBoolean(RuntimeEnvironment.getApplication(), "INTRO_PASSED", true);
        // The intent the tap started becomes the launch intent, as when Android starts the
        // activity from a notification; setup drives it through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap(notification)).setup().get();
        afterTap();
        Fragment detail = shown(activity, "itemDetail");
        // The detail screen fills from the backend asynchronously, so its texts are polled until
        // the item's name appears.
        waitFor(() -> texts(detail.getView()).contains(ITEM));
        assertNothingSwallowed();
    }

    @Test
    public void newTokenIsSavedSubscribedToTopicsAndSentToTheServer() throws Exception {
        // setupService creates the service and runs its onCreate, then onNewToken is called
        // directly, as the push service would call it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-from-push-service");
        assertEquals("token-from-push-service", SessionManager.getPushNotificationToken());
        // Subscribing and sending the token run asynchronously; the checks below wait for this
        // flag so they don't race that work.
        waitFor(() -> PreferencesHelper.getBoolean("subscribe_stat"));
        // Posts the same channel id to the backend endpoint directly and expects http_code 200 in
        // the JSON reply.
        assertTrue(post("user/validate/channel", "{\"channel_id\":\"token-from-push-service\"}").contains("\"http_code\":\"200\""));
        // The subscribed topics are read from the private field topics by reflection, so renaming
        // that field breaks this test.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        // versionCode 1 of the manifest, API level 35 of the host.
        assertTrue(((Set<?>) topics.get(FirebaseMessaging.getInstance())).containsAll(Arrays.asList("offer", "av1", "android", "fa", "osv35")));
        assertNothingSwallowed();
    }

    @Test
    public void imageMessagesShowThePictureOrFallBackAndEmptyMessagesPostNothing() {
        // Image addresses point at the backend on loopback, so the service really fetches them
        // over HTTP.
        String base = "http://127.0.0.1:" + server.getPort();
        Notification picture = receive("عنوان", "متن", base + "/images/push/1.png", null);
        // A fetched image switches the notification to BigPictureStyle, which Android records by
        // class name under EXTRA_TEMPLATE.
        assertEquals(Notification.BigPictureStyle.class.getName(), picture.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(picture.extras.get(Notification.EXTRA_PICTURE));
        // An image that can't be fetched gives the plain notification.
        Notification plain = receive("عنوان", "متن", base + "/missing.png", null);
        assertEquals(Notification.BigTextStyle.class.getName(), plain.extras.getString(Notification.EXTRA_TEMPLATE));
        // So does an image value that isn't a web address.
        notificationManager().cancelAll();
        assertEquals(Notification.BigTextStyle.class.getName(), receive("عنوان", "متن", "logo", null).extras.getString(Notification.EXTRA_TEMPLATE));

        notificationManager().cancelAll();
        // An empty message text posts nothing; the manager was cleared just above, so null here
        // means this call posted no notification.
        assertNull(receive("عنوان", "", null, null));
        assertNothingSwallowed();
    }

    @Test
    public void webShareAndReviewStartOtherApps() {
        ActivityController<MainActivity> app = start("{\"page\":\"web\",\"uri\":\"http://techshop.example/sale\"}");
        // nextStarted pops Robolectric's queue of started activities in order, so these checks
        // must follow the deliveries in the same order.
        Intent web = nextStarted(Intent.ACTION_VIEW);
        assertEquals("http://techshop.example/sale", web.getDataString());
        // The custom tabs session extra shows the address opens in a custom tab and not as a plain
        // view intent.
        assertTrue(web.hasExtra("android.support.customtabs.extra.SESSION"));

        deliver(app, "{\"page\":\"share\"}");
        Intent share = nextStarted(Intent.ACTION_CHOOSER);
        // A chooser wraps the intent it offers in EXTRA_INTENT, so the send action is checked on
        // the wrapped one.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        deliver(app, "{\"page\":\"review\"}");
        // The review action opens an edit intent aimed at one store app's package.
        assertEquals("com.farsitel.bazaar", nextStarted(Intent.ACTION_EDIT).getPackage());
        assertNothingSwallowed();
    }

    @Test
    public void categoryPushesOpenTheCategoryTabAtTheirCategory() {
        // A sub-category with its admin id opens that child's object types over its root.
        ActivityController<MainActivity> app = start("{\"page\":\"sub_categories\",\"request\":{\"cat_id\":\"cat_digital\",\"cat_admin_id\":\"13\"}}");
        MainActivity activity = app.get();
        Fragment pane = shown(activity, "sortDetail");
        // Both names come from the backend data for that sub-category and appear only once the
        // pane has loaded them.
        waitFor(() -> texts(pane.getView()).containsAll(Arrays.asList("هدفون", "اسپیکر")));

        // A category id selects that root; the open pane is closed.
        deliver(app, "{\"page\":\"categories\",\"request\":{\"cat_id\":\"cat_home\"}}");
        Fragment sort = shown(activity, "sortFrag");
        waitFor(() -> texts(sort.getView()).contains("لوازم آشپزخانه"));
        // pane still holds the earlier fragment object, so isVisible being false shows it was
        // removed or hidden.
        assertFalse(pane.isVisible());

        // catroot opens the tab itself, from another tab.
        activity.findViewById(R.id.navigation_home).performClick();
        deliver(app, "{\"page\":\"categories\",\"request\":{\"cat_id\":\"catroot\"}}");
        // The selected bottom navigation item shows the category tab was switched to without a
        // click.
        assertEquals(R.id.navigation_sort, ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).getSelectedItemId());
        assertTrue(sort.isVisible());
        assertNothingSwallowed();
    }

    @Test
    public void itemsArchiveAndAlarmPushesOpenTheirScreens() {
        ActivityController<MainActivity> app = start("{\"page\":\"items\",\"request\":{\"query\":\"هدفون\"}}");
        MainActivity activity = app.get();
        // The query push runs the listing, whose rows load from the backend into itemRecycler.
        waitFor(() -> texts(activity.findViewById(R.id.itemRecycler)).contains(ITEM));

        deliver(app, "{\"page\":\"archive\"}");
        shown(activity, "favoriteFrag");

        // A guest is asked to log in before the alarms.
        deliver(app, "{\"page\":\"alarm\"}");
        // The login prompt appears as a fragment tagged dialog.
        shown(activity, "dialog");
        assertNothingSwallowed();
    }

    @Test
    public void editorPushOpensTheEditorsListOnlyOverHome() {
        // A null action builds MainActivity from a plain intent, with no push.
        ActivityController<MainActivity> app = start(null);
        MainActivity activity = app.get();
        String editor = "{\"page\":\"editor\",\"name\":\"برای خانه\",\"request\":{\"id\":\"2\"}}";
        // Another tab is selected first, so the editor push arrives while home is not shown.
        activity.findViewById(R.id.navigation_subscriptions).performClick();
        deliver(app, editor);
        // Nothing is expected to happen, so there is no event to wait on; waitFor is made to spin
        // a fixed second of wall time before the absence is checked.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(find(activity.getSupportFragmentManager(), "allEditor"));

        activity.findViewById(R.id.navigation_home).performClick();
        // The same push, delivered while home is shown, must now open the list.
        deliver(app, editor);
        Fragment list = shown(activity, "allEditor");
        waitFor(() -> texts(list.getView()).contains("جاروبرقی بوش BGL8"));
        assertNothingSwallowed();
    }

    // ------------------------------------------------------------------ helpers

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A data message handed to the messaging service; gives the notification posted, if any. */
    private static Notification receive(String title, String message, String image, String action) {
        // Title and message are always put, even when empty, while image and action are put only
        // when given, so a null leaves that key out of the data.
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", message);
        if (image != null) data.putString("image", image);
        if (action != null) data.putString("action", action);
        // A fresh service is set up for every message, and the RemoteMessage is built straight
        // from the bundle.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // Reads id 0 only, so a later message replaces an earlier one there; gives null when
        // nothing is posted under that id.
        return shadowOf(notificationManager()).getNotification(0);
    }

    /** Fires the notification's tap and gives the intent it starts. */
    private static Intent tap(Notification notification) {
        try {
            // send runs the PendingIntent as the system does on a tap, and Robolectric records the
            // activity it starts.
            notification.contentIntent.send();
        } catch (Exception e) {
            // The checked PendingIntent.CanceledException is rethrown as an assertion failure, so
            // callers need no throws clause.
            throw new AssertionError(e);
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap must target MainActivity; a null intent here means the notification started no
        // activity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * MainActivity acts on a push 400 ms after it gets it; the archive and alarm actions go on
     * after another 100 or 400 ms.
     */
    private static void afterTap() {
        // idleFor moves the looper clock 1000 ms, more than the longest chain of 400 + 400 ms;
        // idle then runs whatever those delayed tasks posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app started by tapping a push with this action (none: a plain start). */
    private static ActivityController<MainActivity> start(String action) {
        PreferenceHelper.saveBoolean(RuntimeEnvironment.getApplication(), "INTRO_PASSED", true);
        // With an action, the launch intent is the one the tapped notification starts, so start
        // covers a cold start from a push.
        Intent intent = action == null ? new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                : tap(receive("عنوان", "متن", null, action));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, intent).setup();
        afterTap();
        return app;
    }

    /** A push tapped while the app is open: the single-top MainActivity gets it as a new intent. */
    private static void deliver(ActivityController<MainActivity> app, String action) {
        // Each delivery posts a new notification under id 0 and taps it, so a push to an open app
        // takes the same path as one that launches it.
        app.newIntent(tap(receive("عنوان", "متن", null, action)));
        afterTap();
    }

    private static Intent nextStarted(String action) {
        // Fails with a NullPointerException when no further activity start was recorded.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    private static Fragment find(FragmentManager fm, String tag) {
        // Depth first over each manager's fragments and their child managers; null slots and
        // fragments not added are skipped.
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded()) continue;
            // Only a visible fragment matches, so a hidden one with the same tag is passed over
            // while its children are still searched.
            if (tag.equals(f.getTag()) && f.isVisible()) return f;
            Fragment child = find(f.getChildFragmentManager(), tag);
            if (child != null) return child;
        }
        return null;
    }

    /** Waits for a shown fragment with the tag, anywhere in the activity. */
    private static Fragment shown(MainActivity activity, String tag) {
        waitFor(() -> find(activity.getSupportFragmentManager(), tag) != null);
        // find runs again after the wait because waitFor's condition gives back only a boolean.
        return find(activity.getSupportFragmentManager(), tag);
    }

    private static String post(String path, String json) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // A separate OkHttpClient calls the backend synchronously, outside the app's own
        // networking, and returns the whole body as text.
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
