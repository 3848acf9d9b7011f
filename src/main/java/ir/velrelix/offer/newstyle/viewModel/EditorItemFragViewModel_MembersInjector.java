/*
 * Fills the two repository fields of an EditorItemFragViewModel when its constructor requests
 * injection from the component. injectMembers takes a value from each provider on every call and
 * forwards it to the static setter of the same name, repository first and network second. Each
 * setter writes a package-visible field directly and can be called on its own.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

public final class EditorItemFragViewModel_MembersInjector implements MembersInjector<EditorItemFragViewModel> {
  private final javax.inject.Provider<MainRepository> repoRepositoryProvider;

  private final javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public EditorItemFragViewModel_MembersInjector(
      javax.inject.Provider<MainRepository> repoRepositoryProvider,
      javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<EditorItemFragViewModel> create(
      javax.inject.Provider<MainRepository> repoRepositoryProvider,
      javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new EditorItemFragViewModel_MembersInjector(repoRepositoryProvider,
        repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(EditorItemFragViewModel instance) {
    // Both values come from the providers at call time, so repeated calls replace the earlier
    // ones.
    injectRepoRepository(instance, repoRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectRepoRepository(EditorItemFragViewModel instance,
      MainRepository repoRepository) {
    instance.repoRepository = repoRepository;
  }

  public static void injectRepoRepositoryNetwork(EditorItemFragViewModel instance,
      RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
