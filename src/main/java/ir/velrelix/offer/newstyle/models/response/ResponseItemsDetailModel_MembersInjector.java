/*
 * Dagger members injector that fills ResponseItemsDetailModel's two package-private repository
 * fields from providers. injectMembers asks each provider for an instance on every call and writes
 * mainRepository first, then repoRepositoryNetwork. The static inject methods let a component set
 * either field directly. Being in the same package is what gives this class access to those
 * fields.
 */
package ir.velrelix.offer.newstyle.models.response;

import dagger.MembersInjector;

import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class ResponseItemsDetailModel_MembersInjector implements MembersInjector<ResponseItemsDetailModel> {
  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider;

  public ResponseItemsDetailModel_MembersInjector(
      Provider<MainRepository> mainRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.repoRepositoryNetworkProvider = repoRepositoryNetworkProvider;
  }

  /**
   * Only wraps the two providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<ResponseItemsDetailModel> create(
      Provider<MainRepository> mainRepositoryProvider,
      Provider<RepoRepositoryNetwork> repoRepositoryNetworkProvider) {
    return new ResponseItemsDetailModel_MembersInjector(
        mainRepositoryProvider, repoRepositoryNetworkProvider);
  }

  @Override
  public void injectMembers(ResponseItemsDetailModel instance) {
    // Each provider's get runs on every injection; whether it returns a shared instance depends on
    // how that binding is scoped.
    injectMainRepository(instance, mainRepositoryProvider.get());
    injectRepoRepositoryNetwork(instance, repoRepositoryNetworkProvider.get());
  }

  public static void injectMainRepository(
      ResponseItemsDetailModel instance, MainRepository mainRepository) {
    instance.mainRepository = mainRepository;
  }

  public static void injectRepoRepositoryNetwork(
      ResponseItemsDetailModel instance, RepoRepositoryNetwork repoRepositoryNetwork) {
    instance.repoRepositoryNetwork = repoRepositoryNetwork;
  }
}
