/*
 * Turns an info-request push into a message notification. The incidentId from the payload is used
 * to fetch the managed incident, reload it, wait for its next update and show that update's
 * message and sender. buildBroadcastObject only wraps the same id in PushEvent.InfoRequest. A
 * missing incidentId key throws before any subscription starts. A null incident value and any
 * stream error end in notificationFailed with the raw data.
 */
package com.branetra.streety.notification

import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.ui.notification.MessageNotification
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider

class InfoRequestNotifier @Inject constructor(
    val incidentMan: IncidentManager,
    val messageNotiFactory: Provider<MessageNotification.Builder>
) : StreetyNotificationDispatcher<PushEvent.InfoRequest>(PushEvent.InfoRequest::class) {

    override fun buildBroadcastObject(data: Map<String, String>): PushEvent.InfoRequest {
        val incidentId = data.get("incidentId")!!
        return PushEvent.InfoRequest(incidentId = incidentId)
    }

    override fun handleNotification(data: Map<String, String>) {
        val incidentId = data.get("incidentId")!!

        incidentMan
            .getManagedIncident(incidentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapObservable {
                it.reload()    // grab the latest version
                it.updates()
                    .skip(1)       // skip the first one, as it may be stale
                    .take(1)       // and take just the next one
            }
            .map { it.value!! } // maybe throws exception, good
            .subscribe({
                val builder = messageNotiFactory.get()
                builder.incidentId = incidentId
                builder.message = it.message
                builder.messageId = incidentId
                builder.sender = it.userResidence
                builder.build().display()
            }, {
                notificationFailed(it, data)
            })
    }
}
