/*
 * Creates CommentCreationDelegate objects for dependency injection, combining a JobScheduler with
 * an Observable of ZonedDateTime values; both providers are stored at construction and only read
 * inside get().
 */
package com.branetra.streety.ui.activityfeed.platform.adapter;

import android.app.job.JobScheduler;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import org.threeten.bp.ZonedDateTime;

public final class CommentCreationDelegate_Factory implements Factory<CommentCreationDelegate> {
  private final Provider<JobScheduler> jobSchedulerProvider;

  /**
   * Holds the provider of the time stream, not the stream itself, so each get() passes whatever
   * Observable the provider yields then.
   */
  private final Provider<Observable<ZonedDateTime>> timeTickerProvider;

  public CommentCreationDelegate_Factory(Provider<JobScheduler> jobSchedulerProvider,
      Provider<Observable<ZonedDateTime>> timeTickerProvider) {
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.timeTickerProvider = timeTickerProvider;
  }

  @Override
  public CommentCreationDelegate get() {
    // Scheduler first, ticker second, matching the delegate constructor's parameter order.
    return new CommentCreationDelegate(jobSchedulerProvider.get(), timeTickerProvider.get());
  }

  public static Factory<CommentCreationDelegate> create(Provider<JobScheduler> jobSchedulerProvider,
      Provider<Observable<ZonedDateTime>> timeTickerProvider) {
    return new CommentCreationDelegate_Factory(jobSchedulerProvider, timeTickerProvider);
  }
}
