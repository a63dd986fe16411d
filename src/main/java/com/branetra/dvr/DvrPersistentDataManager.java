package com.branetra.dvr;

import android.content.Context;

import com.branetra.dvr.content.database.DatabaseManager;
import com.branetra.dvr.content.util.DvrPrefs;
import com.branetra.dvr.injection.internal.InternalInjector;

import javax.inject.Inject;

/**
 * The {@link DvrPersistentDataManager} manages data that is stored between each playback. It's responsible for
 * clearing that data on request.
 */
public class DvrPersistentDataManager {

    @Inject
    DatabaseManager playbackDatabaseManager;
    @Inject
    DvrPrefs        dvrPrefs;

    public DvrPersistentDataManager(Context context) {
        // Injection must run before either clear method is called, since both fields stay null
        // until it does.
        InternalInjector.init(context).inject(this);
    }

    /**
     * Clears the playback database and the DVR preferences.
     */
    public void clearAllData() {
        // The database is reset before the preferences are cleared, so if the reset throws, the
        // preferences are left as they were.
        playbackDatabaseManager.reset();
        dvrPrefs.clear();
    }

    /**
     * Clears the playback database only, keeping the DVR preferences.
     */
    public void clearDataForSystemChange() {
        // Preferences are kept here; only the cached playback rows are thrown away.
        playbackDatabaseManager.reset();
    }
}
