/*
 * Supplies a Long by passing each get() straight through to the module's provideFileMaxSize, with
 * no null check and no caching here.
 */
package com.branetra.streety.injection;

import dagger.internal.Factory;

public final class AppModule_ProvideFileMaxSizeFactory implements Factory<Long> {
  private final AppModule module;

  public AppModule_ProvideFileMaxSizeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    return module.provideFileMaxSize();
  }

  public static Factory<Long> create(AppModule module) {
    return new AppModule_ProvideFileMaxSizeFactory(module);
  }
}
