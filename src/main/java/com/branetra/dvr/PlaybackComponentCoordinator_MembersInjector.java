/*
 * Sets the one injected field of PlaybackComponentCoordinator, accessManager, from a provider.
 * injectMembers reads the provider once per call and assigns the result through the static setter.
 */
package com.branetra.dvr;

import com.branetra.dvr.content.database.access.AccessManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackComponentCoordinator_MembersInjector implements MembersInjector<PlaybackComponentCoordinator> {
  private final Provider<AccessManager> accessManagerProvider;

  public PlaybackComponentCoordinator_MembersInjector(Provider<AccessManager> accessManagerProvider) {
    this.accessManagerProvider = accessManagerProvider;
  }

  public static MembersInjector<PlaybackComponentCoordinator> create(Provider<AccessManager> accessManagerProvider) {
      return new PlaybackComponentCoordinator_MembersInjector(accessManagerProvider);
  }

  @Override
  public void injectMembers(PlaybackComponentCoordinator instance) {
    injectAccessManager(instance, accessManagerProvider.get());
  }

  /**
   * Writes the package-visible field directly, so callers can supply an AccessManager without a
   * provider.
   */
  public static void injectAccessManager(PlaybackComponentCoordinator instance, AccessManager accessManager) {
    instance.accessManager = accessManager;
  }
}
