/*
 * Supplies the io.reactivex Observable of CamerasStatus from
 * ResidenceModule.provideCamerasStatus(), with no injected arguments.
 */
package com.branetra.streety.injection;

import com.branetra.streety.data.CamerasStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

public final class ResidenceModule_ProvideCamerasStatusFactory implements Factory<Observable<CamerasStatus>> {
  private final ResidenceModule module;

  public ResidenceModule_ProvideCamerasStatusFactory(ResidenceModule module) {
    this.module = module;
  }

  @Override
  public Observable<CamerasStatus> get() {
    // The module method runs on every get(), because the factory stores no result. A null from it
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCamerasStatus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<CamerasStatus>> create(ResidenceModule module) {
    return new ResidenceModule_ProvideCamerasStatusFactory(module);
  }
}
