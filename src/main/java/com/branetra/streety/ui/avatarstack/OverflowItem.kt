package com.branetra.streety.ui.avatarstack

/**
 * Data class for use with the [AvatarStackOverflowItemDelegate]
 */
data class OverflowItem(
        val count: Int
)
