package com.branetra.streety.ui.profile.view.data

import com.branetra.streety.api.contract.account.data.UserResidence

/**
 * The model for the items in the list of the Profile Card UI.
 */
interface ProfileItem {
    /**
     * The residence this profile element is referring to.
     */
    val residence : UserResidence
}
