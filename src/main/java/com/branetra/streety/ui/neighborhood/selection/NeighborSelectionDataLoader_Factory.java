/*
 * Builds a NeighborSelectionDataLoader from a NeighborhoodManager, a current residence id string
 * and a preset Set of strings. get reads each of the three from its Provider in constructor order
 * and passes them straight to the loader's constructor. A new loader is constructed on every get
 * call, and this factory itself caches nothing.
 */
package com.branetra.streety.ui.neighborhood.selection;

import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class NeighborSelectionDataLoader_Factory implements Factory<NeighborSelectionDataLoader> {
  private final Provider<NeighborhoodManager> neighborhoodManagerProvider;

  private final Provider<String> currentResidenceIdProvider;

  private final Provider<Set<String>> preselectedProvider;

  public NeighborSelectionDataLoader_Factory(Provider<NeighborhoodManager> neighborhoodManagerProvider, Provider<String> currentResidenceIdProvider, Provider<Set<String>> preselectedProvider) {
    this.neighborhoodManagerProvider = neighborhoodManagerProvider;
    this.currentResidenceIdProvider = currentResidenceIdProvider;
    this.preselectedProvider = preselectedProvider;
  }

  @Override
  public NeighborSelectionDataLoader get() {
    // Unlike the module-backed factories, there is no checkNotNull here, so a null from any
    // provider reaches the constructor unchecked.
    return new NeighborSelectionDataLoader(neighborhoodManagerProvider.get(), currentResidenceIdProvider.get(), preselectedProvider.get());
  }

  public static Factory<NeighborSelectionDataLoader> create(Provider<NeighborhoodManager> neighborhoodManagerProvider, Provider<String> currentResidenceIdProvider, Provider<Set<String>> preselectedProvider) {  
    return new NeighborSelectionDataLoader_Factory(neighborhoodManagerProvider, currentResidenceIdProvider, preselectedProvider);
  }
}
