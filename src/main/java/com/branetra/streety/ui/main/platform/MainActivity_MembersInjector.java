/*
 * Sets four fields on an already created MainActivity: the preferences, the neighborhood manager,
 * the fragment injector and the observable of the current residence. Each value comes from its own
 * Provider, held from construction and queried only when injectMembers runs. The static inject
 * methods let a caller set one field with a value it already has, without going through a
 * Provider.
 */
package com.branetra.streety.ui.main.platform;

import android.support.v4.app.Fragment;

import com.branetra.streety.api.contract.account.StreetWatchApiPrefs;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<StreetWatchApiPrefs> prefsProvider;

  private final Provider<NeighborhoodManager> neighborhoodManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<Observable<UserResidence>> currentResidenceObsProvider;

  /**
   * Only stores the providers, so nothing is resolved until injectMembers is called.
   */
  public MainActivity_MembersInjector(Provider<StreetWatchApiPrefs> prefsProvider, Provider<NeighborhoodManager> neighborhoodManagerProvider, Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<Observable<UserResidence>> currentResidenceObsProvider) {
    this.prefsProvider = prefsProvider;
    this.neighborhoodManagerProvider = neighborhoodManagerProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.currentResidenceObsProvider = currentResidenceObsProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<StreetWatchApiPrefs> prefsProvider, Provider<NeighborhoodManager> neighborhoodManagerProvider, Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<Observable<UserResidence>> currentResidenceObsProvider) {
    return new MainActivity_MembersInjector(prefsProvider, neighborhoodManagerProvider, fragmentInjectorProvider, currentResidenceObsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The get() calls happen in the order written, so if one provider throws, the fields before it
    // keep their new values and the fields after it stay unset.
    injectPrefs(instance, prefsProvider.get());
    injectNeighborhoodManager(instance, neighborhoodManagerProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectCurrentResidenceObs(instance, currentResidenceObsProvider.get());
  }

  public static void injectPrefs(MainActivity instance, StreetWatchApiPrefs prefs) {
    // The activity fields written by these methods must remain non-private, as they are assigned
    // directly from this package.
    instance.prefs = prefs;
  }

  public static void injectNeighborhoodManager(MainActivity instance, NeighborhoodManager neighborhoodManager) {
    instance.neighborhoodManager = neighborhoodManager;
  }

  public static void injectFragmentInjector(MainActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectCurrentResidenceObs(MainActivity instance,
      Observable<UserResidence> currentResidenceObs) {
    // The observable is stored, not subscribed, so any subscription is left to the activity.
    instance.currentResidenceObs = currentResidenceObs;
  }
}
