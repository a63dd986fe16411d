/*
 * Turns a stream of incident-id requests into a stream of loading statuses. For each request it
 * subscribes to the managed incident instance on the io scheduler, delivers results on the main
 * thread, follows that instance's updates and maps each LoadStatus to InFlight, Failed or Success.
 * A Dagger module binds the class as the transformer for these types.
 */
package com.branetra.streety.ui.videopreview.transformers

import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.Incident

import dagger.Binds
import dagger.Module

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * Loads the specified incident from the backend. Will include the Incident when successfully
 * loaded.
 */
class IncidentLoadingTransformer @Inject constructor(
    val incidentManager: IncidentManager
): ObservableTransformer<IncidentLoadingTransformer.Request, IncidentLoadingTransformer.Status> {
    data class Request(val incidentId: String)

    sealed class Status {
        data class InFlight(val request: Request): Status()
        data class Failed(val request: Request, val error: Throwable): Status()
        data class Success(val incident: Incident): Status()
    }

    override fun apply(requests: Observable<Request>): Observable<Status> {
        // flatMap keeps every earlier request's update stream alive, so statuses for several
        // incidents can interleave, and Success carries no request to tell them apart.
        return requests
            .flatMap { request ->
                incidentManager
                    .getManagedIncident(request.incidentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .flatMap(IncidentInstanceManager::updates)
                    .map { when (it) {
                        is LoadStatus.Success -> Status.Success(it.value)
                        is LoadStatus.Error -> Status.Failed(request, it.error)
                        is LoadStatus.InFlight -> Status.InFlight(request)
                    }}
                    .startWith(Status.InFlight(request))
                    .onErrorReturn {
                        // A thrown error becomes one final Failed status and ends only this
                        // request's inner stream, so the outer stream keeps serving later
                        // requests.
                        Timber.e(it)
                        Status.Failed(request, it)
                    }
            }
    }

    @Module
    abstract class BindingModule {
        @Binds
        abstract fun transformer(impl: IncidentLoadingTransformer): ObservableTransformer<Request, Status>
    }
}
