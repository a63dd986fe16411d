/*
 * Returns the UserInvalidationBus from UserModule.provideUserInvalidationBus(), with no
 * dependencies from other providers.
 */
package com.branetra.streety.injection;

import com.branetra.streety.api.contract.account.UserInvalidationBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideUserInvalidationBusFactory implements Factory<UserInvalidationBus> {
  private final UserModule module;

  public UserModule_ProvideUserInvalidationBusFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public UserInvalidationBus get() {
    // The module method runs again on every get(). Whether a single bus is shared depends on what
    // that method returns, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUserInvalidationBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserInvalidationBus> create(UserModule module) {
    return new UserModule_ProvideUserInvalidationBusFactory(module);
  }
}
