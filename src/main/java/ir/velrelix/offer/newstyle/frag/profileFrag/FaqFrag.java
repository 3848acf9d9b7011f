/*
 * Builds a help screen of six expandable question-and-answer rows inside the fragment's linear
 * container, each with fixed question and answer text. initialParams inflates the rows, fills
 * their text and stores their answer and arrow views in fields. itemClickListener then makes each
 * row toggle its answer's visibility, with an animated layout change and a half-turn of its arrow,
 * tracked by a per-row boolean. onViewCreated must run initialParams before itemClickListener,
 * because the listener setup dereferences the row fields; it then reports the screen to an
 * analytics tracker with a registered or unregistered label.
 */
package ir.velrelix.offer.newstyle.frag.profileFrag;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.transition.ChangeBounds;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;

/**
 * Keeps one row view, answer view, arrow view and expanded flag per question, as six parallel sets
 * of fields rather than arrays, so adding a question means adding a field to each group plus a
 * listener block.
 */
public class FaqFrag extends Fragment {

    /**
     * The container the rows are appended to, and also the scene root for transitions, so rows
     * below a toggled row slide smoothly instead of jumping.
     */
    LinearLayout mainLinear;
    /**
     * Row roots created in initialParams; they stay null until onViewCreated has run, so the click
     * setup cannot run earlier.
     */
    View row1, row2, row3, row4, row5, row6;


    /**
     * Answer views whose visibility is switched between GONE and VISIBLE by the matching row's
     * click handler.
     */
    TextView desc1,desc2,desc3,desc4,desc5,desc6;
    /**
     * Arrow icons turned half a turn on each toggle; the direction of the turn is chosen from the
     * matching expanded flag.
     */
    ImageView arrow1,arrow2,arrow3,arrow4,arrow5,arrow6;
    /**
     * A flag is true while its answer is shown; the click handlers decide whether to expand or
     * collapse from the flag alone, never from the view, so each flag must stay in step with its
     * answer's visibility.
     */
    boolean row1Expanded = false,
            row2Expanded = false,
            row3Expanded = false,
            row4Expanded = false,
            row5Expanded = false,
            row6Expanded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.faq_frag, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up before initialParams, which adds every row to this container.
        mainLinear = view.findViewById(R.id.mainLinear);
        initialParams();
        // Fragment fields outlive the view, so when the view is rebuilt (for example on return
        // from the back stack) the old flags would otherwise be paired with freshly inflated rows.
        row1Expanded = row2Expanded = row3Expanded = row4Expanded = row5Expanded = row6Expanded = false;
        itemClickListener();

        // Runs on every view creation, so each return to this screen is reported again.
        reportToAnalytics();
    }
    /**
     * Gives each of the six rows its own listener; the six blocks differ only in which flag,
     * answer view and arrow they touch.
     */
    private void itemClickListener() {

        row1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Ordering 0 is TransitionSet.ORDERING_TOGETHER, and the single ChangeBounds
                // animates position and size changes over 600 ms.
                TransitionSet set = new TransitionSet().setOrdering(0)
                        .addTransition(new ChangeBounds().setDuration(600L));
                // Must be called before the visibility change so the transition captures the
                // bounds at the start; the next layout pass is then animated from the old bounds
                // to the new ones.
                TransitionManager.beginDelayedTransition(mainLinear, set);
                // Collapsing turns the arrow from 180 to 360 degrees, which looks the same as 0;
                // the next expand starts explicitly at 0, so the sequence 0→180, 180→360, 0→180
                // shows no visible jump.
                if(row1Expanded) {
                    row1Expanded = false;
                    desc1.setVisibility(View.GONE);
                    ObjectAnimator.ofFloat(arrow1, "rotation", new float[]{180,360}).start();

                } else {
                    row1Expanded = true;
                    desc1.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(arrow1, "rotation",new float[]{0,180} ).start();
                }
            }
        });

        // Same toggle as the first row, applied to the second row's flag, answer and arrow.
        row2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                TransitionSet set = new TransitionSet().setOrdering(0)
                        .addTransition(new ChangeBounds().setDuration(600L));
                TransitionManager.beginDelayedTransition(mainLinear, set);
                if(row2Expanded) {
                    row2Expanded = false;
                    desc2.setVisibility(View.GONE);
                    ObjectAnimator.ofFloat(arrow2, "rotation",new float[]{180,360} ).start();

                } else {
                    row2Expanded = true;
                    desc2.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(arrow2, "rotation", new float[]{0,180}).start();
                }
            }
        });
        // Same toggle for the third row.
        row3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                TransitionSet set = new TransitionSet().setOrdering(0)
                        .addTransition(new ChangeBounds().setDuration(600L));
                TransitionManager.beginDelayedTransition(mainLinear, set);
                if(row3Expanded) {
                    row3Expanded = false;
                    desc3.setVisibility(View.GONE);
                    ObjectAnimator.ofFloat(arrow3, "rotation",new float[]{180,360} ).start();

                } else {
                    row3Expanded = true;
                    desc3.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(arrow3, "rotation", new float[]{0,180}).start();
                }
            }
        });
        // Same toggle for the fourth row.
        row4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                TransitionSet set = new TransitionSet().setOrdering(0)
                        .addTransition(new ChangeBounds().setDuration(600L));
                TransitionManager.beginDelayedTransition(mainLinear, set);
                if(row4Expanded) {
                    row4Expanded = false;
                    desc4.setVisibility(View.GONE);
                    ObjectAnimator.ofFloat(arrow4, "rotation",new float[]{180,360} ).start();

                } else {
                    row4Expanded = true;
                    desc4.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(arrow4, "rotation", new float[]{0,180}).start();
                }
            }
        });
        // Same toggle for the fifth row.
        row5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                TransitionSet set = new TransitionSet().setOrdering(0)
                        .addTransition(new ChangeBounds().setDuration(600L));
                TransitionManager.beginDelayedTransition(mainLinear, set);
                if(row5Expanded) {
                    row5Expanded = false;
                    desc5.setVisibility(View.GONE);
                    ObjectAnimator.ofFloat(arrow5, "rotation",new float[]{180,360}).start();

                } else {
                    row5Expanded = true;
                    desc5.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(arrow5, "rotation", new float[]{0,180}).start();
                }
            }
        });
        // Same toggle for the sixth row.
        row6.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                TransitionSet set = new TransitionSet().setOrdering(0)
                        .addTransition(new ChangeBounds().setDuration(600L));
                TransitionManager.beginDelayedTransition(mainLinear, set);
                if(row6Expanded) {
                    row6Expanded = false;
                    desc6.setVisibility(View.GONE);
                    ObjectAnimator.ofFloat(arrow6, "rotation",new float[]{180,360} ).start();

                } else {
                    row6Expanded = true;
                    desc6.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(arrow6, "rotation", new float[]{0,180}).start();
                }
            }
        });
    }

    /**
     * Creates the six rows from one shared layout, adds them to the container, and fills in their
     * fixed texts; it needs mainLinear to be set and the fragment to be attached, since it
     * inflates through getActivity().
     */
    private void initialParams() {


        // With a null parent, the layout params of the row layout's root are not applied; addView
        // then gives each row the container's default layout params.
        row1 = LayoutInflater.from(getActivity()).inflate(R.layout.row_faq_frag, null);
        row2 = LayoutInflater.from(getActivity()).inflate(R.layout.row_faq_frag, null);
        row3 = LayoutInflater.from(getActivity()).inflate(R.layout.row_faq_frag, null);
        row4 = LayoutInflater.from(getActivity()).inflate(R.layout.row_faq_frag, null);
        row5 = LayoutInflater.from(getActivity()).inflate(R.layout.row_faq_frag, null);
        row6 = LayoutInflater.from(getActivity()).inflate(R.layout.row_faq_frag, null);

        // The order of these calls sets the order in which the questions appear in the container.
        mainLinear.addView(row1);
        mainLinear.addView(row2);
        mainLinear.addView(row3);
        mainLinear.addView(row4);
        mainLinear.addView(row5);
        mainLinear.addView(row6);

        // Every row uses the same view ids, so each lookup is scoped to its own row; a lookup on
        // the whole fragment view would return only the first match.
        desc1 = row1.findViewById(R.id.desc);
        desc2 = row2.findViewById(R.id.desc);
        desc3 = row3.findViewById(R.id.desc);
        desc4 = row4.findViewById(R.id.desc);
        desc5 = row5.findViewById(R.id.desc);
        desc6 = row6.findViewById(R.id.desc);

        arrow1 = row1.findViewById(R.id.rowArrow);
        arrow2 = row2.findViewById(R.id.rowArrow);
        arrow3 = row3.findViewById(R.id.rowArrow);
        arrow4 = row4.findViewById(R.id.rowArrow);
        arrow5 = row5.findViewById(R.id.rowArrow);
        arrow6 = row6.findViewById(R.id.rowArrow);

        // Titles are kept as locals because nothing changes them after this point.
        TextView title1 = row1.findViewById(R.id.title);
        TextView title2 = row2.findViewById(R.id.title);
        TextView title3 = row3.findViewById(R.id.title);
        TextView title4 = row4.findViewById(R.id.title);
        TextView title5 = row5.findViewById(R.id.title);
        TextView title6 = row6.findViewById(R.id.title);
        //set titles -----------------------------------------
        title1.setText("آیا آفر فروشنده کالاست؟");
        title2.setText("چگونه کالای مورد نظرم را پیدا کنم؟");
        title3.setText("چگونه خرید کنم؟");
        title4.setText("چگونه قیمت یک کالا را در چند فروشگاه مقایسه کنم؟");
        title5.setText("آلارم چیست؟");
        title6.setText("گاهی قیمتی که در آفر نمایش داده می\u200cشود با قیمت داخل فروشگاه متفاوت است. چرا؟");





        desc1.setText("آفر یک پلت\u200cفرم یا بستر نرم\u200cافزاری است که خریداران و فروشندگان کالا را به هم مرتبط می\u200cکند." +
                " آفر خود فروشنده کالا نیست و صرفا بستری را برای کمک به خرید و فروش بهینه کالا فراهم کرده است. " +
                "شما می\u200cتوانید قیمت\u200cها و تخفیف\u200cهای چند صد فروشگاه آنلاین و آفلاین را در آفر ببینید و انتخابی بهتر داشته باشید." +
                " ما دستیار هوشمند شما در خرید هستیم.");


        desc2.setText("برای پیدا کردن کالای مورد نظرتان به طور کلی دو راه دارید. می\u200cتوانید در بخش بالای صفحه در نوار جستجو " +
                "نام کالا را بنویسید و جستجو کنید. یا از طریق دسته\u200cبندی\u200cها به دسته\u200cی مورد نظر خود بروید و با استفاده" +
                " از فیلترهای هوشمند به کالای مد نظر خود برسید.");


        desc3.setText("برای خرید کالا از فروشگاه آنلاین باید به سایت فروشگاه مراجعه کنید و فرآیند خرید را انجام دهید. برای " +
                "خرید از فروشگاه\u200cهای سطح شهر با شماره آن\u200cها تماس بگیرید و برای خرید حضوری یا غیر حضوری هماهنگ کنید.");


        // This answer contains explicit \n line breaks, so it spans several paragraphs when
        // expanded.
        desc4.setText("اگر کالایی دارای برند و مدل مشخص باشد و در چند فروشگاه به طور همزمان ارائه شود،" +
                " آفر قیمت همه فروشگاه\u200cها را به شما نمایش می\u200cدهد. این کالاها با نوشته\u200cی " +
                "\"موجود در چند فروشگاه\" مشخص شده\u200cاند. در این صورت " +
                " با زدن انگشت خود روی کادر، به صفحه\u200cای منتقل می\u200cشوید که در آن اطلاعات بیشتری از کالا موجود است. " +
                "در بخش سایر فروشگاه\u200cها می\u200cتوانید قیمت کالا در آن\u200cها را به ترتیب از کم به زیاد مشاهده کنید. " +
                " \n" +
                "همچنین می\u200cتوانید میانگین قیمت کالا را به همراه کمترین قیمت آن در بازار در بخش تحلیل به راحتی ببینید.\n");

        desc5.setText("فرض کنید می\u200cخواهید کالای خاصی مثل یک مدل موبایل بخرید و منتظر تخفیف خوردن آن یا رسیدن قیمتش به حد خاصی هستید. " +
                "کافیست با ابزار آلارم (اطلاع\u200cرسان) کالای مورد نظر و قیمت مطلوب خود را به ما اعلام کنید. " +
                "به محض اینکه قیمت محصول در هر فروشگاهی به آن حد رسید به شما اطلاع می\u200cدهیم. ");

        desc6.setText("اطلاعاتی که در آفر درباره\u200cی کالاها و قیمت آن\u200cها در فروشگاه\u200cهای آنلاین درج می\u200cشود" +
                " توسط سامانه هوشمند خودکار و بدون دخالت انسان جمع\u200cآوری و به\u200cروز\u200cرسانی می\u200cشود." +
                " آفر روزانه چندین بار در فروشگاه\u200cهای آنلاین می\u200cگردد و قیمت کالاها را ثبت می\u200cکند. اگر قیمت کالا در آفر با قیمت فروشگاه مبدا\u200c تفاوت دارد احتمالا ناشی از این است که پس از ثبت قیمت توسط موتور جست\u200cوجوی آفر، قیمت کالا مجددا در فروشگاه تغییر کرده است. ");
    }





    /**
     * Derives the screen label from the runtime class name: for this class "FaqFrag" becomes
     * "Faq", and the label becomes "Faq: Registered" or "Faq: Unregistered"; a subclass would
     * report under its own name.
     */
    private void reportToAnalytics() {
        String s = this.getClass().getSimpleName();
        if (s.contains("Frag")) {
            // replace removes every occurrence of "Frag", not only a trailing suffix.
            s = s.replace("Frag", "");
        }
        // An empty session id is reported as unregistered; any non-empty id counts as registered.
        if (SessionManager.getSessionId().isEmpty()) {
            AnalyticsTracker.trackScreen(s + ": Unregistered");
        } else {
            AnalyticsTracker.trackScreen(s + ": Registered");
        }
    }
}
