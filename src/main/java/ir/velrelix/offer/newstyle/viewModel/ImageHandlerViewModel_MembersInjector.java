/*
 * Fills the two repository fields of an ImageHandlerViewModel from Dagger providers. create wraps
 * the providers, and injectMembers resolves each one per call and writes the result through the
 * static setters. A component can call those setters on their own with ready instances, skipping
 * the providers.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class ImageHandlerViewModel_MembersInjector implements MembersInjector<ImageHandlerViewModel> {
    /**
     * Stored unresolved, with get() deferred to injection time, so whether view models share a
     * repository depends entirely on the provider.
     */
    private final Provider<MainRepository> repoRepositoryProvider;
    private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

    public ImageHandlerViewModel_MembersInjector(
            Provider<MainRepository> repoRepositoryProvider,
            Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {

        this.repoRepositoryProvider = repoRepositoryProvider;
        this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
    }

    public static MembersInjector<ImageHandlerViewModel> create(
            Provider<MainRepository> repoRepositoryProvider,
            Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
        return new ImageHandlerViewModel_MembersInjector(
                repoRepositoryProvider, repoRepositoryNetworkProvider);
    }

    @Override
    public void injectMembers(ImageHandlerViewModel instance) {
        // The main repository is resolved and assigned before the network one, each by a separate
        // get() call.
        injectRepoRepository(instance, repoRepositoryProvider.get());
        injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
    }

    public static void injectRepoRepository(
            ImageHandlerViewModel instance, MainRepository repoRepository) {
        // This is a direct field write, which works only because this class shares the view
        // model's package.
        instance.repoRepository = repoRepository;
    }

    public static void injectRepoRepositoryNetwork(
            ImageHandlerViewModel instance,
            RepoRepositoryNetwork repoRepositoryNetwork) {
        instance.repoRepositoryNetwork = repoRepositoryNetwork;
    }
}
