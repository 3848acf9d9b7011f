package ir.velrelix.offer.fragment;

import android.widget.TextView;

import ir.velrelix.offer.R;

public class CommonTextFragment extends BaseFragment {

    /**
     * Assigns the fields directly instead of using fragment arguments, so text and title live only
     * on this instance.
     */
    public static CommonTextFragment newInstance(String text, String title) {
        CommonTextFragment fragment = new CommonTextFragment();
        fragment.text = text;
        fragment.title = title;

        return fragment;
    }

    private TextView textView;
    private String text;
    private String title;
    /**
     * Never reassigned, so getIconRes always returns 0.
     */
    private int iconResId = 0;

    @Override
    protected void setupViews() {
        textView.setText(text);
    }

    @Override
    protected void bindViews() {
        textView = (TextView) $(R.id.textTv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_text;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getIconRes() {
        return iconResId;
    }

    /**
     * Back always pops this fragment and reports the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        getHostActivity().popFragment();
        return true;
    }
}
