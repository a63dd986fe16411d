/*
 * Turns a stream of force flags into loading states for guest cameras. Each flag starts a new
 * getGuestCameras request through flatMap. The request runs on the io scheduler and reports on the
 * main thread, emitting InFlight and then either Success or Failed.
 */
package com.branetra.streety.ui.sharedcameras

import com.branetra.streety.api.contract.sharedcameras.ArloSharedCamerasManager
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class ArloGuestCameraLoadingTransformer @Inject constructor(
    private val arloCameraManager : ArloSharedCamerasManager
) : ObservableTransformer<Boolean, ArloGuestCameraLoadingTransformer.Status> {
    sealed class Status {
        object InFlight : Status()
        data class Failed(val error : Throwable) : Status()
        data class Success(val cameras : List<ArloCamera>) : Status()
    }

    /**
     * InFlight is prepended after observeOn, so it is emitted on subscription on the thread that
     * delivered the flag. Errors are caught per request, so a failed load emits Failed without
     * ending the outer stream. flatMap does not cancel earlier requests when a new flag arrives.
     */
    override fun apply(upstream: Observable<Boolean>): Observable<Status> {
        return upstream
            .flatMap { force ->
                arloCameraManager.getGuestCameras(force)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map<Status> { cameras -> Status.Success(cameras) }
                    .startWith(Status.InFlight)
                    .onErrorReturn { error ->
                        Timber.e(error)
                        Status.Failed(error)
                    }
            }
    }

    @Module
    abstract class BindingModule {
        /**
         * Binds to the interface type, so consumers inject ObservableTransformer<Boolean, Status>
         * rather than this class.
         */
        @Binds
        abstract fun arloLoadingTransformer(impl : ArloGuestCameraLoadingTransformer)
            : ObservableTransformer<Boolean, ArloGuestCameraLoadingTransformer.Status>
    }
}
