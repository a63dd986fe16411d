/*
 * Dagger factory that constructs DvrThumbnailRangeManager from a provider of DatabaseManager.
 */
package com.branetra.dvr.content.database.dvrthumbnailrange;

import com.branetra.dvr.content.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DvrThumbnailRangeManager_Factory implements Factory<DvrThumbnailRangeManager> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public DvrThumbnailRangeManager_Factory(Provider<DatabaseManager> databaseManagerProvider) {  
    this.databaseManagerProvider = databaseManagerProvider;
  }

  /**
   * Pulls a DatabaseManager from the provider and returns a new manager on every call; nothing is
   * cached here.
   */
  @Override
  public DvrThumbnailRangeManager get() {  
    return new DvrThumbnailRangeManager(databaseManagerProvider.get()
    );
  }

  /**
   * Static helper that wraps a provider in a new factory.
   */
  public static Factory<DvrThumbnailRangeManager> create(Provider<DatabaseManager> databaseManagerProvider) {  
    return new DvrThumbnailRangeManager_Factory(databaseManagerProvider);
  }
}
