/*
 * Creates a StreetyCamerasStatusTransformer for Dagger on each get(), using the AccountManager its
 * provider supplies at that call.
 */
package com.branetra.streety.authentication;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreetyCamerasStatusTransformer_Factory implements Factory<StreetyCamerasStatusTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  public StreetyCamerasStatusTransformer_Factory(
      Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public StreetyCamerasStatusTransformer get() {
    // Resolving the provider here rather than in the constructor lets the factory exist before the
    // AccountManager binding is asked for a value.
    return new StreetyCamerasStatusTransformer(accountManagerProvider.get());
  }

  public static Factory<StreetyCamerasStatusTransformer> create(
      Provider<AccountManager> accountManagerProvider) {
    return new StreetyCamerasStatusTransformer_Factory(accountManagerProvider);
  }
}
