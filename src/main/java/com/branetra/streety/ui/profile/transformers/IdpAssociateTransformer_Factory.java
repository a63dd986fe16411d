/*
 * Builds IdpAssociateTransformer instances for injection from a single AccountManager dependency,
 * which is held as a provider.
 */
package com.branetra.streety.ui.profile.transformers;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdpAssociateTransformer_Factory implements Factory<IdpAssociateTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  public IdpAssociateTransformer_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public IdpAssociateTransformer get() {
    // The AccountManager is resolved at each get() rather than at construction, and a new
    // transformer is returned every time.
    return new IdpAssociateTransformer(accountManagerProvider.get());
  }

  public static Factory<IdpAssociateTransformer> create(
      Provider<AccountManager> accountManagerProvider) {
    return new IdpAssociateTransformer_Factory(accountManagerProvider);
  }
}
