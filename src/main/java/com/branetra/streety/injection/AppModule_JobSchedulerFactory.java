/*
 * Supplies an ObservableJobScheduler from AppModule.jobScheduler, a no-argument module method that
 * is called again on every get().
 */
package com.branetra.streety.injection;

import com.branetra.streety.framework.ObservableJobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_JobSchedulerFactory implements Factory<ObservableJobScheduler> {
  private final AppModule module;

  public AppModule_JobSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ObservableJobScheduler get() {
    // Null is not allowed here: a null scheduler from the module throws a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        module.jobScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObservableJobScheduler> create(AppModule module) {
    return new AppModule_JobSchedulerFactory(module);
  }
}
