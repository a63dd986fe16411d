/*
 * Builds IncidentReporterRootDelegate objects for dependency injection from three providers: a
 * ZonedDateTime Observable, an RxNaviAppCompatActivity and an IncidentManager. The constructor
 * stores them, and get() resolves all three, one at a time, to construct each new delegate.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.framework.RxNaviAppCompatActivity;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import org.threeten.bp.ZonedDateTime;

public final class IncidentReporterRootDelegate_Factory implements Factory<IncidentReporterRootDelegate> {
  /**
   * Read on every get(), never at construction.
   */
  private final Provider<Observable<ZonedDateTime>> timeTickerProvider;

  private final Provider<RxNaviAppCompatActivity> activityProvider;

  private final Provider<IncidentManager> incidentManagerProvider;

  public IncidentReporterRootDelegate_Factory(
      Provider<Observable<ZonedDateTime>> timeTickerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<IncidentManager> incidentManagerProvider) {
    this.timeTickerProvider = timeTickerProvider;
    this.activityProvider = activityProvider;
    this.incidentManagerProvider = incidentManagerProvider;
  }

  @Override
  public IncidentReporterRootDelegate get() {
    // Providers are resolved in the constructor's order, time ticker, activity, incident manager;
    // if one throws, no delegate is built and any values already resolved are discarded.
    return new IncidentReporterRootDelegate(timeTickerProvider.get(), activityProvider.get(), incidentManagerProvider.get());
  }

  public static Factory<IncidentReporterRootDelegate> create(
      Provider<Observable<ZonedDateTime>> timeTickerProvider,
      Provider<RxNaviAppCompatActivity> activityProvider,
      Provider<IncidentManager> incidentManagerProvider) {
    return new IncidentReporterRootDelegate_Factory(timeTickerProvider, activityProvider, incidentManagerProvider);
  }
}
