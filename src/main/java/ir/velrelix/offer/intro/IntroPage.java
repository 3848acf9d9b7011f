/*
 * Shows a three-page onboarding pager with one shared title and body text, and opens MainActivity
 * when the user skips or finishes. While the user drags, onPageScrolled passes the scroll fraction
 * to the visible IntroFragments so their images tilt, and fades the text. onPageSelected then
 * swings the new page's images, straightens its neighbours, and swaps in that page's text and
 * buttons. onPageScrollStateChanged records the pager state, which onPageScrolled reads to ignore
 * the settling phase. Fragments are looked up by the tag the adapter registers them under, so all
 * three must stay alive.
 */
package ir.velrelix.offer.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.helper.PreferenceHelper;
import ir.velrelix.offer.newstyle.activity.MainActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class IntroPage extends AppCompatActivity {

    ViewPager pager;
    Button enterButton,skipButton;
    TextView titleView,textView;
    IntroPagerAdapter adapter;
    IntroFragment currentFragment;
    /**
     * Scroll fraction captured at the start of a drag; a value above 0.1 marks a drag back toward
     * the lower-numbered page.
     */
    float offset = 0;
    /**
     * True from the first scroll event of a drag until a page is selected or the pager goes idle.
     */
    boolean scrolling = false;
    /**
     * Last ViewPager scroll state, read by onPageScrolled.
     */
    int scrollState = 0;

    /**
     * Titles and body texts for pages 0, 1 and 2, shown in titleView and textView.
     */
    String firstTitle = "کالاها را به سرعت بیابید";
    String secondTitle = "بهترین را انتخاب کنید";
    String thirdTitle = "هوشمندانه خرید کنید";

    String firstText = "بین یک میلیون کالا و چند ده‌هزار تخفیف جست‌وجو کنید و نتایج را از بیش از صد فروشگاه آنلاین و فروشگاه‌های سطح شهر ببینید.";
    String secondText = "بهترین فروشنده کالای مد نظرتان را با مناسب‌ترین قیمت و بالاترین کیفیت خدمات انتخاب کنید.";
    String thirdText = "حالا اطلاعات بازار آنلاین و آفلاین در دستان شماست. با آفر هوشمندانه انتخاب و خرید کنید.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and reported to Crashlytics instead of crashing
        // the app, leaving the activity in whatever state it had reached.
        try {
            setContentView(R.layout.activity_intro);
            initViews();
            setListeners();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.pager);
        textView = (TextView) findViewById(R.id.text);
        titleView = (TextView) findViewById(R.id.title);
        enterButton = ((Button)findViewById(R.id.enterBtn));
        skipButton = ((Button)findViewById(R.id.skipBtn));
        // Page 0 starts out selected, so its text is set here directly.
        titleView.setText(firstTitle);
        textView.setText(firstText);
        adapter = new IntroPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // A negative margin makes neighbouring pages overlap by 60 dp. For example, on a density-2
        // screen dpToPx(60) gives 120, so the margin is -120 px.
        pager.setPageMargin(-(int)dpToPx(60));
        // With three pages, a limit of 2 keeps every fragment attached, so findFragmentByTag can
        // reach each one from any page.
        pager.setOffscreenPageLimit(2);
    }

    private void setListeners() {
        // Both buttons mark the intro as passed, open MainActivity, and finish this activity so
        // that Back does not return here.
        skipButton.setOnClickListener(view -> {
            PreferenceHelper.saveBoolean(IntroPage.this,"INTRO_PASSED",true);
            startActivity(new Intent(IntroPage.this,MainActivity.class));
            finish();
        });
        enterButton.setOnClickListener(view -> {
            PreferenceHelper.saveBoolean(IntroPage.this,"INTRO_PASSED",true);
            startActivity(new Intent(IntroPage.this,MainActivity.class));
            finish();
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                  // positionOffset is how far page position has moved toward position+1. A value
                  // of 0 means the pager rests on a page, so nothing is updated.
                  if (positionOffset != 0) {
                      // remember the offset at which the drag started, it tells the scroll direction
                      if (!scrolling && scrollState!=ViewPager.SCROLL_STATE_SETTLING) {
                          scrolling = true;
                          offset = positionOffset;
                      }
                      // While the pager settles, it finishes the move on its own. The images are
                      // left alone here, and onPageSelected's animations take over.
                      if(scrollState!=ViewPager.SCROLL_STATE_SETTLING){
                      // Updates every fragment that may be on screen: pages position and
                      // position+1, plus the third page when on page 1.
                      if (position == 0) {
                          IntroFragment motionFragment0 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 0));
                          motionFragment0.setOffset(positionOffset,offset);
                          IntroFragment motionFragment1 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 1));
                          motionFragment1.setOffset(positionOffset,offset);
                      } else if (position == 1) {
                          IntroFragment motionFragment0 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 0));
                          motionFragment0.setOffset(positionOffset,offset);
                          IntroFragment motionFragment1 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 1));
                          motionFragment1.setOffset(positionOffset,offset);
                          IntroFragment motionFragment2 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 2));
                          motionFragment2.setOffset(positionOffset,offset);
                      } else {
                          IntroFragment motionFragment2 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 2));
                          motionFragment2.setOffset(positionOffset,offset);
                          IntroFragment motionFragment1 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 1));
                          motionFragment1.setOffset(positionOffset,offset);
                      }
                         // While dragging, text opacity peaks at 0.6. Backward drag: alpha =
                         // max(positionOffset - 0.4, 0), so 0.9 gives 0.5. Forward drag: alpha =
                         // max(0.6 - positionOffset, 0), so 0.2 gives 0.4, and the text is
                         // invisible from 0.6 on.
                         if(offset>0.1) {
                             textView.setAlpha(Math.max(positionOffset - 0.4f, 0.0f));
                             titleView.setAlpha(Math.max(positionOffset - 0.4f, 0.0f));
                         }
                         else {
                             textView.setAlpha(Math.max((1f-positionOffset) - 0.4f, 0.0f));
                             titleView.setAlpha(Math.max((1f-positionOffset) - 0.4f, 0.0f));
                         }
                  }
                      Log.d("scrollState","positionOffsetPixels= "+positionOffsetPixels+
                              "   positionOffset= "+positionOffset+ "startOffset="+offset);
              }
            }

            @Override
            public void onPageSelected(int position) {
                // Clearing the flag lets the next drag capture a fresh start offset.
                scrolling = false;
                // The selected page swings, its neighbours ease back to upright, and the shared
                // text switches to that page's.
                if (position == 0) {
                    IntroFragment motionFragment0 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 0));
                    motionFragment0.animateSwing(false);
                    IntroFragment motionFragment1 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 1));
                    motionFragment1.resetRotation();
                    textView.setText(firstText);
                    titleView.setText(firstTitle);
                    enterButton.setVisibility(View.GONE);
                    if(skipButton.getVisibility()==View.GONE)
                    skipButton.setVisibility(View.VISIBLE);
                }
                else if (position == 1) {
                    IntroFragment motionFragment0 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 1));
                    motionFragment0.animateSwing(true);
                    IntroFragment motionFragment1 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 0));
                    motionFragment1.resetRotation();
                    IntroFragment motionFragment2 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 2));
                    motionFragment2.resetRotation();
                    textView.setText(secondText);
                    titleView.setText(secondTitle);
                    enterButton.setVisibility(View.GONE);
                    if(skipButton.getVisibility()==View.GONE)
                        skipButton.setVisibility(View.VISIBLE);
                }
                else {

                    IntroFragment motionFragment = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 2));
                    motionFragment.animateSwing(true);
                    IntroFragment motionFragment1 = (IntroFragment) getSupportFragmentManager().findFragmentByTag(adapter.makeFragmentName(R.id.pager, 1));
                    motionFragment1.resetRotation();
                    textView.setText(thirdText);
                    titleView.setText(thirdTitle);
                    // On the last page the enter button replaces the skip button.
                    enterButton.setVisibility(View.VISIBLE);
                    if(skipButton.getVisibility()==View.VISIBLE)
                        skipButton.setVisibility(View.GONE);
                }
                // Restores full opacity, since the drag may have left the text faded.
                textView.setAlpha(1f);
                titleView.setAlpha(1f);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Saved for onPageScrolled, which skips its updates while the pager settles.
                scrollState = state;
                Log.d("scrollState", "state=" + state);
                // Going idle ends the gesture: the text returns to full opacity and the next drag
                // records a new start offset.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    textView.setAlpha(1f);
                    titleView.setAlpha(1f);
                    scrolling=false;
                }
            }
        });
    }
    /**
     * Rounds dp times density to the nearest whole pixel by adding 0.5 and truncating, then
     * returns the result as a float. For example, 60 dp at density 1.5 gives 90.5, which becomes
     * 90.
     */
    public static float dpToPx(float dp) {
        float px = (int) (dp * OfferApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
        return px;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its configured fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment is registered under that page's
     * tag, so a restored fragment is reused rather than rebuilt.
     */
    private class IntroPagerAdapter extends FragmentPagerAdapter {

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new IntroFragment whose "position" argument selects its layout;
            // currentFragment keeps the last one created.
            if(position==0) {
                currentFragment = new IntroFragment();
                Bundle b = new Bundle();
                b.putInt("position", position);
                b.putString("text", firstText);
                currentFragment.setArguments(b);
                return currentFragment;
            }
            else if(position==1) {
                currentFragment = new IntroFragment();
                Bundle b = new Bundle();
                b.putInt("position", position);
                b.putString("text", secondText);
                currentFragment.setArguments(b);
                return currentFragment;
            }
            else
            {
                currentFragment = new IntroFragment();
                Bundle b = new Bundle();
                b.putInt("position", position);
                b.putString("text", thirdText);
                currentFragment.setArguments(b);
                return currentFragment;
            }
        }

        @Override
        public int getCount()
        {
            // Three pages, matching the three titles and texts.
            return 3;
        }

        // tag under which the pager adapter registers its fragments
        private String makeFragmentName(int viewId, int index) {
            // For example, index 1 gives "android:switcher:", then the pager's id, then ":1". The
            // string must match FragmentPagerAdapter's own format, or findFragmentByTag returns
            // null.
            return "android:switcher:" + viewId + ":" + index;
        }
    }


}
