/*
 * Common type for list rows; every row exposes the residence it shows.
 */
package com.branetra.streety.ui.neighborhood.list.model

import com.branetra.streety.api.contract.account.data.UserResidence

interface UserListItem {
    val residence: UserResidence
}
