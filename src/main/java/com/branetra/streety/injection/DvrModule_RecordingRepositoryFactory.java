/*
 * Supplies an rx.Observable of RecordingRepository that DvrModule builds from a
 * playback-components stream and a Context. Each get() pulls both inputs from their providers and
 * calls recordingRepository again, because no result is kept here.
 */
package com.branetra.streety.injection;

import android.content.Context;

import com.branetra.dvr.PlaybackComponents;
import com.branetra.dvr.model.RecordingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DvrModule_RecordingRepositoryFactory implements Factory<Observable<RecordingRepository>> {
  private final DvrModule module;

  /**
   * Provides an Observable, not a resolved PlaybackComponents value, so the module receives a
   * stream to compose rather than a ready object.
   */
  private final Provider<Observable<PlaybackComponents>> playbackComponentsProvider;

  private final Provider<Context> contextProvider;

  public DvrModule_RecordingRepositoryFactory(DvrModule module,
      Provider<Observable<PlaybackComponents>> playbackComponentsProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.playbackComponentsProvider = playbackComponentsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Observable<RecordingRepository> get() {
    // If recordingRepository returns null, NullPointerException is thrown here, so a caller never
    // receives a null Observable.
    return Preconditions.checkNotNull(
        module.recordingRepository(playbackComponentsProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<RecordingRepository>> create(DvrModule module,
      Provider<Observable<PlaybackComponents>> playbackComponentsProvider,
      Provider<Context> contextProvider) {
    return new DvrModule_RecordingRepositoryFactory(module, playbackComponentsProvider, contextProvider);
  }
}
