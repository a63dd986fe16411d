/*
 * Immutable spacer description: a height in dp and a color resource id.
 */
package com.branetra.streety.ui.shared

import android.support.annotation.ColorRes

data class FloatingPaddingItem(val heightDp: Int, @ColorRes val bgColor: Int)
