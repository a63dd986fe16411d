/*
 * Carries an incident response made of video shares, supplying IncidentResponse's id, creation
 * time and residence so it can be handled as any other incident.
 */
package com.branetra.streety.api.contract.incident.data.videoresponse

import android.os.Parcelable
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.data.IncidentResponse
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime

@Parcelize
data class VideoResponse(
    override val id: String,
    override val creationTime: ZonedDateTime,
    override val userResidence: UserResidence,
    val videoShares: List<VideoShare>
) : IncidentResponse, Parcelable
