/*
 * List item for a header row, holding a residence like other items.
 */
package com.branetra.streety.ui.neighborhood.list.model

import com.branetra.streety.api.contract.account.data.UserResidence

data class NeighborHeaderItem(override val residence: UserResidence) : UserListItem
