package com.branetra.dvr.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branetra.dvr.PlaybackComponents;
import com.branetra.dvr.content.database.camera.Camera;
import com.branetra.dvr.content.database.camera.CameraManager;
import com.branetra.dvr.injection.internal.InternalInjector;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

/**
 * Repository for retrieving information about cameras.
 */
public class CameraRepository {

    @Inject
    CameraManager cameraManager;

    @NonNull
    private final PlaybackComponents components;

    /**
     * Field injection runs before components is assigned, so the injected cameraManager is
     * available as soon as construction finishes.
     */
    public CameraRepository(@NonNull Context context, @NonNull PlaybackComponents components) {
        InternalInjector.init(context).inject(this);
        this.components = components;
    }

    /**
     * Causes the camera data to be retrieved from the cloud and then retrieved from disk.
     * @return An observable which emits the list of {@link Camera} items retrieved from disk.
     */
    public Observable<List<Camera>> syncAndGet() {
        // Emits only after a sync finishes; a failed sync yields no cached list at all.
        return syncAndGet(false);
    }

    /**
     * Causes the camera data to be retrieved from the cloud and then retrieved from disk.
     * @param emitCachedValuesFirst Optional flag to determine if the cached values should be emitted before
     *                              retrieving updated data from the server, <code>true</code> to emit, <code>false</code> to not.
     * @return An observable which emits the list of {@link Camera} items retrieved from disk.
     */
    public Observable<List<Camera>> syncAndGet(boolean emitCachedValuesFirst) {
        // The cache is read after the sync emits, so this list reflects what the sync just wrote;
        // if sync fails, no list is emitted.
        Observable<List<Camera>> observable = sync().flatMap(integer -> getCachedCameras());

        if (emitCachedValuesFirst) {
            // The cached list is emitted before the sync is even subscribed, so subscribers may
            // get two lists: the old cache, then the refreshed one.
            observable = observable.startWith(getCachedCameras());
        }

        return observable;
    }

    /**
     * @return An observable which emits the list of {@link Camera} items retrieved from disk, sorted by name.
     */
    public Observable<List<Camera>> getCachedCameras() {
        // Results are scoped to the current access id; cameras saved under another id never appear
        // here.
        return cameraManager.findAllWithAccessId(components.access.getId())
                .doOnSubscribe(() -> Timber.d("Loading cameras from the database"))
                .map(cameras -> {
                    // sort by name, ignoring case
                    Collections.sort(cameras, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
                    Timber.d("Loaded %d cameras from the database", cameras.size());
                    return cameras;
                })
                .doOnError(throwable -> Timber.e(throwable, "Error loading cameras from the database"));
    }

    /**
     * Causes the local cache of cameras to be refreshed.
     * @return An observable which emits the number of cameras synced upon successful completion.
     */
    public Observable<Integer> sync() {
        return components.dataSyncService.syncCameras()
                .doOnSubscribe(() -> Timber.d("Syncing Cameras"))
                .doOnNext(cameraCount -> Timber.d("finished syncing cameras. count: %d", cameraCount))
                .doOnError(throwable -> Timber.e(throwable, "error syncing cameras"));
    }

    /**
     * Gets the cached camera by Camera ID.
     * @param cameraId The camera ID of the camera to retrieve.
     * @return The local {@link Camera} cache item, if it exists.
     */
    @Nullable
    public Camera findByPanelCameraId(int cameraId) {
        // Lookup is also scoped to the current access id, so a panel camera id that exists only
        // under another id returns null.
        return cameraManager.findByPanelCameraIdAndAccessId(cameraId, components.access.getId());
    }

}
