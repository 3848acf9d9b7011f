/*
 * Fills the two package-private repository fields of an AdminViewModel from javax.inject
 * providers, following the dagger.MembersInjector contract. injectMembers takes one object from
 * each provider per call and hands it to the static setters, which can also set a single field by
 * themselves. The class shares the view model's package because the fields have package access.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

public final class AdminViewModel_MembersInjector implements MembersInjector<AdminViewModel> {
    private final javax.inject.Provider<MainRepository> repoRepositoryProvider;
    private final javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

    public AdminViewModel_MembersInjector(javax.inject.Provider<MainRepository> repoRepositoryProvider,
                                          javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
        this.repoRepositoryProvider = repoRepositoryProvider;
        this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
    }

    public static MembersInjector<AdminViewModel> create(javax.inject.Provider<MainRepository> repoRepositoryProvider,
                                                         javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
        return new AdminViewModel_MembersInjector(repoRepositoryProvider, repoRepositoryNetworkProvider);
    }

    @Override
    public void injectMembers(AdminViewModel instance) {
        // A fresh get() is made on each provider for every instance, so sharing depends on the
        // providers' scope.
        injectRepoRepository(instance, repoRepositoryProvider.get());
        injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
    }

    /**
     * Assigns the field as given and performs no null check.
     */
    public static void injectRepoRepository(AdminViewModel instance, MainRepository repoRepository) {
        instance.repoRepository = repoRepository;
    }

    public static void injectRepoRepositoryNetwork(AdminViewModel instance,
                                                   RepoRepositoryNetwork repoRepositoryNetwork) {
        instance.repoRepositoryNetwork = repoRepositoryNetwork;
    }
}
