/*
 * Builds a ReferralCodeUploadTransformer from an AccountManager and StreetWatchApiPrefs. Every
 * get() resolves both providers, account manager first, and passes them straight to the
 * constructor. create() and the constructor are interchangeable, and both store the providers
 * without resolving them.
 */
package com.branetra.streety.ui.residencecreation;

import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferralCodeUploadTransformer_Factory
    implements Factory<ReferralCodeUploadTransformer> {
  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Resolved once per transformer, so each new transformer gets whatever prefs object the provider
   * returns at that moment.
   */
  private final Provider<StreetWatchApiPrefs> prefsProvider;

  public ReferralCodeUploadTransformer_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<StreetWatchApiPrefs> prefsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ReferralCodeUploadTransformer get() {
    return new ReferralCodeUploadTransformer(
        accountManagerProvider.get(), prefsProvider.get());
  }

  public static Factory<ReferralCodeUploadTransformer> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<StreetWatchApiPrefs> prefsProvider) {
    return new ReferralCodeUploadTransformer_Factory(accountManagerProvider, prefsProvider);
  }
}
