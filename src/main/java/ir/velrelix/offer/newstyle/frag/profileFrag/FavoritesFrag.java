/*
 * Lists the user's favourite items in a staggered grid, where each card can open a detail screen
 * or toggle its favourite state. The session id picks the source of the list. With no session, the
 * favourites held by FavHandler are sent to the view model to fetch their items. Otherwise the
 * server archive is requested. Either LiveData feeds an observer that fills the adapter or shows
 * the empty view. Removing a favourite discards the adapter, reloads the whole list and closes an
 * open detail screen. The observers are built before they are attached and are detached with the
 * view.
 */
package ir.velrelix.offer.newstyle.frag.profileFrag;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.FavFragBinding;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.adapter.ItemsAdapter;
import ir.velrelix.offer.newstyle.frag.ItemsDetailFrag;
import ir.velrelix.offer.newstyle.models.body.AddArchiveRequestBody;
import ir.velrelix.offer.newstyle.models.body.RefreshRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.utils.ErrorHandler;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.FavHandler;
import ir.velrelix.offer.newstyle.viewModel.FavFragViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;

import java.util.ArrayList;

public class FavoritesFrag extends DefaultFragment<FavFragBinding, FavFragViewModel> {
    FavFragBinding favFragBinding;
    FavFragViewModel favFragViewModel;
    ItemsAdapter itemsAdapter;
    StaggeredGridLayoutManager gridLayoutManager;
    ItemsDetailFrag itemsDetailFrag;



    /**
     * A card tap opens the detail screen, and the tapped image view is passed along with the item.
     */
    public ItemsCallbackWithImage itemsCallback = new ItemsCallbackWithImage() {
        @Override
        public void onClick(ResponseItemsModel clickedItem, ImageView imgView) {
            startItemDetailFrag(clickedItem, imgView);
        }
    };

    /**
     * The bookmark icon is switched at once, before FavHandler does the work. Whether a session id
     * exists picks the offline or online variant. The item's own itemPosition travels with it so
     * favHandler can refresh that card afterwards.
     */
    public ItemsCallbackWithImage favCallback = new ItemsCallbackWithImage() {
        @Override
        public void onClick(ResponseItemsModel clickedItem, ImageView imgView) {
            if (FavHandler.isItemAddedToFavorites(clickedItem)) {
                imgView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                if (SessionManager.getSessionId().isEmpty()) {
                    FavHandler.offlineRemoveFromFavs(getActivity(), clickedItem, imgView, favHandler, false, clickedItem.itemPosition);
                } else {
                    FavHandler.onlineRemoveFromFavs(getActivity(), clickedItem, imgView, favHandler, false, clickedItem.itemPosition);
                }
            } else {
                imgView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                if (SessionManager.getSessionId().isEmpty()) {
                    FavHandler.offlineAddToFavs(getActivity(), clickedItem, imgView, favHandler, false, clickedItem.itemPosition);
                } else {
                    FavHandler.onlineAddToFavs(getActivity(), clickedItem, imgView, favHandler, false, clickedItem.itemPosition);
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The order here matters. The binding must exist before initialRecycler uses it, and
            // observers() must run before the two observe calls because it is what assigns the
            // observer fields. favFragViewModel is assigned only in getViewModel, so this relies
            // on that having run first. Any exception is printed and sent to Crashlytics instead
            // of crashing the screen.
            favFragBinding = getViewDataBinding();
            initialRecycler();
            observers();
            favFragViewModel.getArchiveLiveData().observe(this, getArchiveObserver);
            favFragViewModel.getItemLiveData().observe(this, getItemsObserver);
            updateList();
            reportToAnalytics();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void reportToAnalytics() {
        // With the session rule below, this fragment is reported as "Favorites: Registered" or
        // "Favorites: Unregistered".
        String reportSubject = getClass().getSimpleName();
        if (reportSubject.contains("Frag")) reportSubject = reportSubject.replace("Frag", "");
        AnalyticsTracker.trackScreen(SessionManager.getSessionId().isEmpty() ? reportSubject + ": Unregistered" : reportSubject + ": Registered");
    }

    Observer<GeneralResponseObject> getArchiveObserver;
    Observer<GeneralResponseObject> getItemsObserver;

    private void observers() {
        // Receives the items requested from the stored favourites. A null or empty item list shows
        // the empty view, and any other list is appended to the adapter. Errors such as a null
        // object are printed and swallowed.
        getItemsObserver = new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject response) {
                if (response != null) {
                    try {
                        if (response.object.items == null) {
                            showNoItemTv();
                        } else if (response.object.items.isEmpty()) {
                            showNoItemTv();
                        } else {
                            itemsAdapter.addNewItems(response.object.items);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Receives the server archive. Items are used only when the response is non-null and
        // ErrorHandler accepts its status, so a rejected status leaves the list as it was.
        getArchiveObserver = new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject response) {
                try {
                    if (response != null && ErrorHandler.checkResponseError(response.status, null)) {
                        if (response.object.items == null) {
                            showNoItemTv();
                        } else if (response.object.items.isEmpty()) {
                            showNoItemTv();
                        } else {
                            itemsAdapter.addNewItems(response.object.items);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void initialRecycler() {
        // The span count comes from the item_count integer resource. GAP_HANDLING_NONE stops the
        // layout from moving items around to fill gaps.
        gridLayoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.item_count), StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        favFragBinding.itemsRecycler.setLayoutManager(gridLayoutManager);
        // A new adapter is built on every call, and onItemRemoveFromFavs relies on this to start
        // over with an empty list.
        itemsAdapter = new ItemsAdapter(itemsCallback, favCallback);
        favFragBinding.itemsRecycler.setAdapter(itemsAdapter);
    }

    private void updateList() {
        if (SessionManager.getSessionId().isEmpty()) {
            offlineUpdateOfList();
        } else {
            onlineUpdateOfList();
        }
    }

    /**
     * Restyles the activity toolbar for the detail screen before opening it, which assumes the
     * host activity is a MainActivity.
     */
    private void startItemDetailFrag(ResponseItemsModel clickedItem, ImageView imgView) {
        ((MainActivity) mActivity).setChangeToolbarStyle("جزییات کالا", getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);

        AnalyticsTracker.trackEvent("Universal", "startItemDetails", clickedItem.getId(), 0L);
        itemsDetailFrag = ItemsDetailFrag.newInstance(clickedItem, favHandler);
        ViewCompat.getTransitionName(imgView);
        // The detail fragment replaces mainFrame through this fragment's child manager under the
        // tag "itemDetail". It is pushed on the back stack, which is what lets
        // onItemRemoveFromFavs pop it again.
        getChildFragmentManager().beginTransaction().replace(R.id.mainFrame, itemsDetailFrag, "itemDetail").addToBackStack("itemDetail").commit();
    }

    private void onlineUpdateOfList() {
        RefreshRequestBody body = new RefreshRequestBody(true);
        favFragViewModel.getArchive(body);

    }

    private void offlineUpdateOfList() {
        // Without a session, an empty favourites collection shows the empty view at once and sends
        // no request. Otherwise a copy of the collection goes into the request body, and the reply
        // arrives through getItemsObserver.
        if (FavHandler.getFavoritesItems().isEmpty()) {
            showNoItemTv();
        } else {
            AddArchiveRequestBody body = new AddArchiveRequestBody(new ArrayList<>(FavHandler.getFavoritesItems()), true);
            favFragViewModel.getItemsList(body);
        }
    }

    /**
     * FavHandler calls these after a toggle. An add only redraws the affected card. A removal
     * clears the views and the adapter, builds a fresh adapter, reloads the whole list from the
     * matching source, and then pops the detail screen if one is on the back stack.
     */
    private FavHandler.OnItemAddToFavs favHandler = new FavHandler.OnItemAddToFavs() {
        @Override
        public void onItemAddToFavs(ResponseItemsModel clickedItem, int position) {
            itemsAdapter.notifyItemChanged(clickedItem.itemPosition);
        }

        @Override
        public void onItemRemoveFromFavs(ResponseItemsModel clickedItem, int position) {
            favFragBinding.itemsRecycler.removeAllViews();
            itemsAdapter.clearItems();
            initialRecycler();
            updateList();

            // isAdded is checked first because getChildFragmentManager can throw once the fragment
            // is detached.
            if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
            }
        }
    };

    @Override
    protected int getBindingVariables() {
        return 44;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fav_frag;
    }

    @Override
    public FavFragViewModel getViewModel() {
        favFragViewModel = ViewModelProviders.of(this).get(FavFragViewModel.class);
        return favFragViewModel;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageTitle() {
        return "علاقه\u200cمندی\u200cها";
    }

    private void showNoItemTv() {
        favFragBinding.noItemView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The observers are attached in onViewCreated, so they go with the view they fill.
        favFragViewModel.getArchiveLiveData().removeObserver(getArchiveObserver);
        favFragViewModel.getItemLiveData().removeObserver(getItemsObserver);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
