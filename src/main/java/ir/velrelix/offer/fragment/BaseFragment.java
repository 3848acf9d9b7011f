package ir.velrelix.offer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.activity.MainActivity;
import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.api.profile.ReasonModelForProfile;

/**
 * Base of the older main screen's pages. It inflates the page's layout, then runs its hooks: the
 * view lookups, the setup and loadData once the view exists; the toolbar, the bottom bar, the tab
 * and the resume hooks each time the page comes to the front. Each hook is known under several
 * names; each name passes on to the next, so a page overrides the one it uses. The page's web
 * calls show their progress on the host and ask for a login through it.
 */
public abstract class BaseFragment extends Fragment implements ProgressDialogInterface, ReasonModelForProfile.OnLoginRequired {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        setupViews();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
        getMainActivity().setNavigationVisible(shouldShowBottomBar());
        if (getPageType() != 0)
            getMainActivity().selectTab(getPageType());
        refreshIfEmpty();
        onResumeFragment();
        onShown();
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected void bindViews() {
        findViews();
    }

    protected void findViews() {
        onBindViews();
    }

    protected void onBindViews() {
    }

    protected void setupViews() {
        setupListeners();
    }

    protected void setupListeners() {
        setupContent();
    }

    protected void setupContent() {
    }

    protected void loadData() {
    }

    protected void setupToolbar() {
        updateToolbar();
    }

    protected void updateToolbar() {
        getMainActivity().resetToolbar();
        getMainActivity().setToolbarTitle(getTitle());
        getMainActivity().setToolbarIcon(getIconRes());
    }

    protected void refreshIfEmpty() {
    }

    protected void onResumeFragment() {
    }

    protected void onShown() {
    }

    public abstract String getTitle();

    public int getIconRes() {
        return getNavigationIcon();
    }

    public int getNavigationIcon() {
        return 0;
    }

    /**
     * The bottom bar's tab of this page: 1 editors' picks, 2 offers, 3 my offer, 4 galactic; 0 for
     * a page of no tab.
     */
    public int getPageType() {
        return getFragmentType();
    }

    public int getFragmentType() {
        return getMenuOrder();
    }

    public int getMenuOrder() {
        return 0;
    }

    public boolean shouldShowBottomBar() {
        return true;
    }

    /**
     * True when the page used the back press itself.
     */
    public boolean onBackPressed() {
        return onBackPressed2();
    }

    public boolean onBackPressed2() {
        return false;
    }

    /**
     * Called when the page leaves, so a result still on its way is not delivered.
     */
    public void cancelPendingCall() {
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public View $(int id) {
        return findView(id);
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public MainActivity getHostActivity() {
        return getMainActivity();
    }

    public int getColorResource(int colorRes) {
        return ContextCompat.getColor(getActivity(), colorRes);
    }

    public String getStringResource(int stringRes) {
        return getString(stringRes);
    }

    /**
     * A cancelable progress leaves the page usable (the toolbar's bar only); any other blocks it.
     * A call that ends after the page has left shows nothing.
     */
    @Override
    public void showProgress(boolean cancelable) {
        if (getMainActivity() != null)
            getMainActivity().showLoading(cancelable);
    }

    @Override
    public void hideProgress() {
        if (getMainActivity() != null)
            getMainActivity().hideLoading();
    }

    /**
     * The session has run out: the login page opens over this one, and this page shows again
     * when the login is done.
     */
    @Override
    public void onLoginRequired() {
        if (getMainActivity() != null)
            getMainActivity().pushFragment(LoginFragment.newInstance(getMainActivity(), null));
    }
}
