/*
 * Injects the repository and network objects into a CategoryViewModel by assigning its
 * package-visible fields. injectMembers fetches one value from each provider per call and hands it
 * to the static setter of the same name. Either setter can also be used alone to set one field on
 * an existing instance.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

public final class CategoryViewModel_MembersInjector implements MembersInjector<CategoryViewModel> {
  private final javax.inject.Provider<MainRepository> repoRepositoryProvider;

  private final javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public CategoryViewModel_MembersInjector(javax.inject.Provider<MainRepository> repoRepositoryProvider, javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<CategoryViewModel> create(javax.inject.Provider<MainRepository> repoRepositoryProvider, javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new CategoryViewModel_MembersInjector(repoRepositoryProvider, repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(CategoryViewModel instance) {
    // The repository field is set before the network field.
    injectRepoRepository(instance, repoRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectRepoRepository(CategoryViewModel instance, MainRepository repoRepository) {
    instance.repoRepository = repoRepository;
  }

  public static void injectRepoRepositoryNetwork(CategoryViewModel instance,
      RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
