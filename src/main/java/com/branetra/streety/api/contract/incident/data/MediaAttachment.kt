/*
 * Parcelable media item with an id, a content URL, an optional thumbnail URL and a content type.
 */
package com.branetra.streety.api.contract.incident.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MediaAttachment(val id: String, val url: String, val thumbUrl: String?, val contentType: String) : Parcelable
