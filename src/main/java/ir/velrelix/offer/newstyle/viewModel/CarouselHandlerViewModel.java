/*
 * Asks the repository for carousel data and republishes each answer on a single MediatorLiveData
 * that the UI observes. The constructor injects both repositories through the application's
 * component, so getCarousel depends on that injection having run first. Only repoRepository is
 * used here.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseCarousel;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class CarouselHandlerViewModel extends AndroidViewModel implements Serializable {
    MainRepository repoRepository;
    RepoRepositoryNetwork repoRepositoryNetwork;

    /**
     * This stays the same object across requests, so an observer attached once also receives the
     * results of later getCarousel calls.
     */
    private final MediatorLiveData<GeneralResponseCarousel> getCarouselLiveData = new MediatorLiveData<>();

    public CarouselHandlerViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }

    public void getCarousel(ActionBodyModel actionBodyModel){
        // forward the first result from the repository, then stop listening to it
        final LiveData<GeneralResponseCarousel> liveData = repoRepository.getCarousel(actionBodyModel);

        // The mediator observes this source only while it has an active observer of its own. If
        // two requests are pending at once, each one delivers its own first value in the order
        // they arrive.
        getCarouselLiveData.addSource(liveData, new Observer<GeneralResponseCarousel>() {
            @Override
            public void onChanged(GeneralResponseCarousel result) {
                getCarouselLiveData.setValue(result);
                getCarouselLiveData.removeSource(liveData);
            }
        });
    }

    public MediatorLiveData<GeneralResponseCarousel> getCarouselLiveData() {
        return getCarouselLiveData;
    }
}
