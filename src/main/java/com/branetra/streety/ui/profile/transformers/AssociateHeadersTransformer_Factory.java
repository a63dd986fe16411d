/*
 * Supplies AssociateHeadersTransformer objects on request, building each one from the
 * AccountManager that the stored provider returns when get() runs.
 */
package com.branetra.streety.ui.profile.transformers;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssociateHeadersTransformer_Factory implements Factory<AssociateHeadersTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  public AssociateHeadersTransformer_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public AssociateHeadersTransformer get() {
    // Each get() yields a new transformer and queries the provider again, so whether the
    // AccountManager is shared depends on that provider's own scoping.
    return new AssociateHeadersTransformer(accountManagerProvider.get());
  }

  public static Factory<AssociateHeadersTransformer> create(
      Provider<AccountManager> accountManagerProvider) {
    return new AssociateHeadersTransformer_Factory(accountManagerProvider);
  }
}
