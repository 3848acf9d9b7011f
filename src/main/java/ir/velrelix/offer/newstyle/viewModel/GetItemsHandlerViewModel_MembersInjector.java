/*
 * Assigns the two repository fields of a GetItemsHandlerViewModel from Dagger providers. The
 * component creates the injector with create and then calls injectMembers for each view model,
 * which asks each provider for an instance and stores it through the matching static method. The
 * static methods also let a component inject ready-made instances without going through the
 * providers.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class GetItemsHandlerViewModel_MembersInjector implements MembersInjector<GetItemsHandlerViewModel> {
    private final Provider<MainRepository> repoRepositoryProvider;
    private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

    public GetItemsHandlerViewModel_MembersInjector(
            Provider<MainRepository> repoRepositoryProvider,
            Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {

        this.repoRepositoryProvider = repoRepositoryProvider;
        this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
    }

    public static MembersInjector<GetItemsHandlerViewModel> create(
            Provider<MainRepository> repoRepositoryProvider,
            Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
        return new GetItemsHandlerViewModel_MembersInjector(
                repoRepositoryProvider, repoRepositoryNetworkProvider);
    }

    @Override
    public void injectMembers(GetItemsHandlerViewModel instance) {
        // A fresh get() on every call means each view model receives whatever the provider yields
        // at injection time, whether shared or new.
        injectRepoRepository(instance, repoRepositoryProvider.get());
        injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
    }

    public static void injectRepoRepository(
            GetItemsHandlerViewModel instance, MainRepository repoRepository) {
        // This is a direct field write, so the class must share GetItemsHandlerViewModel's
        // package.
        instance.repoRepository = repoRepository;
    }

    public static void injectRepoRepositoryNetwork(
            GetItemsHandlerViewModel instance,
            RepoRepositoryNetwork repoRepositoryNetwork) {
        instance.repoRepositoryNetwork = repoRepositoryNetwork;
    }
}
