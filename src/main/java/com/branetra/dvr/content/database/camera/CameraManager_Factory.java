/*
 * Supplies CameraManager instances to the dependency graph, building each one from a
 * DatabaseManager fetched from the given provider.
 */
package com.branetra.dvr.content.database.camera;

import com.branetra.dvr.content.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraManager_Factory implements Factory<CameraManager> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public CameraManager_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public CameraManager get() {
    // Every call constructs a new manager. The provider is asked each time, so its own scoping
    // decides whether the DatabaseManager is shared.
    return new CameraManager(databaseManagerProvider.get());
  }

  public static Factory<CameraManager> create(Provider<DatabaseManager> databaseManagerProvider) {
    return new CameraManager_Factory(databaseManagerProvider);
  }
}
