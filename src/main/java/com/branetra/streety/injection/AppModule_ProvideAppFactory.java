/*
 * Dagger obtains the App through get(), which calls provideApp on the module passed in; a null
 * result throws a NullPointerException with the message below instead of being injected.
 */
package com.branetra.streety.injection;

import com.branetra.streety.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the App held by AppModule on each get().
 */
public final class AppModule_ProvideAppFactory implements Factory<App> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    return Preconditions.checkNotNull(
        module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<App> create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }
}
