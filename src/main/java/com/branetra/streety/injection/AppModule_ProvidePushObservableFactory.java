/*
 * Supplies the Observable<PushEvent> that the module derives from a Subject<PushEvent>, and
 * AppModule_ProvidePushSubjectFactory supplies that subject type. pushSubjectProvider is read
 * again on every get(), so whether different observables sit on one shared subject depends on what
 * that provider returns, not on this class.
 */
package com.branetra.streety.injection;

import com.branetra.streety.api.backend.data.PushEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;

import javax.inject.Provider;

public final class AppModule_ProvidePushObservableFactory implements Factory<Observable<PushEvent>> {
  private final AppModule module;

  private final Provider<Subject<PushEvent>> pushSubjectProvider;

  public AppModule_ProvidePushObservableFactory(AppModule module,
      Provider<Subject<PushEvent>> pushSubjectProvider) {
    this.module = module;
    this.pushSubjectProvider = pushSubjectProvider;
  }

  @Override
  public Observable<PushEvent> get() {
    // The subject is fetched before the module call, and a null observable from the module makes
    // checkNotNull throw.
    return Preconditions.checkNotNull(module.providePushObservable(pushSubjectProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<PushEvent>> create(AppModule module,
      Provider<Subject<PushEvent>> pushSubjectProvider) {
    return new AppModule_ProvidePushObservableFactory(module, pushSubjectProvider);
  }
}
