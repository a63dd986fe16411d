/*
 * Supplies the user's residence id as a String from ResidenceModule.provideUserResidenceId(), with
 * no injected inputs.
 */
package com.branetra.streety.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResidenceModule_ProvideUserResidenceIdFactory implements Factory<String> {
  private final ResidenceModule module;

  public ResidenceModule_ProvideUserResidenceIdFactory(ResidenceModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // A null id is rejected with NullPointerException. An empty String is not checked here and
    // would pass through.
    return Preconditions.checkNotNull(
        module.provideUserResidenceId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ResidenceModule module) {
    return new ResidenceModule_ProvideUserResidenceIdFactory(module);
  }
}
