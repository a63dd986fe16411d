/*
 * Dagger factory for EventManager: create wraps a DatabaseManager provider, and each get call
 * builds a new EventManager from the provider's current value.
 */
package com.branetra.dvr.content.database.event;

import com.branetra.dvr.content.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventManager_Factory implements Factory<EventManager> {
  /**
   * The provider is held rather than resolved, so the DatabaseManager is fetched at each get.
   */
  private final Provider<DatabaseManager> databaseManagerProvider;

  public EventManager_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public EventManager get() {
    return new EventManager(databaseManagerProvider.get());
  }

  public static Factory<EventManager> create(Provider<DatabaseManager> databaseManagerProvider) {
    return new EventManager_Factory(databaseManagerProvider);
  }
}
