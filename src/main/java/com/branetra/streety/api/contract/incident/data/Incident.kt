/*
 * Holds one incident as an immutable snapshot that can be written to an Android Parcel and passed
 * between components. Only id, userResidence, type, message and postedDateTime must be supplied.
 * The other fields default to null, an empty list or an empty map.
 */
package com.branetra.streety.api.contract.incident.data

import android.os.Parcelable
import com.branetra.streety.api.backend.data.incident.response.ResponseState
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime

/**
 * Parcelize generates the Parcelable code from the primary constructor, so any new property must
 * have a type it can write to a Parcel. Because following is a nullable Boolean, null is kept as a
 * third value distinct from false.
 */
@Parcelize
data class Incident(val id: String,
                    val userResidence: UserResidence,
                    val type: IncidentType,
                    val message: String,
                    val timeRange: TimeRange? = null,
                    val postedDateTime: ZonedDateTime,
                    val resolvedDateTime: ZonedDateTime? = null,
                    val resolutionMessage: String? = null,
                    val messageResponses: List<Message> = listOf(),
                    val playbackResponses: List<PlaybackAccess> = listOf(),
                    val mediaAttachments: List<MediaAttachment> = listOf(),
                    val videoResponses: List<VideoResponse> = listOf(),
                    val responseStates: Map<String, ResponseState> = mapOf(),
                    val targetUserResidences: List<UserResidence> = listOf(),
                    val following: Boolean? = null
) : Parcelable
