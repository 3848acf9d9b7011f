/*
 * Loads categories for a request body, republishes the response on a MediatorLiveData and collects
 * the returned categories into a list that getCatItemList reads. A permanent observer attached in
 * the constructor keeps the mediator active, so repository results arrive even when no UI is
 * observing. onCleared detaches that observer.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.body.CategoryRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewModel extends AndroidViewModel {
    MainRepository repoRepository;
    RepoRepositoryNetwork repoRepositoryNetwork;
    private final MediatorLiveData<GeneralResponseObject> catLiveData = new MediatorLiveData<>();
    /**
     * When registered with observeForever, its only effect is to keep catLiveData active so that
     * any added source is observed.
     */
    private final Observer<GeneralResponseObject> catObserver = new Observer<GeneralResponseObject>() {
        @Override
        public void onChanged(GeneralResponseObject result) {
        }
    };

    /**
     * The list only grows, because each response is appended. Two calls that return 3 and then 4
     * categories leave 7 entries.
     */
    List<ResponseCategoriesModel> catItemList = new ArrayList<>();

    public CategoryViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
        catLiveData.observeForever(catObserver);
    }

    @Override
    protected void onCleared() {
        // Without this call the forever observer would keep the mediator and its sources observed
        // after the ViewModel is cleared.
        catLiveData.removeObserver(catObserver);
        super.onCleared();
    }

    public void getCategoryItems(CategoryRequestBody categoryRequestBody){
        // A null body returns early, so no request is made and the list stays as it was.
        if(categoryRequestBody == null){
            return;
        }

        final LiveData<GeneralResponseObject> liveData = repoRepository.getCategory(categoryRequestBody);
        catLiveData.addSource(liveData, new Observer<GeneralResponseObject>() {

            @Override
            public void onChanged(GeneralResponseObject result) {
                catLiveData.setValue(result);
                catLiveData.removeSource(liveData);
                // The categories are read from the result after it has been republished, so
                // observers already hold the response before the list grows.
                catItemList.addAll(result.object.categories);
            }
        });
    }

    public List<ResponseCategoriesModel> getCatItemList() {
        return catItemList;
    }
}
