/*
 * Sets the recyclerAdapter field on a SystemSelectFragment that already exists, because this code
 * does not construct the fragment. injectMembers takes one adapter from the stored provider and
 * hands it to the static injectRecyclerAdapter. That static method can also be called directly
 * with an adapter already in hand.
 */
package com.branetra.streety.ui.residencecreation;

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemSelectFragment_MembersInjector implements MembersInjector<SystemSelectFragment> {
  private final Provider<DelegateListAdapter> recyclerAdapterProvider;

  public SystemSelectFragment_MembersInjector(
      Provider<DelegateListAdapter> recyclerAdapterProvider) {
    this.recyclerAdapterProvider = recyclerAdapterProvider;
  }

  public static MembersInjector<SystemSelectFragment> create(
      Provider<DelegateListAdapter> recyclerAdapterProvider) {
    return new SystemSelectFragment_MembersInjector(recyclerAdapterProvider);
  }

  @Override
  public void injectMembers(SystemSelectFragment instance) {
    injectRecyclerAdapter(instance, recyclerAdapterProvider.get());
  }

  public static void injectRecyclerAdapter(
      SystemSelectFragment instance, DelegateListAdapter recyclerAdapter) {
    // This is a direct field write, so recyclerAdapter must be accessible from this package;
    // injecting again replaces the earlier adapter.
    instance.recyclerAdapter = recyclerAdapter;
  }
}
