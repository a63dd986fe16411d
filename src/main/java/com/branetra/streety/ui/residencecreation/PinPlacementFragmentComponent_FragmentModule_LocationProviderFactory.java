/*
 * Turns the module's locationProvider(Context) method into a FusedLocationProviderClient factory.
 * Each get() first resolves a Context, passes it to the module, and rejects a null result with a
 * NullPointerException. The module instance is fixed at construction, while the context is looked
 * up on every call.
 */
package com.branetra.streety.ui.residencecreation;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PinPlacementFragmentComponent_FragmentModule_LocationProviderFactory
    implements Factory<FusedLocationProviderClient> {
  private final PinPlacementFragmentComponent.FragmentModule module;

  /**
   * Read on every get(), so the context handed to the module depends on that provider's scope.
   */
  private final Provider<Context> contextProvider;

  public PinPlacementFragmentComponent_FragmentModule_LocationProviderFactory(
      PinPlacementFragmentComponent.FragmentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    return Preconditions.checkNotNull(
        module.locationProvider(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FusedLocationProviderClient> create(
      PinPlacementFragmentComponent.FragmentModule module,
      Provider<Context> contextProvider) {
    return new PinPlacementFragmentComponent_FragmentModule_LocationProviderFactory(
        module, contextProvider);
  }
}
