/*
 * Pairs a user with whether they are requesting a video or have granted one.
 */
package com.branetra.streety.ui.videopreview.adapter

import com.branetra.streety.api.contract.account.data.UserResidence

data class VideoRequesterHeaderItem(
    val user: UserResidence,
    val type: Type,
) {
    enum class Type {
        REQUESTING,
        RECEIVED,
    }
}
