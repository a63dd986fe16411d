/*
 * Supplies a Boolean by passing each get() straight through to the module's
 * provideRequestLoggingSetting, with no null check and no caching here.
 */
package com.branetra.streety.injection;

import dagger.internal.Factory;

public final class AppModule_ProvideRequestLoggingSettingFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvideRequestLoggingSettingFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return module.provideRequestLoggingSetting();
  }

  public static Factory<Boolean> create(AppModule module) {
    return new AppModule_ProvideRequestLoggingSettingFactory(module);
  }
}
