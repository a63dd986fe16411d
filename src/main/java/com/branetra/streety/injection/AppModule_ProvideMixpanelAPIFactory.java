/*
 * Supplies a MixpanelAPI from the module's provideMixpanelAPI on every get(), without caching, and
 * rejects a null result.
 */
package com.branetra.streety.injection;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMixpanelAPIFactory implements Factory<MixpanelAPI> {
  private final AppModule module;

  public AppModule_ProvideMixpanelAPIFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MixpanelAPI get() {
    // checkNotNull returns the module's value unchanged or throws a NullPointerException with this
    // message when it is null.
    return Preconditions.checkNotNull(module.provideMixpanelAPI(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MixpanelAPI> create(AppModule module) {
    return new AppModule_ProvideMixpanelAPIFactory(module);
  }
}
