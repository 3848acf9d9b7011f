/*
 * Loads category data from the injected MainRepository and passes it to the UI on two
 * MediatorLiveData streams, one for the category list and one for details. Each fetch method gets
 * a LiveData from the repository, stores its current value in a plain field, and attaches it as a
 * one-shot source whose first emission is copied into the matching stream. The constructor fills
 * the injected fields, so they are set before any fetch can run. A MediatorLiveData only listens
 * to its sources while it has active observers, so the UI must observe the getters' streams to
 * receive results.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.body.CategoryRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

import javax.inject.Inject;

public class SortViewModel extends AndroidViewModel implements Serializable {

    @Inject
    MainRepository repoRepository;

    @Inject
    RepoRepositoryNetwork repoRepositoryNetwork;

    /**
     * Both streams are final and live as long as the view model, so an observer attached once also
     * receives the results of later fetches.
     */
    private final MediatorLiveData<GeneralResponseObject> catLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> catDetailLiveData = new MediatorLiveData<>();

    /**
     * These hold the value each source had at the moment of the fetch call, not the later result;
     * the setters let callers replace them.
     */
    GeneralResponseObject catModel;
    GeneralResponseObject catDetailModel;

    /**
     * The cast needs the Application to be an OfferApplication; any other type throws
     * ClassCastException before injection.
     */
    public SortViewModel(@NonNull Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }

    /**
     * A null body skips the request and leaves catLiveData and catModel unchanged.
     */
    public void getCategoryItems(CategoryRequestBody categoryRequestBody) {
        if (categoryRequestBody != null) {

            final LiveData<GeneralResponseObject> repoLiveData = repoRepository.getCategory(categoryRequestBody);
            catModel = repoLiveData.getValue();
            catLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(@Nullable GeneralResponseObject generalResponseObject) {
                    catLiveData.setValue(generalResponseObject);
                    // The source is detached after its first emission, so each call forwards one
                    // result and ignores later changes to that repository LiveData.
                    catLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    /**
     * This makes the same repository call as getCategoryItems, but the results go to
     * catDetailModel and catDetailLiveData, which keeps list and detail results apart.
     */
    public void getDetailCategoryItems(CategoryRequestBody categoryRequestBody) {
        if (categoryRequestBody != null) {

            final LiveData<GeneralResponseObject> repoLiveData = repoRepository.getCategory(categoryRequestBody);
            catDetailModel = repoLiveData.getValue();
            catDetailLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(@Nullable GeneralResponseObject generalResponseObject) {
                    catDetailLiveData.setValue(generalResponseObject);
                    catDetailLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    public GeneralResponseObject getCatDetailModel() {
        return catDetailModel;
    }

    public void setCatDetailModel(GeneralResponseObject catDetailModel) {
        this.catDetailModel = catDetailModel;
    }

    public MediatorLiveData<GeneralResponseObject> getCatDetailLiveData() {
        return catDetailLiveData;
    }

    /**
     * The stream is exposed as MutableLiveData, so callers can also set the list value directly.
     */
    public MutableLiveData<GeneralResponseObject> getCatListLiveData() {
        return catLiveData;
    }

    public GeneralResponseObject getCatModel() {
        return catModel;
    }

    public void setCatModel(GeneralResponseObject catModel) {
        this.catModel = catModel;
    }
}
