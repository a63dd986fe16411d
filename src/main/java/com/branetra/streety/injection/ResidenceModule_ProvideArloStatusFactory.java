/*
 * Supplies the io.reactivex Observable of ArloCamerasStatus from
 * ResidenceModule.provideArloStatus(), which takes no injected arguments.
 */
package com.branetra.streety.injection;

import com.branetra.streety.data.ArloCamerasStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

public final class ResidenceModule_ProvideArloStatusFactory implements Factory<Observable<ArloCamerasStatus>> {
  private final ResidenceModule module;

  public ResidenceModule_ProvideArloStatusFactory(ResidenceModule module) {
    this.module = module;
  }

  @Override
  public Observable<ArloCamerasStatus> get() {
    // This is the RxJava 2 Observable type, unlike the rx.Observable used by the recording
    // repository factory. A null from the module throws NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideArloStatus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<ArloCamerasStatus>> create(ResidenceModule module) {
    return new ResidenceModule_ProvideArloStatusFactory(module);
  }
}
