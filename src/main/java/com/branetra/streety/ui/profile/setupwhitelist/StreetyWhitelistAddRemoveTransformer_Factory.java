/*
 * Builds a StreetyWhitelistAddRemoveTransformer on demand from a CameraWhitelistManager provider,
 * which is kept from construction and asked again on every get call.
 */
package com.branetra.streety.ui.profile.setupwhitelist;

import com.branetra.streety.api.contract.profilewip.CameraWhitelistManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreetyWhitelistAddRemoveTransformer_Factory implements Factory<StreetyWhitelistAddRemoveTransformer> {
  private final Provider<CameraWhitelistManager> whitelistManagerProvider;

  public StreetyWhitelistAddRemoveTransformer_Factory(
      Provider<CameraWhitelistManager> whitelistManagerProvider) {
    this.whitelistManagerProvider = whitelistManagerProvider;
  }

  @Override
  public StreetyWhitelistAddRemoveTransformer get() {
    // Because the provider is called here rather than in the constructor, the manager is resolved
    // only when a transformer is actually requested.
    return new StreetyWhitelistAddRemoveTransformer(whitelistManagerProvider.get());
  }

  public static Factory<StreetyWhitelistAddRemoveTransformer> create(
      Provider<CameraWhitelistManager> whitelistManagerProvider) {
    return new StreetyWhitelistAddRemoveTransformer_Factory(whitelistManagerProvider);
  }
}
