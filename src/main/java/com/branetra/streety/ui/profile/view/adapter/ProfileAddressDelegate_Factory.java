/*
 * Creates ProfileAddressDelegate objects that depend only on the current residence id, a String
 * read from its provider each time get() is called.
 */
package com.branetra.streety.ui.profile.view.adapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileAddressDelegate_Factory implements Factory<ProfileAddressDelegate> {
  private final Provider<String> currentResidenceIdProvider;

  public ProfileAddressDelegate_Factory(Provider<String> currentResidenceIdProvider) {
    this.currentResidenceIdProvider = currentResidenceIdProvider;
  }

  @Override
  public ProfileAddressDelegate get() {
    // The id is fetched at this moment rather than when the factory is built, so later delegates
    // follow the provider's current value.
    return new ProfileAddressDelegate(currentResidenceIdProvider.get());
  }

  public static Factory<ProfileAddressDelegate> create(
      Provider<String> currentResidenceIdProvider) {
    return new ProfileAddressDelegate_Factory(currentResidenceIdProvider);
  }
}
