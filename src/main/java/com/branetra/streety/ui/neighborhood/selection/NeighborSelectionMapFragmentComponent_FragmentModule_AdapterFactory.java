/*
 * Supplies a DelegateMapAdapter by calling the adapter method of a
 * NeighborSelectionMapFragmentComponent.FragmentModule with the map fragment and a String
 * PublishSubject. The module instance is held directly rather than through a provider, so every
 * get call uses the same module object.
 */
package com.branetra.streety.ui.neighborhood.selection;

import com.branetra.streety.framework.ui.map.DelegateMapAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class NeighborSelectionMapFragmentComponent_FragmentModule_AdapterFactory implements Factory<DelegateMapAdapter> {
  private final NeighborSelectionMapFragmentComponent.FragmentModule module;

  private final Provider<NeighborSelectionMapFragment> fragmentProvider;

  private final Provider<PublishSubject<String>> selectionSubjectProvider;

  public NeighborSelectionMapFragmentComponent_FragmentModule_AdapterFactory(NeighborSelectionMapFragmentComponent.FragmentModule module,
      Provider<NeighborSelectionMapFragment> fragmentProvider,
      Provider<PublishSubject<String>> selectionSubjectProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.selectionSubjectProvider = selectionSubjectProvider;
  }

  @Override
  public DelegateMapAdapter get() {
    // If module.adapter returns null, checkNotNull throws a NullPointerException with the given
    // message instead of passing null on to whatever depends on the adapter.
    return Preconditions.checkNotNull(module.adapter(fragmentProvider.get(), selectionSubjectProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateMapAdapter> create(NeighborSelectionMapFragmentComponent.FragmentModule module,
      Provider<NeighborSelectionMapFragment> fragmentProvider,
      Provider<PublishSubject<String>> selectionSubjectProvider) {
    return new NeighborSelectionMapFragmentComponent_FragmentModule_AdapterFactory(module, fragmentProvider, selectionSubjectProvider);
  }
}
