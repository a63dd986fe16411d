/*
 * Supplies BranetraSystemLoadTransformer instances to Dagger. The factory holds two providers from
 * construction and resolves both each time get() is called. It passes the account manager first
 * and the user stream second to the transformer's constructor.
 */
package com.branetra.streety.ui.profile.vivintsystemselect;

import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.data.User;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Builds a new BranetraSystemLoadTransformer on every get(), pulling a fresh AccountManager and user
 * Observable from their providers each time.
 */
public final class BranetraSystemLoadTransformer_Factory implements Factory<BranetraSystemLoadTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Observable<User>> userObservableProvider;

  public BranetraSystemLoadTransformer_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<Observable<User>> userObservableProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.userObservableProvider = userObservableProvider;
  }

  @Override
  public BranetraSystemLoadTransformer get() {
    return new BranetraSystemLoadTransformer(
        accountManagerProvider.get(), userObservableProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It returns a new factory per call, so two
   * create() calls with the same providers give distinct but interchangeable factories.
   */
  public static Factory<BranetraSystemLoadTransformer> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<Observable<User>> userObservableProvider) {
    return new BranetraSystemLoadTransformer_Factory(accountManagerProvider, userObservableProvider);
  }
}
