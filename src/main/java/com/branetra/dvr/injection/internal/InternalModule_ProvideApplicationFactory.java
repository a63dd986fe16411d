/*
 * Hands the module's Application to Dagger: get() asks the module on every call and fails on a
 * null result, while proxyProvideApplication calls the module directly without that check.
 */
package com.branetra.dvr.injection.internal;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InternalModule_ProvideApplicationFactory implements Factory<Application> {
  private final InternalModule module;

  public InternalModule_ProvideApplicationFactory(InternalModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(InternalModule module) {
    return new InternalModule_ProvideApplicationFactory(module);
  }

  public static Application proxyProvideApplication(InternalModule instance) {
    return instance.provideApplication();
  }
}
