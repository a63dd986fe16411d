/*
 * Returns the DvrStatus from ResidenceModule.getDvrStatus(), which takes no inputs from other
 * providers.
 */
package com.branetra.streety.injection;

import com.branetra.streety.data.DvrStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResidenceModule_GetDvrStatusFactory implements Factory<DvrStatus> {
  private final ResidenceModule module;

  public ResidenceModule_GetDvrStatusFactory(ResidenceModule module) {
    this.module = module;
  }

  @Override
  public DvrStatus get() {
    // Each call reaches the module again; a null result raises NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.getDvrStatus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DvrStatus> create(ResidenceModule module) {
    return new ResidenceModule_GetDvrStatusFactory(module);
  }
}
