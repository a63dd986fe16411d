/*
 * Provides the screen's DelegateListAdapter by calling the module's adapter method with an
 * AssociatedAccountDelegate and the host activity, taking each from its provider at get() time.
 */
package com.branetra.streety.ui.profile.view.activity;

import com.branetra.streety.framework.RxNaviAppCompatActivity;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.profile.view.adapter.AssociatedAccountDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountSettingsActivityModule_AdapterFactory implements Factory<DelegateListAdapter> {
  private final AccountSettingsActivityModule module;

  private final Provider<AssociatedAccountDelegate> accountDelegateProvider;

  /**
   * The activity is typed as the RxNaviAppCompatActivity base class, so the adapter receives it
   * through that type and not as AccountSettingsActivity.
   */
  private final Provider<RxNaviAppCompatActivity> activityProvider;

  public AccountSettingsActivityModule_AdapterFactory(
      AccountSettingsActivityModule module,
      Provider<AssociatedAccountDelegate> accountDelegateProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    this.module = module;
    this.accountDelegateProvider = accountDelegateProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public DelegateListAdapter get() {
    // The module method must not return null; if it does, checkNotNull throws a
    // NullPointerException carrying this message instead of injecting null. The delegate is
    // fetched before the activity.
    return Preconditions.checkNotNull(module.adapter(accountDelegateProvider.get(), activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateListAdapter> create(
      AccountSettingsActivityModule module,
      Provider<AssociatedAccountDelegate> accountDelegateProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    return new AccountSettingsActivityModule_AdapterFactory(module, accountDelegateProvider, activityProvider);
  }
}
