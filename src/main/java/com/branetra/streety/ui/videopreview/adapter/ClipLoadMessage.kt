/*
 * Status messages for clip loading, each tied to a string; ERROR and EMPTY show the same text.
 */
package com.branetra.streety.ui.videopreview.adapter

import android.support.annotation.StringRes
import com.branetra.streety.R

enum class ClipLoadMessage(@StringRes val stringRes: Int) {
    ERROR(R.string.sorry_no_clips_were_found),
    EMPTY(R.string.sorry_no_clips_were_found),
    LOADING(R.string.loading_camera_clips)
}
