/*
 * Builds the DelegateMapAdapter for the neighborhood map fragment. It reads the fragment, the
 * RxNaviAppCompatActivity and the active user id string from their Providers and passes all three
 * to the module's adapter method. The providers are asked again on every get call, and this
 * factory caches nothing, so each call runs module.adapter anew.
 */
package com.branetra.streety.ui.neighborhood.map.platform;

import com.branetra.streety.framework.RxNaviAppCompatActivity;
import com.branetra.streety.framework.ui.map.DelegateMapAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NeighborhoodMapFragmentComponent_FragmentModule_AdapterFactory implements Factory<DelegateMapAdapter> {
  private final NeighborhoodMapFragmentComponent.FragmentModule module;

  private final Provider<NeighborhoodMapFragment> fragmentProvider;

  private final Provider<RxNaviAppCompatActivity> activityProvider;

  /**
   * Supplies the String the module's adapter method takes as its third argument, read fresh on
   * each get.
   */
  private final Provider<String> activeUserIdProvider;

  public NeighborhoodMapFragmentComponent_FragmentModule_AdapterFactory(NeighborhoodMapFragmentComponent.FragmentModule module, Provider<NeighborhoodMapFragment> fragmentProvider, Provider<RxNaviAppCompatActivity> activityProvider, Provider<String> activeUserIdProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.activityProvider = activityProvider;
    this.activeUserIdProvider = activeUserIdProvider;
  }

  @Override
  public DelegateMapAdapter get() {
    // If module.adapter returns null, checkNotNull throws a NullPointerException with this
    // message, so get never returns null.
    return Preconditions.checkNotNull(module.adapter(fragmentProvider.get(), activityProvider.get(), activeUserIdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateMapAdapter> create(NeighborhoodMapFragmentComponent.FragmentModule module, Provider<NeighborhoodMapFragment> fragmentProvider, Provider<RxNaviAppCompatActivity> activityProvider, Provider<String> activeUserIdProvider) {  
    return new NeighborhoodMapFragmentComponent_FragmentModule_AdapterFactory(module, fragmentProvider, activityProvider, activeUserIdProvider);
  }
}
