/*
 * View model that loads category items from the injected MainRepository, publishes each answer on
 * a MediatorLiveData, and appends that answer's categories to an in-memory list returned by
 * getCatItemList. The constructor attaches an empty observer with observeForever, which keeps the
 * mediator active so its sources are observed even when no screen is watching. onCleared removes
 * that observer when the view model is discarded.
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

public class AllEditorViewModel extends AndroidViewModel {
    //repository
    MainRepository repoRepository;
    RepoRepositoryNetwork repoRepositoryNetwork;
    //live data parameters
    private final MediatorLiveData<GeneralResponseObject> catLiveData = new MediatorLiveData<>();
    /**
     * Ignores the value it receives; its only role is to count as an active observer.
     */
    private final Observer<GeneralResponseObject> catObserver = new Observer<GeneralResponseObject>() {
        @Override
        public void onChanged(GeneralResponseObject generalResponseObject) {
        }
    };
    //data parameters
    List<ResponseCategoriesModel> catItemList = new ArrayList<>();

    public AllEditorViewModel(Application application) {
        super(application);
        //inject
        ((OfferApplication) application).getAppComponent().inject(this);
        // Must run after injection and before any request so the first repository answer is
        // forwarded even without a UI observer.
        catLiveData.observeForever(catObserver);
    }

    @Override
    protected void onCleared() {
        catLiveData.removeObserver(catObserver);
        super.onCleared();
    }

    public void getCategoryItems(CategoryRequestBody categoryRequestBody) {
        if (categoryRequestBody != null) {
            final LiveData<GeneralResponseObject> repoLiveData = repoRepository.getCategory(categoryRequestBody);
            catLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject generalResponseObject) {
                    catLiveData.setValue(generalResponseObject);
                    catLiveData.removeSource(repoLiveData);
                    // The list only grows: two calls that return three categories each leave six
                    // entries. Because setValue notifies observers before this line runs, an
                    // observer reading getCatItemList() in onChanged sees the list without the new
                    // categories.
                    catItemList.addAll(generalResponseObject.object.categories);
                }
            });
        }
    }

    /**
     * Returns the field itself, not a copy, so callers see later additions and their own changes
     * affect the stored list.
     */
    public List<ResponseCategoriesModel> getCatItemList() {
        return catItemList;
    }
}
