package com.branetra.streety.authentication;

import com.branetra.auth.Auth;
import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

import kotlin.Unit;

/**
 * Builds a StreetyBranetraAssociator from the account manager, the association transformer and Auth,
 * each fetched anew on every get().
 */
public final class StreetyBranetraAssociator_Factory implements Factory<StreetyBranetraAssociator> {
  private final Provider<AccountManager> accountsProvider;

  /**
   * The association step is supplied as a Unit-to-Status transformer, so any binding with
   * AssociateWithBranetraTransformer.Status output satisfies it.
   */
  private final Provider<ObservableTransformer<Unit, AssociateWithBranetraTransformer.Status>> authTransformerProvider;

  private final Provider<Auth> authProvider;

  public StreetyBranetraAssociator_Factory(Provider<AccountManager> accountsProvider,
      Provider<ObservableTransformer<Unit, AssociateWithBranetraTransformer.Status>> authTransformerProvider,
      Provider<Auth> authProvider) {
    this.accountsProvider = accountsProvider;
    this.authTransformerProvider = authTransformerProvider;
    this.authProvider = authProvider;
  }

  @Override
  public StreetyBranetraAssociator get() {
    // Argument order must match the constructor: accounts, association transformer, then Auth.
    return new StreetyBranetraAssociator(accountsProvider.get(), authTransformerProvider.get(), authProvider.get());
  }

  public static Factory<StreetyBranetraAssociator> create(
      Provider<AccountManager> accountsProvider,
      Provider<ObservableTransformer<Unit, AssociateWithBranetraTransformer.Status>> authTransformerProvider,
      Provider<Auth> authProvider) {
    return new StreetyBranetraAssociator_Factory(accountsProvider, authTransformerProvider, authProvider);
  }
}
