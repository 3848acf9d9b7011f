/*
 * Keeps a user's favorites as a preference set of item ids and, when a session id exists, also
 * sends each change to the server through FavViewModel. The click listeners built by addToFavs and
 * removeFromFavs choose the offline or online path from the session id. Each path updates the
 * stored set and shows a toast at once. It then switches the bookmark icon and puts the opposite
 * listener on the image view, so one view toggles between adding and removing. Offline paths do
 * this straight away; online paths do it when the archive live data reports.
 */
package ir.velrelix.offer.newstyle.utils.apiModelHandler;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.newstyle.models.body.AddArchiveRequestBody;
import ir.velrelix.offer.newstyle.models.body.RemoveItemRequestBody;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.models.response.StatusResponseObject;
import ir.velrelix.offer.newstyle.utils.Toaster;
import ir.velrelix.offer.newstyle.viewModel.FavViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FavHandler {


    int pos = 0;


    /**
     * Sends every locally stored favorite id to the server in one archive request. This happens
     * only for a logged-in user whose local set is non-empty.
     */
    public static void reportToServer(final Context context) {


        if (!SessionManager.getSessionId().isEmpty() && !getFavoritesItems().isEmpty()) {


            final FavViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(FavViewModel.class);
            // The set is copied into a new list because the request body takes a List.
            viewModel.addArchive(new AddArchiveRequestBody(new ArrayList<String>(getFavoritesItems()), true));


            viewModel.getAddArchiveLiveData().observe((LifecycleOwner) context, new Observer<StatusResponseObject>() {
                @Override
                public void onChanged(StatusResponseObject send) {


                }
            });
        }


    }

    /**
     * The toast is shown first, then the id is written to the same preference set that
     * getFavoritesItems reads.
     */
    public static void addItemToFavorites(Context context, ResponseItemsModel item) {
        Toaster.toast("به لیست علاقه‌مندی اضافه شد.");
        PreferencesHelper.addToStringSet("favorites_list", item.getId());

    }

    /**
     * An item counts as a favorite if its id is in the local set or the server marked it with
     * is_user_fav; either source alone is enough.
     */
    public static boolean isItemAddedToFavorites(ResponseItemsModel item) {
        if (getFavoritesItems().contains(item.getId()) || item.is_user_fav) {
            return true;
        }
        return false;
    }

    public static void removeItemFromFavorites(Context context, String itemId) {
        Toaster.toast("از لیست علاقه‌مندی حذف شد.");
        PreferencesHelper.removeFromStringSet("favorites_list", itemId);

    }


    /**
     * Logged-out add: the local set, icon and listener change at once with no server call, and the
     * next tap removes the item.
     */
    public static void offlineAddToFavs(final Context context, final ResponseItemsModel item, final ImageView favIv, final OnItemAddToFavs onItemAddToFavs, boolean is_fromDetail, int pos) {
        addItemToFavorites(context, item);
        favIv.setImageResource(R.drawable.ic_bookmark_black_24dp);
        favIv.setOnClickListener(removeFromFavs(context, item, favIv, onItemAddToFavs, is_fromDetail, pos));
        if (onItemAddToFavs != null)
            onItemAddToFavs.onItemAddToFavs(item, pos);

    }

    /**
     * Logged-out remove, the mirror of offlineAddToFavs: it clears the id locally and restores the
     * outline icon and the add listener.
     */
    public static void offlineRemoveFromFavs(Context context, final ResponseItemsModel item, final ImageView favIv, OnItemAddToFavs onItemAddToFavs, boolean is_fromDetail, int pos) {

        removeItemFromFavorites(context, item.getId());
        favIv.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        favIv.setOnClickListener(addToFavs(context, item, favIv, onItemAddToFavs, is_fromDetail, pos));
        if (onItemAddToFavs != null)
            onItemAddToFavs.onItemRemoveFromFavs(item, pos);

    }

    /**
     * The id goes into the local set before the request is sent. The is_user_fav flag, the filled
     * icon and the remove listener are applied only once the add-archive live data reports a
     * value.
     */
    public static void onlineAddToFavs(Context context, final ResponseItemsModel item, final ImageView favIv, final OnItemAddToFavs onItemAddToFavs, boolean is_fromDetail, int pos) {
        List<String> items = new ArrayList<>();
        addItemToFavorites(context, item);
        items.add(item.getId());

        final FavViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(FavViewModel.class);
        viewModel.addArchive(new AddArchiveRequestBody(items, true));


        viewModel.getAddArchiveLiveData().observe((LifecycleOwner) context, new Observer<StatusResponseObject>() {
            @Override
            public void onChanged(StatusResponseObject send) {
                item.setIs_user_fav(true);
                favIv.setImageResource(R.drawable.ic_bookmark_black_24dp);
                favIv.setOnClickListener(removeFromFavs(context, item, favIv, onItemAddToFavs, is_fromDetail, pos));
                if (onItemAddToFavs != null)
                    onItemAddToFavs.onItemAddToFavs(item, pos);

            }
        });
    }

    /**
     * Works like onlineAddToFavs, for removal: the local set changes first. The outline icon, the
     * add listener and is_user_fav set to false follow once the remove-archive live data reports.
     */
    public static void onlineRemoveFromFavs(Context context, final ResponseItemsModel item, final ImageView favIv, final OnItemAddToFavs onItemAddToFavs, boolean is_fromDetail, int pos) {
        removeItemFromFavorites(context, item.getId());

        final FavViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(FavViewModel.class);
        viewModel.removeArchive(new RemoveItemRequestBody(item.getId()));


        viewModel.getRemoveArchiveLiveData().observe((LifecycleOwner) context, new Observer<StatusResponseObject>() {
            @Override
            public void onChanged(StatusResponseObject send) {
                item.setIs_user_fav(false);
                favIv.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                favIv.setOnClickListener(addToFavs(context, item, favIv, onItemAddToFavs, is_fromDetail, pos));
                if (onItemAddToFavs != null)
                    onItemAddToFavs.onItemRemoveFromFavs(item, pos);
            }
        });
    }


    /**
     * Sets both icon and listener from the current state. A favorite gets the filled icon and a
     * remove listener; anything else gets the outline icon and an add listener.
     */
    public static void configFav(final Context context, final ResponseItemsModel item, final ImageView favIv, final OnItemAddToFavs onItemAddToFavs, boolean is_fromDetail, int pos) {
        if (isItemAddedToFavorites(item)) {
            favIv.setImageResource(R.drawable.ic_bookmark_black_24dp);
            favIv.setOnClickListener(removeFromFavs(context, item, favIv, onItemAddToFavs, is_fromDetail, pos));
        } else {
            favIv.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
            favIv.setOnClickListener(addToFavs(context, item, favIv, onItemAddToFavs, is_fromDetail, pos));
        }
    }

    /**
     * Updates only the icon; the click listener on the view stays as it is.
     */
    public static void updateFavUi(ResponseItemsModel item, final ImageView favIv) {
        if (isItemAddedToFavorites(item)) {
            favIv.setImageResource(R.drawable.ic_bookmark_black_24dp);
        } else {
            favIv.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
    }


    /**
     * The session id is read when the view is clicked, not when the listener is built, so logging
     * in or out between binding and tapping picks the matching path.
     */
    public static View.OnClickListener addToFavs(final Context context, final ResponseItemsModel item, final ImageView favIv, final OnItemAddToFavs onItemAddToFavs, final boolean is_fromDetail, final int pos) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event carries the item name, with a value of 0.
                AnalyticsTracker.trackEvent("Universal", "addToFav", item.getName(), (long) 0);

                if (SessionManager.getSessionId().isEmpty()) {

                    offlineAddToFavs(context, item, favIv, onItemAddToFavs, is_fromDetail, pos);
                } else {
                    onlineAddToFavs(context, item, favIv, onItemAddToFavs, is_fromDetail, pos);

                }
            }
        };
    }


    /**
     * Mirror of addToFavs: it logs a removeFromFav event, then chooses offline or online removal
     * from the session id at click time.
     */
    public static View.OnClickListener removeFromFavs(final Context context, final ResponseItemsModel item, final ImageView favIv, final OnItemAddToFavs onItemAddToFavs, final boolean is_fromDetail, final int pos) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent("Universal", "removeFromFav", item.getName(), (long) 0);

                if (SessionManager.getSessionId().isEmpty()) {
                    offlineRemoveFromFavs(context, item, favIv, onItemAddToFavs, is_fromDetail, pos);

                } else {
                    onlineRemoveFromFavs(context, item, favIv, onItemAddToFavs, is_fromDetail, pos);
                }
            }
        };
    }


    /**
     * Returns all stored favorite ids, read from the "favorites_list" key that addItemToFavorites
     * and removeItemFromFavorites write.
     */
    public static Set<String> getFavoritesItems() {
        return PreferencesHelper.getStringSet("favorites_list");
    }


    /**
     * Called after a toggle completes, with the item and the position the caller passed in. These
     * calls are skipped when the listener is null.
     */
    public interface OnItemAddToFavs {
        void onItemAddToFavs(ResponseItemsModel item, int position);

        void onItemRemoveFromFavs(ResponseItemsModel item, int position);
    }
}
