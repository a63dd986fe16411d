/*
 * Builds UserNameUpdateTransformer instances from two providers, an AccountManager and a user
 * Observable, both resolved only inside get(). Each call fetches from both providers and passes
 * the results to a new transformer; create() forwards to the constructor.
 */
package com.branetra.streety.ui.residencecreation;

import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.data.User;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class UserNameUpdateTransformer_Factory implements Factory<UserNameUpdateTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Observable<User>> userObservableProvider;

  public UserNameUpdateTransformer_Factory(Provider<AccountManager> accountManagerProvider,
      Provider<Observable<User>> userObservableProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.userObservableProvider = userObservableProvider;
  }

  @Override
  public UserNameUpdateTransformer get() {
    // Argument order must follow the transformer's constructor: AccountManager first, then the
    // Observable<User>, each fetched fresh for this call.
    return new UserNameUpdateTransformer(accountManagerProvider.get(), userObservableProvider.get());
  }

  public static Factory<UserNameUpdateTransformer> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<Observable<User>> userObservableProvider) {
    return new UserNameUpdateTransformer_Factory(accountManagerProvider, userObservableProvider);
  }
}
