/*
 * Backs the main screen's server requests. Each request method takes a body, asks the injected
 * repository for a LiveData and attaches it to one of five final MediatorLiveData fields, which
 * the screen observes through the getters. Every attachment forwards only the first value the
 * repository emits and then detaches, so each call yields one reply. The repositories are filled
 * by the application component inside the constructor, so they are set before any request method
 * can run. Plain fields (the item model and three title strings) carry screen state alongside the
 * LiveData.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.google.gson.annotations.SerializedName;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.body.ItemDetailRequestBody;
import ir.velrelix.offer.newstyle.models.body.ItemsRequestBody;
import ir.velrelix.offer.newstyle.models.body.SubscribeRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class MainViewModel extends AndroidViewModel implements Serializable {

    /**
     * Assigned by MainViewModel_MembersInjector during the constructor. It is package-private so
     * that the injector, in the same package, can write it directly.
     */
    MainRepository mainRepository;

    RepoRepositoryNetwork repoRepositoryNetwork;

    /**
     * Each mediator is final and returned as-is by its getter. Observers therefore attach once and
     * receive every later call's reply on the same object.
     */
    private final MediatorLiveData<GeneralResponseObject> subscribeLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> itemLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> itemDetailLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> channelLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> autoLiveData = new MediatorLiveData<>();

    /**
     * Set by getItems when its reply arrives, or directly through setItemModel; null until either
     * happens.
     */
    GeneralResponseObject itemModel;


    /**
     * Gson reads and writes these three strings under the keys given in the annotations, which
     * match the field names.
     */
    @SerializedName("toolbarBackBtn")
    private String toolbarBackBtn;

    /**
     * Defaults to an empty string, so getToolbarTitle returns "" before any set, while title and
     * toolbarBackBtn start as null.
     */
    @SerializedName("toolbarTitle")
    private String toolbarTitle = "";

    @SerializedName("title")
    private String title;

    public MainViewModel(Application application) {
        // The cast fails with ClassCastException unless the running Application is an
        // OfferApplication; inject(this) then fills the repository fields.
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }



    public void getItems(ItemsRequestBody requestBody) {
        // A null body returns without a request and leaves itemLiveData as it was.
        if (requestBody == null)
            return;

        // Each call gets a fresh repository LiveData. The mediator only observes this source while
        // itemLiveData has an active observer, so the reply is delivered once the screen is
        // observing.
        final LiveData<GeneralResponseObject> repoLiveData = mainRepository.getItems(requestBody);
        itemLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject responseObject) {
                // forward the first result, then stop listening to the repository
                itemModel = responseObject;
                // Runs on the main thread, because LiveData delivers source changes there, which
                // setValue requires.
                itemLiveData.setValue(responseObject);
                // Any later emission from this repository LiveData is ignored, so fresh data needs
                // another getItems call.
                itemLiveData.removeSource(repoLiveData);
            }
        });
    }

    /**
     * Follows the same one-shot pattern as getItems, but caches nothing in a field; the reply is
     * reachable only through getItemDetailLiveData.
     */
    public void getItemDetail(ItemDetailRequestBody itemDetailRequestBody) {
        if (itemDetailRequestBody == null)
            return;

        final LiveData<GeneralResponseObject> repoLiveData = mainRepository.getItemDetail(itemDetailRequestBody);
        itemDetailLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject responseObject) {
                itemDetailLiveData.setValue(responseObject);
                itemDetailLiveData.removeSource(repoLiveData);
            }
        });
    }

    /**
     * Sends the body and forwards the first reply to channelLiveData, which setChannelLiveData
     * returns.
     */
    public void setChannel(SubscribeRequestBody subscribeRequestBody) {
        if (subscribeRequestBody == null)
            return;

        final LiveData<GeneralResponseObject> repoLiveData = mainRepository.setChannel(subscribeRequestBody);
        channelLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject responseObject) {
                channelLiveData.setValue(responseObject);
                channelLiveData.removeSource(repoLiveData);
            }
        });
    }

    /**
     * Takes the same body type as setChannel, but uses the repository's setSubscribe call and
     * subscribeLiveData, so the two replies never share a mediator.
     */
    public void setSubscribe(SubscribeRequestBody subscribeRequestBody) {
        if (subscribeRequestBody == null)
            return;

        final LiveData<GeneralResponseObject> repoLiveData = mainRepository.setSubscribe(subscribeRequestBody);
        subscribeLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject responseObject) {
                subscribeLiveData.setValue(responseObject);
                subscribeLiveData.removeSource(repoLiveData);
            }
        });
    }



    /**
     * Takes the same ItemsRequestBody type as getItems, but routes the repository's
     * getAutoComplete reply into autoLiveData, keeping those replies apart from itemLiveData.
     */
    public void getAutoComplete(ItemsRequestBody requestBody) {
        if (requestBody == null)
            return;
        final LiveData<GeneralResponseObject> repoLiveData = mainRepository.getAutoComplete(requestBody);
        autoLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject responseObject) {
                autoLiveData.setValue(responseObject);
                autoLiveData.removeSource(repoLiveData);
            }
        });
    }


    public MediatorLiveData<GeneralResponseObject> getSubscribeLiveData() {
        return subscribeLiveData;
    }

    /**
     * Returns the mediator that setChannel fills; calling it starts no request.
     */
    public MediatorLiveData<GeneralResponseObject> setChannelLiveData() {
        return channelLiveData;
    }


    public MediatorLiveData<GeneralResponseObject> getItemDetailLiveData() {
        return itemDetailLiveData;
    }

    public MediatorLiveData<GeneralResponseObject> getAutoLiveData() {
        return autoLiveData;
    }

    public MediatorLiveData<GeneralResponseObject> getItemLiveData() {
        return itemLiveData;
    }


    /**
     * Returns whatever getItems last received or setItemModel last stored.
     */
    public GeneralResponseObject getItemModel() {
        return itemModel;
    }

    public void setItemModel(GeneralResponseObject itemModel) {
        this.itemModel = itemModel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public String getToolbarBackBtn() {
        return toolbarBackBtn;
    }

    public void setToolbarBackBtn(String toolbarBackBtn) {
        this.toolbarBackBtn = toolbarBackBtn;
    }



}
