/*
 * Returns an event's own message, unchanged, as its tag text for PlaybackControls.
 */
package com.branetra.dvr.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branetra.dvr.content.database.event.Event;
import com.branetra.dvr.ui.widget.PlaybackControls;

public class DefaultEventTagTextProvider implements PlaybackControls.EventTagTextProvider {
    @NonNull
    protected Context context;

    public DefaultEventTagTextProvider(@NonNull Context context) {
        // Stores the application context rather than the given one, so this object does not hold
        // on to a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public String onEventTagTextRequested(@NonNull Event event) {
        return event.getMessage();
    }
}
