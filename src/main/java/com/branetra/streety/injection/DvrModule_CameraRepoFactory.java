/*
 * Supplies an RxJava 1 Observable<CameraRepository>, typed rx.Observable and not io.reactivex,
 * built by the module from the App and an Observable<PlaybackComponents>. That second input has
 * the type that DvrModule_PlaybackComponentsFactory supplies. Both providers are stored by the
 * constructor and read only inside get().
 */
package com.branetra.streety.injection;

import com.branetra.dvr.PlaybackComponents;
import com.branetra.dvr.model.CameraRepository;
import com.branetra.streety.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DvrModule_CameraRepoFactory implements Factory<Observable<CameraRepository>> {
  private final DvrModule module;

  private final Provider<App> appProvider;

  /**
   * The rx.Observable type here has to match the one that DvrModule.playbackComponents returns,
   * and a different Rx type would not match.
   */
  private final Provider<Observable<PlaybackComponents>> playbackComponentsProvider;

  public DvrModule_CameraRepoFactory(DvrModule module, Provider<App> appProvider,
      Provider<Observable<PlaybackComponents>> playbackComponentsProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.playbackComponentsProvider = playbackComponentsProvider;
  }

  @Override
  public Observable<CameraRepository> get() {
    // Java evaluates arguments left to right, so the App is resolved before the playback
    // components stream. Both are fetched again on each call, and a null result from cameraRepo
    // makes checkNotNull throw.
    return Preconditions.checkNotNull(module.cameraRepo(appProvider.get(), playbackComponentsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<CameraRepository>> create(DvrModule module,
      Provider<App> appProvider,
      Provider<Observable<PlaybackComponents>> playbackComponentsProvider) {
    return new DvrModule_CameraRepoFactory(module, appProvider, playbackComponentsProvider);
  }
}
