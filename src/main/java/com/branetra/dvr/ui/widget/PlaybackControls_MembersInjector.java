/*
 * Sets the eventManager and dvrPrefs fields of a PlaybackControls from two Dagger providers held
 * since construction. injectMembers queries each provider once per call and hands the value to a
 * static method that assigns the field directly, so both fields must stay visible to this package
 * under these names and types.
 */
package com.branetra.dvr.ui.widget;

import com.branetra.dvr.content.database.event.EventManager;
import com.branetra.dvr.content.util.DvrPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackControls_MembersInjector implements MembersInjector<PlaybackControls> {
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<DvrPrefs> dvrPrefsProvider;

  public PlaybackControls_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<DvrPrefs> dvrPrefsProvider) {

    this.eventManagerProvider = eventManagerProvider;
    this.dvrPrefsProvider = dvrPrefsProvider;
  }

  public static MembersInjector<PlaybackControls> create(
      Provider<EventManager> eventManagerProvider, Provider<DvrPrefs> dvrPrefsProvider) {
    return new PlaybackControls_MembersInjector(eventManagerProvider, dvrPrefsProvider);
  }

  @Override
  public void injectMembers(PlaybackControls instance) {
    injectEventManager(instance, eventManagerProvider.get());
    injectDvrPrefs(instance, dvrPrefsProvider.get());
  }

  public static void injectEventManager(PlaybackControls instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * Can be called alone to replace just the preferences object without touching eventManager.
   */
  public static void injectDvrPrefs(PlaybackControls instance, DvrPrefs dvrPrefs) {
    instance.dvrPrefs = dvrPrefs;
  }
}
