/*
 * Data holder wrapping one residence; equality follows that residence's own equals.
 */
package com.branetra.streety.ui.profile.view.data

import com.branetra.streety.api.contract.account.data.UserResidence

data class ProfileLocationItem(val profile: UserResidence)
