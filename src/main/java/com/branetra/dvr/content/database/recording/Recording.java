package com.branetra.dvr.content.database.recording;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

/**
 * Recordings order by start time only, while equals compares ids, so two recordings with the same
 * start time compare as 0 even when equals is false.
 */
public class Recording extends RecordingBaseRecord implements Comparable<Recording> {

    /**
     * Can be negative if the end time was set before the start time; no check is made.
     */
    public long getDuration() {
        return getEndTime() - getStartTime();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        return String.format("Camera: %d, startTime: %d, endTime: %d", getCameraId(), getStartTime(), getEndTime());
    }

    @Override
    public int compareTo(@NonNull Recording otherRecording) {
        // Explicit comparisons instead of subtraction avoid long overflow turning a large
        // difference into the wrong sign.
        if(getStartTime() > otherRecording.getStartTime()) {
            return 1;
        }
        if(getStartTime() < otherRecording.getStartTime()) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object otherRecording) {
        // Only the id is compared, so every unsaved record with id 0 equals every other one.
        // hashCode is derived from the id to match.
        return otherRecording != null && otherRecording instanceof Recording && getId() == ((Recording) otherRecording).getId();
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getId()).hashCode();
    }

    /**
     * Checks to determine if the timestamp is in the recording
     * @param timestamp timestamp to check
     * @return true if between the start and end times
     */
    public boolean contains(long timestamp) {
        return contains(timestamp, 0, 0);
    }

    /**
     * Both bounds are inclusive. Positive delays shrink the window from each end: start 1000, end
     * 5000, delays 200 and 300 accept 1200 through 4700.
     */
    public boolean contains(long timestamp, long delayBeforeMs, long delayAfterMs) {
        return getStartTime() + delayBeforeMs <= timestamp && timestamp <= getEndTime() - delayAfterMs;
    }
}
