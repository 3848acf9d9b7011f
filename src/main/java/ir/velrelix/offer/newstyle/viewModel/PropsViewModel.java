/*
 * Keeps a list of tag models for a screen. The list starts as an empty ArrayList,
 * setItemsModelList replaces it by reference, and getPropsModelList returns the current list. The
 * constructor runs the component's inject call.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.response.ResponseTagsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PropsViewModel extends AndroidViewModel implements Serializable {

    List<ResponseTagsModel> propsModelList = new ArrayList<>();

    public PropsViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }


    public List<ResponseTagsModel> getPropsModelList() {
        return  propsModelList;
    }

    public void setItemsModelList(List<ResponseTagsModel> propsModelList) {
        this.propsModelList = propsModelList;
    }

}
