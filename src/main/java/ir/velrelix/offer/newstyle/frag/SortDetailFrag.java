/*
 * Shows one category's object types in a grid under the category's title and hands a tapped type
 * to the main activity. getInstance stores the category's list and name in plain fields.
 * onViewCreated moves them into the view model and fills the adapter from there, and the header's
 * back button goes through the activity's back handling.
 */
package ir.velrelix.offer.newstyle.frag;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.R;
import ir.velrelix.offer.databinding.SortDetailFragBinding;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.adapter.DetailCategoryAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.viewModel.SortDetailViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SortDetailCallback;

import java.util.List;

public class SortDetailFrag extends DefaultFragment<SortDetailFragBinding, SortDetailViewModel> {

    SortDetailViewModel sortDetailViewModel;
    SortDetailFragBinding sortDetailFragBinding;
    List<ResponseCategoriesModel> responseCategoriesModelList;
    String sortTitle = "";

    public SortDetailFrag() {
    }



    /**
     * Copies the category's object types and name into fields that onViewCreated consumes; a null
     * item throws NullPointerException.
     */
    public static SortDetailFrag getInstance(ResponseCategoriesModel item) {

        SortDetailFrag sortDetailFrag = new SortDetailFrag();
        sortDetailFrag.responseCategoriesModelList = item.getObject_types();
        sortDetailFrag.sortTitle = item.name;

        return sortDetailFrag;
    }

    @Override
    protected int getBindingVariables() {
        return 38;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sort_detail_frag;

    }


    @Override
    public SortDetailViewModel getViewModel() {
        // Scoped to this fragment, so the same view model and its stored list come back after a
        // configuration change, which the null check in onViewCreated relies on.
        sortDetailViewModel = ViewModelProviders.of(this).get(SortDetailViewModel.class);
        return sortDetailViewModel;
    }

    @Override
    public String getPageTitle() {
        return "sortFragDetail";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            sortDetailFragBinding = getViewDataBinding();
            // Copies the list and title set by getInstance into the view model, and the adapter
            // then reads them back from it.
            // After the system recreates the fragment these fields are empty, so the view model
            // keeps what it already holds.
            if (responseCategoriesModelList != null) {
                sortDetailViewModel.setCategoriesModelList(responseCategoriesModelList);
                sortDetailViewModel.setCatTitle(sortTitle);
            }

            // The column count comes from an integer resource, so it can differ between device
            // configurations.
            sortDetailFragBinding.recycler.setLayoutManager(new GridLayoutManager(mActivity, getResources().getInteger(R.integer.item_count)));

            DetailCategoryAdapter adapter = new DetailCategoryAdapter(sortDetailCallback, true);
            sortDetailFragBinding.recycler.setAdapter(adapter);
            // Items come from the view model, not the field, so this one call fills the grid both
            // on first creation and after recreation.
            adapter.addItems(sortDetailViewModel.getCategoriesModelList());

            sortDetailFragBinding.catTitle.setText(sortDetailViewModel.getCatTitle());

            sortDetailFragBinding.setBackCallback(simpleCallback);

        } catch (Exception e) {
            // A failure is printed and logged to Crashlytics instead of crashing, and the screen
            // then stays partly filled.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Forwards the tapped type's key and name to MainActivity; the host must be MainActivity or
     * the cast throws ClassCastException.
     */
    private SortDetailCallback sortDetailCallback = new SortDetailCallback() {
        @Override
        public void onClick(ResponseCategoriesModel categoriesModel) {
            ((MainActivity) mActivity).onChooseObjectTypeFromCategory(categoriesModel.getKey(), categoriesModel.getName());
        }
    };

    /**
     * The header's back button calls the activity's onBackPressed, so it behaves like the system
     * Back key.
     */
    private SimpleCallback simpleCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            mActivity.onBackPressed();
        }
    };
}
