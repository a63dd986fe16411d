package com.branetra.dvr.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.OverScroller;

import com.branetra.dvr.content.database.event.Event;
import com.branetra.dvr.content.database.recording.Recording;
import com.branetra.dvr.ui.animation.LongEvaluator;
import com.branetra.dvr.ui.widget.timeline.AttributeContainer;
import com.branetra.dvr.ui.widget.timeline.TimelineEventMonitor;
import com.branetra.dvr.ui.widget.timeline.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;

import timber.log.Timber;

/**
 * A view which shows and controls the timeline.
 */
public class TimelineView extends View {

  /** The largest factor by which scrubbing is slowed down when dragging above the view. */
  protected static final float MAX_SCRUB_MOD = 20f;

  /**
   * The amount of time to display one event on the timeline.
   */
  protected static final long EVENT_DISPLAY_DURATION_MILLIS = TimeUnit.SECONDS.toMillis(30);

  /**
   * Formatter for the playhead time.
   */
  public static final DateTimeFormatter PLAY_HEAD_TIME_FORMATTER = new DateTimeFormatterBuilder().appendValue(
      ChronoField.CLOCK_HOUR_OF_AMPM)
      .appendLiteral(":")
      .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
      .appendLiteral(":")
      .appendValue(ChronoField.SECOND_OF_MINUTE, 2)
      .appendLiteral(" ")
      .appendText(ChronoField.AMPM_OF_DAY)
      .toFormatter();

  /**
   * Formatter for the playhead date.
   */
  public static final DateTimeFormatter PLAY_HEAD_DATE_FORMATTER = new DateTimeFormatterBuilder().appendPattern(
      "EEE, MMM dd").toFormatter();

  /** Whether or not the timeline is currently locked for loading. */
  protected boolean loading = false;

  /**
   * Whether or not outside controls are enabled.  This is disabled while the user is touching or flinging the
   * timeline, so that outside components can't move the playhead during these operations.
   */
  protected boolean externalControlEnabled = true;

  protected @NonNull TimelineGestureDetector gestureDetector;

  /**
   * Whether or not the user is currently flinging the timeline.
   */
  protected boolean isFlinging = false;

  /**
   * Maximum distance that determines how fast we'll be scrubbing.
   */
  protected float maxScrubModifierDistance;

  /**
   * Used to store and append the current touch position during flinging.
   * <p/>
   * This should only ever be updated in {@link #updateFlingStartPoint}
   */
  protected int flingStartPoint;

  protected @NonNull OverScroller scroller;

  protected @NonNull ViewModel viewModel;

  /**
   * The attributes for this view.
   */
  protected @NonNull AttributeContainer attributes;

  protected @NonNull Paint emptyTimelinePaint;

  protected @NonNull Paint validRegionPaint;

  protected @NonNull Paint bookendPaint;

  protected @NonNull Paint eventMarkerPaint;

  protected @NonNull Paint playHeadPaint;

  protected @NonNull TextPaint playHeadTimePaint;

  protected @NonNull TextPaint timeMarkerTextPaint;

  protected @NonNull TextPaint playHeadDatePaint;

  /**
   * Useful if you need to listen to events on the timeline. It is updated with the events and with every position
   * change of the timeline.
   */
  @NonNull TimelineEventMonitor timelineEventMonitor;

  protected @Nullable OnTimelineChangeListener listener;

  /** The earliest recording time reported by {@link #setData(List)}. */
  protected @Nullable ZonedDateTime recordingStartTime;

  /** The latest recording time reported by {@link #setData(List)}. */
  protected @Nullable ZonedDateTime recordingEndTime;

  protected @Nullable ValueAnimator playHeadAnimator;

  /** The y position of the timeline line. */
  protected float timelineY;

  /** The top of the time marker marks. */
  protected float timeMarkerIndicatorTop;

  /** The bottom of the time marker marks. */
  protected float timeMarkerIndicatorBottom;

  /** The bottom of the time marker time strings. */
  protected float timeMarkerTextBottom;

  /** The top of the play head. */
  protected float playHeadTop;

  /** The bottom of the play head. */
  protected float playHeadBottom;

  /** The bottom of the date text above the play head. */
  protected float playHeadDateBottom;

  /** The bottom of the time text above the play head. */
  protected float playHeadTimeBottom;

  /** The top of the event markers. */
  protected float eventMarkerTop;

  /** The bottom of the event markers. */
  protected float eventMarkerBottom;

  /** The top of the end bookends. */
  protected float bookendTop;

  /** The bottom of the end bookends. */
  protected float bookendBottom;

  /** The rect of the content area of the view.  Basically, it's the screen except for padding.* */
  protected @NonNull Rect contentRect = new Rect();

  /**
   * Whether or not to show the end bookend (to the right side of the timeline).
   */
  protected boolean showEndBookend = false;

  public TimelineView(Context context) {
    super(context);
    init(context, null);
  }

  public TimelineView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
    // This already runs init through the two-argument constructor, so init runs twice and
    // defStyleAttr is not used.
    this(context, attrs);
    init(context, attrs);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // The measured width fits a sample time string, so the playhead time label is never clipped
    // when the view wraps its content.
    int measuredWidth =
        (getPaddingLeft() + getPaddingRight() + (int) playHeadTimePaint.measureText("11:11:11 PM"));
    // calculateViewPositions also stores every vertical coordinate used in drawing, so it must run
    // before the first draw.
    int measuredHeight = (int) calculateViewPositions(getPaddingTop()) + getPaddingTop() + getPaddingBottom();

    if (widthMode == MeasureSpec.AT_MOST) {
      widthSize = Math.min(measuredWidth, widthSize);
    } else if (widthMode != MeasureSpec.EXACTLY) {
      widthSize = measuredWidth;
    }

    if (heightMode == MeasureSpec.AT_MOST) {
      heightSize = Math.min(measuredHeight, heightSize);
    } else if (heightMode != MeasureSpec.EXACTLY) {
      heightSize = measuredHeight;
    }

    setMeasuredDimension(widthSize, heightSize);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    contentRect.set(getPaddingLeft(),
        getPaddingTop(),
        getWidth() - getPaddingRight(),
        getHeight() - getPaddingBottom());
    viewModel.setWindowWidth(contentRect.width());
    // The model is given the baseline, which is the timeline's vertical position set in onMeasure.
    viewModel.setBaseline(getBaseline());
  }

  @Override public int getBaseline() {
    return (int) timelineY;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // A playhead of 0 is the reset state from resetPlayHeadPosition, so nothing is drawn until a
    // real position is set.
    if (recordingEndTime == null || recordingStartTime == null || getCurrentPlayHead() == 0) {
      return;
    }
    canvas.clipRect(contentRect);
    // Draw the background line simply so that there is something that sits behind all of the clips.
    canvas.drawLine(contentRect.left, timelineY, contentRect.right, timelineY, emptyTimelinePaint);
    // Save the canvas without the translation so that we can restore to it to draw the play head.
    canvas.save();
    // Everything drawn between save and restore scrolls with the window, while the playhead drawn
    // after the restore stays fixed at the horizontal centre.
    canvas.translate(viewModel.getWindowTranslationX(), 0);

    ViewModel.TimelineDrawingSpec drawingSpec = viewModel.getDrawingSpec();

    // Draw all of the things that go along the main time line first.
    drawRecordingIndicators(canvas, drawingSpec);
    drawTimeIndicators(canvas, drawingSpec);
    drawEventMarkers(canvas, drawingSpec);
    drawBookends(canvas, drawingSpec);

    canvas.restore();
    drawPlayHead(canvas, drawingSpec);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }

  @Override public void computeScroll() {
    super.computeScroll();

    if (recordingStartTime == null || recordingEndTime == null) {
      endFling();
      return;
    }

    if (scroller.computeScrollOffset()) {
      // The fling start point is recomputed on every frame so that a touch that interrupts the
      // fling resumes from the playhead the scroller last produced.
      updateFlingStartPoint();

      final int currX = scroller.getCurrX();
      final long durationMillis = ChronoUnit.MILLIS.between(recordingStartTime, recordingEndTime);
      // currX runs from 0 to getFlingMaxX(), so the scroller offset is scaled back onto the
      // recording span; e.g. a 3,600,000 ms span with max x 36,000 and currX 9,000 gives 900,000
      // ms past the start.
      final long positionAdvanceMillis = durationMillis * currX / getFlingMaxX();
      final long playhead = recordingStartTime.toInstant().toEpochMilli() + positionAdvanceMillis;
      viewModel.setPlayhead(playhead);
      postPositionChange(playhead, true);

      // Once the scroller settles, external control is restored here, because the gesture
      // detector's ACTION_UP handling ran when the finger lifted, before the fling ended.
      if (scroller.isFinished()) {
        externalControlEnabled = true;
        if (listener != null) {
          listener.onStopTrackingTouch(this);
        }
      }
      ViewCompat.postInvalidateOnAnimation(this);
    } else {
      endFling();
    }
  }

  public @NonNull TimelineEventMonitor getEventMonitor() {
    return timelineEventMonitor;
  }

  /**
   * Enables/disables the external control of the timeline. By default when a timeline is tapped, external controls are
   * disabled during the gesture. This can be used to lock the timeline during other animations.
   */
  public void setExternalControlEnabled(boolean enabled) {
    this.externalControlEnabled = enabled;
  }

  /**
   * Locks the timeline. In cases where some work is actually processing behind the timeline, it may be useful to lock
   * the timeline.
   *
   * @param loading <code>true</code> if the timeline should be locking, <code>false</code> for normal operation.
   */
  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public void setTimeMarkerIncrement(long millis) {
    viewModel.setTimeMarkerSeparation(millis, TimeUnit.MILLISECONDS);
  }

  public boolean isShowGaps() {
    return attributes.showAllGaps;
  }

  public void setShowGaps(boolean showAllGaps) {
    attributes.showAllGaps = showAllGaps;
    ViewCompat.postInvalidateOnAnimation(this);
  }

  /**
   * Adds a gap discovered at the bandwidth evaluation level.
   *
   * @param startMillis the start of the discovered gap.
   * @param endMillis the end of the discovered gap.
   */
  public void addDiscoveredGap(long startMillis, long endMillis) {
    // Discovered gaps are only stored while showAllGaps is off, because drawRecordingIndicators
    // ignores that buffer otherwise.
    if (!attributes.showAllGaps) {
      // Only add discovered gaps if we aren't showing all gaps.
      viewModel.addDiscoveredGap(startMillis, endMillis);
    }
    ViewCompat.postInvalidateOnAnimation(this);
  }

  public void setOnTimelineChangeListener(@Nullable OnTimelineChangeListener listener) {
    this.listener = listener;
  }

  protected float calculateViewPositions(int paddingTop) {
    final float topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        10f,
        getResources().getDisplayMetrics());
    final float bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        44f,
        getResources().getDisplayMetrics());
    final float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        1,
        getResources().getDisplayMetrics());
    // Play head date.
    playHeadDateBottom = paddingTop
        + (playHeadDatePaint.getFontMetrics().bottom - playHeadDatePaint.getFontMetrics().top);
    // Play head time.
    playHeadTimeBottom = playHeadDateBottom + (playHeadTimePaint.getFontMetrics().bottom
        - playHeadTimePaint.getFontMetrics().top);
    // Play head.
    playHeadTop = playHeadTimeBottom + topMargin;
    playHeadBottom = playHeadTop + bottomMargin;
    // Timeline.
    timelineY = playHeadTop + bottomMargin / 2;
    // Bookends.
    bookendTop = timelineY - attributes.bookendHeight / 2.0f;
    bookendBottom = timelineY + attributes.bookendHeight / 2.0f;
    // Event markers.
    eventMarkerBottom = timelineY;
    eventMarkerTop = eventMarkerBottom - attributes.eventIndicatorHeight;
    // Time marker bars.
    timeMarkerIndicatorTop = timelineY + strokeWidth;
    timeMarkerIndicatorBottom = timeMarkerIndicatorTop + attributes.timeMarkerIndicatorHeight;
    // Time marker text.
    timeMarkerTextBottom =
        timelineY + attributes.timeMarkerTextTopMargin + Math.abs(timeMarkerTextPaint.getFontMetrics().top);

    // The height is whichever is lower, the time marker text including its leading or the playhead
    // bottom, measured from the top padding.
    return Math.max(timeMarkerTextBottom
        + Math.abs(timeMarkerTextPaint.getFontMetrics().leading), playHeadBottom) - paddingTop;
  }

  /**
   * Touches of the timeline are treated the same as touches on the actual view. These generally happen when the user
   * first presses their finger down onto the timeline from the preview screen.
   */
  protected void userStartedTouchingTimeline() {
    // External control is disabled before the listener is notified, so a listener that reacts by
    // setting the playhead is ignored for the rest of the gesture.
    externalControlEnabled = false;

    if (listener != null) {
      listener.onStartTrackingTouch(this);
    }

    // The start point is captured before the fling is stopped, while the playhead still reflects
    // the last scroller frame.
    updateFlingStartPoint();
    endFling();
    ViewCompat.postInvalidateOnAnimation(this);
  }

  protected void init(@NonNull Context context, @Nullable AttributeSet attrs) {
    attributes = new AttributeContainer(context, attrs, isInEditMode());
    // First make sure that we always have all of our paints in place.
    initPaints(attributes);

    maxScrubModifierDistance =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
    viewModel = new ViewModel(attributes.millisecondsPerPixel);

    timelineEventMonitor = new TimelineEventMonitor();

    GestureListener gestureListener = new GestureListener();
    gestureDetector = new TimelineGestureDetector(getContext(), gestureListener);
    // This can conflict with scrolling when shown in a ScrollView.
    gestureDetector.setIsLongpressEnabled(false);

    scroller = new OverScroller(getContext());

    // Mark the view as disabled because we don't really have any data yet.
    setEnabled(false);
    populateEditModeData();
  }

  protected void initPaints(@NonNull AttributeContainer attributes) {
    final float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        1,
        getResources().getDisplayMetrics());
    validRegionPaint = new Paint();
    validRegionPaint.setColor(attributes.timelineValidColor);
    validRegionPaint.setStrokeWidth(strokeWidth);

    bookendPaint = new Paint();
    bookendPaint.setColor(attributes.bookendColor);
    bookendPaint.setStrokeWidth(strokeWidth);

    eventMarkerPaint = new Paint();
    eventMarkerPaint.setColor(attributes.timelineValidColor);
    eventMarkerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    // Set the stroke width to half the pixel width of the time we want to display for an event.
    eventMarkerPaint.setStrokeWidth(EVENT_DISPLAY_DURATION_MILLIS / (this.attributes.millisecondsPerPixel * 2));

    emptyTimelinePaint = new Paint();
    emptyTimelinePaint.setColor(attributes.timelineColor);
    emptyTimelinePaint.setStrokeWidth(strokeWidth);

    timeMarkerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    timeMarkerTextPaint.setTextSize(attributes.fontSizeSmall);
    timeMarkerTextPaint.setColor(attributes.hourTextColor);
    timeMarkerTextPaint.setTypeface(attributes.defaultFont);

    playHeadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    playHeadPaint.setColor(attributes.playHeadColor);
    playHeadPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    playHeadPaint.setStrokeWidth(strokeWidth);

    playHeadDatePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    playHeadDatePaint.setTextSize(attributes.fontSizeSmall);
    playHeadDatePaint.setColor(attributes.playHeadDateTextColor);
    playHeadDatePaint.setTypeface(attributes.defaultFont);

    playHeadTimePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    playHeadTimePaint.setTextSize(attributes.fontSize);
    playHeadTimePaint.setColor(attributes.playHeadTimeTextColor);
    playHeadTimePaint.setTypeface(attributes.tabularFont);
  }

  /**
   * Test data to use in edit mode.
   */
  protected void populateEditModeData() {
    if (!isInEditMode()) {
      return;
    }

    List<Recording> data = new ArrayList<>();

    long start = ZonedDateTime.now(ZoneOffset.UTC).toInstant().toEpochMilli();
    for (int i = 0; i < 50; i++) {
      Recording recording = new Recording();
      recording.setEndTime(start);
      start -= TimeUnit.MINUTES.toMillis(2);
      recording.setStartTime(start);
      recording.setCameraId(1L);
      data.add(recording);
    }

    // Now we want to insert some random gaps into the data. This is just for testing the view with random gaps.
    Random random = new Random();
    for (int i = 0; i < 5; i++) {
      // Remove a random index from the list.
      data.remove(Math.abs(random.nextInt()) % (data.size() - 2));
    }

    setData(data);
    // Grab 10 minutes ago.
    final long tenMinutesAgo =
        ZonedDateTime.now(ZoneOffset.UTC).minus(10, ChronoUnit.MINUTES).toInstant().toEpochMilli();
    viewModel.setPlayhead(tenMinutesAgo, false);
    postPositionChange(tenMinutesAgo, false);
  }

  /**
   * Animates the position of the playhead to the given time.
   *
   * @param newPosition the epoch millis to move the playhead to.
   */
  public void animatePlayHeadPosition(final long newPosition) {
    // Cancelling the earlier animator leaves its end listener silent, so only the newest target is
    // applied and reported.
    if (playHeadAnimator != null) {
      playHeadAnimator.cancel();
    }

    playHeadAnimator = ValueAnimator.ofObject(new LongEvaluator(), getCurrentPlayHead(), newPosition).setDuration(200);
    playHeadAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    playHeadAnimator.addUpdateListener(animation -> {
      final long animatedPos = (long) animation.getAnimatedValue();
      viewModel.setPlayhead(animatedPos);
      postPositionChange(animatedPos, false);
      ViewCompat.postInvalidateOnAnimation(this);
    });
    playHeadAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
      }

      // The exact target is set again at the end, because the last animated frame may not land on
      // it.
      @Override public void onAnimationEnd(Animator animation) {
        viewModel.setPlayhead(newPosition);
        postPositionChange(newPosition, false);
        ViewCompat.postInvalidateOnAnimation(TimelineView.this);
      }

      @Override public void onAnimationCancel(Animator animation) {
      }

      @Override public void onAnimationRepeat(Animator animation) {
      }
    });
    playHeadAnimator.start();
  }

  public void resetPlayHeadPosition() {
    viewModel.setPlayhead(0, false);
  }

  /**
   * Sets the current playhead position. Note the exact position is subject to change based on the data currently set
   * to this chart.
   *
   * @param playhead the current playhead position (unix time millis).
   */
  public void setPlayHeadPosition(long playhead) {
    // If we are loading or externally locked, then we don't want to set the playhead externally.
    if (!externalControlEnabled || loading) {
      return;
    }

    viewModel.setPlayhead(playhead);
    // The playhead is read back from the model because the model may adjust the requested
    // position.
    postPositionChange(viewModel.getPlayhead(), false);
    ViewCompat.postInvalidateOnAnimation(this);
  }

  public long getCurrentPlayHead() {
    return viewModel.getPlayhead();
  }

  /**
   * Used to set the data for this timeline. The list is sorted in place before use.
   *
   * @param data the recordings to set data for.
   */
  public void setData(@NonNull List<Recording> data) {
    // Make sure that the data is ordered correctly.
    Collections.sort(data);

    // An empty list throws here; callers must pass at least one recording.
    Recording first = data.get(0);
    Recording last = data.get(data.size() - 1);
    // After the sort, the first element supplies the start and the last element supplies the end;
    // an earlier recording that ends later than the last one is not taken into account.
    recordingStartTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(first.getStartTime()), ZoneOffset.UTC);
    recordingEndTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(last.getEndTime()), ZoneOffset.UTC);

    viewModel.setRecordings(data);

    // The view is enabled only once the model accepts the recordings; it starts out disabled in
    // init.
    if (viewModel.isValid()) {
      setEnabled(true);
    }
    postInvalidate();
  }

  public void setEvents(List<Event> events) {
    viewModel.setEvents(events);
    timelineEventMonitor.setEvents(events);
    postInvalidate();
  }

  public void setShowEndBookend(boolean showEndBookend) {
    this.showEndBookend = showEndBookend;
  }

  public int getMillisPerPixel() {
    return attributes.millisecondsPerPixel;
  }

  /**
   * Grabs the timeline playhead position and then sets the fling start point. This should be called when the timeline
   * detects that the user's finger has touched down.
   */
  protected void updateFlingStartPoint() {
    if (recordingStartTime == null || recordingEndTime == null) {
      return;
    }

    final long playhead = viewModel.getPlayhead();
    // Epoch millis are kept in a long, because a float would lose precision for current dates.
    final long timelineStart = recordingStartTime.toInstant().toEpochMilli();
    final long timelineDuration = ChronoUnit.MILLIS.between(recordingStartTime, recordingEndTime);
    // The float division keeps the fraction; integer division would round every playhead inside
    // the span down to 0.
    final float percentage = (playhead - timelineStart) / (float) timelineDuration;
    // This maps the playhead into the same 0 to getFlingMaxX() scroller space that computeScroll
    // converts back into time.
    flingStartPoint = (int) (getFlingMaxX() * percentage);
  }

  protected void fling(int velocityX) {
    if (recordingStartTime == null || recordingEndTime == null) {
      return;
    }

    updateFlingStartPoint();
    endFling();
    isFlinging = true;
    scroller.fling(flingStartPoint, 0, velocityX, 0, 0, getFlingMaxX(), 0, 0, 0, 0);

    ViewCompat.postInvalidateOnAnimation(this);
  }

  /**
   * Gets the maximum x that can be used in the scroller used for flinging. This is calculated based on the total time
   * between the start and end times of the {@link #recordingStartTime} and {@link #recordingEndTime}.
   */
  protected int getFlingMaxX() {
    // The result is the number of pixels the recording span covers; e.g. 3,600,000 ms at 100 ms
    // per pixel gives 36,000.
    int windowWidth = (int) (ChronoUnit.MILLIS.between(recordingStartTime, recordingEndTime)
        / attributes.millisecondsPerPixel);
    // With a non-negative content width, the max always returns the full window width, so the
    // fling range covers the whole recording span.
    return Math.max(windowWidth - contentRect.width(), windowWidth);
  }

  /**
   * Used to end any current active fling.  This is called from {@link #userStartedTouchingTimeline}
   */
  protected void endFling() {
    isFlinging = false;
    scroller.forceFinished(true);
  }

  protected void drawRecordingIndicators(@NonNull Canvas canvas, @NonNull ViewModel.TimelineDrawingSpec drawingSpec) {
    int saveCount = canvas.save();

    ViewModel.LineDrawingBuffer validRegionBuffer = drawingSpec.getBuffer(0);
    canvas.drawLines(validRegionBuffer.buffer,
        validRegionBuffer.getStartOffset(),
        validRegionBuffer.drawItemCount,
        validRegionPaint);

    // Buffer 1 holds the discovered gaps; these are drawn in the valid colour only when
    // showAllGaps is off.
    if (!attributes.showAllGaps) {
      // This buffer is only drawn when not showing all gaps.
      ViewModel.LineDrawingBuffer gapRegionBuffer = drawingSpec.getBuffer(1);
      canvas.drawLines(gapRegionBuffer.buffer,
          gapRegionBuffer.getStartOffset(),
          gapRegionBuffer.drawItemCount,
          validRegionPaint);
    }

    canvas.restoreToCount(saveCount);
  }

  protected void drawBookends(@NonNull Canvas canvas, @NonNull ViewModel.TimelineDrawingSpec drawingSpec) {
    ViewModel.LineDrawingBuffer bookendBuffer = drawingSpec.getBuffer(4);

    // Draw left bookend.
    canvas.drawLine(bookendBuffer.buffer[0], bookendTop, bookendBuffer.buffer[2], bookendBottom, bookendPaint);

    if (showEndBookend) {
      // Draw right bookend.
      canvas.drawLine(bookendBuffer.buffer[4], bookendTop, bookendBuffer.buffer[6], bookendBottom, bookendPaint);
    }
  }

  protected void drawTimeIndicators(@NonNull Canvas canvas, @NonNull ViewModel.TimelineDrawingSpec drawingSpec) {
    int saveCount = canvas.save();
    // Draw the hour markers and labels.
    List<ViewModel.TimeTextDrawingSpec> recordingMarkers = drawingSpec.getRecordingMarkers();

    ZoneId currentTimeZone = isInEditMode() ? ZoneOffset.UTC : ZoneId.systemDefault();
    float timeTextHalfWidth = -1.0f;
    for (ViewModel.TimeTextDrawingSpec textDrawingSpec : recordingMarkers) {
      // The first marker's width is reused for every label, which keeps the labels centred only
      // when all of them render at the same width.
      if (timeTextHalfWidth == -1.0f) {
        // The text width is measured once, from the first marker.
        timeTextHalfWidth = timeMarkerTextPaint.measureText(textDrawingSpec.getTimeString(currentTimeZone)) / 2.0f;
      }
      canvas.drawText(textDrawingSpec.getTimeString(currentTimeZone),
          textDrawingSpec.getPositionX() - timeTextHalfWidth,
          timeMarkerTextBottom,
          timeMarkerTextPaint);
      canvas.drawLine(textDrawingSpec.getPositionX(),
          timeMarkerIndicatorTop,
          textDrawingSpec.getPositionX(),
          timeMarkerIndicatorBottom,
          emptyTimelinePaint);
    }
    canvas.restoreToCount(saveCount);
  }

  protected void drawEventMarkers(@NonNull Canvas canvas, @NonNull ViewModel.TimelineDrawingSpec drawingSpec) {
    int saveCount = canvas.save();

    ViewModel.LineDrawingBuffer eventBuffer = drawingSpec.getBuffer(3);

    // Each event covers four floats, laid out as x0, y0, x1 and y1, and only the x values are
    // used; drawItemCount counts floats, not events.
    for (int i = 0; i < eventBuffer.drawItemCount / 4; i++) {
      int startIndex = eventBuffer.getStartOffset() + i * 4;
      canvas.drawRect(eventBuffer.buffer[startIndex],
          eventMarkerTop,
          eventBuffer.buffer[startIndex + 2],
          eventMarkerBottom,
          eventMarkerPaint);
    }

    canvas.restoreToCount(saveCount);
  }

  protected void drawPlayHead(@NonNull Canvas canvas, @NonNull ViewModel.TimelineDrawingSpec drawingSpec) {
    // Draw the playhead.
    float playHeadX = contentRect.centerX();
    canvas.drawLine(playHeadX, playHeadTop, playHeadX, playHeadBottom, playHeadPaint);

    final long playHead = viewModel.getPlayhead();
    // The line is drawn even for a negative playhead, but the date and time text are skipped
    // because they have no meaningful time to show.
    if (playHead < 0) {
      return;
    }

    LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(playHead),
        isInEditMode() ? ZoneOffset.UTC : ZoneId.systemDefault());

    String formattedDate = time.format(PLAY_HEAD_DATE_FORMATTER).toUpperCase();
    float halfDateTextWidth = playHeadDatePaint.measureText(formattedDate) / 2.0f;
    canvas.drawText(formattedDate,
        contentRect.centerX() - halfDateTextWidth,
        playHeadDateBottom,
        playHeadDatePaint);

    String formattedTime = time.format(PLAY_HEAD_TIME_FORMATTER).toUpperCase();
    float halfTimeTextWidth = playHeadTimePaint.measureText(formattedTime) / 2.0f;
    canvas.drawText(formattedTime,
        contentRect.centerX() - halfTimeTextWidth,
        playHeadTimeBottom,
        playHeadTimePaint);
  }

  /**
   * Used to post position changes to the internal monitor and to the {@link #listener} if it exists.
   *
   * @param newPosition the position that the play head has moved to (unix time millis).
   * @param userInitiated whether this change was caused by the user scrolling or flinging the timeline.
   */
  protected void postPositionChange(long newPosition, boolean userInitiated) {
    timelineEventMonitor.setTimelinePosition(newPosition);

    if (listener != null) {
      listener.onPositionChange(newPosition, userInitiated);
    }
  }

  public interface OnTimelineChangeListener {

    /**
     * Called when the media timeline position has moved. This event will be the result of the user physically moving
     * the timeline or its position being set outside of the view.
     *
     * @param newPosition new millisecond unix time for timeline position.
     * @param userInitiated whether or not this was the result of the user initiated timeline change.
     */
    void onPositionChange(long newPosition, boolean userInitiated);

    /**
     * Called when a physical gesture begins on the timeline. This is best used to lock or stop any updates to the
     * timeline position until the {@link #onStopTrackingTouch(TimelineView)} fires.
     *
     * @param timelineView The timeline view instance which began a touch event.
     */
    void onStartTrackingTouch(@NonNull TimelineView timelineView);

    /**
     * Called when a physical gesture ends on the timeline. This is used to signal that the user is no longer making
     * sustained changes to the {@code TimelineView} position. It may be also used to update any dependent views that
     * depend on the {@code TimelineView} position.
     *
     * @param timelineView The timeline view instance which ended a touch event.
     */
    void onStopTrackingTouch(@NonNull TimelineView timelineView);
  }

  /**
   * Used to listen for touch events along the timeline.
   */
  protected class GestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override public boolean onDown(MotionEvent e) {
      // A down event during a fling only stops it, because the gesture already began with the
      // touch that started the fling, and the start callback should not fire a second time.
      if (!isFlinging) {
        // Start of a gesture.
        userStartedTouchingTimeline();
      } else {
        endFling();
      }

      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Dragging above the top of the view slows the scrubbing down.
      float scrubModifier = 1;
      float touchY = e2.getY();
      if (touchY < 0) {
        // Distance is capped at maxScrubModifierDistance so the modifier never exceeds
        // MAX_SCRUB_MOD.
        touchY = Math.min(maxScrubModifierDistance, Math.abs(touchY));
        Timber.d("touchY: %f", touchY);
        // This allows for a normalized 1-20 x slower scrub.
        scrubModifier = Math.max(1, (float) Math.ceil(touchY / maxScrubModifierDistance * MAX_SCRUB_MOD));
      }
      viewModel.scroll(distanceX / scrubModifier);
      postPositionChange(viewModel.getPlayhead(), true);
      ViewCompat.postInvalidateOnAnimation(TimelineView.this);
      return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // The velocity is negated because swiping left must move the playhead forward in time, which
      // increases the scroller x.
      fling((int) -velocityX);
      return true;
    }
  }

  /**
   * Custom gesture detector that helps us manage the MotionEvent.ACTION_UP event. This is required because in cases
   * when the user drags their finger off of the timeline before they lift their finger, we need to update the
   * state of the {@link #externalControlEnabled} boolean.
   */
  protected class TimelineGestureDetector extends GestureDetector {

    public TimelineGestureDetector(Context context, OnGestureListener listener) {
      super(context, listener);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
      boolean gestureConsumed = super.onTouchEvent(event);
      // The stop callback is only fired for unconsumed events; a recognised fling instead reports
      // its stop from computeScroll when the scroller finishes.
      if (!gestureConsumed && listener != null) {
        final int action = event.getAction();
        final int mask = MotionEvent.ACTION_MASK;
        // Masking the action drops the pointer index bits, so multi-touch up events compare
        // correctly.
        if ((action & mask) == MotionEvent.ACTION_UP) {
          // The user has removed their finger from the screen, and in the case where a scroll either wasn't recognized
          // or ran off the timeline, we need to make this the end of the gesture.
          externalControlEnabled = true;
          listener.onStopTrackingTouch(TimelineView.this);
        }
      }
      return gestureConsumed;
    }
  }
}
