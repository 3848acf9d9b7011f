/*
 * Holds only the two repository fields, which the constructor's inject call fills through
 * SortDialogViewModel_MembersInjector. The class has no request methods or LiveData.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class SortDialogViewModel extends AndroidViewModel implements Serializable {


    MainRepository mainRepository;

    RepoRepositoryNetwork repoRepositoryNetwork;



    public SortDialogViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }



}
