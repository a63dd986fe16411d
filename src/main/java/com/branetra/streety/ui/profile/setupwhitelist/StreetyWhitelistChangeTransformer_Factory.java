/*
 * Creates StreetyWhitelistChangeTransformer instances, each from a CameraWhitelistManager drawn
 * from the stored provider.
 */
package com.branetra.streety.ui.profile.setupwhitelist;

import com.branetra.streety.api.contract.profilewip.CameraWhitelistManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreetyWhitelistChangeTransformer_Factory implements Factory<StreetyWhitelistChangeTransformer> {
  private final Provider<CameraWhitelistManager> whitelistManagerProvider;

  public StreetyWhitelistChangeTransformer_Factory(
      Provider<CameraWhitelistManager> whitelistManagerProvider) {
    this.whitelistManagerProvider = whitelistManagerProvider;
  }

  @Override
  public StreetyWhitelistChangeTransformer get() {
    // Each get builds a new transformer. Whether those transformers share one manager depends on
    // how the provider's binding is scoped.
    return new StreetyWhitelistChangeTransformer(whitelistManagerProvider.get());
  }

  public static Factory<StreetyWhitelistChangeTransformer> create(
      Provider<CameraWhitelistManager> whitelistManagerProvider) {
    return new StreetyWhitelistChangeTransformer_Factory(whitelistManagerProvider);
  }
}
