/*
 * Supplies the Subject<PushEvent> that AppModule_ProvidePushObservableFactory takes as input. Each
 * get() calls the module's providePushSubject again, and this class keeps no instance.
 */
package com.branetra.streety.injection;

import com.branetra.streety.api.backend.data.PushEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.Subject;

public final class AppModule_ProvidePushSubjectFactory implements Factory<Subject<PushEvent>> {
  private final AppModule module;

  public AppModule_ProvidePushSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Subject<PushEvent> get() {
    // A null subject from the module is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.providePushSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Subject<PushEvent>> create(AppModule module) {
    return new AppModule_ProvidePushSubjectFactory(module);
  }
}
