/*
 * Fills the reducer, account manager and listener fields of a BranetraSystemSelectFragment after
 * the fragment has been constructed elsewhere. injectMembers resolves one provider per field and
 * hands each value to a static setter. Those setters are public, so other code can set a single
 * field without going through the providers. The fields are written directly, so they must be
 * visible from this package.
 */
package com.branetra.streety.ui.profile.vivintsystemselect;

import com.branetra.streety.api.contract.account.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BranetraSystemSelectFragment_MembersInjector
    implements MembersInjector<BranetraSystemSelectFragment> {
  private final Provider<BranetraSystemSelectReducer> reducerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<BranetraSystemSelectFragment.SystemSelectListener>
      systemSelectListenerProvider;

  public BranetraSystemSelectFragment_MembersInjector(
      Provider<BranetraSystemSelectReducer> reducerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<BranetraSystemSelectFragment.SystemSelectListener> systemSelectListenerProvider) {
    this.reducerProvider = reducerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.systemSelectListenerProvider = systemSelectListenerProvider;
  }

  public static MembersInjector<BranetraSystemSelectFragment> create(
      Provider<BranetraSystemSelectReducer> reducerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<BranetraSystemSelectFragment.SystemSelectListener> systemSelectListenerProvider) {
    return new BranetraSystemSelectFragment_MembersInjector(
        reducerProvider, accountManagerProvider, systemSelectListenerProvider);
  }

  /**
   * Fields are set in the order reducer, account manager, listener. If a provider throws, the
   * fields before it are already assigned and those after it stay as they were.
   */
  @Override
  public void injectMembers(BranetraSystemSelectFragment instance) {
    injectReducer(instance, reducerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectSystemSelectListener(instance, systemSelectListenerProvider.get());
  }

  /**
   * Assigns without checks, so a null reducer is stored as null.
   */
  public static void injectReducer(
      BranetraSystemSelectFragment instance, BranetraSystemSelectReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectAccountManager(
      BranetraSystemSelectFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSystemSelectListener(
      BranetraSystemSelectFragment instance,
      BranetraSystemSelectFragment.SystemSelectListener systemSelectListener) {
    instance.systemSelectListener = systemSelectListener;
  }
}
