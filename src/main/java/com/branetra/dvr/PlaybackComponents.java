package com.branetra.dvr;

import android.support.annotation.NonNull;

import com.branetra.dvr.content.database.access.Access;
import com.branetra.dvr.content.sync.PlaybackDataSyncService;
import com.branetra.smsdk.api.Dvr;

/**
 * Pair of coordinated components responsible for interacting with a remote DVR and syncing data from the remote
 * device to a local cache.
 */
public class PlaybackComponents {
    /**
     * All three fields are final and set once, so a PlaybackComponents value always refers to the
     * same DVR, sync service and Access.
     */
    @NonNull
    public final Dvr                    dvr;
    @NonNull
    public final PlaybackDataSyncService dataSyncService;
    @NonNull
    public final Access                 access;

    /**
     * Callers must pass the DVR, sync service and Access that were built together for the same
     * hardware id and token.
     */
    public PlaybackComponents(@NonNull Dvr dvr, @NonNull PlaybackDataSyncService dataSyncService, @NonNull Access access) {
        this.dvr = dvr;
        this.dataSyncService = dataSyncService;
        this.access = access;
    }
}
