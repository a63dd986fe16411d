/*
 * Turns each revoke request into a stream of status updates for the UI. For each request it looks
 * up the managed incident, asks it to revoke that camera's video on the io scheduler, and delivers
 * results on the main thread. The stream starts with InFlight and then carries Success or Failed.
 * The nested Dagger module exposes this class as the generic transformer type.
 */
package com.branetra.streety.ui.videopreview.transformers

import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.framework.rx.andThenObserve
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class RevokeVideoAccessTransformer @Inject constructor(
    val incidentManager: IncidentManager
) : ObservableTransformer<RevokeVideoAccessTransformer.Request, RevokeVideoAccessTransformer.Status> {

    /**
     * flatMap handles each request in its own inner stream, so requests can overlap and one
     * failure does not end the outer stream.
     */
    override fun apply(request: Observable<Request>): Observable<Status> = request
        .flatMap { payload ->
            incidentManager.getManagedIncident(payload.incidentId)
                .flatMapCompletable { incident -> incident.revokeVideo(payload.streetyCameraId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThenObserve { Observable.just<Status>(Status.Success) }
                .startWith(Status.InFlight(payload))
                .onErrorReturn { error ->
                    Timber.e(error)
                    Status.Failed(payload, error)
                }
        }

    @Module
    abstract class BindingModule {

        @Binds
        abstract fun transformer(impl: RevokeVideoAccessTransformer): ObservableTransformer<Request, Status>
    }

    data class Request(
        val incidentId: String,
        val streetyCameraId: String
    )

    sealed class Status {
        data class InFlight(val request: Request) : Status()
        data class Failed(val request: Request, val error: Throwable) : Status()
        object Success : Status()
    }
}
