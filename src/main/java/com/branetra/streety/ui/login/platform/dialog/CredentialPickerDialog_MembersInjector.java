/*
 * Fills the listener field of a CredentialPickerDialog that already exists, taking the value from
 * a Provider each time injectMembers runs.
 */
package com.branetra.streety.ui.login.platform.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CredentialPickerDialog_MembersInjector implements MembersInjector<CredentialPickerDialog> {
  /**
   * Held unresolved, so get() is called once per injectMembers call and never at construction.
   */
  private final Provider<CredentialPickerDialog.Listener> listenerProvider;

  public CredentialPickerDialog_MembersInjector(Provider<CredentialPickerDialog.Listener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  public static MembersInjector<CredentialPickerDialog> create(Provider<CredentialPickerDialog.Listener> listenerProvider) {
    return new CredentialPickerDialog_MembersInjector(listenerProvider);
  }

  @Override
  public void injectMembers(CredentialPickerDialog instance) {
    injectListener(instance, listenerProvider.get());
  }

  public static void injectListener(CredentialPickerDialog instance, CredentialPickerDialog.Listener listener) {
    // The dialog's listener field must stay non-private because this class assigns it directly
    // from the same package.
    instance.listener = listener;
  }
}
