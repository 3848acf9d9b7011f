/*
 * Fills the two package-private repository fields of an AlarmViewModel from javax.inject
 * providers, following the dagger.MembersInjector contract. injectMembers gets one object from
 * each provider per call and passes it to the static setters, which can also set a single field by
 * themselves. The class shares the view model's package because the fields have package access.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

public final class AlarmViewModel_MembersInjector implements MembersInjector<AlarmViewModel> {
    private final javax.inject.Provider<MainRepository> repoRepositoryProvider;
    private final javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

    public AlarmViewModel_MembersInjector(javax.inject.Provider<MainRepository> repoRepositoryProvider,
                                          javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
        this.repoRepositoryProvider = repoRepositoryProvider;
        this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
    }

    public static MembersInjector<AlarmViewModel> create(javax.inject.Provider<MainRepository> repoRepositoryProvider,
                                                         javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
        return new AlarmViewModel_MembersInjector(repoRepositoryProvider, repoRepositoryNetworkProvider);
    }

    @Override
    public void injectMembers(AlarmViewModel instance) {
        // Each injection calls get() on each provider again, so sharing follows the providers'
        // scope.
        injectRepoRepository(instance, repoRepositoryProvider.get());
        injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
    }

    /**
     * Assigns the field as given and performs no null check.
     */
    public static void injectRepoRepository(AlarmViewModel instance, MainRepository repoRepository) {
        instance.repoRepository = repoRepository;
    }

    public static void injectRepoRepositoryNetwork(AlarmViewModel instance,
                                                   RepoRepositoryNetwork repoRepositoryNetwork) {
        instance.repoRepositoryNetwork = repoRepositoryNetwork;
    }
}
