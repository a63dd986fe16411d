/*
 * Sets the two injectable fields of a NeighborSelectionActivity: the DispatchingAndroidInjector
 * for its support fragments and the Observable of selected string Sets. injectMembers reads each
 * Provider once and passes the value to a static setter that assigns the activity's field
 * directly.
 */
package com.branetra.streety.ui.neighborhood.selection;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.reactivex.Observable;

import java.util.Set;

import javax.inject.Provider;

public final class NeighborSelectionActivity_MembersInjector implements MembersInjector<NeighborSelectionActivity> {
  /**
   * Holds the injector that the activity keeps for dispatching injection to support-library
   * Fragment instances.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<Observable<Set<String>>> selectedProvider;

  public NeighborSelectionActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<Observable<Set<String>>> selectedProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.selectedProvider = selectedProvider;
  }

  public static MembersInjector<NeighborSelectionActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<Observable<Set<String>>> selectedProvider) {  
    return new NeighborSelectionActivity_MembersInjector(fragmentInjectorProvider, selectedProvider);
  }

  @Override
  public void injectMembers(NeighborSelectionActivity instance) {
    // Each provider is read once per call, and the two fields are independent, so their order does
    // not matter.
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectSelected(instance, selectedProvider.get());
  }

  public static void injectFragmentInjector(NeighborSelectionActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  /**
   * Stores the Observable as given, with no null check and no subscription made here.
   */
  public static void injectSelected(NeighborSelectionActivity instance, Observable<Set<String>> selected) {
    instance.selected = selected;
  }
}
