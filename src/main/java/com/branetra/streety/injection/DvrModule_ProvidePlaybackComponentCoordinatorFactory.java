/*
 * Supplies the PlaybackComponentCoordinator that DvrModule_PlaybackComponentsFactory consumes,
 * built by the module from a DvrFactory and the Application. Because the DvrFactory is resolved
 * inside get(), requesting a coordinator also runs all seven dependency lookups of the DvrFactory
 * factory unless that provider caches.
 */
package com.branetra.streety.injection;

import android.app.Application;

import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.smsdk.api.DvrFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DvrModule_ProvidePlaybackComponentCoordinatorFactory implements Factory<PlaybackComponentCoordinator> {
  private final DvrModule module;

  private final Provider<DvrFactory> dvrFactoryProvider;

  private final Provider<Application> appProvider;

  public DvrModule_ProvidePlaybackComponentCoordinatorFactory(DvrModule module,
      Provider<DvrFactory> dvrFactoryProvider,
      Provider<Application> appProvider) {
    this.module = module;
    this.dvrFactoryProvider = dvrFactoryProvider;
    this.appProvider = appProvider;
  }

  @Override
  public PlaybackComponentCoordinator get() {
    // The DvrFactory is resolved before the Application, left to right, and a null coordinator
    // from the module makes checkNotNull throw.
    return Preconditions.checkNotNull(module.providePlaybackComponentCoordinator(dvrFactoryProvider.get(), appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaybackComponentCoordinator> create(DvrModule module,
      Provider<DvrFactory> dvrFactoryProvider,
      Provider<Application> appProvider) {
    return new DvrModule_ProvidePlaybackComponentCoordinatorFactory(module, dvrFactoryProvider, appProvider);
  }
}
