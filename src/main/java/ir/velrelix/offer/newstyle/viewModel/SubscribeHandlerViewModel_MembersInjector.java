/*
 * Fills the two @Inject fields of a SubscribeHandlerViewModel from stored providers. The
 * constructor, or create, keeps one provider per field. injectMembers calls get on each provider
 * and hands the result to the static inject methods, the repository first and the network client
 * second. Those methods assign the package-private fields directly, so they depend on sharing the
 * view model's package.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class SubscribeHandlerViewModel_MembersInjector
    implements MembersInjector<SubscribeHandlerViewModel> {
  private final Provider<MainRepository> repoRepositoryProvider;

  private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public SubscribeHandlerViewModel_MembersInjector(
      Provider<MainRepository> repoRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  public static MembersInjector<SubscribeHandlerViewModel> create(
      Provider<MainRepository> repoRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new SubscribeHandlerViewModel_MembersInjector(
        repoRepositoryProvider, repoRepositoryNetworkProvider);
  }

  /**
   * Each call asks the providers again, so instance sharing depends on how the providers are
   * scoped.
   */
  @Override
  public void injectMembers(SubscribeHandlerViewModel instance) {
    injectRepoRepository(instance, repoRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectRepoRepository(
      SubscribeHandlerViewModel instance, MainRepository repoRepository) {
    instance.repoRepository = repoRepository;
  }

  public static void injectRepoRepositoryNetwork(
      SubscribeHandlerViewModel instance, RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
