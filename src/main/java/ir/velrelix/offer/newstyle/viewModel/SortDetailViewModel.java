/*
 * Keeps the category list and category title for a sort detail screen. Both start empty (an empty
 * ArrayList and an empty string), so the getters do not return null before a set, and the setters
 * replace them by reference. The constructor runs the component's inject call. Nothing here
 * fetches data; callers supply it.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SortDetailViewModel extends AndroidViewModel implements Serializable {

    List<ResponseCategoriesModel> categoriesModelList = new ArrayList<>();

    String catTitle = "";

    public SortDetailViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);

    }


    public List<ResponseCategoriesModel> getCategoriesModelList() {
        return categoriesModelList;
    }

    public void setCategoriesModelList(List<ResponseCategoriesModel> categoriesModelList) {
        this.categoriesModelList = categoriesModelList;
    }

    public String getCatTitle() {
        return catTitle;
    }

    public void setCatTitle(String catTitle) {
        this.catTitle = catTitle;
    }
}
