/*
 * Builds CameraWhitelistDelegate objects for Dagger. The delegate draws on playback coordination,
 * DVR status, camera status lookup, a status invalidation bus, the current residence id, a user
 * stream and whitelist add/remove. The constructor only stores the seven providers. Each get()
 * call asks every provider for a value in declaration order and passes the results to the
 * delegate's constructor. Because resolution is deferred to get(), values such as the residence id
 * reflect what the providers return when a delegate is built. Whether repeated calls share
 * dependencies depends on how each provider is bound. create() wraps the same seven providers in a
 * new factory.
 */
package com.branetra.streety.ui.profile.view.adapter;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.data.CamerasStatusInvalidationBus;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer;

import dagger.internal.Factory;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class CameraWhitelistDelegate_Factory implements Factory<CameraWhitelistDelegate> {
  private final Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider;

  private final Provider<DvrStatus> dvrStatusProvider;

  /**
   * Supplies the transformer that maps StreetyCamerasStatusTransformer requests to CamerasStatus
   * values.
   */
  private final Provider<ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>>
      branetraCamerasTransformerProvider;

  /**
   * Supplies the bus the delegate receives for camera status invalidation; it is fetched anew on
   * each get().
   */
  private final Provider<CamerasStatusInvalidationBus> camerasStatusInvalidationBusProvider;

  /**
   * A plain String binding, read at get() time, so a delegate built after the residence changes
   * sees the id the provider returns then.
   */
  private final Provider<String> currentResidenceIdProvider;

  /**
   * The provider yields an Observable rather than a User, so the delegate receives a stream of
   * users instead of one resolved value.
   */
  private final Provider<Observable<User>> userObservableProvider;

  /**
   * Has the same transformer type as the one the Arlo whitelist factory takes, so one binding can
   * serve both delegates.
   */
  private final Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>> whitelistTransformerProvider;

  public CameraWhitelistDelegate_Factory(
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<DvrStatus> dvrStatusProvider,
      Provider<ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>>
          branetraCamerasTransformerProvider,
      Provider<CamerasStatusInvalidationBus> camerasStatusInvalidationBusProvider,
      Provider<String> currentResidenceIdProvider,
      Provider<Observable<User>> userObservableProvider,
      Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>> whitelistTransformerProvider) {
    this.playbackComponentCoordinatorProvider = playbackComponentCoordinatorProvider;
    this.dvrStatusProvider = dvrStatusProvider;
    this.branetraCamerasTransformerProvider = branetraCamerasTransformerProvider;
    this.camerasStatusInvalidationBusProvider = camerasStatusInvalidationBusProvider;
    this.currentResidenceIdProvider = currentResidenceIdProvider;
    this.userObservableProvider = userObservableProvider;
    this.whitelistTransformerProvider = whitelistTransformerProvider;
  }

  @Override
  public CameraWhitelistDelegate get() {
    // The argument order must match the delegate's constructor, and the providers are called left
    // to right. Every call fetches all seven values again, so one factory can build many
    // delegates. If any provider throws, the exception propagates out of get() and no delegate is
    // created.
    return new CameraWhitelistDelegate(
        playbackComponentCoordinatorProvider.get(),
        dvrStatusProvider.get(),
        branetraCamerasTransformerProvider.get(),
        camerasStatusInvalidationBusProvider.get(),
        currentResidenceIdProvider.get(),
        userObservableProvider.get(),
        whitelistTransformerProvider.get());
  }

  /**
   * Returns a new factory on every call because the factory has to keep the providers.
   */
  public static Factory<CameraWhitelistDelegate> create(
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider,
      Provider<DvrStatus> dvrStatusProvider,
      Provider<ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>>
          branetraCamerasTransformerProvider,
      Provider<CamerasStatusInvalidationBus> camerasStatusInvalidationBusProvider,
      Provider<String> currentResidenceIdProvider,
      Provider<Observable<User>> userObservableProvider,
      Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>> whitelistTransformerProvider) {
    return new CameraWhitelistDelegate_Factory(
        playbackComponentCoordinatorProvider,
        dvrStatusProvider,
        branetraCamerasTransformerProvider,
        camerasStatusInvalidationBusProvider,
        currentResidenceIdProvider,
        userObservableProvider,
        whitelistTransformerProvider);
  }
}
