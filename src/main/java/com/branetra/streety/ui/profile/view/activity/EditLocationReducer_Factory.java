/*
 * Builds EditLocationReducer instances from one ObservableTransformer that turns LatLng values
 * into LocationEditTransformer.Status values.
 */
package com.branetra.streety.ui.profile.view.activity;

import com.google.android.gms.maps.model.LatLng;
import com.branetra.streety.ui.profile.transformers.LocationEditTransformer;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class EditLocationReducer_Factory implements Factory<EditLocationReducer> {
  /**
   * The input is a LatLng latitude/longitude pair and the output is LocationEditTransformer.Status
   * values. The transformer is held as a provider, so it is resolved only in get().
   */
  private final Provider<ObservableTransformer<LatLng, LocationEditTransformer.Status>> editTransformerProvider;

  public EditLocationReducer_Factory(
      Provider<ObservableTransformer<LatLng, LocationEditTransformer.Status>> editTransformerProvider) {
    this.editTransformerProvider = editTransformerProvider;
  }

  @Override
  public EditLocationReducer get() {
    // Each call builds a new reducer around the transformer the provider returns at that moment.
    return new EditLocationReducer(editTransformerProvider.get());
  }

  public static Factory<EditLocationReducer> create(
      Provider<ObservableTransformer<LatLng, LocationEditTransformer.Status>> editTransformerProvider) {
    return new EditLocationReducer_Factory(editTransformerProvider);
  }
}
