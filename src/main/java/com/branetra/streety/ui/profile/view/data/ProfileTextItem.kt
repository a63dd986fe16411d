package com.branetra.streety.ui.profile.view.data

import android.support.annotation.StringRes
import com.branetra.streety.api.contract.account.data.UserResidence

/**
 * Item showing a text resource for a residence.
 */
data class ProfileTextItem(override val residence : UserResidence,
                           @StringRes val textRes : Int) : ProfileItem
