/*
 * Builds a BackendIncidentManager from five providers: a residence stream, an API factory, a
 * factory for incident instance managers, a stream of push events and a CompositeDisposable.
 * Nothing is held besides the providers themselves, so each get() pulls all five values and
 * constructs a fresh manager with them. Whether two managers share the same push stream or the
 * same CompositeDisposable depends wholly on how those providers are scoped. That matters because
 * a CompositeDisposable collects subscriptions that are later disposed together.
 */
package com.branetra.streety.api.backend.incident;

import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.incident.IncidentInstanceManager;

import dagger.internal.Factory;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BackendIncidentManager_Factory implements Factory<BackendIncidentManager> {
  private final Provider<Observable<UserResidence>> residenceObservableProvider;

  private final Provider<StreetWatchAPI.Factory> apiProvider;

  private final Provider<IncidentInstanceManager.Factory> instanceManagerFactoryProvider;

  private final Provider<Observable<PushEvent>> pushEventsProvider;

  /**
   * Supplies the disposable container handed to the manager; if this provider returns a shared
   * instance, disposing it disposes the subscriptions of every manager that received it.
   */
  private final Provider<CompositeDisposable> sessionSubProvider;

  public BackendIncidentManager_Factory(
      Provider<Observable<UserResidence>> residenceObservableProvider,
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<IncidentInstanceManager.Factory> instanceManagerFactoryProvider,
      Provider<Observable<PushEvent>> pushEventsProvider,
      Provider<CompositeDisposable> sessionSubProvider) {
    this.residenceObservableProvider = residenceObservableProvider;
    this.apiProvider = apiProvider;
    this.instanceManagerFactoryProvider = instanceManagerFactoryProvider;
    this.pushEventsProvider = pushEventsProvider;
    this.sessionSubProvider = sessionSubProvider;
  }

  @Override
  public BackendIncidentManager get() {
    return new BackendIncidentManager(
        residenceObservableProvider.get(),
        apiProvider.get(),
        instanceManagerFactoryProvider.get(),
        pushEventsProvider.get(),
        sessionSubProvider.get());
  }

  public static Factory<BackendIncidentManager> create(
      Provider<Observable<UserResidence>> residenceObservableProvider,
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<IncidentInstanceManager.Factory> instanceManagerFactoryProvider,
      Provider<Observable<PushEvent>> pushEventsProvider,
      Provider<CompositeDisposable> sessionSubProvider) {
    return new BackendIncidentManager_Factory(residenceObservableProvider,
        apiProvider, instanceManagerFactoryProvider, pushEventsProvider, sessionSubProvider);
  }
}
