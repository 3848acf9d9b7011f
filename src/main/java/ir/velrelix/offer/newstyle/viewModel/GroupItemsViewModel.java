/*
 * Keeps a list of item models in a ViewModel so it outlives configuration changes; the list starts
 * empty and is replaced wholesale by setItemsModelList. The constructor passes this instance to
 * the application's component, which requires the Application to be an OfferApplication.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupItemsViewModel extends AndroidViewModel implements Serializable {
    List<ResponseItemsModel> itemsModelList = new ArrayList<>();

    public GroupItemsViewModel(Application application) {
        super(application);
        ((OfferApplication) application)
                .getAppComponent()
                .inject(this);
    }

    public List<ResponseItemsModel> getItemsModelList() {
        return itemsModelList;
    }

    public void setItemsModelList(List<ResponseItemsModel> itemsModelList) {
        this.itemsModelList = itemsModelList;
    }
}
