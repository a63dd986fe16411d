/*
 * Supplies the RxJava 1 Observable<PlaybackComponents> that DvrModule_CameraRepoFactory consumes,
 * built by the module from the DvrStatus and a PlaybackComponentCoordinator. The coordinator comes
 * from DvrModule_ProvidePlaybackComponentCoordinatorFactory, so one get() here can call
 * DvrFactory, coordinator and playback-components providers in turn. Nothing is cached in this
 * class.
 */
package com.branetra.streety.injection;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.dvr.PlaybackComponents;
import com.branetra.streety.data.DvrStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DvrModule_PlaybackComponentsFactory implements Factory<Observable<PlaybackComponents>> {
  private final DvrModule module;

  private final Provider<DvrStatus> dvrStatusProvider;

  /**
   * Read only inside get(), so building this factory does not build the coordinator or the
   * DvrFactory it depends on.
   */
  private final Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider;

  public DvrModule_PlaybackComponentsFactory(DvrModule module,
      Provider<DvrStatus> dvrStatusProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider) {
    this.module = module;
    this.dvrStatusProvider = dvrStatusProvider;
    this.playbackComponentCoordinatorProvider = playbackComponentCoordinatorProvider;
  }

  @Override
  public Observable<PlaybackComponents> get() {
    // The DvrStatus is resolved before the coordinator because arguments are evaluated left to
    // right, and checkNotNull throws if playbackComponents returns null.
    return Preconditions.checkNotNull(module.playbackComponents(dvrStatusProvider.get(), playbackComponentCoordinatorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<PlaybackComponents>> create(DvrModule module,
      Provider<DvrStatus> dvrStatusProvider,
      Provider<PlaybackComponentCoordinator> playbackComponentCoordinatorProvider) {
    return new DvrModule_PlaybackComponentsFactory(module, dvrStatusProvider, playbackComponentCoordinatorProvider);
  }
}
