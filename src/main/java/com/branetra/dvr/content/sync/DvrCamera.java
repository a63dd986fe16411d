/*
 * Immutable holder pairing a camera id with its recording and event-history DTO lists, returned
 * exactly as given. The lists are stored by reference, not copied, so later changes by the caller
 * show through the getters.
 */
package com.branetra.dvr.content.sync;

import com.branetra.smsdk.network.dto.response.Recordings;
import com.branetra.vivintsdk.response.EventHistoryResponse;

import java.util.List;

/**
 * Cached information about a DVR camera
 */

public class DvrCamera {
    private final long cameraId;
    private final List<Recordings.Recording> dtoRecordings;
    private final List<EventHistoryResponse.History> dtoClips;

    /**
     * No null checks are made; either list may be null if passed that way.
     */
    public DvrCamera(long cameraId, List<Recordings.Recording> dtoRecordings, List<EventHistoryResponse.History> dtoClips) {
        this.cameraId = cameraId;
        this.dtoRecordings = dtoRecordings;
        this.dtoClips = dtoClips;
    }

    public long getCameraId() {
        return cameraId;
    }

    public List<Recordings.Recording> getDtoRecordings() {
        return dtoRecordings;
    }

    public List<EventHistoryResponse.History> getDtoClips() {
        return dtoClips;
    }
}
