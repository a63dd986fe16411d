/*
 * Shows a notification for a reply to an info request. It reloads the incident named by incidentId
 * and waits until the incident's messageResponses contain the id given in messageResponseId, then
 * displays that response's message and sender. buildBroadcastObject maps the same two keys onto
 * PushEvent.InfoResponse. Missing keys throw before the chain is built, and every stream error,
 * including the timeout, goes to notificationFailed with the raw data.
 */
package com.branetra.streety.notification

import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.ui.notification.MessageNotification
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

class InfoResponseNotifier @Inject constructor(
    val incidentMan: IncidentManager,
    val messageNotiFactory: Provider<MessageNotification.Builder>
) : StreetyNotificationDispatcher<PushEvent.InfoResponse>(PushEvent.InfoResponse::class) {

    override fun buildBroadcastObject(data: Map<String, String>): PushEvent.InfoResponse {
        val incidentId = data.get("incidentId")!!
        val messageResponseId = data.get("messageResponseId")!!
        return PushEvent.InfoResponse(incidentId = incidentId, messageId = messageResponseId)
    }

    override fun handleNotification(data: Map<String, String>) {
        val incidentId = data.get("incidentId")!!
        val messageId = data.get("messageResponseId")!!

        incidentMan
            .getManagedIncident(incidentId)
            .subscribeOn(Schedulers.io())
            .flatMapObservable {
                it.reload()
                // Each update is dropped while its incident has no response with messageId. For
                // example, if the responses are [r1] and then [r1, r2] and messageId is r2, only
                // the second update passes. A null value throws here and ends the stream with an
                // error.
                it.updates()
                // we aim to find one where this exists.
                    .skipWhile { it.value!!.messageResponses.none { it.id == messageId } }
                    .take(1)
                    // so the assumption is that the response is pretty much always
                    // available already on the backend, but this /shouldn't/ block forever
                    // if the backend doesn't know about it.
                    .timeout(30, TimeUnit.SECONDS)
            }
            .map { it.value!! }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // should be here for sure, since we used skipWhile.
                val builder = messageNotiFactory.get()
                builder.incidentId = incidentId
                builder.messageId = messageId
                // The response is looked up again by id. If it were absent, RxJava's lambda
                // subscriber hands the thrown NullPointerException to the error callback.
                builder.message = (
                    it.messageResponses.firstOrNull { it.id == messageId }?.message
                    ?: throw NullPointerException("failed to find message on incident: $it"))
                builder.sender = (
                    it.messageResponses.firstOrNull { it.id == messageId }?.userResidence
                    ?: throw NullPointerException("failed to find message on incident: $it")
                )
                builder.build().display()
            }, {
                notificationFailed(it, data)
            })
    }
}
