/*
 * Pairs DVR space figures: days still available and the portion used.
 */
package com.branetra.smsdk.api.data

data class DVRSpaceStatus(
        val daysAvailable: Double,
        val portionUsed: Double
)
