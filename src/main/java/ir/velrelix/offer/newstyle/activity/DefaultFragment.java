/*
 * Base for data-bound fragments. The view model is taken from the subclass once in onCreate, the
 * layout is inflated in onCreateView, and the two are joined in onViewCreated, so getViewModel and
 * getBindingVariables must be ready by those steps. While the fragment is attached to a
 * DefaultActivity, it keeps that activity in mActivity and notifies it. Each resume reports a
 * screen name to analytics.
 */
package ir.velrelix.offer.newstyle.activity;

import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;

public abstract class DefaultFragment<T extends ViewDataBinding, V extends AndroidViewModel> extends Fragment {



    T viewDataBinding;
    V androidViewModel;
    public DefaultActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidViewModel = getViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewDataBinding =   DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return viewDataBinding.getRoot();
    }

    protected abstract int getBindingVariables();

    protected abstract int getLayoutId();

    public abstract V getViewModel();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDataBinding.setVariable(getBindingVariables(),androidViewModel);
        viewDataBinding.executePendingBindings();
    }

    public T getViewDataBinding() {
        return viewDataBinding;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host type leaves mActivity null, so subclasses must check it before use.
        if(context instanceof DefaultActivity){
            mActivity= (DefaultActivity) context;
            mActivity.onFragmentAttached();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public abstract String getPageTitle();

    @Override
    public void onResume() {
        super.onResume();
        // Analytics failures are logged to Crashlytics instead of ending the resume.
        try {
            reportToAnalytics();
        }catch (Exception ex){
            Crashlytics.logException(ex);
        }

    }

    private void reportToAnalytics() {
        String screenTitle = getClass().getSimpleName();
        if(screenTitle.contains("Frag"))
            screenTitle = screenTitle.replace("Frag", "");
        // The name is the runtime class name with every "Frag" removed, plus a registration
        // suffix; a class named HomeFrag with an empty session id reports "Home: Unregistered".
        screenTitle = SessionManager.getSessionId().isEmpty() ? screenTitle +": Unregistered" : screenTitle +": Registered";
        AnalyticsTracker.trackScreen(screenTitle);
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }
}
