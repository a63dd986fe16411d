/*
 * Supplies SplatCamCountTransformer objects, each built in get() around an AccountManager taken
 * from the stored provider at that call; create() is a static route to the same constructor.
 */
package com.branetra.streety.ui.residencecreation;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplatCamCountTransformer_Factory implements Factory<SplatCamCountTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  public SplatCamCountTransformer_Factory(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public SplatCamCountTransformer get() {
    // Builds a fresh transformer per call; the factory itself keeps no transformer between calls.
    return new SplatCamCountTransformer(accountManagerProvider.get());
  }

  public static Factory<SplatCamCountTransformer> create(
      Provider<AccountManager> accountManagerProvider) {
    return new SplatCamCountTransformer_Factory(accountManagerProvider);
  }
}
