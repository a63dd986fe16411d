/*
 * Turns each request to grant video access for one camera on an incident into a stream of status
 * updates for the UI. Every request first emits InFlight, then loads the managed incident, asks it
 * to grant video for that single camera on the IO scheduler, and ends with Success carrying the
 * share id or Failed carrying the error.
 */
package com.branetra.streety.ui.videopreview.transformers

import com.branetra.streety.api.contract.incident.IncidentManager

import dagger.Binds
import dagger.Module

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class GrantVideoAccessTransformer @Inject constructor(
    val incidentManager: IncidentManager
) : ObservableTransformer<GrantVideoAccessTransformer.Request, GrantVideoAccessTransformer.Status> {

    data class Request(val incidentId: String, val streetyCameraId: String)

    sealed class Status {
        data class InFlight(val request: Request) : Status()
        data class Failed(val request: Request, val error: Throwable) : Status()
        data class Success(val videoShareId: String) : Status()
    }

    /**
     * flatMap runs every incoming request on its own, so overlapping requests proceed concurrently
     * and their statuses may interleave.
     */
    override fun apply(request: Observable<Request>): Observable<Status> = request.flatMap { payload ->
        val (incidentId, streetyCameraId) = payload
        val observable = incidentManager.getManagedIncident(incidentId)
            .flatMap { incident ->
                incident.grantVideo(
                    listOf(streetyCameraId)
                )
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable()
            .map<Status> { grantVideoResponse ->
                // Pick the share created for the requested camera
                Status.Success(grantVideoResponse.videoShares.firstOrNull { it.streetyCameraId == streetyCameraId }!!.shareId)
            }
            .onErrorReturn { error ->
                Timber.e(error)
                // Turning errors into a Failed value keeps the outer stream alive for later
                // requests; this covers failures in the lookup, the grant and the share selection.
                Status.Failed(payload, error)
            }
        // InFlight is emitted before the grant work is subscribed, so the UI gets it first.
        observable.startWith(Status.InFlight(payload))
    }

    @Module
    abstract class BindingModule {
        /**
         * Lets consumers inject the transformer through its interface type.
         */
        @Binds
        abstract fun transformer(impl: GrantVideoAccessTransformer): ObservableTransformer<Request, Status>
    }
}
