package com.branetra.streety.api.backend.data

/** Represents each of the push events defined by our system. */
sealed class PushEvent {

    /** This is the data type for a push notification of a new video request event. */
    @PushLabel("videoRequestCategory")
    data class VideoRequest(val incidentId: String) : PushEvent()

    /** This is the data type for a push notification of an incident resolved event. */
    @PushLabel("incidentResolvedCategory")
    data class IncidentResolved(val incidentId: String) : PushEvent()

    /** This is the data type for a push notification of a new info request event. */
    @PushLabel("infoRequestCategory")
    data class InfoRequest(val incidentId: String) : PushEvent()

    /** This is the data type for a push notification of a new info response event. */
    @PushLabel("infoResponseCategory")
    data class InfoResponse(val incidentId: String, val messageId: String) : PushEvent()

    /** This is the data type for a push notification of a new video response event. */
    @PushLabel("videoResponseCategory")
    data class VideoResponse(val incidentId: String, val responseId: String) : PushEvent()

    /** This is the data type for a push notification of an introduction received event. */
    @PushLabel("introductionReceivedCategory")
    data class IntroductionReceived(val introductionId: String) : PushEvent()

    /** This is the data type for a push notification of an introduction response event. */
    @PushLabel("introductionResponseCategory")
    data class IntroductionResponse(val introductionId: String) : PushEvent()

    /** This is the data type for a push notification of a shared camera received event. */
    @PushLabel("sharedCameraInvitedCategory")
    data class SharedCamera(val cameraId: String) : PushEvent()

    /** This is the data type for the default push event. */
    @PushLabel("")
    data class Unknown(val associatedData: Map<String, String>) : PushEvent()
}
