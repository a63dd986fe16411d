/*
 * Tracks where a timeline position sits within a list of events and reports crossings to
 * registered listeners. A pointer marks the last event reached, and a set holds the indexes of
 * events that currently contain the position. setEvents and setTimelinePosition walk the pointer
 * forward or backward, then sweep the set, collecting ENTRY and EXIT changes. After each walk,
 * listeners first hear whether previous and next navigation is possible and then receive the
 * collected changes. The forward walk stops at the first event starting after the position, so
 * events must be ordered by start time.
 */
package com.branetra.dvr.ui.widget.timeline;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branetra.dvr.content.database.event.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class TimelineEventMonitor {
    protected static final int INVALID_POINTER = -1;

    @NonNull protected List<Event> events = Collections.emptyList();
    @NonNull protected final Object listenerLock = new Object();
    @NonNull protected List<TimelineEventListener> listeners = new LinkedList<>();

    protected long timelinePositionMillis;
    protected int eventIndexPointer = INVALID_POINTER; //Index of the latest event reached by the timeline position
    @NonNull protected Set<Integer> openEventIndexes = new HashSet<>();

    @Nullable protected Boolean lastPreviousAvailability;
    @Nullable protected Boolean lastNextAvailability;

    /**
     * Scratch list reused by every update; it is cleared at the start of each walk and delivered
     * through notifyListeners.
     */
    @NonNull List<EventChange> eventChanges = new ArrayList<>();

    public void setEvents(@NonNull List<Event> newEvents) {
        // Runs while the old list is still installed, because the EXIT changes it sends look up
        // events by their old indexes.
        resetOpenEventIndexes();
        eventIndexPointer = INVALID_POINTER;
        this.events = newEvents;
        updateEventIndexPointer(true);
    }

    public void setTimelinePosition(long timelinePositionMillis) {
        long delta = timelinePositionMillis - this.timelinePositionMillis;
        this.timelinePositionMillis = timelinePositionMillis;

        if (delta != 0) {
            updateEventIndexPointer(delta > 0);
        }
    }

    @Nullable
    public Event getNextEvent() {
        // With the pointer at -1 this returns the first event; with the pointer at the last index
        // there is no next event.
        if (events.isEmpty() || eventIndexPointer >= events.size() - 1) {
            return null;
        }

        return events.get(eventIndexPointer + 1);
    }

    @Nullable
    public Event getPreviousEvent() {
        if (events.isEmpty()) {
            return null;
        }

        Event currentEvent = eventIndexPointer >= 0 ? events.get(eventIndexPointer) : null;

        // A current event that no longer contains the position lies behind it, so it is the
        // previous one; if the position is inside it, the event before it is returned instead.
        if (currentEvent != null && !currentEvent.contains(timelinePositionMillis)) {
            return currentEvent;
        }

        return eventIndexPointer > 0 ? events.get(eventIndexPointer - 1) : null;
    }

    public void addTimelineEventListener(@NonNull TimelineEventListener listener) {
        synchronized (listenerLock) {
            listeners.add(listener);
        }
    }

    public void removeTimelineEventListener(@NonNull TimelineEventListener listener) {
        synchronized (listenerLock) {
            Iterator<TimelineEventListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == listener) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    protected void notifyListenersOfNavigation(boolean previousAvailable, boolean nextAvailable) {
        // Repeated states are dropped. The cache is updated even when there are no listeners, so a
        // listener added later hears only the next different state.
        if (lastPreviousAvailability != null && lastPreviousAvailability == previousAvailable &&
                lastNextAvailability != null && lastNextAvailability == nextAvailable) {
            return;
        }

        lastPreviousAvailability = previousAvailable;
        lastNextAvailability = nextAvailable;

        synchronized (listenerLock) {
            if (listeners.isEmpty()) {
                return;
            }

            for (TimelineEventListener listener : listeners) {
                listener.onNavigationStateChanged(previousAvailable, nextAvailable);
            }
        }
    }

    protected void notifyListeners(@NonNull List<EventChange> eventChanges) {
        if (eventChanges.isEmpty()) {
            return;
        }

        synchronized (listenerLock) {
            if (listeners.isEmpty()) {
                return;
            }

            // Each change goes to every listener before the next change is sent, keeping the order
            // of ENTRY changes from the walk followed by EXIT changes from the sweep.
            for (EventChange change : eventChanges) {
                for (TimelineEventListener listener : listeners) {
                    listener.onEventChange(change);
                }
            }
        }
    }

    protected void resetOpenEventIndexes() {
        if (!events.isEmpty()) {
            eventChanges.clear();
            for (int index : openEventIndexes) {
                eventChanges.add(new EventChange(events.get(index), EventChange.ChangeType.EXIT));
            }
        }

        openEventIndexes.clear();
        notifyListeners(eventChanges);
    }

    protected void updateEventIndexPointer(boolean forward) {
        eventChanges.clear();
        if (events.isEmpty()) {
            eventIndexPointer = INVALID_POINTER;
            openEventIndexes.clear();
            notifyListenersOfNavigation(false, false);
            return;
        }

        if (forward) {
            updateEventIndexPointerForwards();
        } else {
            updateEventIndexPointerBackwards();
        }

        // Example: with events 0–10 and 20–30 and the position moving from 5 to 25, the forward
        // walk sets the pointer to 1 and adds an ENTRY for the second event, then this sweep drops
        // index 0 from the open set with an EXIT.
        Iterator<Integer> iterator = openEventIndexes.iterator();
        while (iterator.hasNext()) {
            int index = iterator.next();
            Event event = events.get(index);
            if (!event.contains(timelinePositionMillis)) {
                iterator.remove();
                eventChanges.add(new EventChange(event, EventChange.ChangeType.EXIT));
            }
        }

        // Previous is available once an event has been reached and the first event is not open;
        // next is available while events remain after the pointer.
        notifyListenersOfNavigation(eventIndexPointer >= 0 && !openEventIndexes.contains(0), eventIndexPointer < events.size() - 1);
        notifyListeners(eventChanges);
    }

    protected void updateEventIndexPointerForwards() {
        while (eventIndexPointer < events.size() - 1) {
            Event nextEvent = events.get(eventIndexPointer + 1);

            // Events ahead are passed over once they start at or before the position; events that
            // have already ended are passed silently, with no ENTRY or EXIT.
            if (nextEvent.getStartTime() > timelinePositionMillis) {
                break;
            }

            eventIndexPointer++;
            if (nextEvent.contains(timelinePositionMillis)) {
                eventChanges.add(new EventChange(nextEvent, EventChange.ChangeType.ENTRY));
                openEventIndexes.add(eventIndexPointer);
            }
        }
    }

    protected void updateEventIndexPointerBackwards() {
        int index = eventIndexPointer;
        // Example: with events 0–10 and 20–30, the pointer at 1 and the position moved to 5, index
        // 1 starts after 5, so the pointer drops to 0; index 0 contains 5 and is reopened with an
        // ENTRY; the loop then ends below index 0. The walk stops early at the first event that
        // ended before the position.
        while (index >= 0) {
            Event currentEvent = events.get(index);

            if (currentEvent.getEndTime() < timelinePositionMillis) {
                if (currentEvent.getStartTime() > timelinePositionMillis) {
                    eventIndexPointer = index - 1;
                }

                break;
            }

            if (!openEventIndexes.contains(index) && currentEvent.contains(timelinePositionMillis)) {
                eventChanges.add(new EventChange(currentEvent, EventChange.ChangeType.ENTRY));
                openEventIndexes.add(index);
            }

            // The pointer only moves below events that start after the position.
            if (currentEvent.getStartTime() > timelinePositionMillis) {
                eventIndexPointer = index - 1;
            }

            index--;
        }
    }

    public interface TimelineEventListener {
        void onEventChange(@NonNull EventChange eventChange);
        void onNavigationStateChanged(boolean previousAvailable, boolean nextAvailable);
    }

}
