/*
 * Holds one text message posted as an incident response, optionally with links to media and a
 * thumbnail plus the media type.
 */
package com.branetra.streety.api.contract.incident.data

import android.os.Parcelable
import com.branetra.streety.api.contract.account.data.UserResidence
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime

/**
 * Without media, the three nullable fields default to null.
 */
@Parcelize
data class Message(
    override val id: String,
    override val userResidence: UserResidence,
    override val creationTime: ZonedDateTime,
    val message: String,
    val mediaUrl: String? = null,
    val thumbUrl: String? = null,
    val mediaType: String? = null
) : IncidentResponse, Parcelable
