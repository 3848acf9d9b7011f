/*
 * Adapts AppModule.providesGithubRepository to Dagger's Factory interface. The API dependency
 * comes from a Provider, which is asked for a value only when get runs. Each get builds a new
 * repository around the value it receives, and a null result throws a NullPointerException.
 */
package ir.velrelix.offer.newstyle.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.velrelix.offer.newstyle.network.MainAPIInterface;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import javax.inject.Provider;

public final class AppModule_ProvidesGithubRepositoryFactory implements Factory<MainRepository> {
  private final AppModule module;

  /**
   * The provider is held rather than its value, so every get fetches a fresh value. When it is
   * backed by the API factory, that means a new Retrofit stack each time.
   */
  private final Provider<MainAPIInterface> mainAPIProvider;

  public AppModule_ProvidesGithubRepositoryFactory(
      AppModule module, Provider<MainAPIInterface> mainAPIProvider) {
    this.module = module;
    this.mainAPIProvider = mainAPIProvider;
  }

  @Override
  public MainRepository get() {
    // The API is fetched before the module method runs, so any failure to build it surfaces here.
    return Preconditions.checkNotNull(
        module.providesGithubRepository(mainAPIProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesGithubRepositoryFactory create(
      AppModule module, Provider<MainAPIInterface> mainAPIProvider) {
    return new AppModule_ProvidesGithubRepositoryFactory(module, mainAPIProvider);
  }

  /**
   * Takes an already built API instance, so no provider is consulted and no new client is created.
   */
  public static MainRepository proxyProvidesGithubRepository(
      AppModule instance, MainAPIInterface repoNetworkDataSource) {
    return Preconditions.checkNotNull(
        instance.providesGithubRepository(repoNetworkDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
