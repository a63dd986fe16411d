/*
 * Supplies NameEditTransformer instances built from an AccountManager and a UserInvalidationBus,
 * both fetched from their providers only when get() runs.
 */
package com.branetra.streety.ui.profile.transformers;

import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.UserInvalidationBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NameEditTransformer_Factory implements Factory<NameEditTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  /**
   * The field is named for an invalidator but typed as UserInvalidationBus; the bus it yields
   * becomes the transformer's second constructor argument.
   */
  private final Provider<UserInvalidationBus> userInvalidatorProvider;

  public NameEditTransformer_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<UserInvalidationBus> userInvalidatorProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.userInvalidatorProvider = userInvalidatorProvider;
  }

  @Override
  public NameEditTransformer get() {
    // Each call builds a new transformer, asking the account provider before the bus provider.
    return new NameEditTransformer(accountManagerProvider.get(), userInvalidatorProvider.get());
  }

  public static Factory<NameEditTransformer> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<UserInvalidationBus> userInvalidatorProvider) {
    return new NameEditTransformer_Factory(accountManagerProvider, userInvalidatorProvider);
  }
}
