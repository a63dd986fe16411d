/*
 * Builds a SharedCamerasReducer through its constructor from the same eight kinds of dependency
 * that FragmentModule.reducer receives. Unlike the module-based factory there is no module and no
 * null check, since a constructor cannot return null. Each get call queries every Provider once
 * and returns a new reducer.
 */
package com.branetra.streety.ui.sharedcameras.fragment;

import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.data.AnalyticsManager;
import com.branetra.streety.ui.sharedcameras.ArloGuestCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraGuestCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer;

import dagger.internal.Factory;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.Subject;

import javax.inject.Provider;

public final class SharedCamerasReducer_Factory implements Factory<SharedCamerasReducer> {
  /**
   * The field name differs from the module factory's currentResidenceObservableProvider. Binding
   * depends on the type, not the name, so both receive an Observable<UserResidence>.
   */
  private final Provider<Observable<UserResidence>> currentUserResidenceObservableProvider;

  /**
   * The four loading transformer Providers are kept in the order Branetra owned, Branetra guest,
   * Arlo owned, Arlo guest. That is the order in which get passes them to the reducer constructor.
   */
  private final Provider<
          ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>>
      branetraOwnedCamerasLoadingTransformerProvider;

  private final Provider<
          ObservableTransformer<Boolean, BranetraGuestCameraLoadingTransformer.Status>>
      branetraGuestCamerasLoadingTransformerProvider;

  private final Provider<ObservableTransformer<Boolean, ArloOwnedCameraLoadingTransformer.Status>>
      arloOwnedCamerasLoadingTransformerProvider;

  private final Provider<ObservableTransformer<Boolean, ArloGuestCameraLoadingTransformer.Status>>
      arloGuestCamerasLoadingTransformerProvider;

  /**
   * This is the only dependency that takes SharedCameraUpdateTransformer.Request input rather than
   * a Boolean.
   */
  private final Provider<
          ObservableTransformer<SharedCameraUpdateTransformer.Request, SharedCameraUpdateTransformer.Status>>
      cameraUpdateTransformerProvider;

  /**
   * This is a Subject, not a plain Observable, so the reducer is handed something it can both
   * subscribe to and push PushEvent values into.
   */
  private final Provider<Subject<PushEvent>> pushSubjectProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SharedCamerasReducer_Factory(
      Provider<Observable<UserResidence>> currentUserResidenceObservableProvider,
      Provider<ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>>
          branetraOwnedCamerasLoadingTransformerProvider,
      Provider<ObservableTransformer<Boolean, BranetraGuestCameraLoadingTransformer.Status>>
          branetraGuestCamerasLoadingTransformerProvider,
      Provider<ObservableTransformer<Boolean, ArloOwnedCameraLoadingTransformer.Status>>
          arloOwnedCamerasLoadingTransformerProvider,
      Provider<ObservableTransformer<Boolean, ArloGuestCameraLoadingTransformer.Status>>
          arloGuestCamerasLoadingTransformerProvider,
      Provider<
              ObservableTransformer<SharedCameraUpdateTransformer.Request, SharedCameraUpdateTransformer.Status>>
          cameraUpdateTransformerProvider,
      Provider<Subject<PushEvent>> pushSubjectProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // The constructor only stores the Providers; nothing is resolved until get is called.
    this.currentUserResidenceObservableProvider = currentUserResidenceObservableProvider;
    this.branetraOwnedCamerasLoadingTransformerProvider = branetraOwnedCamerasLoadingTransformerProvider;
    this.branetraGuestCamerasLoadingTransformerProvider = branetraGuestCamerasLoadingTransformerProvider;
    this.arloOwnedCamerasLoadingTransformerProvider = arloOwnedCamerasLoadingTransformerProvider;
    this.arloGuestCamerasLoadingTransformerProvider = arloGuestCamerasLoadingTransformerProvider;
    this.cameraUpdateTransformerProvider = cameraUpdateTransformerProvider;
    this.pushSubjectProvider = pushSubjectProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public SharedCamerasReducer get() {
    // The eight Provider calls run left to right and must line up with the SharedCamerasReducer
    // constructor parameters. Since the four Status types differ, swapping two loading
    // transformers fails to compile instead of mixing the camera sources.
    return new SharedCamerasReducer(
        currentUserResidenceObservableProvider.get(),
        branetraOwnedCamerasLoadingTransformerProvider.get(),
        branetraGuestCamerasLoadingTransformerProvider.get(),
        arloOwnedCamerasLoadingTransformerProvider.get(),
        arloGuestCamerasLoadingTransformerProvider.get(),
        cameraUpdateTransformerProvider.get(),
        pushSubjectProvider.get(),
        analyticsManagerProvider.get());
  }

  /**
   * This static method is equivalent to the constructor and takes its eight Providers in the same
   * order.
   */
  public static Factory<SharedCamerasReducer> create(
      Provider<Observable<UserResidence>> currentUserResidenceObservableProvider,
      Provider<ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>>
          branetraOwnedCamerasLoadingTransformerProvider,
      Provider<ObservableTransformer<Boolean, BranetraGuestCameraLoadingTransformer.Status>>
          branetraGuestCamerasLoadingTransformerProvider,
      Provider<ObservableTransformer<Boolean, ArloOwnedCameraLoadingTransformer.Status>>
          arloOwnedCamerasLoadingTransformerProvider,
      Provider<ObservableTransformer<Boolean, ArloGuestCameraLoadingTransformer.Status>>
          arloGuestCamerasLoadingTransformerProvider,
      Provider<
              ObservableTransformer<SharedCameraUpdateTransformer.Request, SharedCameraUpdateTransformer.Status>>
          cameraUpdateTransformerProvider,
      Provider<Subject<PushEvent>> pushSubjectProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SharedCamerasReducer_Factory(
        currentUserResidenceObservableProvider,
        branetraOwnedCamerasLoadingTransformerProvider,
        branetraGuestCamerasLoadingTransformerProvider,
        arloOwnedCamerasLoadingTransformerProvider,
        arloGuestCamerasLoadingTransformerProvider,
        cameraUpdateTransformerProvider,
        pushSubjectProvider,
        analyticsManagerProvider);
  }
}
