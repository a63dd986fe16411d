package com.branetra.dvr.ui.widget.timeline;

import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;
import android.util.Log;

import com.branetra.dvr.content.database.event.Event;
import com.branetra.dvr.content.database.recording.Recording;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Completable;

public class ViewModelRepresentation {
  /** Constants **/
  protected static final long DEFAULT_TIME_MARKER_SEPARATION = TimeUnit.HOURS.toMillis(1);

  /** Vars **/
  protected long currentCameraId = -1;
  protected long beginTimestampMillis; // "0" on the timeline
  protected long endTimestampMillis; // end of the timeline
  protected long millisPerPixel;
  protected int baseline; // the vertical center of the timeline
  protected long timeMarkerSeparationMillis = DEFAULT_TIME_MARKER_SEPARATION;
  protected @NonNull ViewModel.TimelineWindow visibleWindow = new ViewModel.TimelineWindow();
  protected long windowWidthPixels;
  protected @NonNull ViewModel.TimelineDrawingSpec drawingSpec = new ViewModel.TimelineDrawingSpec();
  protected @NonNull List<ViewModel.TimelineRange> ranges = Collections.emptyList();
  protected @NonNull List<ViewModel.TimeTextDrawingSpec> timeMarkers = new ArrayList<>();

  protected @NonNull List<Event> events = Collections.emptyList();

  /* Discovered gaps are ranges that we know we don't have footage for, keyed by camera id */
  protected @NonNull LongSparseArray<List<ViewModel.DiscoveredGapRange>> discoveredGapsSparseArray;

  public ViewModelRepresentation(long millisPerPixel,
                                 @NonNull LongSparseArray<List<ViewModel.DiscoveredGapRange>> discoveredGapsSparseArray) {
    this.millisPerPixel = millisPerPixel;
    this.discoveredGapsSparseArray = discoveredGapsSparseArray;

    // Seed the drawing spec
    // TODO: We don't know how many ranges (and therefore how large the float buffers need to be) so just seed them with invalid buffers
    //       Need to consider and/or test this more
    drawingSpec.setBuffer(0, new ViewModel.LineDrawingBuffer(new float[]{}));
    drawingSpec.setBuffer(1, new ViewModel.LineDrawingBuffer(new float[]{}));
    drawingSpec.setBuffer(2, new ViewModel.LineDrawingBuffer(new float[]{}));
    drawingSpec.setBuffer(3, new ViewModel.LineDrawingBuffer(new float[]{}));
    // Buffers 0 to 3 start empty. Buffer 4 holds the two bookend lines, 8 floats in all.
    drawingSpec.setBuffer(4, new ViewModel.LineDrawingBuffer(new float[8])); // Will always be 8 floats
  }

  public void sync(@NonNull ViewModelRepresentation other) {
    this.baseline = other.baseline;
    this.millisPerPixel = other.millisPerPixel;
    this.windowWidthPixels = other.windowWidthPixels;
    this.timeMarkerSeparationMillis = other.timeMarkerSeparationMillis;
    this.beginTimestampMillis = other.beginTimestampMillis;
    this.endTimestampMillis = other.endTimestampMillis;
    this.currentCameraId = other.currentCameraId;
    this.visibleWindow.playhead = other.visibleWindow.playhead;
    this.visibleWindow.visibleRangeMillis = other.visibleWindow.visibleRangeMillis;
    this.drawingSpec.sync(other.drawingSpec);

    // Just copy a reference over, we're just going to read this
    this.ranges = other.ranges;
    this.timeMarkers = other.timeMarkers;
    this.events = other.events;
  }

  @NonNull
  public Completable setBaseline(final int newBaseline) {
    // The work runs only when the Completable is subscribed. An unchanged value skips all
    // rebuilding.
    return Completable.fromAction(() -> {
      if (baseline == newBaseline) {
        return;
      }
      baseline = newBaseline;
      updateRecordingBuffers();
      updateEventBuffer();
      updateBufferOffsetsAndDrawCounts();
    });
  }

  @NonNull
  public Completable setWindowWidth(final long windowWidth) {
    return Completable.fromAction(() -> {
      if (windowWidthPixels == windowWidth) {
        return;
      }
      windowWidthPixels = windowWidth;
      // The visible range in millis is width × scale. For example, 1080 px at 1000 ms per pixel
      // gives 1080000 ms.
      visibleWindow.setVisibleRange(windowWidthPixels * millisPerPixel);
      updateRecordingBuffers();
      updateTimeMarkers();
      updateEventBuffer();
      updateBufferOffsetsAndDrawCounts();
    });
  }

  @NonNull
  public Completable setTimeScale(final long timeScale) {
    return Completable.fromAction(() -> {
      if (millisPerPixel == timeScale) {
        return;
      }
      millisPerPixel = timeScale;
      visibleWindow.setVisibleRange(windowWidthPixels * millisPerPixel);
      updateRecordingBuffers();
      updateTimeMarkers();
      updateEventBuffer();
      updateBufferOffsetsAndDrawCounts();
    });
  }

  @NonNull
  public Completable setTimeMarkerSeparation(final long millis) {
    return Completable.fromAction(() -> {
      if (timeMarkerSeparationMillis == millis) {
        return;
      }
      timeMarkerSeparationMillis = millis;
      updateTimeMarkers();
      updateBufferOffsetsAndDrawCounts();
    });
  }

  @NonNull
  public Completable setRecordings(@NonNull final List<Recording> recordings) {
    return Completable.fromAction(() -> {
      // An empty list resets the timeline but keeps the events, the event buffer and the playhead.
      if (recordings.size() == 0) {
        reset(true);
        return;
      }
      currentCameraId = recordings.get(0).getCameraId();
      List<ViewModel.DiscoveredGapRange> gaps = discoveredGapsSparseArray.get(currentCameraId);
      gaps = gaps == null ? Collections.emptyList() : gaps;
      ranges = convertToRanges(recordings, gaps);
      // convertToRanges always starts and ends with a recording, so the first and last ranges
      // bound the timeline.
      final long newBegin = ranges.get(0).start;
      final boolean beginChanged = newBegin != beginTimestampMillis;
      beginTimestampMillis = newBegin;
      endTimestampMillis = ranges.get(ranges.size() - 1).end;
      updateRecordingBuffers();
      updateTimeMarkers();
      // Event x positions depend on beginTimestampMillis through getZeroTimestamp, so the event
      // buffer only needs rebuilding when the begin time moves.
      if (beginChanged) {
        updateEventBuffer();
      }
      updateBufferOffsetsAndDrawCounts();
    });
  }

  @NonNull
  public Completable setEvents(@NonNull final List<Event> list) {
    return Completable.fromAction(() -> {
      events = list;
      // This sorts the caller's list in place, so the list must be mutable and Event must be
      // comparable.
      Collections.sort(events);
      updateEventBuffer();
      updateBufferOffsetsAndDrawCounts();
    });
  }

  @NonNull
  public Completable addDiscoveredGap(@NonNull final ViewModel.DiscoveredGapRange range) {
    return Completable.fromAction(() -> {
      // The gap is filed under the current camera. With no recordings this is -1.
      final long cameraId = currentCameraId;
      if (discoveredGapsSparseArray.get(cameraId) == null) {
        discoveredGapsSparseArray.put(cameraId, new ArrayList<>());
      }
      List<ViewModel.DiscoveredGapRange> gaps = discoveredGapsSparseArray.get(cameraId);
      gaps.add(range);
      Collections.sort(gaps);

      for (ViewModel.TimelineRange timelineRange : ranges) {
        // Only the first gap that starts inside the new range is marked. The recording buffers are
        // then rebuilt so that gap moves from buffer 1 to buffer 2.
        if (range.contains(timelineRange.start) && timelineRange.isGap) {
          timelineRange.setDiscovered(true);
          break;
        }
      }
      updateRecordingBuffers();
      updateBufferOffsetsAndDrawCounts();
    });
  }

  /* Camera id of the current recordings, -1 if there are none */
  public long getCurrentCameraId() {
    return currentCameraId;
  }

  public boolean isValid() {
    final boolean validWindow = visibleWindow.isValid();
    final boolean windowSizeGood = windowWidthPixels > 0; // needs to be drawn to create width. If it's 0, then it isn't drawn
    // There must be a span greater than zero between begin and end. A single recording with equal
    // start and end fails this check.
    final boolean validTimeRange = (endTimestampMillis - beginTimestampMillis) > 0;
    return validWindow && windowSizeGood && validTimeRange;
  }

  @NonNull
  public ViewModel.TimelineDrawingSpec getDrawingSpec() {
    return drawingSpec;
  }

  public float getWindowTranslationX() {
    // This uses the same long division as absolutePixelPositionForTime, so whole pixels line up
    // with the buffer coordinates.
    return -(visibleWindow.windowStartTime() - getZeroTimestamp()) / millisPerPixel;
  }

  public void scroll(float deltaPixels) {
    if (!isValid()) {
      Log.e("TimelineViewModel", "Attempting to scroll the timeline with an invalid window");
      return;
    }
    // The cast truncates toward zero, so sub-millisecond scroll deltas are dropped.
    final long deltaMillis = (long) (deltaPixels * millisPerPixel);
    setPlayhead(visibleWindow.getPlayhead() + deltaMillis, true);
  }

  // When invalidateOnOutOfOutOfBounds is set, the playhead is clamped to the recorded range
  // and nothing happens if the window is invalid.
  // @return false if the window was invalid, true otherwise
  public boolean setPlayhead(long millis, boolean invalidateOnOutOfOutOfBounds) {
    if (invalidateOnOutOfOutOfBounds) {
      if (!visibleWindow.isValid()) {
        Log.e("TimelineViewModel", "Attempting to set playhead with an invalid window");
        return false; // do nothing and don't throw an exception
      }
      // The playhead is clamped to the recorded span. Without this flag, any value is accepted
      // even on an invalid window.
      if (millis < beginTimestampMillis) {
        millis = beginTimestampMillis;
      } else if (millis > endTimestampMillis) {
        millis = endTimestampMillis;
      }
    }

    visibleWindow.setPlayhead(millis);
    updateBufferOffsetsAndDrawCounts();
    return true;
  }

  public long getPlayhead() {
    return visibleWindow.getPlayhead();
  }

  protected void reset(boolean keepEvents) {
    // TODO: We probably should dispose subscriptions in the mutator

    if (!keepEvents) {
      // events.clear() modifies the list given to setEvents in place.
      events.clear();
    }
    timeMarkers.clear();
    ranges = Collections.emptyList();
    currentCameraId = -1;
    beginTimestampMillis = 0;
    endTimestampMillis = 0;
    drawingSpec.setBuffer(0, new ViewModel.LineDrawingBuffer(new float[]{}));
    drawingSpec.setBuffer(1, new ViewModel.LineDrawingBuffer(new float[]{}));
    drawingSpec.setBuffer(2, new ViewModel.LineDrawingBuffer(new float[]{}));
    drawingSpec.setBuffer(4, new ViewModel.LineDrawingBuffer(new float[8])); // Will always be 8 floats
    // With keepEvents set, buffer 3 and the playhead survive, so the events stay drawn at their
    // last positions.
    if (!keepEvents) {
      drawingSpec.setBuffer(3, new ViewModel.LineDrawingBuffer(new float[]{}));
      visibleWindow.setPlayhead(0);
      visibleWindow.setVisibleRange(0);
    }
  }

  protected void updateBufferOffsetsAndDrawCounts() {
    final float windowStart = absolutePixelPositionForTime(visibleWindow.windowStartTime());
    final float windowEnd = absolutePixelPositionForTime(visibleWindow.windowEndTime());

    for (int bufferIndex : ViewModel.ALL_BUFFER_INDEXES) {
      final ViewModel.LineDrawingBuffer info = drawingSpec.getBuffer(bufferIndex);
      // A nextBufferIndex of 0 means nothing was added, so the buffer has no line to read at
      // startOffset.
      if (info.nextBufferIndex == 0) {
        continue;
      }
      // Each line takes 4 floats (startX, y, endX, y), so startOffset + 2 is the end x of the
      // first line drawn. When it ends left of the window, the offset moves right; otherwise it
      // moves left to pick up earlier lines still in view.
      if (info.buffer[info.startOffset + 2] < windowStart) { // End Coord of Range
        // Shift right until we hit something or the buffer ends
        while (info.startOffset < info.nextBufferIndex - 4 && info.buffer[info.startOffset + 0] <= windowEnd) { // Start Coord of Range
          if (isRangePartiallyContained(windowStart, windowEnd, info.buffer[info.startOffset], info.buffer[info.startOffset + 2])) {
            break;
          }
          info.startOffset += 4;
        }
      } else {
        // Shift left while the previous range still overlaps or starts inside the window
        while (info.startOffset > 0) {
          final int leftShift = info.startOffset - 4;
          // Keeps moving left while the previous line overlaps the window or starts at or after
          // its left edge; stops at the first line wholly to the left.
          if (!isRangePartiallyContained(windowStart, windowEnd, info.buffer[leftShift], info.buffer[leftShift + 2]) && !(info.buffer[leftShift] >= windowStart)) {
            break;
          }
          info.startOffset = leftShift;
        }
      }

      // Figure out the end offset to calculate the number of items from the offset
      info.drawItemCount = 0;
      int offset = info.startOffset;
      // The offset bound must be tested first, otherwise buffer[offset + 2] could be read past the
      // last written line. drawItemCount counts floats, 4 per line, not lines.
      while (offset < info.nextBufferIndex && isRangePartiallyContained(windowStart, windowEnd, info.buffer[offset], info.buffer[offset + 2])) { // the buffer check needs to go first
        info.drawItemCount += 4;
        offset += 4;
      }
    }
  }

  protected void updateEventBuffer() {
    // The buffer is sized exactly to 4 floats per event, with one line per event.
    drawingSpec.setBuffer(3, new ViewModel.LineDrawingBuffer(new float[events.size() * 4]));
    final ViewModel.LineDrawingBuffer eventBuffer = drawingSpec.getBuffer(3);
    for (Event event : events) {
      final float startX = absolutePixelPositionForTime(event.getStartTime());
      final float endX = absolutePixelPositionForTime(event.getEndTime());
      eventBuffer.addLine(startX, baseline, endX, baseline);
    }
  }

  protected void updateRecordingBuffers() {
    if (ranges.isEmpty()) {
      drawingSpec.setBuffer(0, new ViewModel.LineDrawingBuffer(new float[]{}));
      drawingSpec.setBuffer(1, new ViewModel.LineDrawingBuffer(new float[]{}));
      drawingSpec.setBuffer(2, new ViewModel.LineDrawingBuffer(new float[]{}));
      drawingSpec.setBuffer(4, new ViewModel.LineDrawingBuffer(new float[8])); // Will always be 8 floats
      // Playhead should be visible, so don't reset it
      // TODO: Test this behavior to ensure it works
      return;
    }

    // If playhead is outside of the the new range, pull it back in
    if (visibleWindow.getPlayhead() < beginTimestampMillis) {
      // The playhead is clamped before the buffers are built, so the visible window stays inside
      // the recorded span.
      visibleWindow.setPlayhead(beginTimestampMillis);
    } else if (visibleWindow.getPlayhead() > endTimestampMillis) {
      visibleWindow.setPlayhead(endTimestampMillis);
    }

    drawingSpec.setBuffer(0, new ViewModel.LineDrawingBuffer(new float[recordingCount(ranges) * 4]));
    drawingSpec.setBuffer(1, new ViewModel.LineDrawingBuffer(new float[emptySpanCount(ranges) * 4]));
    drawingSpec.setBuffer(2, new ViewModel.LineDrawingBuffer(new float[emptySpanCount(ranges) * 4]));
    for (ViewModel.TimelineRange range : ranges) {
      // 0: recordings, 1: gaps, 2: discovered gaps
      final int bufferIndex = !range.isGap() ? 0 : range.isDiscovered() ? 2 : 1;
      final float startX = absolutePixelPositionForTime(range.start);
      final float endX = absolutePixelPositionForTime(range.end);
      drawingSpec.getBuffer(bufferIndex).addLine(startX, baseline, endX, baseline);
    }

    updateBookendBuffer();

    // TODO: Concurrency: This could result in a currently-being-drawn frame showing the wrong range. I'm not sure if this actually matters
    // TODO: Concurrency: Make the drawing task a single reference and swap it during a creation method, then any time we need these details, we operate on the same data.
    //       That means, we'd making the drawing spec a computed property and we operate on completely separate deep copies for the drawing data
    // TODO: Actually, when do we expect these to change?
    // TODO: How do we mark the event buffer as dirty?
  }

  // Only call this after the recording buffers are populated and the baseline is set.
  protected void updateBookendBuffer() {
    // Buffer 4 holds two zero-length lines, at the first start and the last end: 2 lines × 4
    // floats = 8.
    drawingSpec.setBuffer(4, new ViewModel.LineDrawingBuffer(new float[8])); // Will always be 8 floats
    final ViewModel.LineDrawingBuffer buffer = drawingSpec.getBuffer(4);
    if (ranges.size() < 1) {
      return;
    }

    {
      final ViewModel.TimelineRange range = ranges.get(0);
      buffer.addLine(absolutePixelPositionForTime(range.start), baseline, absolutePixelPositionForTime(range.start), baseline);
    }

    {
      final ViewModel.TimelineRange range = ranges.get(ranges.size() - 1);
      buffer.addLine(absolutePixelPositionForTime(range.end), baseline, absolutePixelPositionForTime(range.end), baseline);
    }
  }

  protected void updateTimeMarkers() {
    if ((beginTimestampMillis <= 0 && endTimestampMillis <= 0)) {
      return;
    }
    if (timeMarkerSeparationMillis <= 0) {
      return;
    }

    timeMarkers.clear();
    // Markers extend one full window width beyond each end, so labels still show when either end
    // of the recordings is scrolled to the middle.
    long begin = beginTimestampMillis - (windowWidthPixels * millisPerPixel);
    final long end = endTimestampMillis + (windowWidthPixels * millisPerPixel);
    begin = truncateTimestamp(begin, timeMarkerSeparationMillis);
    {
      // Insert a marker less than the start to cover the case where the playable range is before the marker
      final ViewModel.TimeTextDrawingSpec tmp = ViewModel.TimeTextDrawingSpec.create(begin);
      tmp.setPositionX(absolutePixelPositionForTime(begin));
      timeMarkers.add(tmp);
    }

    for (long i = begin + timeMarkerSeparationMillis; i <= end; i += timeMarkerSeparationMillis) {
      final ViewModel.TimeTextDrawingSpec tmp = ViewModel.TimeTextDrawingSpec.create(i);
      tmp.setPositionX(absolutePixelPositionForTime(i));
      timeMarkers.add(tmp);
    }

    // timeMarkers is cleared and refilled in place, and sync shares this same list with other
    // representations, so they see the change too.
    drawingSpec.setRecordingMarkers(timeMarkers);
  }

  /* Protected Methods */

  /**
   * Converts the list of {@link Recording}s to a list of ranges between recordings and creates a {@link ViewModel.TimelineRange} for every {@link Recording}.
   *
   * @param recordings The {@link List} of {@link Recording}s
   * @return The list of {@link ViewModel.TimelineRange}s
   */
  @NonNull
  protected List<ViewModel.TimelineRange> convertToRanges(@NonNull List<Recording> recordings,
                                                          @NonNull List<ViewModel.DiscoveredGapRange> discoveredGaps) {
    // This ends up being a full-width interleaving, so the min number is the
    // number of recordings combined with the number of gaps.
    List<ViewModel.TimelineRange> result = new ArrayList<>((recordings.size() * 2) - 1);

    final Recording beginning = recordings.get(0);
    result.add(new ViewModel.TimelineRange(beginning.getStartTime(), beginning.getEndTime(), false));
    if (recordings.size() == 1) {
      return result;
    }

    long previousEndTimestamp = beginning.getEndTime();
    ViewModel.DiscoveredGapRange discoveredGapRange = null;
    final Iterator<ViewModel.DiscoveredGapRange> it = discoveredGaps.iterator();
    if (it.hasNext()) {
      discoveredGapRange = it.next();
    }
    // Gap ranges run from each recording's end to the next recording's start, so this relies on
    // the recordings being in time order.
    for (int i = 1; i < recordings.size(); i++) {
      final Recording currentRecording = recordings.get(i);
      final long startTimestamp = currentRecording.getStartTime();
      final long endTimestamp = currentRecording.getEndTime();

      // Previous to current
      final ViewModel.TimelineRange tmp = new ViewModel.TimelineRange(previousEndTimestamp, startTimestamp, /* isGap */ true);
      // The discovered gaps are walked in their sorted order, and the iterator only advances after
      // a match. A gap that matches no recording end therefore holds back every later one.
      if (discoveredGapRange != null && discoveredGapRange.contains(previousEndTimestamp)) {
        tmp.setDiscovered(true);
        discoveredGapRange = it.hasNext() ? it.next() : null;
      }
      result.add(tmp);

      // Current chunk of footage
      result.add(new ViewModel.TimelineRange(startTimestamp, endTimestamp, /* isGap */ false));

      // Track the previous timestamps
      previousEndTimestamp = endTimestamp;
    }

    return result;
  }

  /**
   * Returns the pixel position of a timestamp starting from the left edge.
   *
   * @param timestamp the timestamp converted to pixels:
   *                     0 represents <code>timestamp</code> being on the left edge of the window.
   *                     <code>windowWidth</code> represents <code>timestamp</code> being on the right edge of the window.
   * @return the theoretical pixel position
   */
  protected float absolutePixelPositionForTime(long timestamp) {
    // Both operands are long, so the division truncates before the float conversion. With 1000 ms
    // per pixel, 2500 ms maps to 2, not 2.5. A millisPerPixel of 0 throws ArithmeticException.
    return (timestamp - getZeroTimestamp()) / millisPerPixel;
  }

  /**
   * Returns what time is considered "zero" for the timeline. The returned time can be below 0 and extend past end.
   * This point of "zero" refers to the local absolute coordinate space instead of windows' coordinate space,
   * which might be transformed by scrolling the window.
   *
   * @return The time in milliseconds that is considered "zero"
   */
  protected long getZeroTimestamp() {
    // Pixel 0 is half a window, in millis, before the first recording, so beginTimestampMillis
    // lands at halfWindow pixels. For example, a halfWindow of 500 at 1000 ms per pixel puts zero
    // 500000 ms before the start.
    return beginTimestampMillis - (visibleWindow.halfWindow() * millisPerPixel);
  }

  protected int recordingCount(@NonNull List<ViewModel.TimelineRange> ranges) {
    // Ranges alternate recording, gap, recording, and both start and end with a recording, so the
    // size is 2n - 1 for n recordings. For example, 5 ranges hold (5 + 1) / 2 = 3 recordings.
    return ranges.isEmpty() ? 0 : (ranges.size() + 1) / 2;
  }

  protected int emptySpanCount(@NonNull List<ViewModel.TimelineRange> ranges) {
    // The remainder are gaps: 5 ranges give 5 - 3 = 2. Buffers 1 and 2 are both sized to this
    // count because any gap may be marked discovered.
    return ranges.isEmpty() ? 0 : ranges.size() - ((ranges.size() + 1) / 2);
  }

  protected static long truncateTimestamp(long timestamp, long separation) {
    // Rounds toward zero to a multiple of separation. For example, 3700000 with a separation of
    // 3600000 gives 3600000. For negative input, % keeps the sign, so the result rounds up toward
    // zero.
    return timestamp - (timestamp % separation);
  }

  protected boolean isRangePartiallyContained(float containerA, float containerB, float inputA, float inputB) {
    // True when the input covers the whole container, or when either of its ends falls inside the
    // container. Ends are inclusive.
    return (inputA <= containerA && inputB >= containerB) // contains
        || (inputA >= containerA && inputA <= containerB) // contains start
        || (inputB >= containerA && inputB <= containerB); // contains end
  }
}
