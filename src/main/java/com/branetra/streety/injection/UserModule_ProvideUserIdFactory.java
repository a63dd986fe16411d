/*
 * get() asks the module for the user id on every call; the id is not cached here, and a null id
 * throws a NullPointerException rather than being injected.
 */
package com.branetra.streety.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the signed-in user's id from UserModule on each get().
 */
public final class UserModule_ProvideUserIdFactory implements Factory<String> {
  private final UserModule module;

  public UserModule_ProvideUserIdFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideUserId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(UserModule module) {
    return new UserModule_ProvideUserIdFactory(module);
  }
}
