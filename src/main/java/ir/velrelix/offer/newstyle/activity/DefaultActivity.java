/*
 * Base for data-bound activities: on creation it inflates the subclass's layout through data
 * binding, gets the view model, and hands the model to the binding under the subclass's variable
 * id. Before that, the base context is wrapped by Calligraphy's context wrapper.
 */
package ir.velrelix.offer.newstyle.activity;

import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class DefaultActivity<T extends ViewDataBinding, V extends AndroidViewModel> extends AppCompatActivity {
    public T mViewDataBinding;
    public V mainViewModel;



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase ));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        performDataBinding();
    }

    public T getViewDataBinding() {
        return mViewDataBinding;
    }


    public abstract int getBindingVariable();

    public abstract int getLayoutId();

    public abstract V getViewModel();


    private void performDataBinding() {

        mViewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // A view model that is already assigned is kept, so getViewModel is asked only while the
        // field is still null.
        mainViewModel = mainViewModel == null ? getViewModel() : mainViewModel;
        mViewDataBinding.setVariable(getBindingVariable(), mainViewModel);
        // Runs the binding at once, so the views show the model's values before the first draw.
        mViewDataBinding.executePendingBindings();
    }

    /**
     * Empty hook that DefaultFragment.onAttach calls when a fragment attaches to this activity.
     */
    public void onFragmentAttached() {
    }
}
