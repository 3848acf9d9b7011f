/*
 * View model that holds only the two injected repositories and has no live data or methods of its
 * own. The constructor injects the repositories through the OfferApplication component, so the
 * Application must be that type.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class AdminViewModel extends AndroidViewModel implements Serializable {
    //repository
    MainRepository repoRepository;
    RepoRepositoryNetwork repoRepositoryNetwork;

    public AdminViewModel(Application application) {
        super(application);
        //inject
        ((OfferApplication) application).getAppComponent().inject(this);
    }

}
