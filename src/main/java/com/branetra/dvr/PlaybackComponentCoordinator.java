/*
 * Builds, for one hardware id and an optional guest token, a DVR handle, the matching database
 * access record and a sync service bound to both. Each constructor runs injection first so
 * accessManager is set, then keeps the application and the DVR factory for later calls.
 * getComponents picks an owner or a guest DVR by whether the token is null. It then finds or
 * creates the Access row for the same id and token, and returns all three in a PlaybackComponents.
 */
package com.branetra.dvr;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branetra.dvr.content.database.access.Access;
import com.branetra.dvr.content.database.access.AccessManager;
import com.branetra.dvr.content.sync.PlaybackDataSyncService;
import com.branetra.dvr.injection.internal.InternalInjector;
import com.branetra.smsdk.api.Dvr;
import com.branetra.smsdk.api.DvrFactory;
import com.branetra.vivintsdk.BranetraSky;
import com.branetra.vivintsdk.BranetraUserModel;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates a pair of coordinated components responsible for interacting with a remote DVR and syncing data from the remote
 * device to a local cache.
 */
@Singleton
public class PlaybackComponentCoordinator {

    @NonNull
    private final Application application;

    /**
     * Package-visible and non-final so the injector can assign it; it stays null until the
     * constructor's inject call has run.
     */
    @Inject
    AccessManager accessManager;

    @NonNull
    private final DvrFactory factory;


    /**
     * @deprecated use {@link PlaybackComponentCoordinator#PlaybackComponentCoordinator(Application, DvrFactory)} instead
     */
    @Deprecated
    public PlaybackComponentCoordinator(@NonNull Application application, @NonNull DvrFactory factory, BranetraUserModel user, BranetraSky sky) {
        // The user and sky arguments are not used; apart from them, this behaves like the
        // two-argument constructor.
        InternalInjector.init(application)
                .inject(this);
        this.application = application;
        this.factory = factory;
    }

    public PlaybackComponentCoordinator(@NonNull Application application, @NonNull DvrFactory factory) {
        InternalInjector.init(application)
                .inject(this);
        this.application = application;
        this.factory = factory;
    }

    @NonNull
    public PlaybackComponents getComponents(@NonNull String hardwareId) {
        // Passes a null token, so this form always yields the owner DVR and the owner's access
        // record.
        return getComponents(hardwareId, null);
    }

    @NonNull
    public PlaybackComponents getComponents(@NonNull String hardwareId, @Nullable String token) {
        final Dvr dvr;
        // Only a null token selects the owner path; any non-null token is passed to the factory as
        // a guest credential.
        if (token == null) {
            dvr = factory.getOwnerDvr(hardwareId);
        }
        else {
            dvr = factory.getGuestDvr(hardwareId, token);
        }
        // Uses the same hardware id and token as the DVR choice above, so the access record
        // matches the DVR kind.
        Access access = accessManager.findOrCreateByHardwareIdAndToken(hardwareId, token);
        // A new sync service is built on every call; nothing here caches components per hardware
        // id.
        PlaybackDataSyncService dataSyncService = new PlaybackDataSyncService(application, access, dvr);

        return new PlaybackComponents(dvr, dataSyncService, access);
    }
}
