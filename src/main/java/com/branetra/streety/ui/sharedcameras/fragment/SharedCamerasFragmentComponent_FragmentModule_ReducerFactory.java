/*
 * Supplies the ReducerWithSideEffects for the shared cameras screen, typed on the fragment's
 * Interaction, UiModel and SideEffect, by calling FragmentModule.reducer with eight dependencies.
 * These are the current residence stream, four Boolean-input loading transformers (Branetra owned,
 * Branetra guest, Arlo owned, Arlo guest), a camera update transformer, a Subject of PushEvent and
 * the AnalyticsManager. Each get call queries every Provider once and asks the module for a new
 * reducer. A null reducer is rejected there with a NullPointerException.
 */
package com.branetra.streety.ui.sharedcameras.fragment;

import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.data.AnalyticsManager;
import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.ui.sharedcameras.ArloGuestCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraGuestCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.Subject;

import javax.inject.Provider;

public final class SharedCamerasFragmentComponent_FragmentModule_ReducerFactory
    implements Factory<
        ReducerWithSideEffects<SharedCamerasFragment.Interaction, SharedCamerasFragment.UiModel, SharedCamerasFragment.SideEffect>> {
  /**
   * Held directly because reducer is an instance method on this module.
   */
  private final SharedCamerasFragmentComponent.FragmentModule module;

  /**
   * SharedCamerasFragment is also injected with an Observable<UserResidence>. The fragment and its
   * reducer observe one stream only if this binding returns a shared instance.
   */
  private final Provider<Observable<UserResidence>> currentResidenceObservableProvider;

  /**
   * All four loading transformers take Boolean input. Dagger tells them apart only by their full
   * generic type, so two bindings with identical ObservableTransformer type arguments would clash.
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
   * This is the only transformer dependency whose input is a Request object rather than a Boolean.
   */
  private final Provider<
          ObservableTransformer<SharedCameraUpdateTransformer.Request, SharedCameraUpdateTransformer.Status>>
      cameraUpdateTransformerProvider;

  /**
   * A Subject is both an Observable and an Observer, so the reducer gets a value it can read push
   * events from and also emit into. Which of these it does is decided in module.reducer.
   */
  private final Provider<Subject<PushEvent>> pushSubjectProvider;

  /**
   * The AnalyticsManager is passed through unchanged to module.reducer.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The argument order follows FragmentModule.reducer. Reordering the Branetra or Arlo loading
   * transformers would still compile only where the Status types match, which they do not here.
   */
  public SharedCamerasFragmentComponent_FragmentModule_ReducerFactory(
      SharedCamerasFragmentComponent.FragmentModule module,
      Provider<Observable<UserResidence>> currentResidenceObservableProvider,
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
    // The constructor only stores references. No Provider is queried until get, so building this
    // factory creates none of the dependencies.
    this.module = module;
    this.currentResidenceObservableProvider = currentResidenceObservableProvider;
    this.branetraOwnedCamerasLoadingTransformerProvider = branetraOwnedCamerasLoadingTransformerProvider;
    this.branetraGuestCamerasLoadingTransformerProvider = branetraGuestCamerasLoadingTransformerProvider;
    this.arloOwnedCamerasLoadingTransformerProvider = arloOwnedCamerasLoadingTransformerProvider;
    this.arloGuestCamerasLoadingTransformerProvider = arloGuestCamerasLoadingTransformerProvider;
    this.cameraUpdateTransformerProvider = cameraUpdateTransformerProvider;
    this.pushSubjectProvider = pushSubjectProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ReducerWithSideEffects<SharedCamerasFragment.Interaction, SharedCamerasFragment.UiModel, SharedCamerasFragment.SideEffect>
      get() {
    // Java evaluates the eight Provider calls left to right, residence first and analytics last,
    // before module.reducer runs. Each get call yields a new reducer, so any reuse across calls
    // must come from how this factory is wrapped. A null return makes checkNotNull throw with the
    // message below.
    return Preconditions.checkNotNull(
        module.reducer(
            currentResidenceObservableProvider.get(),
            branetraOwnedCamerasLoadingTransformerProvider.get(),
            branetraGuestCamerasLoadingTransformerProvider.get(),
            arloOwnedCamerasLoadingTransformerProvider.get(),
            arloGuestCamerasLoadingTransformerProvider.get(),
            cameraUpdateTransformerProvider.get(),
            pushSubjectProvider.get(),
            analyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method builds the same factory as the constructor, with the nine arguments in the
   * same order.
   */
  public static Factory<
          ReducerWithSideEffects<SharedCamerasFragment.Interaction, SharedCamerasFragment.UiModel, SharedCamerasFragment.SideEffect>>
      create(
          SharedCamerasFragmentComponent.FragmentModule module,
          Provider<Observable<UserResidence>> currentResidenceObservableProvider,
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
    // The argument order here must match the constructor's parameters. Only the differing generic
    // types catch a swap of the loading transformers.
    return new SharedCamerasFragmentComponent_FragmentModule_ReducerFactory(
        module,
        currentResidenceObservableProvider,
        branetraOwnedCamerasLoadingTransformerProvider,
        branetraGuestCamerasLoadingTransformerProvider,
        arloOwnedCamerasLoadingTransformerProvider,
        arloGuestCamerasLoadingTransformerProvider,
        cameraUpdateTransformerProvider,
        pushSubjectProvider,
        analyticsManagerProvider);
  }
}
