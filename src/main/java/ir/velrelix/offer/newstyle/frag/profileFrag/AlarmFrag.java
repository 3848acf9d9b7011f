/*
 * Lists the user's price alarms and lets each one be opened, removed or changed. Data flows from
 * AlarmViewModel's LiveData into AlarmsAdapter. Each successful remove, add or change clears the
 * adapter and asks for the list again, and the get-alarm observer refills it. A shimmering
 * skeleton covers the list during the first load. alarmViewModel is assigned only in getViewModel,
 * so that method must have run before onViewCreated posts the first request and attaches the
 * observers.
 */
package ir.velrelix.offer.newstyle.frag.profileFrag;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.R;
import ir.velrelix.offer.databinding.AlarmFragBinding;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.adapter.AlarmsAdapter;
import ir.velrelix.offer.newstyle.frag.ItemsDetailFrag;
import ir.velrelix.offer.newstyle.models.body.RefreshRequestBody;
import ir.velrelix.offer.newstyle.models.body.RemoveItemRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.models.response.StatusResponseObject;
import ir.velrelix.offer.newstyle.utils.ErrorHandler;
import ir.velrelix.offer.newstyle.utils.Toaster;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.FavHandler;
import ir.velrelix.offer.newstyle.viewModel.AlarmViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;

public class AlarmFrag extends DefaultFragment<AlarmFragBinding, AlarmViewModel> {


    AlarmFragBinding alarmFragBinding;
    AlarmViewModel alarmViewModel;
    SkeletonScreen skeletonScreen;
    AlarmsAdapter adapter;
    ItemsDetailFrag itemsDetailFrag;
    /**
     * Holds the dialog last opened by itemChangeCallback; simpleCallback dismisses it through this
     * field, so the field is always set before that callback can run.
     */
    AlarmDialogFrag alarmDialogFrag;

    /**
     * Passed to the detail screen as its favourites listener; both hooks are empty, so add and
     * remove events from there leave this list unchanged.
     */
    private FavHandler.OnItemAddToFavs favHandler = new FavHandler.OnItemAddToFavs() {
        @Override
        public void onItemAddToFavs(ResponseItemsModel model, int position) {
        }

        @Override
        public void onItemRemoveFromFavs(ResponseItemsModel model, int position) {
        }
    };

    public ItemsCallbackWithImage itemClickCallback = new ItemsCallbackWithImage() {
        @Override
        public void onClick(ResponseItemsModel responseItemsModel, ImageView view) {
            startItemDetailFrag(responseItemsModel, view);
        }
    };

    /**
     * Only sends the remove request. The remove observer clears and reloads the list once the
     * server reports success, so a failed remove leaves the rows as they were.
     */
    public ItemsCallback itemRemoveCallback = new ItemsCallback() {
        @Override
        public void onClick(ResponseItemsModel responseItemsModel) {
            RemoveItemRequestBody requestBody = new RemoveItemRequestBody(responseItemsModel.getId());
            alarmViewModel.removeAlarm(requestBody);
        }
    };

    /**
     * Opens the alarm dialog through the child fragment manager and hands it simpleCallback, so a
     * successful change is handled here rather than by the dialog's own dismiss.
     */
    public ItemsCallback itemChangeCallback = new ItemsCallback() {
        @Override
        public void onClick(ResponseItemsModel responseItemsModel) {
            FragmentManager fm = getChildFragmentManager();
            alarmDialogFrag = AlarmDialogFrag.newInstance(responseItemsModel.getName(), responseItemsModel.getId(), simpleCallback);
            alarmDialogFrag.show(fm, "alarmDialog");
        }
    };

    /**
     * Runs after a successful change. It closes the dialog, shows a confirming toast, empties the
     * list and shows the skeleton again, then reloads; the get-alarm observer hides the skeleton
     * when the new list arrives.
     */
    public SimpleCallback simpleCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            alarmDialogFrag.dismiss();
            Toaster.toast("آلارم با موفقیت تغییر کرد");

            adapter.clearItems();
            skeletonScreen.show();

            RefreshRequestBody refreshRequestBody = new RefreshRequestBody(true);
            alarmViewModel.getAlarm(refreshRequestBody);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            alarmFragBinding = getViewDataBinding();

            adapter = new AlarmsAdapter(itemClickCallback, itemRemoveCallback, itemChangeCallback);

            alarmFragBinding.alarmRecycler.setAdapter(adapter);

            // Shows two placeholder rows of the shimmer layout, with a 1500 ms animation, in place
            // of the adapter until a successful load calls skeletonScreen.hide().
            skeletonScreen = Skeleton.bind(alarmFragBinding.alarmRecycler)
                    .adapter(adapter)
                    .load(R.layout.shimmer_row_get_alarm)
                    .duration(1500)
                    .count(2)
                    .color(R.color.white)
                    .shimmer(true)
                    .show();

            // The request goes out before the observers are attached. LiveData delivers its latest
            // value when an observer becomes active, so a reply that arrives first is still
            // handled.
            callGetAlarmApi();
            requestObservers();

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void requestObservers() {
        alarmViewModel.getAlarmLiveData().observe(this, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject responseItemsModel) {
                try {
                    if (responseItemsModel != null) {
                        // Only a reply with a non-null status that passes the error check hides
                        // the skeleton and fills the list.
                        if (responseItemsModel.status != null && ErrorHandler.checkResponseError(responseItemsModel.status, null)) {

                            skeletonScreen.hide();

                            // A null or empty item list shows the no-alarm text instead of adding
                            // rows.
                            if (responseItemsModel.object.items != null && responseItemsModel.object.items.size() > 0)
                                adapter.addItems(responseItemsModel.object.items);
                            else
                                alarmFragBinding.noAlarmText.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        });

        alarmViewModel.getRemoveAlarmLiveData().observe(this, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject statusResponseObject) {
                try {
                    if (statusResponseObject != null) {
                        if (ErrorHandler.checkResponseError(statusResponseObject.status, null)) {

                            // Clears first so the reload's addItems starts from an empty adapter.
                            adapter.clearItems();

                            RefreshRequestBody refreshRequestBody = new RefreshRequestBody(true);
                            alarmViewModel.getAlarm(refreshRequestBody);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        });

        // Observes this fragment's own add-alarm LiveData. A change made in AlarmDialogFrag is
        // posted on the dialog's separate view model and reaches this screen through
        // simpleCallback instead.
        alarmViewModel.getAddAlarmLiveData().observe(this, new Observer<StatusResponseObject>() {
            @Override
            public void onChanged(StatusResponseObject statusResponseObject) {
                try {
                    if (statusResponseObject != null) {
                        if (ErrorHandler.checkResponseError(statusResponseObject.status, null)) {

                            adapter.clearItems();

                            RefreshRequestBody refreshRequestBody = new RefreshRequestBody(true);
                            alarmViewModel.getAlarm(refreshRequestBody);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        });
    }

    /**
     * The refresh flag is true here and in every other reload in this class.
     */
    private void callGetAlarmApi() {
        RefreshRequestBody refreshRequestBody = new RefreshRequestBody(true);
        alarmViewModel.getAlarm(refreshRequestBody);
    }

    /**
     * Restyles the host toolbar for the detail view, which requires the host to be MainActivity.
     * It then swaps ItemsDetailFrag into mainFrame through the child fragment manager. Adding it
     * to the back stack under itemDetail lets back return to the list.
     */
    private void startItemDetailFrag(ResponseItemsModel responseItemsModel, ImageView itemImage) {
        ((MainActivity) mActivity).setChangeToolbarStyle("جزییات کالا", getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);

        itemsDetailFrag = ItemsDetailFrag.newInstance(responseItemsModel, favHandler);

        ViewCompat.getTransitionName(itemImage);
        getChildFragmentManager().beginTransaction().replace(R.id.mainFrame,
                itemsDetailFrag,
                "itemDetail")
                .addToBackStack("itemDetail").commit();
    }

    @Override
    protected int getBindingVariables() {
        return 7;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alarm_frag;
    }

    @Override
    public AlarmViewModel getViewModel() {
        // Asks the provider for the view model scoped to this fragment, which gives the same
        // instance for the fragment's lifetime, and stores it for the callbacks and observers.
        alarmViewModel = ViewModelProviders.of(this).get(AlarmViewModel.class);
        return alarmViewModel;
    }

    @Override
    public String getPageTitle() {
        return "آلارم";
    }
}
