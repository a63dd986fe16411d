/*
 * Supplies an RxJava 2 Observable<JobSchedulerEvent> that the module's schedulerEvents builds from
 * an ObservableJobScheduler. The constructor only stores the scheduler provider, and it is read on
 * each get(), so this class neither keeps the scheduler nor keeps the stream between calls.
 */
package com.branetra.streety.injection;

import com.branetra.streety.framework.JobSchedulerEvent;
import com.branetra.streety.framework.ObservableJobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class AppModule_SchedulerEventsFactory implements Factory<Observable<JobSchedulerEvent>> {
  private final AppModule module;

  /**
   * Read on every get(), never in the constructor.
   */
  private final Provider<ObservableJobScheduler> observableJobSchedulerProvider;

  public AppModule_SchedulerEventsFactory(AppModule module,
      Provider<ObservableJobScheduler> observableJobSchedulerProvider) {
    this.module = module;
    this.observableJobSchedulerProvider = observableJobSchedulerProvider;
  }

  @Override
  public Observable<JobSchedulerEvent> get() {
    // The scheduler is resolved before schedulerEvents runs, and a null stream from the module
    // makes checkNotNull throw.
    return Preconditions.checkNotNull(module.schedulerEvents(observableJobSchedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<JobSchedulerEvent>> create(AppModule module,
      Provider<ObservableJobScheduler> observableJobSchedulerProvider) {
    return new AppModule_SchedulerEventsFactory(module, observableJobSchedulerProvider);
  }
}
