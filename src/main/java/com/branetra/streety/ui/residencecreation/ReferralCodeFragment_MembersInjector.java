/*
 * Supplies the listener of a ReferralCodeFragment once the fragment is built. injectMembers
 * fetches one value from the provider per call and stores it through the static injectListener,
 * which writes the field directly. Running injection twice replaces the listener with a fresh
 * lookup.
 */
package com.branetra.streety.ui.residencecreation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferralCodeFragment_MembersInjector
    implements MembersInjector<ReferralCodeFragment> {
  private final Provider<ReferralCodeFragment.Listener> listenerProvider;

  public ReferralCodeFragment_MembersInjector(
      Provider<ReferralCodeFragment.Listener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  public static MembersInjector<ReferralCodeFragment> create(
      Provider<ReferralCodeFragment.Listener> listenerProvider) {
    return new ReferralCodeFragment_MembersInjector(listenerProvider);
  }

  @Override
  public void injectMembers(ReferralCodeFragment instance) {
    injectListener(instance, listenerProvider.get());
  }

  public static void injectListener(
      ReferralCodeFragment instance, ReferralCodeFragment.Listener listener) {
    instance.listener = listener;
  }
}
