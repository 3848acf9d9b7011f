/*
 * Fills MainViewModel's two repository fields from Dagger providers. injectMembers fetches one
 * instance from each provider and hands it to the matching static method, which writes the
 * package-private field directly. create is a static factory equal to calling the constructor, and
 * either static method can also be called alone to set a single field.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public MainViewModel_MembersInjector(Provider<MainRepository> mainRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  public static MembersInjector<MainViewModel> create(
      Provider<MainRepository> mainRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new MainViewModel_MembersInjector(mainRepositoryProvider, repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(MainViewModel instance) {
    // The repository is set before the network object. get() is called on every injection, so
    // whether instances are shared depends on the providers.
    injectMainRepository(instance, mainRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectMainRepository(MainViewModel instance, MainRepository mainRepository) {
    instance.mainRepository = mainRepository;
  }

  public static void injectRepoRepositoryNetwork(MainViewModel instance, RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
