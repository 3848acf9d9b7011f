/*
 * Shows a two-pane category browser: root categories in a side list, and the children of the
 * chosen root in a main list. callCategoryApi requests the roots through the view model and
 * rebuilds both lists behind skeleton placeholders. The LiveData observer fills the side list and
 * then selects either the first root or the root whose key is c_Id. Selecting a root goes through
 * sortCallback, which highlights it, shows its banner and runs callDetailCategoryApi, a direct
 * Retrofit request with up to two retries that fills the main list. switchToSort can select a root
 * and, optionally, one of its children, either at once or after the next loads, using the flags
 * and ids held in shared fields. A child's "more" action opens SortDetailFrag in catMainFrame on
 * the child back stack.
 */
package ir.velrelix.offer.newstyle.frag;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.MessageLayoutBinding;
import ir.velrelix.offer.databinding.SortFragBinding;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.adapter.MainCategoryAdapter;
import ir.velrelix.offer.newstyle.adapter.SideCategoryAdapter;
import ir.velrelix.offer.newstyle.dagger.AppModule;
import ir.velrelix.offer.newstyle.frag.profileFrag.LoginDialogFrag;
import ir.velrelix.offer.newstyle.models.body.CategoryRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.models.response.StatusResponseDetail;
import ir.velrelix.offer.newstyle.utils.ErrorHandler;
import ir.velrelix.offer.newstyle.viewModel.SortViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ErrorCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SortCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SortDetailCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SortMoreCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SortFrag extends DefaultFragment<SortFragBinding, SortViewModel> {
    SortViewModel sortViewModel;
    SortFragBinding sortFragBinding;
    LoginDialogFrag loginDialogFrag;
    MainCategoryAdapter mainCategoryAdapter;
    SortDetailFrag sortDetailFrag;
    SideCategoryAdapter sideCategoryAdapter;
    CategoryRequestBody categoryRequestBody;
    /**
     * The detail request in flight, kept so a newer selection can cancel it.
     */
    Call<GeneralResponseObject> generalResponseObjectCall;
    SkeletonScreen skeletonScreen, skeletonScreenDetail;

    /**
     * Side-list position of the highlighted root, used to clear the old highlight when another
     * root is chosen.
     */
    private int itemClickPosition = 0;
    /**
     * When is_underChoose is true, the next root load selects c_Id instead of the first item.
     * A finished detail load clears it, after opening the pane of ca_Id when is_objectCat is set.
     */
    boolean is_underChoose = false, is_objectCat = false;
    /**
     * Each flag is set by the first successful root or detail response and is never cleared.
     * switchToSort checks both to decide whether it can select at once.
     */
    boolean is_loadFirstLevel = false, is_loadSecondLevel = false;
    /**
     * c_Id is the key of the chosen or wanted root. ca_Id is the id of the child whose pane should
     * open.
     */
    String c_Id = "", ca_Id = "";

    @Override
    protected int getBindingVariables() {
        return 40;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sort_frag;
    }

    @Override
    public SortViewModel getViewModel() {
        sortViewModel = ViewModelProviders.of(this).get(SortViewModel.class);
        return sortViewModel;
    }

    @Override
    public String getPageTitle() {
        return "sortFrag";
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The binding must exist before callCategoryApi, which configures both recyclers.
            sortFragBinding = getViewDataBinding();

            callCategoryApi();
            initialObserver();
            refreshListener();

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void refreshListener() {
        sortFragBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the flag makes the observer reselect the current root (c_Id) after the
                // reload instead of jumping to the first item.
                is_underChoose = true;
                callCategoryApi();
            }
        });
    }

    private void initialObserver() {
        sortViewModel.getCatListLiveData().observe(this, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(@Nullable GeneralResponseObject generalResponseObject) {
                try {
                    if (generalResponseObject != null) {
                        // The lists update only when checkResponseError returns true. Other
                        // results are passed to errorCallback.
                        if (ErrorHandler.checkResponseError(generalResponseObject.status, errorCallback)) {

                            // A successful load hides any error message left over from an earlier
                            // failure.
                            if (sortFragBinding.messageLayout.getRoot().getVisibility() == View.VISIBLE)
                                sortFragBinding.messageLayout.getRoot().setVisibility(View.GONE);

                            is_loadFirstLevel = true;
                            skeletonScreen.hide();
                            // The adapter here is the new one made by the latest callCategoryApi,
                            // so the items are not appended to an old list.
                            sideCategoryAdapter.addItems(generalResponseObject.object.categories);
                            if (is_underChoose) {
                                // Every root whose key equals c_Id is selected in turn. If none
                                // matches, nothing is selected and is_underChoose stays set.
                                for (int i = 0; i < generalResponseObject.object.categories.size(); i++) {
                                    if (generalResponseObject.object.categories.get(i).getKey().equals(c_Id)) {
                                        // sortCallback highlights by itemPosition, so the matched
                                        // item's index is stored on it first.
                                        generalResponseObject.object.categories.get(i).itemPosition = i;
                                        sortCallback.onClick(generalResponseObject.object.categories.get(i));
                                    }
                                }
                            } else {
                                // An empty root list selects nothing, and the detail skeleton
                                // stays visible.
                                if (generalResponseObject.object.categories.size() > 0) {
                                    sortCallback.onClick(generalResponseObject.object.categories.get(0));
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }

            }
        });
    }

    private void callCategoryApi() {

        // Roots are requested with the fixed key "catroot" and false. Child lists use the parent's
        // key and true.
        categoryRequestBody = new CategoryRequestBody("catroot", false);
        sortViewModel.getCategoryItems(categoryRequestBody);



        // Each call makes new adapters for both lists, which drops the old items and highlight.
        // The skeletons cover the lists until data arrives.
        sortFragBinding.sideCategoryRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        sideCategoryAdapter = new SideCategoryAdapter(sortCallback);
        sortFragBinding.sideCategoryRecycler.setAdapter(sideCategoryAdapter);
        skeletonScreen = Skeleton.bind(sortFragBinding.sideCategoryRecycler)
                .adapter(sideCategoryAdapter)
                .load(R.layout.shimmer_row_category_icon)
                .count(8)
                .color(R.color.gray_8)
                .duration(1500)
                .shimmer(true)
                .show();

        sortFragBinding.mainRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mainCategoryAdapter = new MainCategoryAdapter(sortDetailCallback, sortMoreCallback);
        sortFragBinding.mainRecycler.setAdapter(mainCategoryAdapter);
        skeletonScreenDetail = Skeleton.bind(sortFragBinding.mainRecycler)
                .adapter(mainCategoryAdapter)
                .load(R.layout.shimmer_row_category_detail)
                .count(5)
                .color(R.color.gray_3)
                .show();

    }

    /**
     * The targets are always stored. If both levels have already loaded, the root whose key
     * matches is selected now. Otherwise the next root load uses c_Id. Example: switchToSort("a",
     * "b", true) before any load: the observer selects root "a", and its detail response opens the
     * pane of child "b" and then clears both flags.
     */
    public void switchToSort(String cat_sort_main, String cat_sort_detail, boolean is_hasObjectType) {
        this.c_Id = cat_sort_main;
        this.ca_Id = cat_sort_detail;
        this.is_objectCat = is_hasObjectType;
        this.is_underChoose = true;
        if (is_loadFirstLevel && is_loadSecondLevel && sideCategoryAdapter.getItems() != null) {
            List<ResponseCategoriesModel> list = sideCategoryAdapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getKey().equals(cat_sort_main)) {
                    list.get(i).itemPosition = i;
                    sortCallback.onClick(list.get(i));
                }
            }
        }
    }

    /**
     * Maps error codes from checkResponseError to a message layout with a retry button. The login
     * code instead opens LoginDialogFrag in the child manager, with an empty callback.
     */
    private ErrorCallback errorCallback = new ErrorCallback() {
        @Override
        public void onClick(String errorCode) {
            if (errorCode.equals(ErrorHandler.ERROR_SORT_OFFLINE))
                startMessageLayout(sortFragBinding.messageLayout, R.drawable.ic_cloud_off_black_24dp, R.string.noInternet, retryClickCallback);
            else if (errorCode.equals(ErrorHandler.ERROR_SORT_PROBLEM))
                startMessageLayout(sortFragBinding.messageLayout, R.drawable.ic_error_outline_black_24dp, R.string.problemOccurText, retryClickCallback);
            else if (errorCode.equals(ErrorHandler.ERROR_SORT_LOGIN)) {
                FragmentManager fm = getChildFragmentManager();
                loginDialogFrag = LoginDialogFrag.newInstance(new SimpleCallback() {
                    @Override
                    public void onClick() {

                    }
                });
                loginDialogFrag.show(fm, "loginDialog");
            }
        }
    };

    /**
     * A retry reloads the roots, which also rebuilds the main list.
     */
    private SimpleCallback retryClickCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            callCategoryApi();
        }
    };

    /**
     * The button is disabled after one tap so repeated taps don't queue repeated requests. The
     * next call to this method enables it again.
     */
    private void startMessageLayout(MessageLayoutBinding messageLayoutBinding, int imageR, int messageR, SimpleCallback simpleCallback) {
        messageLayoutBinding.getRoot().setVisibility(View.VISIBLE);
        messageLayoutBinding.messageIcon.setImageResource(imageR);
        messageLayoutBinding.messageText.setText(messageR);
        messageLayoutBinding.messageButton.setEnabled(true);
        messageLayoutBinding.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleCallback.onClick();
                messageLayoutBinding.messageButton.setEnabled(false);
            }
        });
    }

    /**
     * Order of steps: clear the old highlight, close an open detail pane, record the key and
     * position, highlight the item, load the banner, request the children, and scroll to the top.
     * Example: itemClickPosition 0 and a tap on item 3 calls setChangeBack(0), then
     * notifyItemChanged(3).
     */
    private SortCallback sortCallback = new SortCallback() {
        @Override
        public void onClick(ResponseCategoriesModel category) {
            try {
                AnalyticsTracker.trackEvent("Category", "MainCatItemClicked", category.getName(), 0L);
                if (itemClickPosition != category.itemPosition)
                    sideCategoryAdapter.setChangeBack(itemClickPosition);

                // A visible detail pane belongs to the previous root, so a back press is sent
                // through the activity before the new root loads.
                if (sortDetailFrag != null && sortDetailFrag.isVisible())
                    mActivity.onBackPressed();

                c_Id = category.getKey();
                itemClickPosition = category.itemPosition;
                category.itemClick = true;
                sideCategoryAdapter.notifyItemChanged(category.itemPosition);
                ImageLoader.getInstance().displayImage(category.banner.getUrl(), sortFragBinding.catImage);
                callDetailCategoryApi(category);
                sortFragBinding.scrollView.scrollTo(0, 0);

            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

        }
    };

    /**
     * Cancels the previous detail request, builds the request headers, queues the new call, shows
     * the detail skeleton and sets the toolbar title to the root's name.
     */
    private void callDetailCategoryApi(ResponseCategoriesModel category) {
        if (generalResponseObjectCall != null)
            generalResponseObjectCall.cancel();

        categoryRequestBody = new CategoryRequestBody(category.getKey(), true);
        // Each request computes its own timestamp, random code and salted hash of version,
        // timestamp and code, and sends them with the session id.
        String appVersion = SessionManager.getAppVersion();
        String currentTimestamp = SessionManager.currentTimestamp();
        String randomCode = SessionManager.generateRandomCode();
        String computeSaltValue = SessionManager.computeSaltedHash(appVersion, currentTimestamp, randomCode);
        String sessionId = SessionManager.getSessionId();

        generalResponseObjectCall = new AppModule(mActivity.getApplication()).providesApi().getCategory(appVersion, currentTimestamp, randomCode, computeSaltValue, sessionId, categoryRequestBody);
        // A one-element array lets the anonymous callback change the counter. Retried clones queue
        // this same callback, so all attempts for one selection share it.
        final int[] retryCount = {0};
        generalResponseObjectCall.enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                try {
                    // Success resets the counter, so a later failure of this call gets its full
                    // retries again.
                    retryCount[0] = 0;
                    sortFragBinding.swipeRefresh.setRefreshing(false);
                    GeneralResponseObject generalResponseObject = response.body();
                    if (generalResponseObject != null) {
                        // The callback is null here, so a failed status adds no message from this
                        // path and the current main list stays.
                        if (ErrorHandler.checkResponseError(generalResponseObject.status, null)) {

                            is_loadSecondLevel = true;
                            skeletonScreenDetail.hide();
                            // A fresh adapter replaces the previous root's children rather than
                            // adding to them.
                            sortFragBinding.mainRecycler.removeAllViews();
                            mainCategoryAdapter = new MainCategoryAdapter(sortDetailCallback, sortMoreCallback);
                            sortFragBinding.mainRecycler.setAdapter(mainCategoryAdapter);
                            mainCategoryAdapter.addItems(generalResponseObject.object.categories);
                            // The deferred choice is used once: is_underChoose is cleared after
                            // any successful detail load, whether or not a child with id ca_Id was
                            // found.
                            if (is_underChoose) {
                                if (is_objectCat) {
                                    for (int i = 0; i < generalResponseObject.object.categories.size(); i++) {
                                        if (generalResponseObject.object.categories.get(i).getId().equals(ca_Id)) {
                                            sortMoreCallback.onClick(generalResponseObject.object.categories.get(i));
                                        }
                                    }
                                    is_objectCat = false;
                                }
                                is_underChoose = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }


            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                // A cancelled call was replaced by a newer selection, so its failure is ignored.
                if (!call.isCanceled()) {
                    // Counting attempts: the first failure retries and sets the count to 1, the
                    // second retries and sets it to 2, and the third shows the error, giving three
                    // attempts in all.
                    if (retryCount[0] < 2) {
                        // A Retrofit Call runs only once, so a clone is queued. The field is
                        // updated so that a later cancel reaches the latest attempt.
                        generalResponseObjectCall = call.clone();
                        generalResponseObjectCall.enqueue(this);
                        retryCount[0]++;
                    } else {
                        // Once retries run out, a status is built locally and passed with a null
                        // callback, and the message layout is shown directly below.
                        GeneralResponseObject generalResponseObject = new GeneralResponseObject();
                        StatusResponseDetail statusResponseDetail = new StatusResponseDetail();
                        statusResponseDetail.setHttp_code("800");
                        statusResponseDetail.setMessage("متاسفانه مشکلی پیش آمده است");
                        generalResponseObject.status = statusResponseDetail;
                        ErrorHandler.checkResponseError(generalResponseObject.status, null);
                        sortFragBinding.swipeRefresh.setRefreshing(false);
                        skeletonScreenDetail.hide();
                        startMessageLayout(sortFragBinding.messageLayout, R.drawable.ic_error_outline_black_24dp, R.string.problemOccurText, retryClickCallback);
                    }
                }
            }
        });
        // The detail skeleton appears as soon as the request is queued. It is hidden by a
        // successful response in onResponse or once all retries have failed.
        skeletonScreenDetail.show();
        ((MainActivity) mActivity).setChangeToolbarTitle(category.getName());

    }

    /**
     * A tap on a child passes its key and name to MainActivity for object-type selection.
     */
    private SortDetailCallback sortDetailCallback = new SortDetailCallback() {
        @Override
        public void onClick(ResponseCategoriesModel childCat) {
            AnalyticsTracker.trackEvent("Category", "CatObjectTypeItemClicked", childCat.getName(), 0L);

            ((MainActivity) mActivity).onChooseObjectTypeFromCategory(childCat.getKey(), childCat.getName());
        }
    };

    /**
     * Replaces catMainFrame with a SortDetailFrag for the category and adds a "sortDetail" back
     * stack entry, which a back press removes.
     */
    private SortMoreCallback sortMoreCallback = new SortMoreCallback() {
        @Override
        public void onClick(ResponseCategoriesModel category) {
            AnalyticsTracker.trackEvent("Category", "DetailCatMoreBtnClicked", category.getName(), 0L);

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            sortDetailFrag = SortDetailFrag.getInstance(category);
            ft.setCustomAnimations(R.anim.slide_top, R.anim.slide_top, R.anim.slide_top, R.anim.slide_down);
            ft.replace(R.id.catMainFrame, sortDetailFrag, "sortDetail");
            ft.addToBackStack("sortDetail");
            ft.commit();
        }
    };


}
