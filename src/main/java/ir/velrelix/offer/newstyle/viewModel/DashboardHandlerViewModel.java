/*
 * Requests dashboard data from the repository for an action body and republishes each answer on a
 * single MediatorLiveData that screens observe. The constructor runs injection through the
 * application component, which getDashboard relies on to find repoRepository set. The network
 * field is injected but not read here.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseAction;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class DashboardHandlerViewModel extends AndroidViewModel implements Serializable {
    MainRepository repoRepository;
    RepoRepositoryNetwork repoRepositoryNetwork;

    /**
     * The same instance is returned for every request, so observers keep receiving the results of
     * later getDashboard calls.
     */
    private final MediatorLiveData<GeneralResponseAction> getDashboardLiveData = new MediatorLiveData<>();

    public DashboardHandlerViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);

    }



    public void getDashboard(ActionBodyModel actionBodyModel){
        // forward the first result from the repository, then stop listening to it
        final LiveData<GeneralResponseAction> liveData = repoRepository.getDashboard(actionBodyModel);

        // The source is observed only while the mediator has an active observer. Several pending
        // requests each forward their own first value.
        getDashboardLiveData.addSource(liveData, new Observer<GeneralResponseAction>() {
            @Override
            public void onChanged(GeneralResponseAction result) {
                getDashboardLiveData.setValue(result);
                getDashboardLiveData.removeSource(liveData);
            }
        });
    }

    public MediatorLiveData<GeneralResponseAction> getDashboardLiveData() {
        return getDashboardLiveData;
    }
}
