/*
 * Returns the CamerasStatusInvalidationBus from
 * ResidenceModule.provideCamerasStatusInvalidationBus(), with no other dependencies.
 */
package com.branetra.streety.injection;

import com.branetra.streety.data.CamerasStatusInvalidationBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResidenceModule_ProvideCamerasStatusInvalidationBusFactory implements Factory<CamerasStatusInvalidationBus> {
  private final ResidenceModule module;

  public ResidenceModule_ProvideCamerasStatusInvalidationBusFactory(ResidenceModule module) {
    this.module = module;
  }

  @Override
  public CamerasStatusInvalidationBus get() {
    // No instance is kept here, so whether subscribers share one bus depends on what the module
    // method returns on each call. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCamerasStatusInvalidationBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CamerasStatusInvalidationBus> create(ResidenceModule module) {
    return new ResidenceModule_ProvideCamerasStatusInvalidationBusFactory(module);
  }
}
