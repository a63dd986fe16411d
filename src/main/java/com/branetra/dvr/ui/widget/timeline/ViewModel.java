/*
 * Keeps the timeline's layout state in two representations: a stable one read by drawing,
 * scrolling and playhead calls, and a volatile one that receives queued changes. Setters wrap
 * their value in a ChangeQueueItem and push it onto a subject. Each item is applied to the
 * volatile representation, and when that work completes the current playhead is copied across, the
 * two are swapped, and the new volatile one is synced from the new stable one. A playhead that the
 * stable representation refused is retried after each swap, and both representations are handed
 * the same map of discovered gaps.
 */
package com.branetra.dvr.ui.widget.timeline;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SparseArrayCompat;

import com.branetra.dvr.content.database.event.Event;
import com.branetra.dvr.content.database.recording.Recording;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;

import rx.Completable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ViewModel {
    public static class DiscoveredGapRange implements Comparable<DiscoveredGapRange> {
        public final long startTimestamp;
        public final long endTimestamp;

        public DiscoveredGapRange(long startTimestamp, long endTimestamp) {
            this.startTimestamp = startTimestamp;
            this.endTimestamp = endTimestamp;
        }

        /**
         * Sorts so more recent gap items come first.
         */
        @Override
        public int compareTo(@NonNull DiscoveredGapRange another) {
            // The reversed operands make the order descending: gaps starting at 500 and 300 sort
            // as 500 then 300.
            return Long.compare(another.startTimestamp, startTimestamp);
        }

        /**
         * Inclusive at both ends: a gap from 100 to 200 contains both 100 and 200.
         */
        public boolean contains(long playhead) {
            return startTimestamp <= playhead && playhead <= endTimestamp;
        }
    }

    /**
     * data is untyped and handleChangeQueueItem casts it by type, so a BASELINE item must carry an
     * Integer and the width, scale and separation items a Long, or the cast throws.
     */
    protected static class ChangeQueueItem {
        public enum Type {
            BASELINE,
            WINDOW_WIDTH,
            TIME_SCALE,
            TIME_MARKER_SEPARATION,
            RECORDINGS,
            EVENTS,
            GAP
        }

        @NonNull public final Type type;
        @NonNull public final Object data;

        public ChangeQueueItem(@NonNull Type type, @NonNull Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Packs lines as consecutive x0, y0, x1, y1 quadruples; nextBufferIndex counts the floats
     * written so far.
     */
    public static class LineDrawingBuffer {
        public static final int INDICES_PER_LINE = 4;

        @NonNull public float[] buffer;
        public int nextBufferIndex = 0;
        protected int startOffset = 0;
        public int drawItemCount = 0;

        public LineDrawingBuffer(@NonNull float[] buffer) {
            this.buffer = buffer;
        }

        /**
         * Only the counters are rewound; the array keeps its old values until later addLine calls
         * overwrite them.
         */
        public void reset() {
            nextBufferIndex = 0;
            startOffset = 0;
            drawItemCount = 0;
        }

        public void addLine(float startX, float startY, float endX, float endY) {
            // Capacity is buffer.length / 4 lines: a length-8 array takes two lines, and a third
            // call with nextBufferIndex at 8 throws.
            if (nextBufferIndex + INDICES_PER_LINE > buffer.length) {
                throw new IllegalStateException("Attempting to add line outside of buffer; buffer.length=" +
                        buffer.length + ", nextBufferIndex=" + nextBufferIndex);
            }

            buffer[nextBufferIndex++] = startX;
            buffer[nextBufferIndex++] = startY;
            buffer[nextBufferIndex++] = endX;
            buffer[nextBufferIndex++] = endY;
        }

        public int getStartOffset() {
            return startOffset;
        }
    }

    public static class TimeTextDrawingSpec {
        /**
         * Formats as the hour and an AM/PM marker, so an instant at 15:00 local time reads like 3
         * PM.
         */
        protected static final DateTimeFormatter TIME_STRING_FORMAT = new DateTimeFormatterBuilder()
                .appendPattern("h a")
                .toFormatter();

        protected long epochMillis;
        protected float positionX;

        protected String timeString;

        public static TimeTextDrawingSpec create(long epochMillis) {
            TimeTextDrawingSpec spec = new TimeTextDrawingSpec();
            spec.setEpochMillis(epochMillis);
            return spec;
        }

        public float getPositionX() {
            return positionX;
        }

        public void setPositionX(float positionX) {
            this.positionX = positionX;
        }

        @NonNull
        public String getTimeString(ZoneId zoneId) {
            // The string is computed once from the first zone passed and then cached; later zone
            // arguments or setEpochMillis calls do not change the returned string.
            if (timeString == null) {
                LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), zoneId);
                timeString = localDateTime.format(TIME_STRING_FORMAT);
            }

            return timeString;
        }

        public long getEpochMillis() {
            return epochMillis;
        }

        public void setEpochMillis(long epochMillis) {
            this.epochMillis = epochMillis;
        }
    }

    @NonNull
    public TimelineDrawingSpec getDrawingSpec() {
        return stableRepresentation.getDrawingSpec();
    }

    public static class TimelineDrawingSpec {
        @NonNull protected SparseArrayCompat<LineDrawingBuffer> drawingBuffers = new SparseArrayCompat<>();
        @NonNull protected List<TimeTextDrawingSpec> recordingMarkers = new ArrayList<>();

        /**
         * Data flows from the argument into this spec: each buffer takes the argument's array by
         * reference along with its write count, with its other counters reset, and the marker list
         * is copied. Both specs need a buffer at every index in ALL_BUFFER_INDEXES, since a
         * missing one makes get return null.
         */
        public void sync(@NonNull TimelineDrawingSpec destination) {
            for (@BufferIndex int bufferIndex : ViewModel.ALL_BUFFER_INDEXES) {
                LineDrawingBuffer myBuffer = drawingBuffers.get(bufferIndex);
                LineDrawingBuffer otherBuffer = destination.getBuffer(bufferIndex);
                myBuffer.reset();
                myBuffer.buffer = otherBuffer.buffer;
                myBuffer.nextBufferIndex = otherBuffer.nextBufferIndex;
            }

            // The marker list is copied, not shared by reference.
            this.recordingMarkers = new ArrayList<>(destination.recordingMarkers);
        }

        public LineDrawingBuffer getBuffer(@BufferIndex int index) {
            return drawingBuffers.get(index);
        }

        public void setBuffer(@BufferIndex int bufferIndex, @NonNull LineDrawingBuffer buffer) {
            drawingBuffers.put(bufferIndex, buffer);
        }

        @NonNull
        public List<TimeTextDrawingSpec> getRecordingMarkers() {
            return recordingMarkers;
        }

        public void setRecordingMarkers(@NonNull List<TimeTextDrawingSpec> recordingMarkers) {
            // Copies the contents into the existing list, so the caller's list can be reused
            // afterwards.
            this.recordingMarkers.clear();
            this.recordingMarkers.addAll(recordingMarkers);
        }
    }

    protected static class TimelineWindow {
        protected long playhead;
        protected long visibleRangeMillis;

        public void setVisibleRange(long visibleRangeMillis) {
            this.visibleRangeMillis = visibleRangeMillis;
        }

        /**
         * A zero or negative visible range marks the window as unusable.
         */
        public boolean isValid() {
            return visibleRangeMillis > 0;
        }

        public long getPlayhead() {
            return playhead;
        }

        public void setPlayhead(long value) {
            playhead = value;
        }

        /**
         * The window is centred on the playhead: a 3,600,000 ms range at playhead 10,000,000 spans
         * 8,200,000 to 11,800,000. An odd range is rounded down, so a 5 ms range gives a half
         * window of 2.
         */
        protected long windowStartTime() {
            return playhead - halfWindow();
        }

        protected long windowEndTime() {
            return playhead + halfWindow();
        }

        protected long halfWindow() {
            return visibleRangeMillis / 2;
        }
    }

    protected static class TimelineRange {
        protected final long start;
        protected final long end;

        protected boolean isGap;
        protected boolean discovered;

        protected TimelineRange(long start, long end, boolean isGap) {
            this.start = start;
            this.end = end;
            this.isGap = isGap;
        }

        public boolean isGap() {
            return isGap;
        }

        /**
         * True only for a gap that has also been marked discovered; the flag is ignored for ranges
         * that are not gaps.
         */
        public boolean isDiscovered() {
            return isGap && discovered;
        }

        public void setDiscovered(boolean discovered) {
            this.discovered = discovered;
        }
    }

    /**
     * Written by setPlayhead on the caller's thread and read in the swap callback; it is volatile
     * so that callback sees the latest value.
     */
    protected volatile @Nullable Long lastFailedPlayhead;
    /**
     * The same instance is handed to both representations.
     */
    @NonNull protected LongSparseArray<List<DiscoveredGapRange>> discoveredGapsSparseArray = new LongSparseArray<>();

    @NonNull protected ViewModelRepresentation stableRepresentation;
    @NonNull protected ViewModelRepresentation volatileRepresentation;

    @Retention(RetentionPolicy.SOURCE)
    //These are just basic indexes (rather than actual drawing values, etc)
    // which are fed into arrays in the TimelineDrawingSpec object, and
    // ultimately used at run-time to draw objects for rendering
    @IntDef({RECORDING_SPAN_BUFFER_INDEX, EMPTY_SPAN_BUFFER_INDEX, DISCOVERED_EMPTY_SPAN_BUFFER_INDEX,
                    EVENTS_SPAN_BUFFER_INDEX, BOOKENDS_SPAN_BUFFER_INDEX })
    public @interface BufferIndex {}
    public static final int RECORDING_SPAN_BUFFER_INDEX = 0;
    public static final int EMPTY_SPAN_BUFFER_INDEX = 1;
    public static final int DISCOVERED_EMPTY_SPAN_BUFFER_INDEX = 2;
    public static final int EVENTS_SPAN_BUFFER_INDEX = 3;
    public static final int BOOKENDS_SPAN_BUFFER_INDEX = 4;
    public static final int[] ALL_BUFFER_INDEXES = new int[] {
            RECORDING_SPAN_BUFFER_INDEX,
            EMPTY_SPAN_BUFFER_INDEX,
            DISCOVERED_EMPTY_SPAN_BUFFER_INDEX,
            EVENTS_SPAN_BUFFER_INDEX,
            BOOKENDS_SPAN_BUFFER_INDEX,
    };

    @NonNull protected PublishSubject<ChangeQueueItem> queueSubject = PublishSubject.create();
    @NonNull protected Subscription queueSubscription;

    public ViewModel(long windowWidth) {
        stableRepresentation = new ViewModelRepresentation(windowWidth, discoveredGapsSparseArray);
        volatileRepresentation = new ViewModelRepresentation(windowWidth, discoveredGapsSparseArray);

        // flatMap subscribes to each item's Completable as it arrives, and the swap runs once for
        // each completed item.
        queueSubscription = queueSubject
                .subscribeOn(Schedulers.computation())
                .flatMap(changeQueueItem -> handleChangeQueueItem(changeQueueItem).toObservable().doOnCompleted(() -> {
                    // The playhead is taken from the stable side because callers move it there
                    // directly, so the swap does not lose a playhead set while this change was
                    // being applied.
                    volatileRepresentation.setPlayhead(stableRepresentation.getPlayhead(), true);

                    ViewModelRepresentation temp = stableRepresentation;
                    stableRepresentation = volatileRepresentation;
                    volatileRepresentation = temp;
                    // The old stable representation receives the new stable state through sync and
                    // becomes the target for the next change.
                    volatileRepresentation.sync(stableRepresentation);

                    Long failedPlayhead = lastFailedPlayhead;
                    // Retried against the new stable representation; setPlayhead clears the field
                    // on success or stores it again on another failure.
                    if (failedPlayhead != null) {
                        setPlayhead(failedPlayhead, true);
                    }
                }))
                .subscribe();
    }

    public void dispose() {
        // Items pushed after this are still accepted by the subject but are no longer handled.
        queueSubscription.unsubscribe();
    }

    public void setBaseline(int baseline) {
        queueSubject.onNext(new ChangeQueueItem(ChangeQueueItem.Type.BASELINE, baseline));
    }

    public void setWindowWidth(long windowWidth) {
        queueSubject.onNext(new ChangeQueueItem(ChangeQueueItem.Type.WINDOW_WIDTH, windowWidth));
    }

    public void setTimeScale(long value, TimeUnit timeUnit) {
        queueSubject.onNext(new ChangeQueueItem(ChangeQueueItem.Type.TIME_SCALE, timeUnit.toMillis(value)));
    }

    public void setTimeMarkerSeparation(long value, TimeUnit timeUnit) {
        queueSubject.onNext(new ChangeQueueItem(ChangeQueueItem.Type.TIME_MARKER_SEPARATION, timeUnit.toMillis(value)));
    }

    public void setRecordings(@NonNull List<Recording> recordings) {
        queueSubject.onNext(new ChangeQueueItem(ChangeQueueItem.Type.RECORDINGS, recordings));
    }

    public void setEvents(@NonNull List<Event> events) {
        queueSubject.onNext(new ChangeQueueItem(ChangeQueueItem.Type.EVENTS, events));
    }

    public boolean isValid() {
        return stableRepresentation.isValid();
    }

    public float getWindowTranslationX() {
        return stableRepresentation.getWindowTranslationX();
    }

    public void addDiscoveredGap(long startTimestamp, long endTimestamp) {
        DiscoveredGapRange item = new DiscoveredGapRange(startTimestamp, endTimestamp);
        queueSubject.onNext(new ChangeQueueItem(ChangeQueueItem.Type.GAP, item));
    }

    public boolean isEventInGap(Event event) {
        // Returns false when no range holds the event's start time.
        TimelineRange range = findRangeForEvent(event);
        return range != null && range.isGap;
    }

    // Binary search over the stable ranges for the one containing the event's start time
    private TimelineRange findRangeForEvent(Event event) {
        // Ranges are treated as half-open and sorted by start: with ranges 0–100, 100–250 and
        // 250–400, a start of 100 matches the second range and a start of 400 matches none.
        int l = 0;
        int h = stableRepresentation.ranges.size()-1;

        while (l <= h) {
            int m = (l + h) / 2;
            long value = event.getStartTime();
            TimelineRange midRange = stableRepresentation.ranges.get(m);

            if (value >= midRange.end) {
                //value is greater than upper end of the range, search on the right half
                l = m + 1;
                continue;
            }

            if (value < midRange.start) {
                //value is lower than lower end of the range, search on the left half
                h = m - 1;
                continue;
            }

            //value is with in the range start and end value
            if (value >= midRange.start) {
                return midRange;
            }
            else {
                //this line is written for completeness, and will not be executed
                return null;
            }
        }

        //value is not in any of the range, binary search complete array and not able to find
        //the value in array
        return null;
    }

    /**
     * Acts on the stable representation immediately, bypassing the change queue.
     */
    public void scroll(float distance) {
        stableRepresentation.scroll(distance);
    }

    public void setPlayhead(long timestamp) {
        // Skipping discovered gaps is the default.
        setPlayhead(timestamp, true);
    }

    public void setPlayhead(long timestamp, boolean skipDiscoveredGap) {
        if (!stableRepresentation.setPlayhead(timestamp, skipDiscoveredGap)) {
            //The playhead could not be set; so, retry it after the next representation update
            lastFailedPlayhead = Long.valueOf(timestamp);
        }
        else {
            lastFailedPlayhead = null;
        }
    }

    public long getPlayhead() {
        return stableRepresentation.getPlayhead();
    }

    protected Completable handleChangeQueueItem(@NonNull ChangeQueueItem changeQueueItem) {
        // Each case casts data to the type its setter queued. Every Type value has a case, and the
        // trailing no-op only satisfies Java's return rule for switches on enums.
        switch (changeQueueItem.type) {
            case BASELINE:
                return volatileRepresentation.setBaseline((int) changeQueueItem.data);

            case WINDOW_WIDTH:
                return volatileRepresentation.setWindowWidth((long) changeQueueItem.data);

            case TIME_SCALE:
                return volatileRepresentation.setTimeScale((long) changeQueueItem.data);

            case TIME_MARKER_SEPARATION:
                return volatileRepresentation.setTimeMarkerSeparation((long) changeQueueItem.data);

            case RECORDINGS:
                return volatileRepresentation.setRecordings((List<Recording>) changeQueueItem.data);

            case EVENTS:
                return volatileRepresentation.setEvents((List<Event>) changeQueueItem.data);

            case GAP:
                return volatileRepresentation.addDiscoveredGap((DiscoveredGapRange) changeQueueItem.data);
        }

        return Completable.fromAction(() -> {});
    }

}
