/*
 * Dagger factory that builds a new RecordingManager on each get call. The DatabaseManager is taken
 * from the stored provider at that moment, and create is a static shortcut for the constructor.
 */
package com.branetra.dvr.content.database.recording;

import com.branetra.dvr.content.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordingManager_Factory implements Factory<RecordingManager> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public RecordingManager_Factory(Provider<DatabaseManager> databaseManagerProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public RecordingManager get() {
    // The provider is queried on every call rather than once at construction.
    return new RecordingManager(databaseManagerProvider.get());
  }

  public static Factory<RecordingManager> create(Provider<DatabaseManager> databaseManagerProvider) {
    return new RecordingManager_Factory(databaseManagerProvider);
  }
}
