/*
 * Sets the two repository fields of a CarouselHandlerViewModel, which that class's constructor
 * requests through the application component. Each injectMembers call takes a fresh value from
 * each provider and assigns it through the static setters, repository first and network second.
 * The static setters write package-visible fields directly, which is why this class sits in the
 * same package as the ViewModel.
 */
package ir.velrelix.offer.newstyle.viewModel;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

public final class CarouselHandlerViewModel_MembersInjector implements MembersInjector<CarouselHandlerViewModel> {
  private final javax.inject.Provider<MainRepository> repoRepositoryProvider;

  private final javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public CarouselHandlerViewModel_MembersInjector(javax.inject.Provider<MainRepository> repoRepositoryProvider, javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.repoRepositoryProvider = repoRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  /**
   * Static factory that is equivalent to the constructor.
   */
  public static MembersInjector<CarouselHandlerViewModel> create(javax.inject.Provider<MainRepository> repoRepositoryProvider, javax.inject.Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new CarouselHandlerViewModel_MembersInjector(repoRepositoryProvider, repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(CarouselHandlerViewModel instance) {
    // Whatever each provider returns at this moment is what gets stored, so every call can replace
    // the earlier values.
    injectRepoRepository(instance, repoRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectRepoRepository(CarouselHandlerViewModel instance,
      MainRepository repoRepository) {
    instance.repoRepository = repoRepository;
  }

  public static void injectRepoRepositoryNetwork(CarouselHandlerViewModel instance,
      RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
