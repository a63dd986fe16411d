/*
 * Parcelable list row wrapping one system; cameraCount defaults to Int.MIN_VALUE when no value is
 * given.
 */
package com.branetra.streety.ui.profile.vivintsystemselect

import android.os.Parcelable
import com.branetra.streety.api.contract.branetra.BranetraSystem
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BranetraSystemSelectItem(val system: BranetraSystem, val cameraCount: Int = Int.MIN_VALUE) : Parcelable
