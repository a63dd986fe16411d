/*
 * Supplies IncidentCreationFeedItemGroupProvider instances to Dagger. It resolves an observable of
 * pending-job changes, where each emission pairs a list of JobInfo with a JobSchedulerEvent, and
 * passes it to the constructor.
 */
package com.branetra.streety.ui.activityfeed.dataloading;

import android.app.job.JobInfo;

import com.branetra.streety.framework.JobSchedulerEvent;

import dagger.internal.Factory;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

public final class IncidentCreationFeedItemGroupProvider_Factory
    implements Factory<IncidentCreationFeedItemGroupProvider> {
  private final Provider<Observable<Pair<List<JobInfo>, JobSchedulerEvent>>> pendingJobChangesProvider;

  public IncidentCreationFeedItemGroupProvider_Factory(
      Provider<Observable<Pair<List<JobInfo>, JobSchedulerEvent>>> pendingJobChangesProvider) {
    this.pendingJobChangesProvider = pendingJobChangesProvider;
  }

  @Override
  public IncidentCreationFeedItemGroupProvider get() {
    // Every call resolves the observable again and returns a fresh provider. Whether the
    // observable is shared between calls depends only on the Provider that was passed in.
    return new IncidentCreationFeedItemGroupProvider(pendingJobChangesProvider.get());
  }

  public static Factory<IncidentCreationFeedItemGroupProvider> create(
      Provider<Observable<Pair<List<JobInfo>, JobSchedulerEvent>>> pendingJobChangesProvider) {
    return new IncidentCreationFeedItemGroupProvider_Factory(pendingJobChangesProvider);
  }
}
