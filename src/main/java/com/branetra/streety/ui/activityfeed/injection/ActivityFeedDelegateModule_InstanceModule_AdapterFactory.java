/*
 * Produces the activity feed's DelegateListAdapter by passing the set of view holder delegates and
 * the hosting activity to the module's adapter method. A null result is rejected.
 */
package com.branetra.streety.ui.activityfeed.injection;

import com.branetra.streety.framework.RxNaviAppCompatActivity;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDelegateModule.InstanceModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityFeedDelegateModule_InstanceModule_AdapterFactory
    implements Factory<DelegateListAdapter> {
  private final InstanceModule module;

  private final Provider<Set<DelegateListAdapter.ViewHolderDelegate<?, ?>>> delegatesProvider;

  /**
   * Supplies an RxNaviAppCompatActivity, which is passed as the second argument to adapter.
   */
  private final Provider<RxNaviAppCompatActivity> fragmentProvider;

  public ActivityFeedDelegateModule_InstanceModule_AdapterFactory(
      InstanceModule module,
      Provider<Set<DelegateListAdapter.ViewHolderDelegate<?, ?>>> delegatesProvider,
      Provider<RxNaviAppCompatActivity> fragmentProvider) {
    this.module = module;
    this.delegatesProvider = delegatesProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public DelegateListAdapter get() {
    // The delegate set is resolved at each call, so the adapter gets whatever delegates are bound
    // into the set at that time. A null adapter makes checkNotNull throw with the message below.
    return Preconditions.checkNotNull(
        module.adapter(delegatesProvider.get(), fragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateListAdapter> create(
      InstanceModule module,
      Provider<Set<DelegateListAdapter.ViewHolderDelegate<?, ?>>> delegatesProvider,
      Provider<RxNaviAppCompatActivity> fragmentProvider) {
    return new ActivityFeedDelegateModule_InstanceModule_AdapterFactory(
        module, delegatesProvider, fragmentProvider);
  }
}
