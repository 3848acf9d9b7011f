/*
 * Fills the two repository fields of a DashboardViewModel from providers when its constructor asks
 * the component for injection. injectMembers takes one value from each provider per call and hands
 * it to the matching static setter. The setters assign package-visible fields directly and can be
 * used alone to set a single field.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

public final class DashboardViewModel_MembersInjector implements MembersInjector<DashboardViewModel> {
  private final javax.inject.Provider<MainRepository> repoRepositoryProvider;

  private final javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public DashboardViewModel_MembersInjector(javax.inject.Provider<MainRepository> repoRepositoryProvider, javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<DashboardViewModel> create(javax.inject.Provider<MainRepository> repoRepositoryProvider, javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new DashboardViewModel_MembersInjector(repoRepositoryProvider, repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(DashboardViewModel instance) {
    // The repository is assigned before the network object.
    injectRepoRepository(instance, repoRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectRepoRepository(DashboardViewModel instance, MainRepository repoRepository) {
    instance.repoRepository = repoRepository;
  }

  public static void injectRepoRepositoryNetwork(DashboardViewModel instance,
      RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
