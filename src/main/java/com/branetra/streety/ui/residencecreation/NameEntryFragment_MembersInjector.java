/*
 * Assigns the listener of a NameEntryFragment after the fragment exists. Each injectMembers call
 * takes a value from the provider and passes it to the static injectListener. That setter can also
 * be called on its own, and it stores whatever it receives without a null check.
 */
package com.branetra.streety.ui.residencecreation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameEntryFragment_MembersInjector
    implements MembersInjector<NameEntryFragment> {
  private final Provider<NameEntryFragment.Listener> listenerProvider;

  public NameEntryFragment_MembersInjector(
      Provider<NameEntryFragment.Listener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  public static MembersInjector<NameEntryFragment> create(
      Provider<NameEntryFragment.Listener> listenerProvider) {
    return new NameEntryFragment_MembersInjector(listenerProvider);
  }

  @Override
  public void injectMembers(NameEntryFragment instance) {
    injectListener(instance, listenerProvider.get());
  }

  public static void injectListener(
      NameEntryFragment instance, NameEntryFragment.Listener listener) {
    instance.listener = listener;
  }
}
