/*
 * Adapts AppModule.providesAppContext to Dagger's Factory interface. Each get returns the
 * application the module was built with, and a null result throws a NullPointerException.
 */
package ir.velrelix.offer.newstyle.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesAppContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesAppContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesAppContextFactory create(AppModule module) {
    return new AppModule_ProvidesAppContextFactory(module);
  }

  /**
   * Static entry point for callers that already hold a module, with the same null check as get.
   */
  public static Context proxyProvidesAppContext(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
