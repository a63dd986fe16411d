/*
 * Immutable pair recording that the timeline position entered or left the range of one event,
 * handed to timeline listeners.
 */
package com.branetra.dvr.ui.widget.timeline;

import android.support.annotation.NonNull;

import com.branetra.dvr.content.database.event.Event;

public class EventChange {

    public enum ChangeType {
        ENTRY,
        EXIT
    }

    @NonNull public final Event event;
    @NonNull public final ChangeType type;

    public EventChange(@NonNull Event event, @NonNull ChangeType type) {
        this.event = event;
        this.type = type;
    }
}
