package com.branetra.dvr.content.util;

import com.branetra.dvr.content.database.recording.Recording;

import java.util.List;

public class Recordings {

    /**
     * Returns the index of the recording containing the given time, or the negated
     * insertion point when no recording contains it.
     */
    public static int binarySearchRecording(List<Recording> recordings, long time) {
        // The list must be sorted by start time with no overlapping ranges; an empty list returns
        // 0 without any lookup.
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
        // A miss at insertion point 0 also returns 0, the same as a hit at index 0, so callers
        // have to check the recording at 0 before trusting it.
        return -low;
    }
}
