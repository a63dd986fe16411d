/*
 * Builds IncidentResponseJob.SchedulerImpl objects from providers of a Context, a JobScheduler and
 * a current residence id string, all kept from construction. No instance is cached: each get()
 * resolves the three providers afresh and returns a new SchedulerImpl, so a changed residence id
 * is picked up on the next request.
 */
package com.branetra.streety.jobs;

import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncidentResponseJob_SchedulerImpl_Factory
    implements Factory<IncidentResponseJob.SchedulerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<JobScheduler> jobSchedulerProvider;

  private final Provider<String> currentResidenceIdProvider;

  public IncidentResponseJob_SchedulerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<String> currentResidenceIdProvider) {
    this.contextProvider = contextProvider;
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.currentResidenceIdProvider = currentResidenceIdProvider;
  }

  @Override
  public IncidentResponseJob.SchedulerImpl get() {
    // Order matches the SchedulerImpl constructor: context first, then the job scheduler, then the
    // residence id.
    return new IncidentResponseJob.SchedulerImpl(
        contextProvider.get(), jobSchedulerProvider.get(), currentResidenceIdProvider.get());
  }

  public static Factory<IncidentResponseJob.SchedulerImpl> create(
      Provider<Context> contextProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<String> currentResidenceIdProvider) {
    return new IncidentResponseJob_SchedulerImpl_Factory(
        contextProvider, jobSchedulerProvider, currentResidenceIdProvider);
  }
}
