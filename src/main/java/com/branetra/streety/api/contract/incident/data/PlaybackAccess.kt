/*
 * Grants playback of recorded video for an incident, listing the viewable cameras and time ranges
 * with an access token, hardware id and expiry.
 */
package com.branetra.streety.api.contract.incident.data

import android.os.Parcelable
import com.branetra.streety.api.contract.account.data.UserResidence
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime

/**
 * No checks are made: expirationTime is stored as given, and empty lists are accepted.
 */
@Parcelize
data class PlaybackAccess(
    override val userResidence: UserResidence,
    override val id: String,
    override val creationTime: ZonedDateTime,
    val timeRanges: List<TimeRange>,
    val cameras: List<PlaybackCamera>,
    val accessToken: String,
    val hardwareId: String,
    val expirationTime: ZonedDateTime,
    val canCreateClips: Boolean
) : IncidentResponse, Parcelable
