/*
 * Creates a GetUserTransformer on each get() call for Dagger, wiring in the AccountManager from
 * the provider held since construction.
 */
package com.branetra.streety.authentication;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserTransformer_Factory implements Factory<GetUserTransformer> {
  private final Provider<AccountManager> accountManProvider;

  public GetUserTransformer_Factory(Provider<AccountManager> accountManProvider) {
    this.accountManProvider = accountManProvider;
  }

  @Override
  public GetUserTransformer get() {
    // No AccountManager is requested until this line, so building the factory itself does no
    // account work.
    return new GetUserTransformer(accountManProvider.get());
  }

  public static Factory<GetUserTransformer> create(
      Provider<AccountManager> accountManProvider) {
    return new GetUserTransformer_Factory(accountManProvider);
  }
}
