/*
 * Fills ProfileViewModel's two repository fields from Dagger providers. injectMembers takes one
 * instance from each provider and passes it to the matching static method, which assigns the
 * package-private field directly. create is a static factory equal to calling the constructor, and
 * either static method can be called alone to set a single field.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class ProfileViewModel_MembersInjector implements MembersInjector<ProfileViewModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public ProfileViewModel_MembersInjector(Provider<MainRepository> mainRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  public static MembersInjector<ProfileViewModel> create(
      Provider<MainRepository> mainRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new ProfileViewModel_MembersInjector(mainRepositoryProvider, repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(ProfileViewModel instance) {
    // mainRepository is assigned first, then the network object; get() is called on each provider
    // once per injection.
    injectMainRepository(instance, mainRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectMainRepository(ProfileViewModel instance, MainRepository mainRepository) {
    instance.mainRepository = mainRepository;
  }

  public static void injectRepoRepositoryNetwork(ProfileViewModel instance, RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
