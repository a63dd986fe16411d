/*
 * Turns a provider method on SystemSelectFragmentComponent.FragmentModule into a Factory of
 * DelegateListAdapter. The module instance is held directly, while the fragment and its Listener
 * are held as providers. get() fetches both and passes them to module.dialogAdapter, then rejects
 * a null result.
 */
package com.branetra.streety.ui.residencecreation;

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemSelectFragmentComponent_FragmentModule_DialogAdapterFactory
    implements Factory<DelegateListAdapter> {
  private final SystemSelectFragmentComponent.FragmentModule module;

  private final Provider<SystemSelectFragment> fragmentProvider;

  private final Provider<SystemSelectFragment.Listener> listenerProvider;

  public SystemSelectFragmentComponent_FragmentModule_DialogAdapterFactory(
      SystemSelectFragmentComponent.FragmentModule module,
      Provider<SystemSelectFragment> fragmentProvider,
      Provider<SystemSelectFragment.Listener> listenerProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public DelegateListAdapter get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if dialogAdapter
    // returns null, so callers of get() never receive a null adapter.
    return Preconditions.checkNotNull(
        module.dialogAdapter(fragmentProvider.get(), listenerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateListAdapter> create(
      SystemSelectFragmentComponent.FragmentModule module,
      Provider<SystemSelectFragment> fragmentProvider,
      Provider<SystemSelectFragment.Listener> listenerProvider) {
    // The module is passed as an instance, not a provider, so every adapter from this factory
    // comes from the same module object.
    return new SystemSelectFragmentComponent_FragmentModule_DialogAdapterFactory(
      module,
      fragmentProvider,
      listenerProvider);
  }
}
