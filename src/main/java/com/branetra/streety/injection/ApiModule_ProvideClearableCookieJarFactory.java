/*
 * Exposes ApiModule.provideClearableCookieJar to injection, with no dependencies beyond the module
 * itself.
 */
package com.branetra.streety.injection;

import com.branetra.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideClearableCookieJarFactory implements Factory<ClearableCookieJar> {
  private final ApiModule module;

  public ApiModule_ProvideClearableCookieJarFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ClearableCookieJar get() {
    // The module method runs again on each call, so repeated get() calls yield one shared jar only
    // if the module returns one. A null jar is refused.
    return Preconditions.checkNotNull(
        module.provideClearableCookieJar(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClearableCookieJar> create(ApiModule module) {
    return new ApiModule_ProvideClearableCookieJarFactory(module);
  }
}
