/*
 * Supplies the NetworkTimeoutSpec that DvrModule_ProvideDVRFactory$app_productionReleaseFactory
 * takes as one of its inputs, calling the module afresh on each get().
 */
package com.branetra.streety.injection;

import com.branetra.smsdk.network.client.NetworkTimeoutSpec;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNetworkTimeoutSpecFactory implements Factory<NetworkTimeoutSpec> {
  private final AppModule module;

  public AppModule_ProvideNetworkTimeoutSpecFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NetworkTimeoutSpec get() {
    // A null spec from the module is rejected here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideNetworkTimeoutSpec(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkTimeoutSpec> create(AppModule module) {
    return new AppModule_ProvideNetworkTimeoutSpecFactory(module);
  }
}
