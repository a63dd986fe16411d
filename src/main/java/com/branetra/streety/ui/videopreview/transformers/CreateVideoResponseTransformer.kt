/*
 * Turns each request to grant video for an incident into a sequence of statuses. Each request
 * looks up the managed incident, grants video for the camera ids, and emits InFlight first, then
 * Success with the VideoResponse or Failed with the error. The work runs on the io scheduler, and
 * results arrive on the Android main thread. A Dagger module binds the class as the transformer
 * type.
 */
package com.branetra.streety.ui.videopreview.transformers

import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.TimeRange
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class CreateVideoResponseTransformer @Inject constructor(
        val incidentManager: IncidentManager
) : ObservableTransformer<CreateVideoResponseTransformer.Request, CreateVideoResponseTransformer.Status> {

    override fun apply(events: Observable<Request>): Observable<Status> {
        // flatMap lets requests overlap, because a new request does not cancel an earlier one, so
        // statuses from several requests can interleave.
        return events.flatMap { event ->
            incidentManager.getManagedIncident(event.incidentId)
                    .flatMap { it.grantVideo(event.streetyCameraIds) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .map<Status> { Status.Success(it) }
                    .startWith(Status.InFlight(event))
                    .onErrorReturn {
                        Timber.e(it)
                        Status.Failed(event, it)
                    }
        }
    }

    data class Request(
            val incidentId: String,
            val streetyCameraIds: List<String>,
            val timeRange: TimeRange
    )

    sealed class Status {
        data class InFlight(val request: Request) : Status()
        data class Failed(val request: Request, val error: Throwable) : Status()
        data class Success(val videoResponse: VideoResponse) : Status()
    }


    @Module
    abstract class BindingModule {
        @Binds
        abstract fun transformer(impl: CreateVideoResponseTransformer): ObservableTransformer<Request, CreateVideoResponseTransformer.Status>
    }
}
