/*
 * Builds BranetraSystemSelectReducer from a transformer that turns Unit signals into
 * BranetraSystemLoadTransformer.Status values. The dependency is typed as ObservableTransformer
 * rather than as the concrete class, so any binding of that type can feed the reducer.
 */
package com.branetra.streety.ui.profile.vivintsystemselect;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

import kotlin.Unit;

public final class BranetraSystemSelectReducer_Factory implements Factory<BranetraSystemSelectReducer> {
  private final Provider<ObservableTransformer<Unit, BranetraSystemLoadTransformer.Status>>
      branetraSystemLoadTransformerProvider;

  public BranetraSystemSelectReducer_Factory(
      Provider<ObservableTransformer<Unit, BranetraSystemLoadTransformer.Status>>
          branetraSystemLoadTransformerProvider) {
    this.branetraSystemLoadTransformerProvider = branetraSystemLoadTransformerProvider;
  }

  /**
   * Resolves the transformer provider anew for each reducer, so reducers share a transformer only
   * if that provider returns the same object.
   */
  @Override
  public BranetraSystemSelectReducer get() {
    return new BranetraSystemSelectReducer(branetraSystemLoadTransformerProvider.get());
  }

  public static Factory<BranetraSystemSelectReducer> create(
      Provider<ObservableTransformer<Unit, BranetraSystemLoadTransformer.Status>>
          branetraSystemLoadTransformerProvider) {
    return new BranetraSystemSelectReducer_Factory(branetraSystemLoadTransformerProvider);
  }
}
