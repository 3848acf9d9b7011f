/*
 * Adapts AppModule.providesRetrofit to Dagger's Factory interface. The value comes from the
 * module's stored field, so get only succeeds after providesApi has run on the same module. Until
 * then the null check throws a NullPointerException.
 */
package ir.velrelix.offer.newstyle.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AppModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  public AppModule_ProvidesRetrofitFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.providesRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesRetrofitFactory create(AppModule module) {
    return new AppModule_ProvidesRetrofitFactory(module);
  }

  /**
   * Same ordering rule as get: providesApi must already have run on this module.
   */
  public static Retrofit proxyProvidesRetrofit(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
