/*
 * Inflates the main screen's layout with no activity and checks that data binding gives a binding
 * whose views, including those of the included message layout, are all set, and that it is the
 * binding registered for its root view.
 */
package ir.velrelix.offer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.velrelix.offer.databinding.ActivityFirstpageBinding;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    @Test
    public void mainLayoutInflatesIntoItsBindingWithTheMessageLayoutIncluded() {
        // The inflater is made from the application context, so the app theme is set on the
        // application first; with no activity there is no other theme to inflate with.
        RuntimeEnvironment.getApplication().setTheme(R.style.AppTheme);
        ActivityFirstpageBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.activity_firstpage, null, false);
        assertNotNull(binding.bottomNavigation);
        assertNotNull(binding.materialSearchView);
        assertNotNull(binding.itemRecycler);
        assertNotNull(binding.messageLayout.messageButton);
        assertNotNull(binding.messageLayout.messageText);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }
}
