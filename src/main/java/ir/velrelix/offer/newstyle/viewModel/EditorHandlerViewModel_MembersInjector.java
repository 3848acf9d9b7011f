/*
 * Sets the repository and network fields of an EditorHandlerViewModel from two providers.
 * injectMembers gets one value from each provider per call and passes it to the static setter of
 * the same name, repository first. The setters assign package-visible fields directly, so they can
 * also set a single field on an existing instance.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

public final class EditorHandlerViewModel_MembersInjector implements MembersInjector<EditorHandlerViewModel> {
  private final javax.inject.Provider<MainRepository> repoRepositoryProvider;

  private final javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public EditorHandlerViewModel_MembersInjector(
      javax.inject.Provider<MainRepository> repoRepositoryProvider,
      javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  /**
   * Static factory that behaves the same as the constructor, keeping both providers for later
   * calls.
   */
  public static MembersInjector<EditorHandlerViewModel> create(
      javax.inject.Provider<MainRepository> repoRepositoryProvider,
      javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new EditorHandlerViewModel_MembersInjector(repoRepositoryProvider,
        repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(EditorHandlerViewModel instance) {
    // New provider values are taken on every call, so calling this again overwrites both fields.
    injectRepoRepository(instance, repoRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectRepoRepository(EditorHandlerViewModel instance,
      MainRepository repoRepository) {
    instance.repoRepository = repoRepository;
  }

  public static void injectRepoRepositoryNetwork(EditorHandlerViewModel instance,
      RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
