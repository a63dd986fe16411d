/*
 * Turns incident-resolved pushes into an IncidentResolved event and a notification built from the
 * freshly reloaded incident.
 */
package com.branetra.streety.notification

import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.ui.notification.IncidentResolvedNotification
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider

class IncidentResolutionNotifier @Inject constructor(
        val incidentMan :IncidentManager,
        val incidentResolvedNotiFactory :Provider<IncidentResolvedNotification.Builder>)
    : StreetyNotificationDispatcher<PushEvent.IncidentResolved>(PushEvent.IncidentResolved::class)
{
    override fun buildBroadcastObject(data: Map<String, String>): PushEvent.IncidentResolved {
        // A missing incidentId throws here. The service's catch logs it and no event is published.
        val incidentId = data["incidentId"]!!
        return PushEvent.IncidentResolved(incidentId)
    }

    override fun handleNotification(data: Map<String, String>) {
        val incidentId = data["incidentId"]!!
        // Errors anywhere in this chain, including a failed lookup, reach notificationFailed
        // rather than the service's catch, because they arrive after handleNotification returns.
        incidentMan.getManagedIncident(incidentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapObservable {
                    // Skip the cached value and wait for the reloaded one
                    it.reload()
                    it.updates().skip(1).take(1)
                }
                .map {
                    // A null value after reload is an error and goes to notificationFailed.
                    it.value!!
                }
                .subscribe({
                    // take(1) ends the chain after one reloaded value, so at most one notification
                    // is shown per push.
                    val builder = incidentResolvedNotiFactory.get()
                    builder.incident = it
                    builder.build().display()
                },{
                    notificationFailed(it, data)
                })
    }

}
