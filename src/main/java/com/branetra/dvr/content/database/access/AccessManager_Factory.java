/*
 * Dagger factory that builds an AccessManager from the provided DatabaseManager.
 */
package com.branetra.dvr.content.database.access;

import com.branetra.dvr.content.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessManager_Factory implements Factory<AccessManager> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public AccessManager_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public AccessManager get() {
    // Builds a new AccessManager, with a fresh DatabaseManager lookup from the provider, on every
    // call.
    return new AccessManager(databaseManagerProvider.get());
  }

  public static Factory<AccessManager> create(Provider<DatabaseManager> databaseManagerProvider) {
    return new AccessManager_Factory(databaseManagerProvider);
  }
}
