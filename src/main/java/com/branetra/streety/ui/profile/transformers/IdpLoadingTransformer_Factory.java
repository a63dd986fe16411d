/*
 * Hands out IdpLoadingTransformer instances, each constructed around the AccountManager obtained
 * from the held provider.
 */
package com.branetra.streety.ui.profile.transformers;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdpLoadingTransformer_Factory implements Factory<IdpLoadingTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  public IdpLoadingTransformer_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public IdpLoadingTransformer get() {
    // Builds a fresh transformer per call; create() and the constructor only store the provider,
    // so no AccountManager is requested before get().
    return new IdpLoadingTransformer(accountManagerProvider.get());
  }

  public static Factory<IdpLoadingTransformer> create(
      Provider<AccountManager> accountManagerProvider) {
    return new IdpLoadingTransformer_Factory(accountManagerProvider);
  }
}
