/*
 * Shows one block of text under a title, both passed to newInstance and read back from the
 * fragment arguments when they exist. The fields are a fallback used only when getArguments()
 * returns null. setupViews writes the text into the TextView that bindViews assigns, and a back
 * press pops the fragment.
 */
package ir.velrelix.offer.fragment;

import android.os.Bundle;
import android.widget.TextView;

import ir.velrelix.offer.R;

public class CommonTextFragment extends BaseFragment {

    private static final String ARG_TEXT = "text";
    private static final String ARG_TITLE = "title";

    /**
     * Stores text and title in the fragment arguments so they survive recreation.
     */
    public static CommonTextFragment newInstance(String text, String title) {
        CommonTextFragment fragment = new CommonTextFragment();
        // The fields are set as well, so both getters still have a value if the arguments are
        // missing.
        fragment.text = text;
        fragment.title = title;
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);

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
        textView.setText(getArguments() != null ? getArguments().getString(ARG_TEXT) : text);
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
        return getArguments() != null ? getArguments().getString(ARG_TITLE) : title;
    }

    @Override
    public int getIconRes() {
        return iconResId;
    }

    @Override
    public boolean onBackPressed() {
        getHostActivity().popFragment();
        return true;
    }
}
