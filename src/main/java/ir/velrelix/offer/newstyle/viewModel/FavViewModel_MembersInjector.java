/*
 * Fills the repository and network-repository fields of a FavViewModel from two Dagger providers.
 * create builds the injector, and injectMembers resolves each provider once per call and assigns
 * the results through the two static setters. A component can also call those setters on their own
 * with ready instances.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class FavViewModel_MembersInjector implements MembersInjector<FavViewModel> {
    /**
     * Left unresolved until injectMembers, so each injected view model gets whatever the provider
     * returns at that moment.
     */
    private final Provider<MainRepository> repoRepositoryProvider;
    private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

    public FavViewModel_MembersInjector(Provider<MainRepository> repoRepositoryProvider, Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {

        this.repoRepositoryProvider = repoRepositoryProvider;
        this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
    }

    public static MembersInjector<FavViewModel> create(Provider<MainRepository> repoRepositoryProvider, Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
        return new FavViewModel_MembersInjector(repoRepositoryProvider, repoRepositoryNetworkProvider);
    }

    @Override
    public void injectMembers(FavViewModel instance) {
        injectRepoRepository(instance, repoRepositoryProvider.get());
        injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
    }

    /**
     * This writes the package-private field directly, so the class must stay in the same package
     * as FavViewModel.
     */
    public static void injectRepoRepository(FavViewModel instance, MainRepository repoRepository) {
        instance.repoRepository = repoRepository;
    }

    public static void injectRepoRepositoryNetwork(FavViewModel instance, RepoRepositoryNetwork repoRepositoryNetwork) {
        instance.repoRepositoryNetwork = repoRepositoryNetwork;
    }
}
