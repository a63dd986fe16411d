/*
 * Record for one camera's thumbnail time range, with a constructor that fills camera id, start and
 * end from a recording and two times.
 */
package com.branetra.dvr.content.database.dvrthumbnailrange;

import android.support.annotation.NonNull;

import com.branetra.dvr.content.database.recording.Recording;

public class DvrThumbnailRange extends DvrThumbnailRangeBaseRecord {

    public DvrThumbnailRange() {
    }

    /**
     * The id stays 0 here, so isNewRecord reports true until the row gets a stored id.
     */
    public DvrThumbnailRange(@NonNull Recording recording, long startTime, long endTime) {
        this.setStartTime(startTime);
        this.setEndTime(endTime);
        this.setCameraId(recording.getCameraId());
    }


}
