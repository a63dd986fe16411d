/*
 * Applies a request's remove and add lists to a shared camera through the manager and reports
 * progress as statuses. Each Request yields InFlight, then Success or Failed, and each status
 * carries its request so the caller can match results. The update runs on an IO thread and its
 * result is observed on the main thread.
 */
package com.branetra.streety.ui.userlist

import com.branetra.streety.api.contract.sharedcameras.SharedCamerasManager
import com.branetra.streety.api.contract.sharedcameras.data.SharedCamera
import com.branetra.streety.framework.rx.andThenObserve
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class SharedCameraUpdateTransformer @Inject constructor(
        private val sharedCamerasManager: SharedCamerasManager
) : ObservableTransformer<SharedCameraUpdateTransformer.Request, SharedCameraUpdateTransformer.Status> {

    /**
     * Lets injection sites ask for ObservableTransformer<Request, Status> and receive this class.
     */
    @Module
    abstract class BindingModule {
        @Binds
        abstract fun bind(impl: SharedCameraUpdateTransformer): ObservableTransformer<Request, Status>
    }

    /**
     * Both lists default to empty, and a request with both lists empty never reaches the manager.
     */
    data class Request(
            val camera: SharedCamera,
            val removeList: List<String> = listOf(),
            val addList: List<String> = listOf()
    )

    sealed class Status {
        data class InFlight(val request: Request) : Status()
        data class Failed(val request: Request, val throwable: Throwable) : Status()
        data class Success(val request: Request) : Status()
    }

    override fun apply(events: Observable<Request>): Observable<Status> {
        // Requests are handled independently by flatMap, so their statuses may interleave. The
        // casts to Status widen the type so that InFlight can be prepended.
        return events.flatMap { req ->
            if (req.removeList.isEmpty() && req.addList.isEmpty()) {
                // Nothing to update, but still go through
                // the intermediate stages
                Observable.just(Status.Success(req) as Status)
                        .startWith(Status.InFlight(req))

            } else {
                // onErrorReturn comes after startWith, so a failed update emits InFlight and then
                // Failed with the error.
                sharedCamerasManager.updateSharedCamera(req.camera, req.removeList, req.addList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .andThenObserve { Observable.just(Status.Success(req) as Status) }
                        .startWith(Status.InFlight(req))
                        .onErrorReturn { err ->
                            Timber.e(err)
                            Status.Failed(req, err)
                        }
            }
        }
    }
}
