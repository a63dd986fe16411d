/*
 * Rx transformer that passes items through unchanged and turns any error into a DataSyncException
 * tagged with the configured stage. The original error is kept as the cause, so doFullSync's
 * subscriber can tell which stage failed.
 */
package com.branetra.dvr.content.sync;

import android.support.annotation.NonNull;

import rx.Observable;

/**
 * Transformer that wraps all errors from a stage of doing a full sync in a data sync exception
 */
public class SyncExceptionWrapperTransformer<T> implements Observable.Transformer<T, T> {

    @NonNull
    private final PlaybackDataSyncService.SyncStage setupStage;
    private final int errorCause;

    /**
     * Defaults the cause code to FULL_SYNC_ERROR_CAUSE_UNKNOWN.
     */
    public SyncExceptionWrapperTransformer(@NonNull PlaybackDataSyncService.SyncStage stage) {
        this(stage, PlaybackDataSyncService.FULL_SYNC_ERROR_CAUSE_UNKNOWN);
    }

    public SyncExceptionWrapperTransformer(@NonNull PlaybackDataSyncService.SyncStage setupStage, int errorCause) {
        this.setupStage = setupStage;
        this.errorCause = errorCause;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        // A DataSyncException keeps its own cause unless that cause is UNKNOWN; every other error
        // takes this transformer's cause. For example, in the recordings stage a
        // RecordingSyncException becomes DataSyncException(RECORDINGS, NO_RECORDINGS).
        return observable.onErrorResumeNext(e -> {
            int dataSyncExceptionCause = errorCause;
            if (e instanceof DataSyncException) {
                dataSyncExceptionCause = ((DataSyncException)e).getSyncErrorCause();
                if (dataSyncExceptionCause == PlaybackDataSyncService.FULL_SYNC_ERROR_CAUSE_UNKNOWN) {
                    dataSyncExceptionCause = errorCause;
                }
            }
            return Observable.error(new DataSyncException(setupStage, dataSyncExceptionCause, e));
        });
    }
}
