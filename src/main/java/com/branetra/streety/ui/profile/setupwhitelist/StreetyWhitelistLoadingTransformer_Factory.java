/*
 * Produces StreetyWhitelistLoadingTransformer objects, passing each the CameraWhitelistManager
 * returned by the provider held since construction.
 */
package com.branetra.streety.ui.profile.setupwhitelist;

import com.branetra.streety.api.contract.profilewip.CameraWhitelistManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreetyWhitelistLoadingTransformer_Factory implements Factory<StreetyWhitelistLoadingTransformer> {
  private final Provider<CameraWhitelistManager> whitelistManagerProvider;

  public StreetyWhitelistLoadingTransformer_Factory(
      Provider<CameraWhitelistManager> whitelistManagerProvider) {
    this.whitelistManagerProvider = whitelistManagerProvider;
  }

  @Override
  public StreetyWhitelistLoadingTransformer get() {
    return new StreetyWhitelistLoadingTransformer(whitelistManagerProvider.get());
  }

  /**
   * Works the same as calling the constructor. It wraps the given provider without calling it, so
   * no manager is looked up until get runs.
   */
  public static Factory<StreetyWhitelistLoadingTransformer> create(
      Provider<CameraWhitelistManager> whitelistManagerProvider) {
    return new StreetyWhitelistLoadingTransformer_Factory(whitelistManagerProvider);
  }
}
