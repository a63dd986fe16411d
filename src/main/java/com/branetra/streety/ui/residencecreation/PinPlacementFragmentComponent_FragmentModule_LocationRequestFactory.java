/*
 * Wraps the module's locationRequest() method as a LocationRequest factory. The method takes no
 * arguments, so the factory holds only the module. Each get() calls the method afresh and throws
 * NullPointerException with the given message if it returns null.
 */
package com.branetra.streety.ui.residencecreation;

import com.google.android.gms.location.LocationRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinPlacementFragmentComponent_FragmentModule_LocationRequestFactory
    implements Factory<LocationRequest> {
  private final PinPlacementFragmentComponent.FragmentModule module;

  public PinPlacementFragmentComponent_FragmentModule_LocationRequestFactory(
      PinPlacementFragmentComponent.FragmentModule module) {
    this.module = module;
  }

  @Override
  public LocationRequest get() {
    return Preconditions.checkNotNull(
        module.locationRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationRequest> create(
      PinPlacementFragmentComponent.FragmentModule module) {
    return new PinPlacementFragmentComponent_FragmentModule_LocationRequestFactory(module);
  }
}
