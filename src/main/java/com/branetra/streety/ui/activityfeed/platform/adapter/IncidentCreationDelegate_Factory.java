/*
 * Builds IncidentCreationDelegate objects for dependency injection from a JobScheduler and an
 * Observable of ZonedDateTime, pulling both from their providers only inside get().
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import android.app.job.JobScheduler;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import org.threeten.bp.ZonedDateTime;

public final class IncidentCreationDelegate_Factory implements Factory<IncidentCreationDelegate> {
  /**
   * Both providers are final and set once in the constructor; a null provider would surface only
   * as a NullPointerException when get() calls it.
   */
  private final Provider<JobScheduler> jobSchedulerProvider;

  private final Provider<Observable<ZonedDateTime>> timeTickerProvider;

  public IncidentCreationDelegate_Factory(Provider<JobScheduler> jobSchedulerProvider,
      Provider<Observable<ZonedDateTime>> timeTickerProvider) {
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.timeTickerProvider = timeTickerProvider;
  }

  @Override
  public IncidentCreationDelegate get() {
    // Each call yields a separate delegate; the two providers are queried in argument order,
    // scheduler then ticker.
    return new IncidentCreationDelegate(jobSchedulerProvider.get(), timeTickerProvider.get());
  }

  public static Factory<IncidentCreationDelegate> create(
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<Observable<ZonedDateTime>> timeTickerProvider) {
    return new IncidentCreationDelegate_Factory(jobSchedulerProvider, timeTickerProvider);
  }
}
