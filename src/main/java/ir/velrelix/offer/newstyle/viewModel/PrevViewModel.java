/*
 * Drives category, item and dashboard requests. Each request method asks the injected repository
 * for a LiveData and attaches it to one of four final MediatorLiveData fields, forwarding only the
 * first emitted value and then detaching. The screen reads replies by observing those mediators
 * through the getters, two of which expose them as MutableLiveData. The repository is injected in
 * the constructor, before any request call. Category lists and category details go through the
 * same repository call but land in separate mediators, so each can be watched on its own.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.body.CategoryRequestBody;
import ir.velrelix.offer.newstyle.models.body.ItemsRequestBody;
import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseAction;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class PrevViewModel extends AndroidViewModel implements Serializable {
    /**
     * Set by PrevViewModel_MembersInjector through the constructor's inject call.
     */
    MainRepository repoRepository;

    RepoRepositoryNetwork repoRepositoryNetwork;

    private final MediatorLiveData<GeneralResponseObject> catLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> catDetailLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> itemLiveData = new MediatorLiveData<>();
    /**
     * Typed GeneralResponseAction rather than GeneralResponseObject, matching what the
     * repository's getDashboard returns.
     */
    private final MediatorLiveData<GeneralResponseAction> getDashboardLiveData = new MediatorLiveData<>();

    GeneralResponseObject itemModel;


    public PrevViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);

    }

    public void getItems(ItemsRequestBody requestBody) {
        // A null body returns without a request and leaves itemLiveData unchanged.
        if (requestBody == null)
            return;
        final LiveData<GeneralResponseObject> repoLiveData = repoRepository.getItems(requestBody);
        itemModel = repoLiveData.getValue();
        itemLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject generalResponseObject) {
                // forward the first result, then stop listening to the repository
                itemLiveData.setValue(generalResponseObject);
                itemLiveData.removeSource(repoLiveData);
            }
        });
    }

    /**
     * The first reply from the repository's getCategory lands in catLiveData; later emissions from
     * that source are dropped.
     */
    public void getCategoryItems(CategoryRequestBody categoryRequestBody) {
        if (categoryRequestBody == null)
            return;

        final LiveData<GeneralResponseObject> repoLiveData = repoRepository.getCategory(categoryRequestBody);
        catLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject responseObject) {
                catLiveData.setValue(responseObject);
                catLiveData.removeSource(repoLiveData);
            }
        });
    }

    /**
     * Makes the same getCategory call as getCategoryItems, so the request is identical; only the
     * target differs, which lets a detail view observe catDetailLiveData without receiving list
     * replies.
     */
    public void getCategoryDetailItems(CategoryRequestBody categoryRequestBody) {
        if (categoryRequestBody == null)
            return;

        final LiveData<GeneralResponseObject> repoLiveData = repoRepository.getCategory(categoryRequestBody);
        catDetailLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject responseObject) {
                catDetailLiveData.setValue(responseObject);
                catDetailLiveData.removeSource(repoLiveData);
            }
        });
    }

    /**
     * Hands actionBodyModel to the repository as given, forwards the first dashboard reply into
     * getDashboardLiveData, then detaches from that source.
     */
    public void getDashboard(ActionBodyModel actionBodyModel) {

        final LiveData<GeneralResponseAction> repoLiveData = repoRepository.getDashboard(actionBodyModel);
        getDashboardLiveData.addSource(repoLiveData, new Observer<GeneralResponseAction>() {
            @Override
            public void onChanged(GeneralResponseAction responseObject) {
                getDashboardLiveData.setValue(responseObject);
                getDashboardLiveData.removeSource(repoLiveData);
            }
        });
    }


    /**
     * Shares its name with the field it returns; observers of the dashboard reply attach here.
     */
    public MediatorLiveData<GeneralResponseAction> getDashboardLiveData() {
        return getDashboardLiveData;
    }

    /**
     * Declared as MutableLiveData, a supertype of MediatorLiveData, so callers may also call
     * setValue on it directly.
     */
    public MutableLiveData<GeneralResponseObject> getCatListLiveData() {
        return catLiveData;
    }

    public MutableLiveData<GeneralResponseObject> getCatDetailListLiveData() {
        return catDetailLiveData;
    }

    public MediatorLiveData<GeneralResponseObject> getItemLiveData() {
        return itemLiveData;
    }




}
