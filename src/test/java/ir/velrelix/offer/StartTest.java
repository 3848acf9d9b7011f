package ir.velrelix.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.velrelix.offer.helper.PreferenceHelper;
import ir.velrelix.offer.intro.IntroPage;
import ir.velrelix.offer.newstyle.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsIntro() {
        PreferenceHelper.saveBoolean(RuntimeEnvironment.getApplication(), "INTRO_PASSED", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntroPage.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNothingSwallowed();
    }

    @Test
    public void laterRunOpensHome() {
        MainActivity activity = startMain();
        ViewGroup sections = activity.findViewById(R.id.prevLinear);
        waitFor(() -> sections.getChildCount() > 0);
        assertTrue(texts(activity.getWindow().getDecorView()).size() > 5);
        assertNothingSwallowed();
    }
}
