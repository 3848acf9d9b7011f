/*
 * Fills SortDialogViewModel's two repository fields from Dagger providers. injectMembers takes one
 * instance from each provider and passes it to the matching static method, which writes the
 * package-private field directly. create is a static factory equal to calling the constructor, and
 * either static method can be called alone to set just one field.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class SortDialogViewModel_MembersInjector implements MembersInjector<SortDialogViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public SortDialogViewModel_MembersInjector(Provider<MainRepository> mainRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  public static MembersInjector<SortDialogViewModel> create(
      Provider<MainRepository> mainRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new SortDialogViewModel_MembersInjector(mainRepositoryProvider, repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(SortDialogViewModel instance) {
    // mainRepository is set before the network object; each provider's get() runs once per
    // injectMembers call.
    injectMainRepository(instance, mainRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectMainRepository(SortDialogViewModel instance, MainRepository mainRepository) {
    instance.mainRepository = mainRepository;
  }

  public static void injectRepoRepositoryNetwork(SortDialogViewModel instance,
      RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
