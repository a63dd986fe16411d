/*
 * Yields an IncidentInstanceManager.Factory by passing ApiModule.provideIncidentInstanceManager a
 * stream of PushEvent values and a CompositeDisposable. Both are fetched from providers on each
 * get(), and the module's result must be non-null or get() throws.
 */
package com.branetra.streety.injection;

import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.contract.incident.IncidentInstanceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ApiModule_ProvideIncidentInstanceManagerFactory
    implements Factory<IncidentInstanceManager.Factory> {
  private final ApiModule module;

  /**
   * Source of the push-event Observable, which this class only forwards and never subscribes to.
   */
  private final Provider<Observable<PushEvent>> pushEventsProvider;

  /**
   * Provides the CompositeDisposable handed to the module method, which this class neither adds to
   * nor clears.
   */
  private final Provider<CompositeDisposable> compSubProvider;

  public ApiModule_ProvideIncidentInstanceManagerFactory(
      ApiModule module,
      Provider<Observable<PushEvent>> pushEventsProvider,
      Provider<CompositeDisposable> compSubProvider) {
    this.module = module;
    this.pushEventsProvider = pushEventsProvider;
    this.compSubProvider = compSubProvider;
  }

  @Override
  public IncidentInstanceManager.Factory get() {
    // Because Java evaluates arguments left to right, the push-event stream is requested before
    // the disposable.
    return Preconditions.checkNotNull(
        module.provideIncidentInstanceManager(pushEventsProvider.get(), compSubProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IncidentInstanceManager.Factory> create(
      ApiModule module,
      Provider<Observable<PushEvent>> pushEventsProvider,
      Provider<CompositeDisposable> compSubProvider) {
    return new ApiModule_ProvideIncidentInstanceManagerFactory(
        module, pushEventsProvider, compSubProvider);
  }
}
