/*
 * Dagger factory that builds DvrThumbnailManager instances from a provider of DatabaseManager.
 */
package com.branetra.dvr.content.database.dvrthumbnail;

import com.branetra.dvr.content.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DvrThumbnailManager_Factory implements Factory<DvrThumbnailManager> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public DvrThumbnailManager_Factory(Provider<DatabaseManager> databaseManagerProvider) {  
    this.databaseManagerProvider = databaseManagerProvider;
  }

  /**
   * Each call asks the provider for a DatabaseManager and constructs a new manager; this factory
   * itself keeps no instance.
   */
  @Override
  public DvrThumbnailManager get() {  
    return new DvrThumbnailManager(databaseManagerProvider.get()
    );
  }

  /**
   * Static entry point that wraps the given provider in a new factory.
   */
  public static Factory<DvrThumbnailManager> create(Provider<DatabaseManager> databaseManagerProvider) {  
    return new DvrThumbnailManager_Factory(databaseManagerProvider);
  }
}
