/*
 * Shows a single item in a row layout and wires its clicks. The provider and buy-from views open
 * the item's redirect, the share icon shares it, and the bookmark is set up by
 * FavHandler.configFav. The alarm icon opens a login or alarm dialog depending on the session, and
 * a tap on the container goes to the caller's itemsCallback and is then tracked in analytics.
 * newInstance stores the item and the callback in plain fields that onViewCreated reads, and the
 * alarm flow chains loginCallback to the alarm dialog, which addAlarmCallback dismisses.
 */
package ir.velrelix.offer.newstyle.frag.adminFrag;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.ItemEditorBindingBase;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.frag.profileFrag.AlarmDialogFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.LoginDialogFrag;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.utils.Toaster;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.FavHandler;
import ir.velrelix.offer.newstyle.viewModel.EditorItemFragViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;

public class EditorItemFrag extends DefaultFragment<ItemEditorBindingBase,EditorItemFragViewModel> {
    EditorItemFragViewModel editorItemFragViewModel;
    ItemEditorBindingBase rowItemEditorBinding;
    ResponseItemsModel responseItem;
    ItemsCallbackWithImage itemsCallback;
    AlarmDialogFrag alarmDialogFrag;

    public static EditorItemFrag newInstance(ResponseItemsModel responseItem, ItemsCallbackWithImage itemsCallback) {

        EditorItemFrag editorItemFrag = new EditorItemFrag();
        // These are plain fields, not Bundle arguments, so they exist only on the instance that
        // newInstance returned.
        editorItemFrag.responseItem = responseItem;
        editorItemFrag.itemsCallback = itemsCallback;
        return editorItemFrag;
    }

    @Override
    protected int getBindingVariables() {
        return 24;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.row_item_editor;
    }

    @Override
    public EditorItemFragViewModel getViewModel() {
        editorItemFragViewModel = ViewModelProviders.of(this).get(EditorItemFragViewModel.class);
        return editorItemFragViewModel;
    }
    @Override
    public String getPageTitle() {
        return "آیتم پیشنهاد";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            rowItemEditorBinding = getViewDataBinding();
            rowItemEditorBinding.setItem(responseItem);

            // The listener passed here has empty methods, so add and remove results cause no
            // further action in this fragment.
            FavHandler.configFav(mActivity,responseItem,rowItemEditorBinding.favIv,favHandler,true,-1);

            // The provider layout and the buy-from text both get listeners from the same item, so
            // both lead to the same redirect.
            rowItemEditorBinding.providerLayout.setOnClickListener(responseItem.getGoToRedirectUrlOnClickListener(mActivity));
            rowItemEditorBinding.buyFromText.setOnClickListener(responseItem.getGoToRedirectUrlOnClickListener(mActivity));
            rowItemEditorBinding.shareIv.setOnClickListener(responseItem.getShareOnClickListener(mActivity));
            rowItemEditorBinding.alarmIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty session id means no login; loginCallback then opens the alarm
                    // dialog after the login dialog finishes.
                    if (SessionManager.getSessionId().isEmpty()){
                        FragmentManager fm = getChildFragmentManager();
                        LoginDialogFrag loginDialogFrag = LoginDialogFrag.newInstance(loginCallback);
                        loginDialogFrag.show(fm, "dialog");
                    }else {
                        FragmentManager fm = getChildFragmentManager();
                        // The dialog is kept in a field so addAlarmCallback can dismiss it.
                        alarmDialogFrag = AlarmDialogFrag.newInstance(responseItem.getName(),responseItem.getId(), addAlarmCallback);
                        alarmDialogFrag.show(fm, "alarmDialog");
                    }
                }
            });

            rowItemEditorBinding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The thumbnail view is passed along with the item; the analytics event is
                    // sent only after this call returns, so an exception here skips tracking.
                    itemsCallback.onClick(responseItem,rowItemEditorBinding.thumbnail);

                    AnalyticsTracker.trackEvent("Home","EditorItemClicked",responseItem.getId(),0L);
                }
            });

            // Applies the pending bindings for setItem right away instead of waiting for the next
            // frame.
            rowItemEditorBinding.executeBindings();
        }catch (Exception e){
            // Failures here are only printed; nothing is rethrown, so the row may show partly
            // wired.
            e.printStackTrace();
        }
    }
    private FavHandler.OnItemAddToFavs favHandler = new FavHandler.OnItemAddToFavs() {
        @Override
        public void onItemAddToFavs(ResponseItemsModel item, int position) {

        }

        @Override
        public void onItemRemoveFromFavs(ResponseItemsModel item, int position) {

        }
    };
    public SimpleCallback loginCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            FragmentManager fm = getChildFragmentManager();
            // With a single item per fragment, responseItem is used directly and no clicked-item
            // field is needed.
            alarmDialogFrag = AlarmDialogFrag.newInstance(responseItem.getName(),responseItem.getId(), addAlarmCallback);
            alarmDialogFrag.show(fm, "alarmDialog");
        }
    };
    public SimpleCallback addAlarmCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            Toaster.toast("آلارم با موفقیت اضافه شد");
            // Dismisses the dialog stored by the alarm icon or by loginCallback, whichever opened
            // it last.
            alarmDialogFrag.dismiss();
        }
    };
}
