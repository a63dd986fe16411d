/*
 * Converts the backend's response models into the app's contract models through extension
 * functions, plus a few conversions back into request models. Most mappers force required fields
 * with `!!`, so one missing value throws a NullPointerException instead of yielding a partial
 * object, while optional lists become empty lists. `Neighbor.toAppUserResidence` is the shared
 * step for every owner, poster or participant. The incident mapper composes the message,
 * playback-access, video-response and attachment mappers. Each of those finds the posting
 * residence by looking up an id in the `neighbors` map of `IncidentResponses`.
 */
package com.branetra.streety.api.backend.data

import com.branetra.streety.api.backend.data.incident.response.ArloClipResponse
import com.branetra.streety.api.backend.data.incident.response.CameraClipResponse
import com.branetra.streety.api.backend.data.incident.response.IncidentResponses
import com.branetra.streety.api.backend.data.incident.response.MediaAttachment
import com.branetra.streety.api.backend.data.incident.response.MessageResponse
import com.branetra.streety.api.backend.data.incident.response.PlaybackAccessResponse
import com.branetra.streety.api.backend.data.incident.response.PlaybackAccessResponseCamera
import com.branetra.streety.api.backend.data.incident.response.ResponseState
import com.branetra.streety.api.backend.data.incident.response.VideoResponse as BackendVideoResponse
import com.branetra.streety.api.backend.data.incident.response.VideoShare
import com.branetra.streety.api.backend.data.introduction.IntroductionResponse
import com.branetra.streety.api.backend.data.profilewip.CameraWhitelistWrapper
import com.branetra.streety.api.backend.data.profilewip.IdentityProviderResponse
import com.branetra.streety.api.backend.data.sharedcameras.ArloCameraResponse
import com.branetra.streety.api.backend.data.sharedcameras.SharedCameraResponse
import com.branetra.streety.api.backend.data.sharedcameras.SharedUserToken
import com.branetra.streety.api.backend.data.vivintsystem.SplatSystem
import com.branetra.streety.api.backend.incident.BackendIncidentManager
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager
import com.branetra.streety.api.contract.account.Address
import com.branetra.streety.api.contract.account.IdentityProvider
import com.branetra.streety.api.contract.account.data.AssociatedAccountType
import com.branetra.streety.api.contract.account.data.GeoLocation
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.api.contract.incident.data.Message
import com.branetra.streety.api.contract.incident.data.PlaybackCamera
import com.branetra.streety.api.contract.incident.data.videoresponse.ArloClip
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClip
import com.branetra.streety.api.contract.incident.data.videoresponse.GuestVideoShare
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShareCameraClip
import com.branetra.streety.api.contract.introduction.data.Introduction
import com.branetra.streety.api.contract.introduction.data.IntroductionStatus
import com.branetra.streety.api.contract.profilewip.data.CameraWhitelist
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.contract.branetra.BranetraSystem

/**
 * Owner, id and camera name are required. Thumbnail and snapshot URLs pass through as nullable
 * values, and a null neighbor list becomes an empty list.
 */
internal fun ArloCameraResponse.toAppArloCamera(): ArloCamera =
    ArloCamera(
        this.owner!!.toAppUserResidence(),
        this.id!!,
        this.cameraName!!,
        this.thumbnailUrl,
        this.snapshotUrl,
        this.whitelisted,
        this.neighbors?.map { it.toAppUserResidence() } ?: listOf())

/**
 * Takes the coordinates from the nested `geoLocation`. This is the reverse of
 * `Location.toAppAddress`, but a round trip does not restore a null street address, because that
 * mapper replaces it with an empty string.
 */
internal fun Address.toEsperLocation(): Location =
    Location(streetAddress = this.streetAddress, longitude = this.geoLocation.longitude,
        latitude = this.geoLocation.latitude)

/**
 * The backend `cameraId` becomes `streetyCameraId`. Only `expiration` and `thumbnailUrl` may be
 * absent; any other missing field throws.
 */
internal fun ArloClipResponse.toArloClip(): ArloClip = ArloClip(
    streetyCameraId = this.cameraId!!,
    clipEventType = this.clipEventType!!,
    clipFileName = this.clipFileName!!,
    clipId = this.clipId!!,
    clipUrl = this.clipUrl!!,
    contentType = this.contentType!!,
    expiration = this.expiration,
    ownerNeighbor = this.owner!!.toAppUserResidence(),
    startTime = this.startTime!!,
    thumbnailUrl = this.thumbnailUrl
)

/**
 * Arguments are positional, so their order must match the `CameraClip` constructor.
 * `toVideoShareCameraClip` maps the same fields, with a share id placed in front.
 */
internal fun CameraClipResponse.toCameraClip(): CameraClip =
    CameraClip(
        this.clipId!!,
        this.streetyCameraId!!,
        this.ownerNeighbor!!.toAppUserResidence(),
        this.platformCameraId!!,
        this.startTime!!,
        this.clipLength!!,
        this.clipFileName!!,
        this.clipEventType!!
    )

/**
 * Like the two mappings that filter first, every message is dropped when neighbors is null. A
 * residenceId that is absent from neighbors still throws.
 */
internal fun IncidentResponses.toAppMessageResponses(): List<Message>? =
    this.messages?.filter { this.neighbors != null }?.map { res -> res.toAppMessage(this.neighbors!![res.residenceId]!!.toAppUserResidence()) }

internal fun PlaybackAccessResponseCamera.toAppPlaybackCamera(): PlaybackCamera =
    PlaybackCamera(this.id!!, this.name!!)

/**
 * The result type is written in full because the backend `SharedUserToken` receiver shares its
 * simple name. Both the shared user and the access token are required.
 */
internal fun SharedUserToken.toAppSharedCameraUsers(): com.branetra.streety.api.contract.sharedcameras.data.SharedUserToken =
    com.branetra.streety.api.contract.sharedcameras.data.SharedUserToken(this.sharedUser!!.toAppUserResidence(),
        this.accessToken!!)

internal fun CameraWhitelistWrapper.toAppCameraWhitelist(): CameraWhitelist =
    CameraWhitelist(this.swCameraWhitelist!!)

/**
 * The raw response string is looked up in `BackendIntroductionManager.introductionStatusMap`, and
 * a null response is looked up as an empty key. Any key that is not in the map yields
 * `NO_RESPONSE`. `creationTime` is passed through even when null.
 */
internal fun IntroductionResponse.toAppIntroductionResponse(): com.branetra.streety.api.contract.introduction.data.IntroductionResponse =
    com.branetra.streety.api.contract.introduction.data.IntroductionResponse(
        BackendIntroductionManager.introductionStatusMap[response ?: ""] ?: IntroductionStatus.NO_RESPONSE,
        this.creationTime
    )

/**
 * Only the nested response is optional and is mapped only when present. Id, both neighbors,
 * message and creation time are required.
 */
internal fun com.branetra.streety.api.backend.data.introduction.Introduction.toAppIntroduction(): Introduction =
    com.branetra.streety.api.contract.introduction.data.Introduction(this.id!!,
        this.postingNeighbor!!.toAppUserResidence(), this.targetNeighbor!!.toAppUserResidence(), this.message!!,
        this.creationTime!!, this.response?.toAppIntroductionResponse())

/**
 * A null street address becomes an empty string, but latitude and longitude must both be present.
 * `GeoLocation` receives latitude first.
 */
internal fun Location.toAppAddress(): com.branetra.streety.api.contract.account.Address =
    com.branetra.streety.api.contract.account.Address(this.streetAddress ?: "",
        GeoLocation(this.latitude!!, this.longitude!!))

/**
 * Only the first attachment is used; its `fullUrl` and `contentType` become the message's media
 * URL and type, and any later attachments are ignored. With no attachments, both values are null.
 */
internal fun MessageResponse.toAppMessage(user: UserResidence): Message =
    Message(this.id!!, user, this.creationTime!!, this.message!!,
        this.attachments?.firstOrNull()?.fullUrl, mediaType = this.attachments?.firstOrNull()?.contentType)

/**
 * Behaves like the message mapping: the whole list is dropped when `neighbors` is null, and each
 * access's `residenceId` must be a key in `neighbors`, otherwise `!!` throws.
 */
internal fun IncidentResponses.toAppPlaybackAccesses(): List<com.branetra.streety.api.contract.incident.data.PlaybackAccess>? =
    this.playbackAccessList?.filter { this.neighbors != null }?.map { resp ->
        resp.toAppPlaybackAccess(this.neighbors!![resp.residenceId]!!.toAppUserResidence())
    }

/**
 * Null time ranges or camera lists become empty lists. Each listed camera needs both an id and a
 * name. `canCreateClips` passes through unchanged.
 */
internal fun PlaybackAccessResponse.toAppPlaybackAccess(user: UserResidence): com.branetra.streety.api.contract.incident.data.PlaybackAccess =
    com.branetra.streety.api.contract.incident.data.PlaybackAccess(user, this.id!!, this.creationTime!!,
        this.timeRanges?.map { res -> res.toAppTimeRange() } ?: listOf(),
        this.cameras?.map { res -> res.toAppPlaybackCamera() } ?: listOf(), this.accessToken!!, this.hardwareId!!,
        this.expirationTime!!, this.canCreateClips)


/**
 * All four certificate fields are required, so a partially filled DVR access throws.
 */
internal fun DvrAccess.toAppDvrAccess(): com.branetra.streety.api.contract.account.data.DvrAccess =
    com.branetra.streety.api.contract.account.data.DvrAccess(this.certificate!!, this.hardwareId!!,
        this.issueDateTime!!, this.expirationDateTime!!)

/**
 * Each shared user goes through `toAppSharedCameraUsers`, so one entry that lacks a user or token
 * fails the whole camera.
 */
internal fun SharedCameraResponse.toAppBranetraCamera(): BranetraCamera =
    BranetraCamera(
        this.owner!!.toAppUserResidence(), this.panelCameraId!!, this.cameraName!!,
        this.hardwareId!!, this.id!!, this.playbackEnabled,
        this.sharedCameraUsers?.map { it.toAppSharedCameraUsers() } ?: listOf(), this.whitelisted
    )

/**
 * User id, residence id and location are required. The location is converted through
 * `toAppAddress`, so its latitude and longitude are required too. The display fields are optional.
 */
internal fun Neighbor.toAppUserResidence(): com.branetra.streety.api.contract.account.data.UserResidence =
    com.branetra.streety.api.contract.account.data.UserResidence(
        this.userId!!,
        "", this.preferredName, this.avatarUrl, this.sentInteraction,
        this.residenceId!!, this.camerasAvailable, this.location!!.toAppAddress(), 0,
        this.receivedInteraction, this.sentInteraction
    )

/**
 * Unlike the neighbor mapping, every field is required here, including the counters and flags, so
 * any missing value throws.
 */
internal fun Residence.toAppResidence(): com.branetra.streety.api.contract.account.data.Residence =
    com.branetra.streety.api.contract.account.data.Residence(
        this.id!!, this.location!!.toAppAddress(), this.neighborhoodRadius!!,
        this.occupancyConfirmed!!, this.receivedInteraction!!, this.sentInteraction!!, this.panelId!!,
        this.sentInvites!!
    )

/**
 * Email, name, avatar and referral code may be null. Each associated identity needs both a type
 * name and an email, and a null residence or identity list becomes an empty list.
 */
internal fun User.toAppUser(): com.branetra.streety.api.contract.account.data.User =
    com.branetra.streety.api.contract.account.data.User(
        this.id!!,
        this.email, this.name, this.avatarImageUrl,
        this.residences?.map { it.toAppResidence() } ?: listOf(),
        this.associatedIdentities?.map { AssociatedAccountType(it.typeName!!, it.email!!) }
            ?: listOf(), this.referralCode
    )

/**
 * Maps in the reverse direction, from the app residence into a request body. The residence id and
 * the interaction counters are not included, and the address goes through `toEsperLocation`.
 */
internal fun com.branetra.streety.api.contract.account.data.Residence.toEsperResidenceDetailRequest(): ResidenceDetailsRequest =
    ResidenceDetailsRequest(
        this.occupancyConfirmed, neighborhoodRadius = this.neighborhoodRadius,
        panelId = this.panelId, location = this.address.toEsperLocation(), sentInvites = this.sentInvites
    )

internal fun CameraClipResponse.toVideoShareCameraClip(videoShareId: String): VideoShareCameraClip =
    VideoShareCameraClip(videoShareId, this.clipId!!, this.streetyCameraId!!,
        ownerNeighbor!!.toAppUserResidence(),
        this.platformCameraId!!, this.startTime!!, this.clipLength!!, this.clipFileName!!, this.clipEventType!!)

/**
 * The type string is resolved through `BackendIncidentManager.incidentTypeMap`, and any unknown
 * value becomes `OTHER`. A null `responses` gives empty message, playback, video and state
 * collections. Response states are cast to `Map<String, ResponseState>`, and a null map becomes an
 * empty map.
 */
internal fun com.branetra.streety.api.backend.data.incident.Incident.toAppIncident(): Incident =
    com.branetra.streety.api.contract.incident.data.Incident(this.id!!,
        this.postingNeighbor!!.toAppUserResidence(),
        BackendIncidentManager.incidentTypeMap[this.type ?: ""] ?: IncidentType.OTHER, this.message!!,
        this.timeRange?.toAppTimeRange(), this.creationTime!!,
        // A resolution time at epoch zero is treated as no resolution time
        this.resolutionTime.takeIf { this.resolutionTime?.toEpochSecond() != 0L },
        this.resolutionMessage, this.responses?.toAppMessageResponses() ?: listOf(),
        this.responses?.toAppPlaybackAccesses() ?: listOf(), this.attachments?.toAppMediaAttachments() ?: listOf(),
        this.responses?.toAppVideoResponses() ?: listOf(), (this.responses?.responseStatesByUserId as Map<String, ResponseState>?) ?: mapOf(),
        this.targetNeighbors?.map { resp -> resp.toAppUserResidence() } ?: listOf(), this.following
    )

/**
 * Panel id, street address, city, state, time zone and email are required. As an example, a
 * location of [-111.9, 40.7] becomes `GeoLocation(40.7, -111.9)`. A null location gives
 * `GeoLocation.NONE`, while a non-null list needs at least two entries.
 */
internal fun SplatSystem.toAppBranetraSystem(): BranetraSystem =
    BranetraSystem(
        this.panelId!!, this.streetyAddress!!, this.city!!, this.state!!, this.postalCode,
        this.spaceMonkeyServiceId, this.systemTimeZone!!, this.queryClipLimit,
        // location holds longitude at index 0 and latitude at index 1
        this.location?.let { GeoLocation(it[1], it[0]) } ?: GeoLocation.NONE, this.email!!
    )

/**
 * Each attachment needs an id, a full URL and a content type. Only the thumbnail may be missing.
 */
internal fun List<MediaAttachment>.toAppMediaAttachments(): List<com.branetra.streety.api.contract.incident.data.MediaAttachment> =
    this.map { a ->
        com.branetra.streety.api.contract.incident.data.MediaAttachment(
            a.id!!,
            a.fullUrl!!, a.thumbnailUrl, a.contentType!!
        )
    }

/**
 * Both ends of the backend range are required, and a missing start or end throws.
 */
internal fun TimeRange.toAppTimeRange(): com.branetra.streety.api.contract.incident.data.TimeRange =
    com.branetra.streety.api.contract.incident.data.TimeRange(this.startTime!!, this.endTime!!)

internal fun com.branetra.streety.api.contract.incident.data.TimeRange.toApiTimeRange(): TimeRange =
    TimeRange(this.startTime, this.endTime)

/**
 * All five provider fields are required.
 */
internal fun IdentityProviderResponse.toIdentityProvider(): IdentityProvider =
    IdentityProvider(
        this.type!!, this.name!!, this.authUri!!, this.associateUri!!, this.iconUri!!
    )

/**
 * Unlike the message and playback mappings, this one keys the lookup by `postingResidenceId`. It
 * passes the raw `Neighbor`, which selects the overload that converts the neighbor itself.
 */
internal fun IncidentResponses.toAppVideoResponses(): List<VideoResponse>? =
    this.videoResponses?.filter { this.neighbors != null }?.map { res ->
        res.toAppVideoResponse(this.neighbors!![res.postingResidenceId]!!)
    }

/**
 * This overload takes a residence that has already been converted and requires `videoShares`,
 * whereas the `Neighbor` overload treats a null share list as empty.
 */
internal fun BackendVideoResponse.toAppVideoResponse(postingUserResidence: UserResidence): VideoResponse =
    VideoResponse(this.videoResponseId!!, this.creationTime!!, postingUserResidence,
        this.videoShares!!.map { it.toAppVideoShare() })

internal fun BackendVideoResponse.toAppVideoResponse(postingUserResidence: Neighbor): VideoResponse =
    VideoResponse(this.videoResponseId!!, this.creationTime!!, postingUserResidence.toAppUserResidence(),
        this.videoShares?.map { it.toAppVideoShare() } ?: listOf())

/**
 * Every backend share becomes a `GuestVideoShare`. `monkeyId` may be null; the time range and
 * every other field are required.
 */
internal fun VideoShare.toAppVideoShare(): com.branetra.streety.api.contract.incident.data.videoresponse.VideoShare =
    GuestVideoShare(this.shareId!!, this.playbackAccessToken!!, this.streetyCameraId!!, this.cameraName!!,
        this.timeRange!!.toAppTimeRange(), this.monkeyId, this.platformCameraId!!,
        this.platform!!)
