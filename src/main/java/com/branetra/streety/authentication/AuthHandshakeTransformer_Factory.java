/*
 * Produces AuthHandshakeTransformer objects for Dagger, pulling the AccountManager from its
 * provider on each get(). A scoped binding therefore shares one manager across all transformers.
 */
package com.branetra.streety.authentication;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthHandshakeTransformer_Factory implements Factory<AuthHandshakeTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  public AuthHandshakeTransformer_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public AuthHandshakeTransformer get() {
    return new AuthHandshakeTransformer(accountManagerProvider.get());
  }

  public static Factory<AuthHandshakeTransformer> create(
      Provider<AccountManager> accountManagerProvider) {
    // Returns the factory as the Factory interface, for callers that need only get().
    return new AuthHandshakeTransformer_Factory(accountManagerProvider);
  }
}
