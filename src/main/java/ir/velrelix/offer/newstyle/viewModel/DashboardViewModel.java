/*
 * Holds the two injected repositories and nothing else. The constructor casts the application to
 * OfferApplication and injects through its component.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class DashboardViewModel extends AndroidViewModel implements Serializable {
    MainRepository repoRepository;
    RepoRepositoryNetwork repoRepositoryNetwork;

    public DashboardViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }
}
