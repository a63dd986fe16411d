/*
 * Turns a stream of Boolean load requests into loading states for guest cameras. Each request
 * starts a fetch through the manager on the io scheduler and first emits InFlight. It then emits
 * Success with the list, or Failed with the error, on the Android main thread.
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

class BranetraGuestCameraLoadingTransformer @Inject constructor(private val branetraCameraManager: BranetraSharedCamerasManager)
    : ObservableTransformer<Boolean, BranetraGuestCameraLoadingTransformer.Status> {

    sealed class Status {
        object InFlight : Status()
        data class Failed(val error: Throwable) : Status()
        data class Success(val cameras: List<BranetraCamera>) : Status()
    }

    /**
     * flatMap runs one fetch per incoming value without cancelling earlier fetches, so statuses
     * from overlapping requests may interleave.
     */
    override fun apply(events: Observable<Boolean>): Observable<Status> =
            events.flatMap { reload ->
                branetraCameraManager.getGuestCameras(reload)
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

        @Binds
        abstract fun branetraCameraLoadingTransformer(
                impl: BranetraGuestCameraLoadingTransformer): ObservableTransformer<Boolean, Status>
    }
}
