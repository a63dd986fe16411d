package com.branetra.streety.video

import android.support.annotation.IntRange

/**
 * Progress of a file download as a percentage.
 */
data class DownloadProgress(
    /** Bounds from 0 to 100 inclusive, representing percentage complete */
    @IntRange(from=0, to=100) val progress: Int) {

  /**
   * Values outside 0..100 throw IllegalArgumentException at construction, not only under lint
   * checks.
   */
  init {
    require(progress in 0..100) {"Must be in range 0:100"}
  }

  val isComplete:Boolean
    get() = progress == 100


}
