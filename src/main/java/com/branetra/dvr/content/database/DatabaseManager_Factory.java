/*
 * Builds a DatabaseManager from the config provider. Each get() creates a new instance, since this
 * factory does no caching of its own.
 */
package com.branetra.dvr.content.database;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.dbtools.android.domain.config.DatabaseConfig;

public final class DatabaseManager_Factory implements Factory<DatabaseManager> {
  private final Provider<DatabaseConfig> databaseConfigProvider;

  public DatabaseManager_Factory(Provider<DatabaseConfig> databaseConfigProvider) {
    this.databaseConfigProvider = databaseConfigProvider;
  }

  @Override
  public DatabaseManager get() {
    return new DatabaseManager(databaseConfigProvider.get());
  }

  public static Factory<DatabaseManager> create(Provider<DatabaseConfig> databaseConfigProvider) {
      return new DatabaseManager_Factory(databaseConfigProvider);
  }
}
