/*
 * Event record that sorts by start time, ascending, and tests whether a timestamp lies within its
 * span.
 */
package com.branetra.dvr.content.database.event;

import android.support.annotation.NonNull;

public class Event extends EventBaseRecord implements Comparable<Event> {
	@Override
	public int compareTo(@NonNull Event event) {
		return getStartTime() < event.getStartTime() ? -1 : getStartTime() == event.getStartTime() ? 0 : 1;
	}

	public boolean contains(long timestampInMillis) {
		// Both ends are inclusive.
		return getStartTime() <= timestampInMillis && timestampInMillis <= getEndTime();
	}
}
