/*
 * Sends a subscription request through the injected MainRepository and exposes the response on a
 * single MediatorLiveData. setSubscribe attaches the repository's LiveData as a source, copies its
 * first emission into subscribeLiveData, and then detaches it, so each call yields one response.
 * Unlike the sort and store view models it keeps no snapshot field; the stream is the only place
 * the result lands.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.body.SubscribeRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

import javax.inject.Inject;

public class SubscribeHandlerViewModel extends AndroidViewModel implements Serializable {

    @Inject
    MainRepository repoRepository;

    @Inject
    RepoRepositoryNetwork repoRepositoryNetwork;

    private final MediatorLiveData<GeneralResponseObject> subscribeLiveData = new MediatorLiveData<>();


    public SubscribeHandlerViewModel(@NonNull Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }


    /**
     * A null body sends nothing and leaves the stream unchanged, so a UI waiting on it gets no
     * value.
     */
    public void setSubscribe(SubscribeRequestBody subscribeRequestBody) {
        if (subscribeRequestBody != null) {
            final LiveData<GeneralResponseObject> repoLiveData = repoRepository.setSubscribe(subscribeRequestBody);
            subscribeLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(@Nullable GeneralResponseObject generalResponseObject) {
                    subscribeLiveData.setValue(generalResponseObject);
                    subscribeLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    /**
     * Observers must stay subscribed here, or the source's emission is not forwarded.
     */
    public MediatorLiveData<GeneralResponseObject> getSubscribeLiveData() {
        return subscribeLiveData;
    }
}
