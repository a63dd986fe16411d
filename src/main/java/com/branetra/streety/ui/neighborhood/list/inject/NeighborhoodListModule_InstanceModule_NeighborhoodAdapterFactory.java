/*
 * Builds the DelegateListAdapter for the neighborhood list by passing the set of
 * ViewHolderDelegate bindings to the module's neighborhoodAdapter method. The set arrives through
 * a Provider and is fetched on each get(), so the adapter is built from the delegates bound at
 * that moment.
 */
package com.branetra.streety.ui.neighborhood.list.inject;

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class NeighborhoodListModule_InstanceModule_NeighborhoodAdapterFactory implements Factory<DelegateListAdapter> {
  private final NeighborhoodListModule.InstanceModule module;

  /**
   * The wildcard types let delegates for any item type and holder type share one set.
   */
  private final Provider<Set<DelegateListAdapter.ViewHolderDelegate<?, ?>>> delegateSetProvider;

  public NeighborhoodListModule_InstanceModule_NeighborhoodAdapterFactory(NeighborhoodListModule.InstanceModule module, Provider<Set<DelegateListAdapter.ViewHolderDelegate<?, ?>>> delegateSetProvider) {
    this.module = module;
    this.delegateSetProvider = delegateSetProvider;
  }

  @Override
  public DelegateListAdapter get() {
    // A null adapter from the module fails at once with NullPointerException.
    return Preconditions.checkNotNull(module.neighborhoodAdapter(delegateSetProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateListAdapter> create(NeighborhoodListModule.InstanceModule module, Provider<Set<DelegateListAdapter.ViewHolderDelegate<?, ?>>> delegateSetProvider) {
    return new NeighborhoodListModule_InstanceModule_NeighborhoodAdapterFactory(module, delegateSetProvider);
  }
}
