/*
 * Creates ResidenceCreationTransformer instances: the constructor keeps the AccountManager
 * provider, and each get() pulls an AccountManager from it and passes it to a new transformer;
 * create() wraps the constructor.
 */
package com.branetra.streety.ui.residencecreation;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResidenceCreationTransformer_Factory
    implements Factory<ResidenceCreationTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  public ResidenceCreationTransformer_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public ResidenceCreationTransformer get() {
    // A new transformer is built on every call, using whatever AccountManager the provider returns
    // at that moment.
    return new ResidenceCreationTransformer(accountManagerProvider.get());
  }

  public static Factory<ResidenceCreationTransformer> create(
      Provider<AccountManager> accountManagerProvider) {
    return new ResidenceCreationTransformer_Factory(accountManagerProvider);
  }
}
