/*
 * Turns a stream of incident ids into statuses for the UI, listing the users tied to each
 * incident. Each id is looked up through the incident manager on an IO thread, and its load
 * updates are watched on the main thread. Each LoadStatus becomes InFlight, Failed, or Success
 * carrying the target user residences.
 */
package com.branetra.streety.ui.userlist

import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.IncidentManager
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class IncidentUserListTransformer @Inject constructor(
        private val incidentManager: IncidentManager
) : ObservableTransformer<String, IncidentUserListTransformer.Status> {

    sealed class Status {
        data class InFlight(val incidentId: String) : Status()
        data class Failed(val incidentId: String) : Status()
        data class Success(val neighbors: List<UserResidence>) : Status()
    }

    /**
     * flatMap gives each id its own inner stream, which emits InFlight first and then one Status
     * per update. The inner streams are merged, so an earlier id keeps emitting after a new id
     * arrives.
     */
    override fun apply(input: Observable<String>): Observable<Status> {
        return input.flatMap { incidentId ->
            incidentManager.getManagedIncident(incidentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .flatMap { it.updates() }
                    .map { incidentData ->
                        when (incidentData) {
                            is LoadStatus.Success -> Status.Success(incidentData.value.targetUserResidences)
                            is LoadStatus.Error -> Status.Failed(incidentId)
                            is LoadStatus.InFlight -> Status.InFlight(incidentId)
                        }
                    }
                    .onErrorReturn {
                        // A lookup or update error is logged and becomes a final Failed, which
                        // ends only that id's stream.
                        Timber.e(it)
                        Status.Failed(incidentId)
                    }
                    .startWith(Status.InFlight(incidentId))
        }
    }
}
