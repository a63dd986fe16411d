/*
 * Handles the video-request push: it turns the payload into a broadcast event and shows a
 * notification once the incident has been reloaded. The fresh incident is paired with the latest
 * values of both camera-status streams. A video-request notification is built only when the
 * general camera status lists a whitelisted camera; otherwise a plain message notification is
 * built. Errors in the chain go to notificationFailed.
 */
package com.branetra.streety.notification

import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.ui.notification.MessageNotification
import com.branetra.streety.ui.notification.StreetyNotification
import com.branetra.streety.ui.notification.VideoRequestNotification
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider

class VideoRequestNotifier @Inject constructor(
        private val incidentMan: IncidentManager,
        private val videoRequestNotiFactory: Provider<VideoRequestNotification.Builder>,
        private val messageNotiFactory: Provider<MessageNotification.Builder>,
        private val camerasStatus: Observable<CamerasStatus>,
        private val arloCamerasStatus: Observable<ArloCamerasStatus>
) : StreetyNotificationDispatcher<PushEvent.VideoRequest>(PushEvent.VideoRequest::class) {

    override fun buildBroadcastObject(data: Map<String, String>): PushEvent.VideoRequest {
        // A payload without incidentId throws here rather than producing an event with no id.
        val incidentId = data["incidentId"]!!

        return PushEvent.VideoRequest(incidentId)
    }

    override fun handleNotification(data: Map<String, String>) {
        val incidentId = data["incidentId"]

        // A missing id throws here, before anything is subscribed, so notificationFailed is not
        // called for that case.
        incidentMan.getManagedIncident(incidentId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapObservable {
                    // take(1) ends the inner stream after a single incident, so each push shows at
                    // most one notification.
                    it.reload()
                    // Skip the current state and wait for the first update after the reload
                    it.updates().skip(1).take(1)
                }
                .map {it.value!!}
                .withLatestFrom(camerasStatus, arloCamerasStatus,
                        Function3<Incident, CamerasStatus, ArloCamerasStatus, StreetyNotification> { incident, cameras, arlo ->
                            when (cameras) {
                                is CamerasStatus.HasCameras -> {
                                    // This runs only if both camera streams had already emitted
                                    // when the incident arrived; otherwise withLatestFrom drops
                                    // the incident and nothing is shown. A single whitelisted
                                    // camera among several is enough.
                                    val hasAnyCameras = cameras.cameras
                                            .any { it.isWhitelisted }

                                    // The Arlo status is passed to the notification but plays no
                                    // part in choosing the path.
                                    if (hasAnyCameras) {
                                        val notification = videoRequestNotiFactory.get()
                                        notification.incident = incident
                                        notification.camerasStatus = cameras
                                        notification.arloCamerasStatus = arlo

                                        notification.build()
                                    } else {
                                        buildMessageNotification(incident)
                                    }
                                }
                                else -> buildMessageNotification(incident)
                            }
                        })
                .subscribe({
                    it.display()
                }, {
                    notificationFailed(it, data)
                })
    }

    /**
     * Each call takes a new builder from the provider, and the incident id fills both incidentId
     * and messageId.
     */
    private fun buildMessageNotification(incident: Incident): StreetyNotification {
        val notification = messageNotiFactory.get()
        notification.incidentId = incident.id
        notification.message = incident.message
        notification.messageId = incident.id
        notification.sender = incident.userResidence

        return notification.build()
    }

}
