/*
 * Maps Boolean load requests to loading states for owned cameras. Every request triggers a fetch
 * through the manager on the io scheduler, yielding InFlight and then Success or Failed on the
 * main thread.
 */
package com.branetra.streety.ui.sharedcameras

import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class BranetraOwnedCameraLoadingTransformer @Inject constructor(private val branetraCameraManager: BranetraSharedCamerasManager)
    : ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status> {

    sealed class Status {
        object InFlight : Status()
        data class Failed(val error: Throwable) : Status()
        data class Success(val cameras: List<BranetraCamera>) : Status()
    }

    /**
     * Because flatMap is used, a new request starts a parallel fetch rather than replacing the one
     * already running.
     */
    override fun apply(events: Observable<Boolean>): Observable<Status> =
            events.flatMap { reload ->
                branetraCameraManager.getOwnedCameras(reload)
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { Status.Success(it) as Status }
                        .startWith(Status.InFlight)
                        .onErrorReturn {
                            Timber.e(it)
                            Status.Failed(it)
                        }
            }

    @Module
    abstract class BindingModule {

        /**
         * Lets Dagger supply this class wherever an ObservableTransformer<Boolean, Status> is
         * injected.
         */
        @Binds
        abstract fun branetraCameraLoadingTransformer(
                impl: BranetraOwnedCameraLoadingTransformer): ObservableTransformer<Boolean, Status>
    }
}
