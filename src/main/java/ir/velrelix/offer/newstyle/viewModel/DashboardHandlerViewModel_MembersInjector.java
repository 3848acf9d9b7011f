/*
 * Assigns the two repository dependencies of a DashboardHandlerViewModel from providers.
 * injectMembers takes one value from each provider on every call and passes it to the static
 * setter of the same name, repository first and network second. The setters write the fields
 * directly, so those fields must stay non-private in this package.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

public final class DashboardHandlerViewModel_MembersInjector implements MembersInjector<DashboardHandlerViewModel> {
  private final javax.inject.Provider<MainRepository> repoRepositoryProvider;

  private final javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public DashboardHandlerViewModel_MembersInjector(javax.inject.Provider<MainRepository> repoRepositoryProvider, javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  /**
   * Static factory that behaves the same as the constructor.
   */
  public static MembersInjector<DashboardHandlerViewModel> create(javax.inject.Provider<MainRepository> repoRepositoryProvider, javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new DashboardHandlerViewModel_MembersInjector(repoRepositoryProvider, repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(DashboardHandlerViewModel instance) {
    // Each provider is asked again on every call, so a second injection can replace the earlier
    // values.
    injectRepoRepository(instance, repoRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectRepoRepository(DashboardHandlerViewModel instance,
      MainRepository repoRepository) {
    instance.repoRepository = repoRepository;
  }

  public static void injectRepoRepositoryNetwork(DashboardHandlerViewModel instance,
      RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
