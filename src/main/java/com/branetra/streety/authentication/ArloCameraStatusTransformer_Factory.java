/*
 * Creates an ArloCameraStatusTransformer on each get() call, handing it the AccountManager the
 * provider yields at that point. create() is the static entry point for Dagger wiring.
 */
package com.branetra.streety.authentication;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArloCameraStatusTransformer_Factory implements Factory<ArloCameraStatusTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  public ArloCameraStatusTransformer_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public ArloCameraStatusTransformer get() {
    // The provider is asked only here, so no AccountManager is fetched until a transformer is
    // requested.
    return new ArloCameraStatusTransformer(accountManagerProvider.get());
  }

  public static Factory<ArloCameraStatusTransformer> create(
      Provider<AccountManager> accountManagerProvider) {
    return new ArloCameraStatusTransformer_Factory(accountManagerProvider);
  }
}
