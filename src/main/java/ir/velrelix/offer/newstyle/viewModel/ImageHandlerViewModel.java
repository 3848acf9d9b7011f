/*
 * Fetches an image response from the repository and republishes the first reply on
 * getImageLiveData. getImage forwards its body to the repository as given. The returned LiveData
 * feeds the mediator once and is then detached. The repository field is filled during construction
 * by the application's component.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.body.ImageRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseImage;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class ImageHandlerViewModel extends AndroidViewModel implements Serializable {
    MainRepository repoRepository;

    RepoRepositoryNetwork repoRepositoryNetwork;

    private final MediatorLiveData<GeneralResponseImage> getImageLiveData = new MediatorLiveData<>();


    public ImageHandlerViewModel(Application application) {
        super(application);
        ((OfferApplication) application)
                .getAppComponent()
                .inject(this);
    }

    public void getImage(ImageRequestBody model) {
        LiveData<GeneralResponseImage> repoLiveData = repoRepository.getImage(model);
        // Nothing reaches the source until getImageLiveData has an active observer. After the
        // first value the source is removed, so later changes in the repository's LiveData are
        // ignored.
        getImageLiveData.addSource(repoLiveData, new Observer<GeneralResponseImage>() {
            @Override
            public void onChanged(GeneralResponseImage responseObject) {
                getImageLiveData.setValue(responseObject);
                getImageLiveData.removeSource(repoLiveData);
            }
        });
    }

    /**
     * Exposed as MediatorLiveData, so callers can also add their own sources or set values.
     */
    public MediatorLiveData<GeneralResponseImage> getImageLiveData(){
        return getImageLiveData;
    }

}
