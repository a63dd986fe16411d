/*
 * Builds a BackendIntroductionManager from three providers: the current residence as an RxJava
 * Observable, an API factory and a push-event Observable. The factory keeps only the providers.
 * get() reads each one in constructor order and returns a new manager, and create() is a static
 * shortcut to the same constructor so callers can hold the result as a Factory.
 */
package com.branetra.streety.api.backend.introduction;

import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.contract.account.data.UserResidence;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class BackendIntroductionManager_Factory
    implements Factory<BackendIntroductionManager> {
  private final Provider<Observable<UserResidence>> residenceObservableProvider;

  private final Provider<StreetWatchAPI.Factory> apiProvider;

  private final Provider<Observable<PushEvent>> pushEventsProvider;

  public BackendIntroductionManager_Factory(
      Provider<Observable<UserResidence>> residenceObservableProvider,
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<Observable<PushEvent>> pushEventsProvider) {
    this.residenceObservableProvider = residenceObservableProvider;
    this.apiProvider = apiProvider;
    this.pushEventsProvider = pushEventsProvider;
  }

  /**
   * No instance is remembered between calls, so two calls yield two distinct managers.
   */
  @Override
  public BackendIntroductionManager get() {
    return new BackendIntroductionManager(
        residenceObservableProvider.get(),
        apiProvider.get(),
        pushEventsProvider.get());
  }

  public static Factory<BackendIntroductionManager> create(
      Provider<Observable<UserResidence>> residenceObservableProvider,
      Provider<StreetWatchAPI.Factory> apiProvider,
      Provider<Observable<PushEvent>> pushEventsProvider) {
    return new BackendIntroductionManager_Factory(residenceObservableProvider,
        apiProvider, pushEventsProvider);
  }
}
