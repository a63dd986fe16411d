/*
 * Constructs a WhitelistSetupReducer from two RxJava transformers supplied by providers. One maps
 * Boolean input to BranetraOwnedCameraLoadingTransformer.Status values, and the other maps sets of
 * strings to StreetyWhitelistChangeTransformer.Status values. Both providers are stored at
 * construction and are called only inside get, once each per reducer built.
 */
package com.branetra.streety.ui.profile.setupwhitelist;

import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class WhitelistSetupReducer_Factory implements Factory<WhitelistSetupReducer> {
  private final Provider<ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>> branetraOwnedCameraLoadingTransformerProvider;

  /**
   * Must resolve to a transformer from Set<String> to StreetyWhitelistChangeTransformer.Status.
   * Generic arguments are part of the binding key, so a transformer with any other types will not
   * satisfy it.
   */
  private final Provider<ObservableTransformer<Set<String>, StreetyWhitelistChangeTransformer.Status>> streetyWhitelistUpdateTransformerProvider;

  public WhitelistSetupReducer_Factory(
      Provider<ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>> branetraOwnedCameraLoadingTransformerProvider,
      Provider<ObservableTransformer<Set<String>, StreetyWhitelistChangeTransformer.Status>> streetyWhitelistUpdateTransformerProvider) {
    this.branetraOwnedCameraLoadingTransformerProvider = branetraOwnedCameraLoadingTransformerProvider;
    this.streetyWhitelistUpdateTransformerProvider = streetyWhitelistUpdateTransformerProvider;
  }

  @Override
  public WhitelistSetupReducer get() {
    // Argument order matters: the Boolean-input transformer goes first and the set transformer
    // second, matching the reducer's constructor.
    return new WhitelistSetupReducer(branetraOwnedCameraLoadingTransformerProvider.get(), streetyWhitelistUpdateTransformerProvider.get());
  }

  public static Factory<WhitelistSetupReducer> create(
      Provider<ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>> branetraOwnedCameraLoadingTransformerProvider,
      Provider<ObservableTransformer<Set<String>, StreetyWhitelistChangeTransformer.Status>> streetyWhitelistUpdateTransformerProvider) {
    return new WhitelistSetupReducer_Factory(branetraOwnedCameraLoadingTransformerProvider, streetyWhitelistUpdateTransformerProvider);
  }
}
