/*
 * Sets the eventManager field of an EventRepository from a Dagger Provider, which is stored at
 * construction and queried each time injectMembers runs.
 */
package com.branetra.dvr.model;

import com.branetra.dvr.content.database.event.EventManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventRepository_MembersInjector implements MembersInjector<EventRepository> {
  private final Provider<EventManager> eventManagerProvider;

  public EventRepository_MembersInjector(Provider<EventManager> eventManagerProvider) {

    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<EventRepository> create(
      Provider<EventManager> eventManagerProvider) {
    return new EventRepository_MembersInjector(eventManagerProvider);
  }

  @Override
  public void injectMembers(EventRepository instance) {
    injectEventManager(instance, eventManagerProvider.get());
  }

  /**
   * Assigns the field directly, so EventRepository.eventManager must remain non-private and keep
   * this name and type.
   */
  public static void injectEventManager(EventRepository instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
