/*
 * Produces the Reducer typed on ProfileFragment.Interaction and ProfileFragment.UiModel by handing
 * nine dependencies to ProfileFragmentComponent.FragmentModule.reducer. The inputs are the
 * fragment, the current residence as both an id String and an Observable of UserResidence, the
 * base URL source, three stream transformers for name edits and camera loading, analytics, and the
 * neighborhood manager. Each get() resolves all nine providers afresh and calls the module again,
 * and a null result is rejected with an exception. ProfileFragment_MembersInjector takes providers
 * of this Reducer type and of the adapter type, and both factories take the fragment itself as an
 * input.
 */
package com.branetra.streety.ui.profile.view.activity;

import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager;
import com.branetra.streety.data.AnalyticsManager;
import com.branetra.streety.framework.Reducer;
import com.branetra.streety.ui.profile.transformers.NameEditTransformer;
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class ProfileFragmentComponent_FragmentModule_ReducerFactory implements Factory<Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel>> {
  private final ProfileFragmentComponent.FragmentModule module;

  private final Provider<ProfileFragment> fragmentProvider;

  /**
   * The residence arrives twice, as a fixed id String here and as an Observable of UserResidence
   * below; the module receives both and decides how they relate.
   */
  private final Provider<String> currentUserResidenceIdProvider;

  private final Provider<Observable<UserResidence>> currentResidenceObservableProvider;

  private final Provider<StreetyBaseUrlProvider> baseUrlProvider;

  /**
   * Turns an Observable of edited name strings into an Observable of NameEditTransformer.Status
   * values.
   */
  private final Provider<ObservableTransformer<String, NameEditTransformer.Status>> nameEditTransformerProvider;

  /**
   * The two camera-loading transformers share the Boolean input type and differ only in the Status
   * type they emit, and those distinct output types keep the compiler from accepting them in
   * swapped positions.
   */
  private final Provider<ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>> branetraOwnedCameraLoadingTransformerProvider;

  private final Provider<ObservableTransformer<Boolean, ArloOwnedCameraLoadingTransformer.Status>> arloOwnedCameraLoadingTransformerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<NeighborhoodManager> neighborhoodManagerProvider;

  public ProfileFragmentComponent_FragmentModule_ReducerFactory(
      ProfileFragmentComponent.FragmentModule module,
      Provider<ProfileFragment> fragmentProvider,
      Provider<String> currentUserResidenceIdProvider,
      Provider<Observable<UserResidence>> currentResidenceObservableProvider,
      Provider<StreetyBaseUrlProvider> baseUrlProvider,
      Provider<ObservableTransformer<String, NameEditTransformer.Status>> nameEditTransformerProvider,
      Provider<ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>> branetraOwnedCameraLoadingTransformerProvider,
      Provider<ObservableTransformer<Boolean, ArloOwnedCameraLoadingTransformer.Status>> arloOwnedCameraLoadingTransformerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NeighborhoodManager> neighborhoodManagerProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.currentUserResidenceIdProvider = currentUserResidenceIdProvider;
    this.currentResidenceObservableProvider = currentResidenceObservableProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.nameEditTransformerProvider = nameEditTransformerProvider;
    this.branetraOwnedCameraLoadingTransformerProvider = branetraOwnedCameraLoadingTransformerProvider;
    this.arloOwnedCameraLoadingTransformerProvider = arloOwnedCameraLoadingTransformerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.neighborhoodManagerProvider = neighborhoodManagerProvider;
  }

  /**
   * Arguments are resolved in the order listed, one get() each, and passed positionally; no two of
   * the nine parameters share a type, so a reordering would fail to compile.
   */
  @Override
  public Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel> get() {
    // If module.reducer returns null, checkNotNull throws a NullPointerException with this message
    // instead of letting a null reducer reach the fragment.
    return Preconditions.checkNotNull(
        module.reducer(
            fragmentProvider.get(),
            currentUserResidenceIdProvider.get(),
            currentResidenceObservableProvider.get(),
            baseUrlProvider.get(),
            nameEditTransformerProvider.get(),
            branetraOwnedCameraLoadingTransformerProvider.get(),
            arloOwnedCameraLoadingTransformerProvider.get(),
            analyticsManagerProvider.get(),
            neighborhoodManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry wrapping the constructor; every argument passes through unchanged.
   */
  public static Factory<Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel>> create(
      ProfileFragmentComponent.FragmentModule module,
      Provider<ProfileFragment> fragmentProvider,
      Provider<String> currentUserResidenceIdProvider,
      Provider<Observable<UserResidence>> currentResidenceObservableProvider,
      Provider<StreetyBaseUrlProvider> baseUrlProvider,
      Provider<ObservableTransformer<String, NameEditTransformer.Status>> nameEditTransformerProvider,
      Provider<ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>> branetraOwnedCameraLoadingTransformerProvider,
      Provider<ObservableTransformer<Boolean, ArloOwnedCameraLoadingTransformer.Status>> arloOwnedCameraLoadingTransformerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NeighborhoodManager> neighborhoodManagerProvider) {
    return new ProfileFragmentComponent_FragmentModule_ReducerFactory(
        module,
        fragmentProvider,
        currentUserResidenceIdProvider,
        currentResidenceObservableProvider,
        baseUrlProvider,
        nameEditTransformerProvider,
        branetraOwnedCameraLoadingTransformerProvider,
        arloOwnedCameraLoadingTransformerProvider,
        analyticsManagerProvider,
        neighborhoodManagerProvider);
  }
}
