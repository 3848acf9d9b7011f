/*
 * Fills the two @Inject fields of a SortViewModel from providers held by this injector. The
 * constructor, or create, stores one provider per field. injectMembers then calls get on each
 * provider and assigns the result through the static inject methods, the repository first and the
 * network client second. The static methods write the package-private fields directly, which only
 * works from the same package as SortViewModel.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class SortViewModel_MembersInjector implements MembersInjector<SortViewModel> {
  private final Provider<MainRepository> repoRepositoryProvider;

  private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public SortViewModel_MembersInjector(Provider<MainRepository> repoRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  public static MembersInjector<SortViewModel> create(
      Provider<MainRepository> repoRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new SortViewModel_MembersInjector(repoRepositoryProvider, repoRepositoryNetworkProvider);
  }

  /**
   * Each call asks the providers again, so whether instances are shared between view models
   * depends on the providers' scope.
   */
  @Override
  public void injectMembers(SortViewModel instance) {
    injectRepoRepository(instance, repoRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectRepoRepository(SortViewModel instance, MainRepository repoRepository) {
    instance.repoRepository = repoRepository;
  }

  public static void injectRepoRepositoryNetwork(SortViewModel instance,
      RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
