/*
 * Handles the video-response push by waiting until the reloaded incident lists the response whose
 * id arrived in the payload. It then shows a video-response notification for that incident and
 * response. Missing payload ids throw at once, while a timeout or stream error goes to
 * notificationFailed.
 */
package com.branetra.streety.notification

import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.ui.notification.VideoResponseNotification
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

class VideoResponseNotifier @Inject constructor(
        val incidentMan: IncidentManager,
        val videoResponseNotiFactory: Provider<VideoResponseNotification.Builder>
) : StreetyNotificationDispatcher<PushEvent.VideoResponse>(PushEvent.VideoResponse::class) {

    override fun buildBroadcastObject(data: Map<String, String>): PushEvent.VideoResponse {
        val incidentId = data["incidentId"]!!
        val playbackResponseId = data["playbackResponseId"]!!

        return PushEvent.VideoResponse(incidentId, playbackResponseId)
    }

    override fun handleNotification(data: Map<String, String>) {
        val incidentId = data["incidentId"]!!
        val playbackResponseId = data["playbackResponseId"]!!

        incidentMan.getManagedIncident(incidentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapObservable {
                    // Nothing is skipped up front here, so the first emission that contains the
                    // response is used, whether or not it came from the reload.
                    it.reload()
                    // Wait until the incident contains the response, giving up after 30 seconds
                    it.updates()
                            .skipWhile {
                                // States whose videoResponses lack the payload id are dropped; for
                                // example, responses a and b with payload id c keep waiting.
                                val responses = it.value!!.videoResponses
                                val matchingReponse = responses
                                        .find { it.id == playbackResponseId }

                                matchingReponse == null
                            }
                            .take(1)
                            .timeout(30, TimeUnit.SECONDS)
                }
                .map {
                    // The timeout is reached only when no state matched within 30 seconds of
                    // subscribing. Its error then goes to notificationFailed and nothing is
                    // displayed.
                    it.value!!
                }
                .subscribe({
                    val notification = videoResponseNotiFactory.get()
                    notification.incident = it
                    // The response id comes from the payload, not from the incident, and tells the
                    // notification which response to show.
                    notification.responseId = playbackResponseId
                    notification.build().display()
                }, {
                    notificationFailed(it, data)
                })
    }
}
