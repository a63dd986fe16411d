/*
 * Creates a WhitelistSetupDelegate from three providers held since construction: a
 * StreetyBaseUrlProvider, a String for the residence id, and the whitelist setup reducer typed on
 * the activity's Interaction, UiModel and SideEffect. Each get call queries all three and passes
 * them to the constructor in that order.
 */
package com.branetra.streety.ui.profile.setupwhitelist.list;

import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;
import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhitelistSetupDelegate_Factory implements Factory<WhitelistSetupDelegate> {
  private final Provider<StreetyBaseUrlProvider> baseUrlProvider;

  /**
   * This is a bare Provider<String>, so the string it yields depends entirely on the binding the
   * graph supplies. This factory adds no null check before passing the value to the delegate.
   */
  private final Provider<String> residenceIdProvider;

  private final Provider<ReducerWithSideEffects<WhitelistSetupActivity.Interaction, WhitelistSetupActivity.UiModel, WhitelistSetupActivity.SideEffect>> reducerProvider;

  public WhitelistSetupDelegate_Factory(Provider<StreetyBaseUrlProvider> baseUrlProvider,
      Provider<String> residenceIdProvider,
      Provider<ReducerWithSideEffects<WhitelistSetupActivity.Interaction, WhitelistSetupActivity.UiModel, WhitelistSetupActivity.SideEffect>> reducerProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.residenceIdProvider = residenceIdProvider;
    this.reducerProvider = reducerProvider;
  }

  @Override
  public WhitelistSetupDelegate get() {
    return new WhitelistSetupDelegate(baseUrlProvider.get(), residenceIdProvider.get(), reducerProvider.get());
  }

  public static Factory<WhitelistSetupDelegate> create(
      Provider<StreetyBaseUrlProvider> baseUrlProvider,
      Provider<String> residenceIdProvider,
      Provider<ReducerWithSideEffects<WhitelistSetupActivity.Interaction, WhitelistSetupActivity.UiModel, WhitelistSetupActivity.SideEffect>> reducerProvider) {
    return new WhitelistSetupDelegate_Factory(baseUrlProvider, residenceIdProvider, reducerProvider);
  }
}
