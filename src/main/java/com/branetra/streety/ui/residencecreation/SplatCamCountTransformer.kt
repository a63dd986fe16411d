/*
 * Turns each requested BranetraSystem into a stream of Status values: InFlight first, then Success
 * carrying the size of each camera list that AccountManager returns for the system's panelId, or
 * Failure if that lookup errors. The lookup runs on the io scheduler and its results arrive on the
 * Android main thread.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.branetra.BranetraSystem
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class SplatCamCountTransformer @Inject constructor(private val accountManager: AccountManager) : ObservableTransformer<BranetraSystem, SplatCamCountTransformer.Status> {

    override fun apply(requests: Observable<BranetraSystem>): Observable<Status> {
        // flatMap runs overlapping requests at the same time, so their statuses can interleave,
        // and a Success carries only a count, not the system it belongs to.
        return requests.flatMap { system ->
            accountManager.getSplatCameras(system.panelId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map<Status> { Status.Success(it.size) }
                    .onErrorReturn { it: Throwable ->
                        Timber.e(it)
                        // Turning the error into a Failure value keeps the outer stream alive for
                        // later requests, where an error would otherwise end it.
                        Status.Failure(system, it)
                    }
                    .startWith(Status.InFlight(system))
        }
    }

    /**
     * For example, a system with three cameras yields InFlight(system), then Success(3).
     */
    sealed class Status {
        data class InFlight(val system: BranetraSystem) : Status()
        data class Success(val camCount: Int) : Status()
        data class Failure(val system: BranetraSystem, val error : Throwable) : Status()
    }

    @Module
    abstract class BindingModule {

        @Binds
        abstract fun transformer(impl: SplatCamCountTransformer): ObservableTransformer<BranetraSystem, Status>
    }
}
