/*
 * Robolectric tests of login: SMS-code login from the profile tab and then logout, refusal of an
 * invalid mobile number, a wrong code followed by a login that an item's alarm asks for, and
 * Google sign-in. Before each test, System.out is split so that each byte also goes into printed.
 * code can then read the one-time code the backend prints for a number, and After puts the old
 * stream back. The helpers find fragments by tag once their view exists, fill the number and wait
 * for the code section (askCode), and type one digit into each of the four pin fields (typeCode).
 */
package ir.velrelix.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.ItemDetailFragBinding;
import ir.velrelix.offer.databinding.ProfileFragBinding;
import ir.velrelix.offer.databinding.RowItemNewBinding;
import ir.velrelix.offer.newstyle.activity.MainActivity;

/**
 * SMS login, Google sign-in and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    /**
     * The stream System.out held before the test. It is restored in restoreConsole.
     */
    private PrintStream console;
    /** The backend's stdout, where it prints the SMS it would send. */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void readBackendSms() {
        // console must be saved before the new stream is installed, because that stream writes
        // every byte to it.
        console = System.out;
        // Each byte goes both to the old console and to the buffer. The PrintStream flushes
        // automatically, so printed text reaches the buffer without waiting.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                printed.write(b);
            }
        }, true));
    }

    @After
    public void restoreConsole() {
        // Puts the old stream back, so later tests do not write into this test's buffer.
        System.setOut(console);
    }

    @Test
    public void smsLoginFromProfileThenLogout() {
        MainActivity activity = startMain();
        ProfileFragBinding profile = openProfile(activity);
        assertEquals("کاربر مهمان", profile.profileTitle.getText().toString());

        profile.loginButton.performClick();
        // As a guest, the login button opens the login dialog in the profile fragment's own child
        // manager.
        DialogFragment dialog = dialog(profile(activity));
        askCode(dialog, "09121234567");
        typeCode(dialog, code("09121234567"));
        // The dialog removes itself once the code is accepted, and the header then shows the
        // number and a logout button.
        waitFor(() -> !dialog.isAdded());
        assertFalse(SessionManager.getSessionId().isEmpty());
        assertEquals("09121234567", profile.profileTitle.getText().toString());
        assertEquals("خروج از سیستم", profile.loginButton.getText().toString());
        assertEquals(View.VISIBLE, profile.profileImage.getVisibility());

        // The same button now logs out. The session id is cleared and the guest header returns.
        profile.loginButton.performClick();
        waitFor(() -> SessionManager.getSessionId().isEmpty());
        assertEquals("کاربر مهمان", profile.profileTitle.getText().toString());
        assertEquals("ورود به سیستم", profile.loginButton.getText().toString());
        assertNothingSwallowed();
    }

    @Test
    public void badNumberIsRefused() {
        MainActivity activity = startMain();
        openProfile(activity).loginButton.performClick();
        DialogFragment dialog = dialog(profile(activity));
        EditText number = dialog.getView().findViewById(R.id.mobileNumberEt);
        // A number starting 08 is refused as it is typed: the field is cleared and a toast shows.
        number.setText("08");
        assertEquals("", number.getText().toString());
        assertEquals("شماره موبایل وارد شده معتبر نیست.", ShadowToast.getTextOfLatestToast());
        // A lone 9 is completed to 09.
        number.setText("9");
        assertEquals("09", number.getText().toString());
        // Ten digits, one short of a full number, can be typed but are refused on enter. The code
        // section stays hidden, and the backend printed no code for the number.
        number.setText("0912123456");
        // The earlier toast is cleared, so the assertion below can only pass on a new toast.
        ShadowToast.reset();
        dialog.getView().findViewById(R.id.enterBtn).performClick();
        waitFor(() -> true);
        assertEquals("شماره موبایل وارد شده معتبر نیست.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.sendApproveLinear).getVisibility());
        assertFalse(printed.toString().contains("0912123456:"));
        assertNothingSwallowed();
    }

    /** A wrong code shows the server's message; a dialog closed then leaves the next one its own answers. */
    @Test
    public void alarmAskedLoginOpensAlarmDialogAfterADialogWasClosed() {
        MainActivity activity = startMain();
        // Waits until a home row's binding exists, then clicking its card opens the item detail
        // tagged itemDetail.
        waitFor(() -> findBinding(activity.getWindow().getDecorView(), RowItemNewBinding.class) != null);
        findBinding(activity.getWindow().getDecorView(), RowItemNewBinding.class).card.performClick();
        Fragment detail = shown(activity, "itemDetail");
        View alarm = ((ItemDetailFragBinding) DataBindingUtil.getBinding(detail.getView())).alarmIv;

        alarm.performClick();
        // A guest tapping the alarm gets the login dialog in the detail fragment's child manager.
        DialogFragment first = dialog(detail);
        askCode(first, "09121234567");
        // A code one higher than the real one gets the server's error toast and shows the retry
        // button, and no session is stored.
        typeCode(first, wrong(code("09121234567")));
        waitFor(() -> "کد وارد شده صحیح نیست".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.retryBtn).getVisibility());
        assertTrue(SessionManager.getSessionId().isEmpty());
        // Back closes the failed dialog, and the test waits until it is removed.
        first.getDialog().onBackPressed();
        waitFor(() -> !first.isAdded());

        // A fresh dialog with another number logs in. The alarm dialog then opens in the detail's
        // child manager, and the stored mobile is the second number.
        alarm.performClick();
        DialogFragment second = dialog(detail);
        askCode(second, "09351234567");
        typeCode(second, code("09351234567"));
        waitFor(() -> detail.getChildFragmentManager().findFragmentByTag("alarmDialog") != null);
        assertEquals("09351234567", SessionManager.getUserMobile());
        assertNothingSwallowed();
    }

    @Test
    public void googleSignInLogsIn() throws Exception {
        MainActivity activity = startMain();
        ProfileFragBinding profile = openProfile(activity);
        profile.loginButton.performClick();
        dialog(profile(activity)).getView().findViewById(R.id.loginWithGoogleBtn).performClick();
        // Google's button must start SignInHubActivity for a result with request code 73.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(73, signIn.requestCode);
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // what Google's sign-in activity hands back (the account from the library's JSON form)
        Intent result = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zaa("{\"id\":\"1057\",\"tokenId\":\"id-token\","
                        + "\"email\":\"sara@example.com\",\"displayName\":\"Sara Karimi\",\"expirationTime\":\"4102444800\","
                        + "\"obfuscatedIdentifier\":\"1057\",\"grantedScopes\":[\"email\"]}"))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivers the result as the sign-in activity would return it. The app then logs in with
        // the token and shows the account's email as the profile title.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        waitFor(() -> !SessionManager.getSessionId().isEmpty());
        assertEquals("sara@example.com", profile.profileTitle.getText().toString());
        assertEquals("خروج از سیستم", profile.loginButton.getText().toString());
        assertNothingSwallowed();
    }

    /**
     * The subscriptions tab shows the profile fragment, and its data binding is read from the
     * fragment's view.
     */
    static ProfileFragBinding openProfile(MainActivity activity) {
        activity.findViewById(R.id.navigation_subscriptions).performClick();
        return DataBindingUtil.getBinding(profile(activity).getView());
    }

    static Fragment profile(MainActivity activity) {
        return shown(activity, "profileFrag");
    }

    private static Fragment shown(MainActivity activity, String tag) {
        // Waits until the tagged fragment is added and its view exists, because the binding and
        // child managers read it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The login dialog a page shows (in the page's own fragment manager). */
    private static DialogFragment dialog(Fragment host) {
        // The dialog counts as ready only once it has a view, because callers look up its fields
        // at once.
        waitFor(() -> {
            Fragment f = host.getChildFragmentManager().findFragmentByTag("dialog");
            return f != null && f.getView() != null;
        });
        return (DialogFragment) host.getChildFragmentManager().findFragmentByTag("dialog");
    }

    private static void askCode(DialogFragment dialog, String mobile) {
        ((EditText) dialog.getView().findViewById(R.id.mobileNumberEt)).setText(mobile);
        dialog.getView().findViewById(R.id.enterBtn).performClick();
        // The code section shows once the backend accepted the number, and by then the code should
        // be in printed.
        waitFor(() -> dialog.getView().findViewById(R.id.sendApproveLinear).getVisibility() == View.VISIBLE);
    }

    /** The last code the backend printed for the number. */
    private String code(String mobile) {
        String log = printed.toString();
        // "code for " plus ": " add 11 characters around the number. For 09121234567 the marker is
        // 22 characters long, so at points just past it and the next four characters are the code.
        int at = log.lastIndexOf("code for " + mobile + ": ") + mobile.length() + 11;
        return log.substring(at, at + 4);
    }

    private static String wrong(String code) {
        // Adds one and wraps at 10000, keeping four digits: 0420 gives 0421 and 9999 gives 0000.
        // So the result always differs from the real code.
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    private static void typeCode(DialogFragment dialog, String code) {
        ViewGroup pin = dialog.getView().findViewById(R.id.pinview);
        // The pin view's first four children are the digit fields, so the code must be at least
        // four characters long.
        for (int i = 0; i < 4; i++) {
            ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }
}
