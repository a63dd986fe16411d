/*
 * Supplies the RxJava 2 Observable of User from UserModule.provideUserObservable(). The residence
 * observable factory consumes this stream through its provider.
 */
package com.branetra.streety.injection;

import com.branetra.streety.api.contract.account.data.User;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

public final class UserModule_ProvideUserObservableFactory implements Factory<Observable<User>> {
  private final UserModule module;

  public UserModule_ProvideUserObservableFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Observable<User> get() {
    // No instance is cached here, so each get() calls the module again. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideUserObservable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<User>> create(UserModule module) {
    return new UserModule_ProvideUserObservableFactory(module);
  }
}
