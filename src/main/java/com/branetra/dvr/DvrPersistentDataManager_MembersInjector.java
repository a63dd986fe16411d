/*
 * Fills the two injected fields of DvrPersistentDataManager from providers. injectMembers asks
 * each provider for a value and passes it to a static setter, which writes the package-visible
 * field directly. The database manager is set before the preferences. Both fields must be set
 * before clearAllData or clearDataForSystemChange is called, since those methods use them without
 * null checks.
 */
package com.branetra.dvr;

import com.branetra.dvr.content.database.DatabaseManager;
import com.branetra.dvr.content.util.DvrPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DvrPersistentDataManager_MembersInjector implements MembersInjector<DvrPersistentDataManager> {
  private final Provider<DatabaseManager> playbackDatabaseManagerProvider;
  private final Provider<DvrPrefs> dvrPrefsProvider;

  public DvrPersistentDataManager_MembersInjector(
      Provider<DatabaseManager> playbackDatabaseManagerProvider, Provider<DvrPrefs> dvrPrefsProvider) {
    this.playbackDatabaseManagerProvider = playbackDatabaseManagerProvider;
    this.dvrPrefsProvider = dvrPrefsProvider;
  }

  public static MembersInjector<DvrPersistentDataManager> create(
      Provider<DatabaseManager> playbackDatabaseManagerProvider, Provider<DvrPrefs> dvrPrefsProvider) {
      return new DvrPersistentDataManager_MembersInjector(playbackDatabaseManagerProvider, dvrPrefsProvider);
  }

  @Override
  public void injectMembers(DvrPersistentDataManager instance) {
    // Each call reads the providers again, so injecting a second instance asks them for values
    // again.
    injectPlaybackDatabaseManager(instance, playbackDatabaseManagerProvider.get());
    injectDvrPrefs(instance, dvrPrefsProvider.get());
  }

  /**
   * The setters assign package-private fields, so this class must stay in com.branetra.dvr with
   * DvrPersistentDataManager.
   */
  public static void injectPlaybackDatabaseManager(DvrPersistentDataManager instance, DatabaseManager playbackDatabaseManager) {
    instance.playbackDatabaseManager = playbackDatabaseManager;
  }

  public static void injectDvrPrefs(DvrPersistentDataManager instance, DvrPrefs dvrPrefs) {
    instance.dvrPrefs = dvrPrefs;
  }
}
