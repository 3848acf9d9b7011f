/*
 * A static terms-of-use screen: it binds no views and loads nothing, and on back it asks the main
 * activity to navigate back and returns true to mark the press as handled.
 */
package ir.velrelix.offer.fragment;

import ir.velrelix.offer.R;

public class AgreementFragment extends BaseFragment {
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_agreement;
    }

    @Override
    protected void onBindViews() {

    }

    @Override
    protected void setupContent() {

    }

    @Override
    public boolean onBackPressed() {
        getMainActivity().navigateBack();
        return true;
    }

    @Override
    public String getTitle() {
        return "شرایط استفاده";
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_description_black_24dp;
    }
}
