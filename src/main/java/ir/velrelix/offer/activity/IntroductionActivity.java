/*
 * Shows a three-page intro in a ViewPager whose layouts are stored in reverse order. The pager
 * opens on the last index, so intro_1 appears first and the user swipes toward index 0. Each page
 * change refreshes the three dots and switches the button label: index 0 gets one label, any other
 * page the other. Tapping the button on any page records INTRO_PASSED as true, opens MainActivity
 * and closes the intro.
 */
package ir.velrelix.offer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.storage.PreferenceStore;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class IntroductionActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private IntroPagerAdapter adapter;

    private ImageView page1Dot;
    private ImageView page2Dot;
    private ImageView page3Dot;

    private int[] pageLayouts;

    private AppCompatButton startButton;

    /**
     * Clears all dots and then fills at most one; for example, page 1 fills page2Dot. Any page
     * outside 0 to 2 leaves all three empty.
     */
    private void updateIndicators(int page) {
        page1Dot.setImageResource(R.drawable.empty_circle);
        page2Dot.setImageResource(R.drawable.empty_circle);
        page3Dot.setImageResource(R.drawable.empty_circle);

        // Pages are in reverse order, so page 0 lights the last dot
        switch (page) {
            case 0:
                page3Dot.setImageResource(R.drawable.filled_circle);
                break;
            case 1:
                page2Dot.setImageResource(R.drawable.filled_circle);
                break;
            case 2:
                page1Dot.setImageResource(R.drawable.filled_circle);
                break;
        }
    }

    private void goToMain() {
        // The flag is written before leaving; finish() removes the intro from the back stack.
        PreferenceStore.put(IntroductionActivity.this, "INTRO_PASSED", true);
        startActivity(new Intent(IntroductionActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Index 0 holds intro_3 and index 2 holds intro_1, matching the reversed dot mapping in
        // updateIndicators.
        pageLayouts = new int[]{R.layout.intro_3, R.layout.intro_2, R.layout.intro_1};
        adapter = new IntroPagerAdapter();

        startButton = (AppCompatButton) findViewById(R.id.startAppBtn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMain();
            }
        });

        viewPager.setAdapter(adapter);
        // Passing the length, 3, is one past the last index; ViewPager clamps it to 2, the intro_1
        // page. The listener is added afterwards, so this initial selection fires no indicator
        // update.
        viewPager.setCurrentItem(pageLayouts.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateIndicators(i);

                // Index 0 is the final page reached by swiping, so only there does the button show
                // the first label.
                if (i == 0)
                    startButton.setText("شروع");
                else
                    startButton.setText("بلدم");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Bound after the listener is registered; this works because the listener only fires on
        // later user page changes.
        page1Dot = (ImageView) findViewById(R.id.p1);
        page2Dot = (ImageView) findViewById(R.id.p2);
        page3Dot = (ImageView) findViewById(R.id.p3);
    }

    /**
     * An inner class, so it reads the activity's pageLayouts directly; the page count follows that
     * array's length.
     */
    public class IntroPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return pageLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again on every call; the field only holds the latest one.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false so the view can be added explicitly below, which
            // instantiateItem must do itself.
            View view = inflater.inflate(pageLayouts[position], container, false);
            container.addView(view);
            // The page view doubles as the key object, which is why isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
