/*
 * Sets the two repository fields of a FavFragViewModel from Dagger providers. A component builds
 * it through create, then calls injectMembers once per instance. Each call asks both providers for
 * a value in a fixed order, first the main repository and then the network repository, and writes
 * the results straight into the view model's package-visible fields.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class FavFragViewModel_MembersInjector implements MembersInjector<FavFragViewModel> {
    /**
     * Kept unresolved here, because get() is deferred to injectMembers and the provider decides
     * whether instances are shared.
     */
    private final Provider<MainRepository> mainRepositoryProvider;
    private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

    public FavFragViewModel_MembersInjector(Provider<MainRepository> mainRepositoryProvider, Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {

        this.mainRepositoryProvider = mainRepositoryProvider;
        this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
    }

    public static MembersInjector<FavFragViewModel> create(Provider<MainRepository> mainRepositoryProvider, Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
        return new FavFragViewModel_MembersInjector(mainRepositoryProvider, repoRepositoryNetworkProvider);
    }

    @Override
    public void injectMembers(FavFragViewModel instance) {
        injectMainRepository(instance, mainRepositoryProvider.get());
        injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
    }

    public static void injectMainRepository(FavFragViewModel instance, MainRepository mainRepository) {
        instance.mainRepository = mainRepository;
    }

    public static void injectRepoRepositoryNetwork(FavFragViewModel instance, RepoRepositoryNetwork repoRepositoryNetwork) {
        instance.repoRepositoryNetwork = repoRepositoryNetwork;
    }
}
