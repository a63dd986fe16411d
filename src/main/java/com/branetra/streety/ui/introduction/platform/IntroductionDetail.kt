/*
 * Parcelable data passed between introduction stages as a fragment argument, with empty defaults.
 */
package com.branetra.streety.ui.introduction.platform

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IntroductionDetail(
        val message: String? = null,
        val neighbors: List<String> = listOf()) : Parcelable
