/*
 * Reports the result of AppModule.provideDevBuildSetting as a Boolean for injection.
 */
package com.branetra.streety.injection;

import dagger.internal.Factory;

public final class AppModule_ProvideDevBuildSettingFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvideDevBuildSettingFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // No null check is applied here, so whatever the module method returns is passed straight
    // through.
    return module.provideDevBuildSetting();
  }

  public static Factory<Boolean> create(AppModule module) {
    return new AppModule_ProvideDevBuildSettingFactory(module);
  }
}
