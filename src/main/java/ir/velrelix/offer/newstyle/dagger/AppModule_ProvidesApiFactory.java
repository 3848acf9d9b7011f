/*
 * Adapts AppModule.providesApi to Dagger's Factory interface. Each get calls providesApi again, so
 * it builds a new client and replaces the module's stored Retrofit. A null result is rejected with
 * a NullPointerException.
 */
package ir.velrelix.offer.newstyle.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.velrelix.offer.newstyle.network.MainAPIInterface;

public final class AppModule_ProvidesApiFactory implements Factory<MainAPIInterface> {
  private final AppModule module;

  public AppModule_ProvidesApiFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MainAPIInterface get() {
    return Preconditions.checkNotNull(
        module.providesApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApiFactory create(AppModule module) {
    return new AppModule_ProvidesApiFactory(module);
  }

  /**
   * Static entry point for callers that already hold a module, with the same null check as get.
   */
  public static MainAPIInterface proxyProvidesApi(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
