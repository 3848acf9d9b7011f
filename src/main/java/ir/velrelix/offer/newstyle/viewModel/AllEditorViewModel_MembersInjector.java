/*
 * Fills the two repository fields of an AllEditorViewModel from a pair of providers, so an
 * instance built elsewhere can still receive its dependencies. injectMembers takes one value from
 * each provider on every call and passes it to the matching static setter, the repository first
 * and the network object second. Either static setter can also be called alone to set a single
 * field.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

public final class AllEditorViewModel_MembersInjector implements MembersInjector<AllEditorViewModel> {
  private final javax.inject.Provider<MainRepository> repoRepositoryProvider;

  private final javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public AllEditorViewModel_MembersInjector(javax.inject.Provider<MainRepository> repoRepositoryProvider, javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  /**
   * Static factory that does the same as the constructor, keeping both providers for later
   * injectMembers calls.
   */
  public static MembersInjector<AllEditorViewModel> create(javax.inject.Provider<MainRepository> repoRepositoryProvider, javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new AllEditorViewModel_MembersInjector(repoRepositoryProvider, repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(AllEditorViewModel instance) {
    injectRepoRepository(instance, repoRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectRepoRepository(AllEditorViewModel instance, MainRepository repoRepository) {
    // The field is written directly, so AllEditorViewModel must keep it visible to this package.
    instance.repoRepository = repoRepository;
  }

  public static void injectRepoRepositoryNetwork(AllEditorViewModel instance,
      RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
