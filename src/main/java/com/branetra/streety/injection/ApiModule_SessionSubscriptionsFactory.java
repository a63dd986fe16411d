/*
 * Hands out the CompositeDisposable from ApiModule.sessionSubscriptions, with no inputs other than
 * the module.
 */
package com.branetra.streety.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class ApiModule_SessionSubscriptionsFactory implements Factory<CompositeDisposable> {
  private final ApiModule module;

  public ApiModule_SessionSubscriptionsFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    // The module method runs on every call, and a null return becomes a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.sessionSubscriptions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompositeDisposable> create(ApiModule module) {
    return new ApiModule_SessionSubscriptionsFactory(module);
  }
}
