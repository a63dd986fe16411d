/*
 * Builds a NeighborSelectionMapDelegate from a map-pin bitmap factory and a listener that receives
 * the selected UserResidence. Each get call asks both providers for a value and constructs a new
 * delegate, so no delegate is cached here.
 */
package com.branetra.streety.ui.neighborhood.selection;

import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.ui.shared.MapPinBitmapFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NeighborSelectionMapDelegate_Factory implements Factory<NeighborSelectionMapDelegate> {
  private final Provider<MapPinBitmapFactory> pinBitmapFactoryProvider;

  /**
   * Kotlin function type that takes a UserResidence and returns Unit. The wildcard lets a listener
   * that accepts any supertype of UserResidence be supplied.
   */
  private final Provider<Function1<? super UserResidence, Unit>> selectionListenerProvider;

  public NeighborSelectionMapDelegate_Factory(
      Provider<MapPinBitmapFactory> pinBitmapFactoryProvider,
      Provider<Function1<? super UserResidence, Unit>> selectionListenerProvider) {
    this.pinBitmapFactoryProvider = pinBitmapFactoryProvider;
    this.selectionListenerProvider = selectionListenerProvider;
  }

  @Override
  public NeighborSelectionMapDelegate get() {
    return new NeighborSelectionMapDelegate(pinBitmapFactoryProvider.get(), selectionListenerProvider.get());
  }

  public static Factory<NeighborSelectionMapDelegate> create(
      Provider<MapPinBitmapFactory> pinBitmapFactoryProvider,
      Provider<Function1<? super UserResidence, Unit>> selectionListenerProvider) {
    return new NeighborSelectionMapDelegate_Factory(pinBitmapFactoryProvider, selectionListenerProvider);
  }
}
