/*
 * Supplies a Long by passing each get() straight through to the module's provideFileWarnSize, with
 * no null check and no caching here.
 */
package com.branetra.streety.injection;

import dagger.internal.Factory;

public final class AppModule_ProvideFileWarnSizeFactory implements Factory<Long> {
  private final AppModule module;

  public AppModule_ProvideFileWarnSizeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    return module.provideFileWarnSize();
  }

  public static Factory<Long> create(AppModule module) {
    return new AppModule_ProvideFileWarnSizeFactory(module);
  }
}
