/*
 * Produces a ReferralCode by calling AppModule.firebaseCode with a StreetWatchApiPrefs fetched
 * from its provider when get() runs.
 */
package com.branetra.streety.injection;

import com.branetra.streety.api.contract.account.StreetWatchApiPrefs;
import com.branetra.streety.api.contract.account.data.ReferralCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_FirebaseCodeFactory implements Factory<ReferralCode> {
  private final AppModule module;

  /**
   * This is the only dependency besides the module, and it is looked up lazily.
   */
  private final Provider<StreetWatchApiPrefs> prefsProvider;

  public AppModule_FirebaseCodeFactory(
      AppModule module,
      Provider<StreetWatchApiPrefs> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ReferralCode get() {
    // The prefs lookup happens on each get() rather than at construction. A null ReferralCode from
    // the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.firebaseCode(prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReferralCode> create(
      AppModule module, Provider<StreetWatchApiPrefs> prefsProvider) {
    return new AppModule_FirebaseCodeFactory(module, prefsProvider);
  }
}
