/*
 * Fills the injectable fields of an existing NeighborhoodMapFragment: the residence Observable,
 * the incident and neighborhood managers, the map adapter, the sharer, the API preferences, a
 * Handler and the analytics manager. injectMembers asks each of its eight Providers for one value
 * and passes it to a matching static setter. Each setter writes straight into the fragment's
 * field, so those fields must be visible from this package and cannot be private. The fragment
 * must already be constructed, since nothing here creates it, and the static setters can also set
 * a single field on their own.
 */
package com.branetra.streety.ui.neighborhood.map.platform;

import android.os.Handler;

import com.branetra.streety.api.contract.account.StreetWatchApiPrefs;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager;
import com.branetra.streety.data.AnalyticsManager;
import com.branetra.streety.framework.ui.map.DelegateMapAdapter;
import com.branetra.streety.util.StreetySharer;

import dagger.MembersInjector;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class NeighborhoodMapFragment_MembersInjector implements MembersInjector<NeighborhoodMapFragment> {
  /**
   * Stream of UserResidence values, handed over as the Observable itself, so the fragment
   * subscribes to it and this injector reads no residence.
   */
  private final Provider<Observable<UserResidence>> residenceObservableProvider;

  private final Provider<IncidentManager> incidentManagerProvider;

  private final Provider<NeighborhoodManager> neighborhoodManagerProvider;

  /**
   * Each get on this provider may build a new adapter, depending on how the provider was built,
   * since nothing here holds on to the result.
   */
  private final Provider<DelegateMapAdapter> mapAdapterProvider;

  private final Provider<StreetySharer> streetySharerProvider;

  private final Provider<StreetWatchApiPrefs> sharedPrefsProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public NeighborhoodMapFragment_MembersInjector(Provider<Observable<UserResidence>> residenceObservableProvider, Provider<IncidentManager> incidentManagerProvider, Provider<NeighborhoodManager> neighborhoodManagerProvider, Provider<DelegateMapAdapter> mapAdapterProvider, Provider<StreetySharer> streetySharerProvider, Provider<StreetWatchApiPrefs> sharedPrefsProvider, Provider<Handler> handlerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.residenceObservableProvider = residenceObservableProvider;
    this.incidentManagerProvider = incidentManagerProvider;
    this.neighborhoodManagerProvider = neighborhoodManagerProvider;
    this.mapAdapterProvider = mapAdapterProvider;
    this.streetySharerProvider = streetySharerProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.handlerProvider = handlerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Wraps the eight providers in a new injector; no provider is asked for a value until
   * injectMembers runs.
   */
  public static MembersInjector<NeighborhoodMapFragment> create(Provider<Observable<UserResidence>> residenceObservableProvider, Provider<IncidentManager> incidentManagerProvider, Provider<NeighborhoodManager> neighborhoodManagerProvider, Provider<DelegateMapAdapter> mapAdapterProvider, Provider<StreetySharer> streetySharerProvider, Provider<StreetWatchApiPrefs> sharedPrefsProvider, Provider<Handler> handlerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {  
    return new NeighborhoodMapFragment_MembersInjector(residenceObservableProvider, incidentManagerProvider, neighborhoodManagerProvider, mapAdapterProvider, streetySharerProvider, sharedPrefsProvider, handlerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(NeighborhoodMapFragment instance) {
    // The order here only sets the order in which providers are asked for values; each setter
    // writes a different field, so no assignment depends on another.
    injectResidenceObservable(instance, residenceObservableProvider.get());
    injectIncidentManager(instance, incidentManagerProvider.get());
    injectNeighborhoodManager(instance, neighborhoodManagerProvider.get());
    injectMapAdapter(instance, mapAdapterProvider.get());
    injectStreetySharer(instance, streetySharerProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Plain field assignment with no null check, so whatever the provider returned, null included,
   * lands in the fragment as is.
   */
  public static void injectResidenceObservable(NeighborhoodMapFragment instance, Observable<UserResidence> residenceObservable) {
    instance.residenceObservable = residenceObservable;
  }

  public static void injectIncidentManager(NeighborhoodMapFragment instance, IncidentManager incidentManager) {
    instance.incidentManager = incidentManager;
  }

  public static void injectNeighborhoodManager(NeighborhoodMapFragment instance, NeighborhoodManager neighborhoodManager) {
    instance.neighborhoodManager = neighborhoodManager;
  }

  public static void injectMapAdapter(NeighborhoodMapFragment instance, DelegateMapAdapter mapAdapter) {
    instance.mapAdapter = mapAdapter;
  }

  public static void injectStreetySharer(NeighborhoodMapFragment instance, StreetySharer streetySharer) {
    instance.streetySharer = streetySharer;
  }

  public static void injectSharedPrefs(NeighborhoodMapFragment instance, StreetWatchApiPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  /**
   * The Handler is stored as given; which thread it posts to is fixed by whoever created it, not
   * here.
   */
  public static void injectHandler(NeighborhoodMapFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectAnalyticsManager(NeighborhoodMapFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
