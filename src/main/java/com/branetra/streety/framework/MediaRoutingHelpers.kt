/*
 * Builds the intent that opens a media URL in the matching viewer.
 */
package com.branetra.streety.framework

import android.content.Context
import android.content.Intent
import com.branetra.streety.ui.mediaupload.ImageViewActivity
import com.branetra.streety.ui.videopreview.ClipViewActivity

fun Context.intentForMedia(mediaUrl: String, mediaType: String): Intent {
    // The prefix test is case-sensitive: "video/mp4" picks the clip viewer, while "Video/mp4" or
    // an empty type picks the image viewer.
    return if (mediaType.startsWith("video")) {
        ClipViewActivity.intent(this, mediaUrl)
    } else {
        ImageViewActivity.intent(this, mediaUrl)
    }
}
