/*
 * Turns the ActivityModule's adapter method into a Factory. Each get fetches a
 * WhitelistSetupDelegate and the WhitelistSetupActivity from their providers, hands both to
 * module.adapter and returns the resulting DelegateListAdapter. The module is held directly rather
 * than through a provider, so every adapter comes from the same module object.
 */
package com.branetra.streety.ui.profile.setupwhitelist;

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.profile.setupwhitelist.list.WhitelistSetupDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WhitelistSetupActivityComponent_ActivityModule_AdapterFactory implements Factory<DelegateListAdapter> {
  private final WhitelistSetupActivityComponent.ActivityModule module;

  private final Provider<WhitelistSetupDelegate> delegateProvider;

  private final Provider<WhitelistSetupActivity> activityProvider;

  public WhitelistSetupActivityComponent_ActivityModule_AdapterFactory(
      WhitelistSetupActivityComponent.ActivityModule module,
      Provider<WhitelistSetupDelegate> delegateProvider,
      Provider<WhitelistSetupActivity> activityProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public DelegateListAdapter get() {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if
    // module.adapter returns null, because the binding is not marked nullable.
    return Preconditions.checkNotNull(module.adapter(delegateProvider.get(), activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateListAdapter> create(
      WhitelistSetupActivityComponent.ActivityModule module,
      Provider<WhitelistSetupDelegate> delegateProvider,
      Provider<WhitelistSetupActivity> activityProvider) {
    return new WhitelistSetupActivityComponent_ActivityModule_AdapterFactory(module, delegateProvider, activityProvider);
  }
}
