/*
 * Parcelable record of a certificate and hardware id, with issue and expiration times kept as
 * zoned date-times in mutable fields.
 */
package com.branetra.streety.api.contract.account.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime

@Parcelize
data class DvrAccess (
        var certificate: String,
        var hardwareId: String,
        var issueDateTime: ZonedDateTime,
        var expirationDateTime: ZonedDateTime
):Parcelable
