/*
 * Returns the ArloStatusInvalidationBus from ResidenceModule.provideArloStatusInvalidationBus(),
 * with no other dependencies.
 */
package com.branetra.streety.injection;

import com.branetra.streety.data.ArloStatusInvalidationBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResidenceModule_ProvideArloStatusInvalidationBusFactory implements Factory<ArloStatusInvalidationBus> {
  private final ResidenceModule module;

  public ResidenceModule_ProvideArloStatusInvalidationBusFactory(ResidenceModule module) {
    this.module = module;
  }

  @Override
  public ArloStatusInvalidationBus get() {
    // The factory keeps no instance, so whether callers share one bus depends on what the module
    // method returns on each call. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideArloStatusInvalidationBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArloStatusInvalidationBus> create(ResidenceModule module) {
    return new ResidenceModule_ProvideArloStatusInvalidationBusFactory(module);
  }
}
