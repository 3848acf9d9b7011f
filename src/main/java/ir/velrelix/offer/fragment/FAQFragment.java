/*
 * Shows a fixed list of six questions in a RecyclerView driven by FaqAdapter, with the list built
 * in code each time setupViews runs. The title comes from the faq string resource, and a back
 * press pops the fragment.
 */
package ir.velrelix.offer.fragment;

import android.support.v7.widget.RecyclerView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.adapter.FaqAdapter;
import ir.velrelix.offer.utils.RecyclerUtils;

import java.util.ArrayList;

public class FAQFragment extends BaseFragment {
    private RecyclerView faqRecycler;
    private ArrayList<String> questions;

    @Override
    protected void bindViews() {
        faqRecycler = (RecyclerView) $(R.id.itemsRcl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_faq;
    }

    @Override
    protected void setupViews() {
        // A fresh list is made on each call, so running setupViews again does not duplicate the
        // entries.
        questions = new ArrayList<>();
        questions.add("بخش آفرها چیست و چطور کار می\u200cکند؟");
        questions.add("چگونه قیمت کالا را در چند فروشگاه مقایسه کنم؟");
        questions.add("تخفیف\u200cهای کهکشانی چیست؟");
        questions.add("بخش پیشنهادهای ما چه کالاهایی را نمایش می\u200cدهد؟");
        questions.add("آلارم چیست؟");
        questions.add("قیمتی که در آفر نمایش داده می\u200cشود با قیمت داخل فروشگاه متفاوت است. چرا؟");

        // RecyclerUtils configures the recycler before the adapter is attached.
        RecyclerUtils.setupRecycler(getActivity(), faqRecycler, 1);
        faqRecycler.setNestedScrollingEnabled(true);
        faqRecycler.setAdapter(new FaqAdapter(getHostActivity(), questions));
    }

    @Override
    public String getTitle() {
        return getString(R.string.faq);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_question_answer_black_24dp;
    }

    @Override
    public boolean onBackPressed() {
        getHostActivity().popFragment();
        return true;
    }
}
