/*
 * Ties a residence to a button kind whose enum constant carries its label.
 */
package com.branetra.streety.ui.profile.view.data

import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence

data class ProfileButtonItem(override val residence: UserResidence, val type: Type): ProfileItem {
    /**
     * stringRes holds an Android string resource id taken from R.
     */
    enum class Type(val stringRes: Int) {
        INTRODUCTION(R.string.introduction_stage_message_title),
        REQUEST_VIDEO(R.string.request_video),
        INTRODUCTION_SENT(R.string.introduction_sent),
        ADD_MY_CAMERAS(R.string.add_my_cameras),
        RECONNECT_BRANETRA(R.string.reconnect)
    }
}
