/*
 * Fills the repository and network-repository fields of a LoginHandlerViewModel from two Dagger
 * providers. A component builds it with create and calls injectMembers per view model.
 * injectMembers resolves each provider once and assigns the result through the static setters,
 * which can also be called directly with ready instances.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class LoginHandlerViewModel_MembersInjector implements MembersInjector<LoginHandlerViewModel> {
    /**
     * The provider is held, not resolved, so each injection asks it afresh and the provider
     * decides sharing.
     */
    private final Provider<MainRepository> repoRepositoryProvider;
    private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

    public LoginHandlerViewModel_MembersInjector(
            Provider<MainRepository> repoRepositoryProvider,
            Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {

        this.repoRepositoryProvider = repoRepositoryProvider;
        this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
    }

    public static MembersInjector<LoginHandlerViewModel> create(
            Provider<MainRepository> repoRepositoryProvider,
            Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
        return new LoginHandlerViewModel_MembersInjector(
                repoRepositoryProvider, repoRepositoryNetworkProvider);
    }

    @Override
    public void injectMembers(LoginHandlerViewModel instance) {
        // The view model's own constructor triggers this through the component, so the fields are
        // set before any request method can run on it.
        injectRepoRepository(instance, repoRepositoryProvider.get());
        injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
    }

    public static void injectRepoRepository(
            LoginHandlerViewModel instance, MainRepository repoRepository) {
        // This is a direct field write, so the class must stay in LoginHandlerViewModel's package.
        instance.repoRepository = repoRepository;
    }

    public static void injectRepoRepositoryNetwork(
            LoginHandlerViewModel instance,
            RepoRepositoryNetwork repoRepositoryNetwork) {
        instance.repoRepositoryNetwork = repoRepositoryNetwork;
    }
}
