/*
 * Supplies the Application, the database config and the DVR preferences that the component's
 * managers and injected objects build on, the last two derived from the one Application given to
 * the constructor.
 */
package com.branetra.dvr.injection.internal;

import android.app.Application;
import android.support.annotation.NonNull;

import com.branetra.dvr.content.database.AppDatabaseConfig;
import com.branetra.dvr.content.util.DvrPrefs;

import dagger.Provides;

import javax.inject.Singleton;

import org.dbtools.android.domain.config.DatabaseConfig;

@dagger.Module
public class InternalModule {
    private final Application app;

    public InternalModule(Application app) {
        this.app = app;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return app;
    }

    @Provides
    @Singleton
    DatabaseConfig provideDatabaseConfig(@NonNull Application application) {
        return new AppDatabaseConfig(application);
    }

    @Provides
    @Singleton
    DvrPrefs provideDvrPrefs(@NonNull Application application) {
        return new DvrPrefs(application);
    }
}
