/*
 * Turns residence-creation requests into a status stream: each request calls
 * AccountManager.addResidence on the io scheduler and yields InFlight first, then Success for each
 * emitted value or a Failure, delivered on the main thread. Errors become values, so one failed
 * call does not end the stream. The nested Dagger module binds this class as the injected
 * ObservableTransformer.
 */
package com.branetra.streety.ui.residencecreation

import com.google.android.gms.maps.model.LatLng
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.branetra.BranetraSystem

import dagger.Binds

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class ResidenceCreationTransformer
@Inject constructor(val accountManager: AccountManager)
    : ObservableTransformer<ResidenceCreationTransformer.Request, ResidenceCreationTransformer.Status> {

    data class Request(val location: LatLng, val branetraSystem: BranetraSystem?)

    sealed class Status {
        data class InFlight(val request: Request) : Status()
        data class Success(val request: Request) : Status()
        data class Failure(val request: Request, val error: Throwable) : Status()
    }

    // flatMap runs requests concurrently, so statuses of overlapping requests can interleave; each
    // status carries its Request to tell them apart.
    override fun apply(requests: Observable<Request>): Observable<Status> =
        requests.flatMap { request ->
            accountManager.addResidence(
                request.branetraSystem?.fullAddress() ?: "Unavailable",
                request.location.latitude,
                request.location.longitude,
                request.branetraSystem?.panelId ?: 0L
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map<ResidenceCreationTransformer.Status> { Status.Success(request) }
                    .onErrorReturn { Timber.e(it); Status.Failure(request, it) }
                    .startWith(ResidenceCreationTransformer.Status.InFlight(request))
        }

    @dagger.Module
    abstract class BindingModule {

        @Binds
        abstract fun transformer(impl: ResidenceCreationTransformer)
                : ObservableTransformer<Request, Status>
    }
}
