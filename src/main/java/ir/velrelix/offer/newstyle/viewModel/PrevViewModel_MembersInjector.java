/*
 * Fills PrevViewModel's two repository fields from Dagger providers. injectMembers takes one
 * instance from each provider and passes it to the matching static method, which assigns the
 * package-private field. create is a static factory equal to calling the constructor, and either
 * static method can also be used alone to set a single field.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class PrevViewModel_MembersInjector implements MembersInjector<PrevViewModel> {
  private final Provider<MainRepository> repoRepositoryProvider;

  private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public PrevViewModel_MembersInjector(Provider<MainRepository> repoRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  public static MembersInjector<PrevViewModel> create(
      Provider<MainRepository> repoRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new PrevViewModel_MembersInjector(repoRepositoryProvider, repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(PrevViewModel instance) {
    // repoRepository is set first, then the network object; each provider's get() runs once per
    // injection.
    injectRepoRepository(instance, repoRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectRepoRepository(PrevViewModel instance, MainRepository repoRepository) {
    instance.repoRepository = repoRepository;
  }

  public static void injectRepoRepositoryNetwork(PrevViewModel instance, RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
