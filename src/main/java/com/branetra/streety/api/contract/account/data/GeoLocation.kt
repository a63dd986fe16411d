/*
 * Parcelable latitude/longitude pair; the companion offers a zero-coordinate NONE fallback and a
 * factory that maps nullable inputs onto it.
 */
package com.branetra.streety.api.contract.account.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GeoLocation (
        val latitude: Double,
        val longitude: Double
    ): Parcelable {

        companion object {

            val NONE = GeoLocation(0.0, 0.0)

            /**
             * If either value is null the result is NONE, e.g. (12.5, null) gives (0.0, 0.0); a
             * real point at the origin also equals NONE.
             */
            fun nullSafeCreate(latitude: Double?, longitude: Double?) : GeoLocation {
                return  latitude?.let { latNotNull ->
                            longitude?.let { longNotNul ->
                                GeoLocation(latNotNull, longNotNul)
                            }
                        } ?: NONE
            }
        }
    }
