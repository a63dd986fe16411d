/*
 * List item for one neighbor, created by the data loader per residence.
 */
package com.branetra.streety.ui.neighborhood.list.model

import com.branetra.streety.api.contract.account.data.UserResidence

data class NeighborListItem(override val residence: UserResidence) : UserListItem
