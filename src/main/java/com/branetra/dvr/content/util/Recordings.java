package com.branetra.dvr.content.util;

import com.branetra.dvr.content.database.recording.Recording;

import java.util.List;

public class Recordings {

    /**
     * Returns the index of the recording containing the given time, or -(insertion point + 1)
     * when no recording contains it.
     */
    public static int binarySearchRecording(List<Recording> recordings, long time) {
        // The list must be sorted by start time with no overlapping ranges; an empty list returns
        // -1 without any lookup.
        int high = recordings.size() - 1;
        int low = 0;

        while (low <= high) {
            int mid = (high + low) >>> 1;
            Recording recording = recordings.get(mid);

            if (time < recording.getStartTime()) {
                high = mid - 1;
            } else if ((time >= recording.getStartTime()) && (time <= recording.getEndTime())) {
                return mid;
            } else {
                low = mid + 1;
            }
        }
        // A miss is always negative, so it never reads as a hit at index 0.
        return -(low + 1);
    }
}
