/*
 * Parcelable response to an introduction, pairing its status with an optional creation time that
 * defaults to null.
 */
package com.branetra.streety.api.contract.introduction.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime

@Parcelize
data class IntroductionResponse(
    val status: IntroductionStatus,
    val creationDate: ZonedDateTime? = null
) : Parcelable
