/*
 * Wraps a user residence as a ProfileItem; equality compares the residence.
 */
package com.branetra.streety.ui.profile.view.data

import com.branetra.streety.api.contract.account.data.UserResidence

data class ProfileEmailItem(override val residence: UserResidence): ProfileItem
