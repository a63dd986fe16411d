/*
 * Lets Dagger obtain AssociateWithBranetraTransformer instances. The factory holds only a
 * provider, so it keeps no transformer state between calls, and each result reflects whatever the
 * AccountManager binding supplies at that time.
 */
package com.branetra.streety.authentication;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new AssociateWithBranetraTransformer on each get(), passing it the AccountManager taken
 * from the provider at that moment.
 */
public final class AssociateWithBranetraTransformer_Factory implements Factory<AssociateWithBranetraTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  public AssociateWithBranetraTransformer_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public AssociateWithBranetraTransformer get() {
    return new AssociateWithBranetraTransformer(accountManagerProvider.get());
  }

  public static Factory<AssociateWithBranetraTransformer> create(
      Provider<AccountManager> accountManagerProvider) {
    // create() yields the same object the public constructor would build, returned as the Factory
    // interface for callers that need only get().
    return new AssociateWithBranetraTransformer_Factory(accountManagerProvider);
  }
}
