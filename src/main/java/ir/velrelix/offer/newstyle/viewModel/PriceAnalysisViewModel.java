/*
 * Keeps a list of price log entries for a screen. The list starts as an empty ArrayList,
 * setItemsModelList replaces it by reference with the caller's list, and getItemsModelList returns
 * that same list. The constructor still runs the component's inject call.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.response.ResponsePriceLogModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PriceAnalysisViewModel extends AndroidViewModel implements Serializable {

    List<ResponsePriceLogModel> priceLogModelList = new ArrayList<>();

    public PriceAnalysisViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }


    public List<ResponsePriceLogModel> getItemsModelList() {
        return priceLogModelList;
    }

    public void setItemsModelList(List<ResponsePriceLogModel> priceLogModelList) {
        this.priceLogModelList = priceLogModelList;
    }

}
