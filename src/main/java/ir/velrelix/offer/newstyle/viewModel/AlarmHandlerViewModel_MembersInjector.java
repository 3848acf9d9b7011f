/*
 * Fills the two package-private repository fields of an AlarmHandlerViewModel from javax.inject
 * providers, following the dagger.MembersInjector contract. injectMembers fetches one object from
 * each provider on every call and passes it to the static setters, which can also set one field on
 * their own. The class sits in the view model's package because the fields it writes have package
 * access.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

public final class AlarmHandlerViewModel_MembersInjector implements MembersInjector<AlarmHandlerViewModel> {
    private final javax.inject.Provider<MainRepository> repoRepositoryProvider;
    private final javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

    public AlarmHandlerViewModel_MembersInjector(javax.inject.Provider<MainRepository> repoRepositoryProvider,
                                                 javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
        this.repoRepositoryProvider = repoRepositoryProvider;
        this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
    }

    public static MembersInjector<AlarmHandlerViewModel> create(javax.inject.Provider<MainRepository> repoRepositoryProvider,
                                                                javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
        return new AlarmHandlerViewModel_MembersInjector(repoRepositoryProvider, repoRepositoryNetworkProvider);
    }

    @Override
    public void injectMembers(AlarmHandlerViewModel instance) {
        // The providers are asked again on each call, so whether instances are shared depends on
        // how the providers are scoped.
        injectRepoRepository(instance, repoRepositoryProvider.get());
        injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
    }

    /**
     * Writes the field directly and performs no null check.
     */
    public static void injectRepoRepository(AlarmHandlerViewModel instance, MainRepository repoRepository) {
        instance.repoRepository = repoRepository;
    }

    public static void injectRepoRepositoryNetwork(AlarmHandlerViewModel instance,
                                                   RepoRepositoryNetwork repoRepositoryNetwork) {
        instance.repoRepositoryNetwork = repoRepositoryNetwork;
    }
}
