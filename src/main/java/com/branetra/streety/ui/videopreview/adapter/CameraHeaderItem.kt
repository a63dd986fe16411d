/*
 * Header kinds for the preview list, each holding a string resource, or zero for none.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.support.annotation.StringRes
import com.branetra.streety.R

enum class CameraHeaderItem(@StringRes val stringRes: Int) {
    PLAYBACK(R.string.playback),
    CLIPS(R.string.clips),
    BLANK(0)
}
