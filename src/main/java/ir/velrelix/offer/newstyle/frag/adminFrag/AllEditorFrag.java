/*
 * Shows a list of items handed in through the fragment arguments in a recycler, and handles the
 * adapter's three click callbacks. Tapping an item opens a detail fragment through a child
 * transaction. Tapping the bookmark toggles the favorite, offline or online depending on whether a
 * session id exists. Tapping the alarm opens an alarm dialog, first routing through a login dialog
 * when there is no session. The clicked item is carried in rim from alarmItemCallback to
 * loginCallback, and addAlarmCallback dismisses the alarmDialogFrag instance stored just before
 * the dialog was shown.
 */
package ir.velrelix.offer.newstyle.frag.adminFrag;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.AllEditorFragBinding;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.adapter.EditorItemsAdapter;
import ir.velrelix.offer.newstyle.frag.ItemsDetailFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.AlarmDialogFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.LoginDialogFrag;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.utils.Toaster;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.FavHandler;
import ir.velrelix.offer.newstyle.viewModel.AllEditorViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;

import java.io.Serializable;
import java.util.List;

public class AllEditorFrag extends DefaultFragment<AllEditorFragBinding, AllEditorViewModel> {
    AllEditorViewModel allEditorViewModel;
    AllEditorFragBinding allEditorFragBinding;
    List<ResponseItemsModel> items;
    String pageName;
    AlarmDialogFrag alarmDialogFrag;
    LoginDialogFrag loginDialogFrag;
    ResponseItemsModel rim;

    /**
     * The list and title go in the arguments, so they survive recreation; onViewCreated reads
     * them back.
     */
    public static AllEditorFrag newInstance(List<ResponseItemsModel> items, String pageName) {
        AllEditorFrag allEditorFrag = new AllEditorFrag();
        Bundle args = new Bundle();
        // The cast throws ClassCastException at runtime if the caller's List implementation is not
        // Serializable; ArrayList is, so it passes.
        args.putSerializable("items", (Serializable) items);
        args.putString("pageName", pageName);
        allEditorFrag.setArguments(args);
        return allEditorFrag;
    }

    @Override
    protected int getBindingVariables() {
        return 8;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.all_editor_frag;
    }
    @Override
    public AllEditorViewModel getViewModel() {
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so repeated calls
        // return the same instance for as long as the fragment lives; the field keeps a reference
        // to it.
        allEditorViewModel = ViewModelProviders.of(this).get(AllEditorViewModel.class);
        return allEditorViewModel;
    }
    @Override
    public String getPageTitle() {
        // The visible title is set from pageName in onResume, not from this value.
        return "";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            allEditorFragBinding = getViewDataBinding();
            // If the fragment was created without newInstance, getArguments() returns null, and
            // the resulting NullPointerException is caught below.
            items = (List<ResponseItemsModel>) getArguments().getSerializable("items");
            pageName = getArguments().getString("pageName");

            // The three callback fields are instance initializers, so they are already assigned by
            // the time onViewCreated runs and the adapter gets non-null listeners.
            EditorItemsAdapter editorItemsAdapter = new EditorItemsAdapter(itemsCallback, favCallback, alarmItemCallback);
            allEditorFragBinding.editorRecycler.setAdapter(editorItemsAdapter);
            editorItemsAdapter.addItems(items);
        }catch (Exception e){
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    public ItemsCallback alarmItemCallback = new ItemsCallback() {
        @Override
        public void onClick(ResponseItemsModel item) {
            // Stored because loginCallback has no item parameter and must open the alarm dialog
            // for this same item once login succeeds.
            rim = item;
            // An empty session id is treated as not logged in, so login comes first and
            // loginCallback continues to the alarm dialog afterwards.
            if (SessionManager.getSessionId().isEmpty()){
                FragmentManager fm = getChildFragmentManager();
                loginDialogFrag = LoginDialogFrag.newInstance(loginCallback);
                loginDialogFrag.show(fm, "dialog");
            }else {
                FragmentManager fm = getChildFragmentManager();
                // The reference is kept so addAlarmCallback can dismiss this dialog.
                alarmDialogFrag = AlarmDialogFrag.newInstance(item.getName(),item.getId(), addAlarmCallback);
                alarmDialogFrag.show(fm, "alarmDialog");
            }
        }
    };
    public SimpleCallback loginCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            FragmentManager fm = getChildFragmentManager();
            // Depends on rim having been set by alarmItemCallback before the login dialog was
            // shown.
            alarmDialogFrag = AlarmDialogFrag.newInstance(rim.getName(),rim.getId(), addAlarmCallback);
            alarmDialogFrag.show(fm, "alarmDialog");
        }
    };
    public SimpleCallback addAlarmCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            Toaster.toast("آلارم با موفقیت اضافه شد");
            // Dismisses the most recently created alarm dialog, which is the one whose callback
            // fired.
            alarmDialogFrag.dismiss();
        }
    };
    public ItemsCallbackWithImage itemsCallback = new ItemsCallbackWithImage() {
        @Override
        public void onClick(ResponseItemsModel item,ImageView imageView) {
            // The image view argument is ignored; only the item is forwarded.
            startItemDetailFrag(item);
        }
    };

    public void startItemDetailFrag(ResponseItemsModel item){
        ((MainActivity)mActivity).setChangeToolbarStyle("جزییات کالا",getResources().getColor(R.color.mainColor),getResources().getColor(R.color.white),getResources().getColor(R.color.gray_80),false);
        ItemsDetailFrag itemsDetailFrag = ItemsDetailFrag.newInstance(item,null);
        // addToBackStack lets Back pop the detail fragment and restore the previous content of
        // mainFrame.
        getChildFragmentManager().beginTransaction().replace(R.id.mainFrame,itemsDetailFrag,"itemDetail").addToBackStack("itemDetail").commit();
    }

    public ItemsCallbackWithImage favCallback = new ItemsCallbackWithImage() {
        @Override
        public void onClick(ResponseItemsModel responseItemsModel,ImageView favIv) {
            // The icon is switched before the FavHandler call, so the UI shows the new state at
            // once. For example, an item that is already a favorite with an empty session id gets
            // the border icon and goes to offlineRemoveFromFavs.
            if (FavHandler.isItemAddedToFavorites(responseItemsModel)){
                favIv.setImageResource(R.drawable.ic_bookmark_border_black_24dp);

                if (SessionManager.getSessionId().isEmpty()){
                    FavHandler.offlineRemoveFromFavs(getActivity(),responseItemsModel,favIv,null,false, responseItemsModel.itemPosition);
                }else {
                    FavHandler.onlineRemoveFromFavs(getActivity(),responseItemsModel,favIv,null,false, responseItemsModel.itemPosition);
                }
            }else {
                favIv.setImageResource(R.drawable.ic_bookmark_black_24dp);

                if (SessionManager.getSessionId().isEmpty()){
                    FavHandler.offlineAddToFavs(getActivity(),responseItemsModel,favIv,null,false, responseItemsModel.itemPosition);
                }else {
                    FavHandler.onlineAddToFavs(getActivity(),responseItemsModel,favIv,null,false, responseItemsModel.itemPosition);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        try {
            ((MainActivity) mActivity).setChangeToolbarStyle(pageName,getResources().getColor(R.color.mainColor),getResources().getColor(R.color.white),getResources().getColor(R.color.gray_80),false);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
