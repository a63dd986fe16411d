/*
 * Exposes an Observable of pairs, each pairing a List of JobInfo with a JobSchedulerEvent. It gets
 * the stream by passing an ObservableJobScheduler from its provider to
 * AppModule.pendingJobChanges, fetching the scheduler when get() runs.
 */
package com.branetra.streety.injection;

import android.app.job.JobInfo;

import com.branetra.streety.framework.JobSchedulerEvent;
import com.branetra.streety.framework.ObservableJobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

public final class AppModule_PendingJobChangesFactory
    implements Factory<Observable<Pair<List<JobInfo>, JobSchedulerEvent>>> {
  private final AppModule module;

  /**
   * Supplies the scheduler the stream is derived from, fetched anew on every get().
   */
  private final Provider<ObservableJobScheduler> observableJobSchedulerProvider;

  public AppModule_PendingJobChangesFactory(
      AppModule module,
      Provider<ObservableJobScheduler> observableJobSchedulerProvider) {
    this.module = module;
    this.observableJobSchedulerProvider = observableJobSchedulerProvider;
  }

  @Override
  public Observable<Pair<List<JobInfo>, JobSchedulerEvent>> get() {
    // Returning the Observable does not subscribe to it. A null Observable from the module throws
    // a NullPointerException here.
    return Preconditions.checkNotNull(
        module.pendingJobChanges(observableJobSchedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<Pair<List<JobInfo>, JobSchedulerEvent>>> create(
      AppModule module,
      Provider<ObservableJobScheduler> observableJobSchedulerProvider) {
    return new AppModule_PendingJobChangesFactory(module, observableJobSchedulerProvider);
  }
}
