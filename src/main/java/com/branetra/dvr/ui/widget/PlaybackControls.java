/*
 * Drives the on-screen controls for recorded DVR video: it inflates a constraint layout, wires
 * buttons, a timeline and a gesture detector, and turns user actions into seeks, play/pause and
 * speed changes on an attached PlaybackVideoView. Timeline callbacks drive scrubbing. Touch start
 * pauses playback and records a start timestamp, position changes feed a subject that looks up
 * preview thumbnails while dragging, and touch stop seeks only past a leeway. Shared flags such as
 * isLoading, inGap, videoEnded, userInteracting and controlsVisible decide which buttons are
 * enabled, whether controls auto-hide in landscape, and which overlays show. setPlaybackVideoView
 * must run before playback interaction, and setPipAllowed gates every picture-in-picture call.
 */
package com.branetra.dvr.ui.widget;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.devbrackets.android.exomedia.listener.VideoControlsVisibilityListener;
import com.devbrackets.android.exomedia.util.ResourceUtil;
import com.branetra.dvr.R;
import com.branetra.dvr.content.database.dvrthumbnail.DvrThumbnail;
import com.branetra.dvr.content.database.event.Event;
import com.branetra.dvr.content.database.event.EventManager;
import com.branetra.dvr.content.database.recording.Recording;
import com.branetra.dvr.content.util.DvrPrefs;
import com.branetra.dvr.injection.internal.InternalInjector;
import com.branetra.dvr.model.DvrThumbnailRepository;
import com.branetra.dvr.ui.widget.timeline.EventChange;
import com.branetra.dvr.ui.widget.timeline.TimelineEventMonitor;
import com.branetra.dvr.util.DefaultEventTagTextProvider;
import com.branetra.dvr.util.SimpleSubscriber;
import com.branetra.wave.Wave;
import com.branetra.wave.hydrologic.Extra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Listens to both the timeline (play-head moves, scrub start and stop) and its event monitor
 * (event entry and exit, previous/next availability), so the timeline's state is the source for
 * most control updates.
 */
@SuppressWarnings({"PMD.TooManyMethods", "PMD.UseVarargs"})
public class PlaybackControls
  extends FrameLayout
  implements TimelineView.OnTimelineChangeListener,
  TimelineEventMonitor.TimelineEventListener {

  // Minimum play-head distance before a scrub release or an event-tag tap issues a seek; releasing
  // 800 ms from where dragging began, for example, skips the seek entirely.
  protected static final long TIMELINE_SCRUB_LEEWAY_MILLIS = 1000;
  protected static final long VIDEO_JUMP_AMOUNT_SECONDS = 10;
  // 10 seconds becomes 10000 ms, which is added to or subtracted from the play head on an edge
  // double tap.
  protected static final long VIDEO_JUMP_AMOUNT_MILLIS = TimeUnit.SECONDS.toMillis(VIDEO_JUMP_AMOUNT_SECONDS);

  // Receives capture, clip and request-more clicks; each click handler null-checks it, so with no
  // listener those buttons do nothing.
  @Nullable protected Listener listener;
  @Nullable protected VideoControlsVisibilityListener visibilityListener;
  // Filled by InternalInjector in setup, which is skipped in edit mode; dvrPrefs records whether
  // the jump hint was already shown.
  @Inject DvrPrefs dvrPrefs;
  @Inject EventManager eventManager;

  protected ConstraintLayout root;
  protected ImageButton screenCaptureButton;
  protected ImageButton downloadVideoButton;
  protected ImageButton playbackSpeedButton;
  protected ImageButton previousButton;
  protected ImageButton playPauseButton;
  protected ImageButton nextButton;
  protected JumpView fastForwardJumpView;
  protected JumpView rewindJumpView;
  protected TimelineView timeline;
  protected View playCircleView;
  protected LottieAnimationView loadingAnimationView;
  protected View landscapeDimmerView;
  protected View portraitDimmerView;
  protected LinearLayout gapHandlingLayout;
  protected TextView gapMessageTextView;
  protected TextView endOfRequestedFootageTextView;
  protected LinearLayout endOfRequestedFootageLayout;
  protected Button skipToVideoButton;
  protected Button requestMoreVideoButton;
  protected TextView landscapeSimpleDateTimeTextView;
  protected TextView eventTagTextView;

  // While true, delayedHide cancels auto-hide, so the controls stay up during loading.
  protected boolean isLoading;
  // Starts true so that the first request to hide differs from the current state and is not
  // short-circuited by the equality check in setControlVisibility.
  protected boolean controlsVisible = true;
  // Remembers that playback must resume when the scrub ends; it is OR-ed at touch start so a
  // second touch start while already paused does not lose an earlier true.
  protected boolean pausedForSeek;
  protected boolean hasActiveEvent;
  protected boolean userInteracting;
  protected boolean inGap;
  protected boolean videoEnded;
  // Last value passed to setButtonsEnabled; gap show/hide re-applies it so capture and download
  // can be recomputed against the new inGap value.
  protected boolean buttonsEnabled;
  protected boolean pipAllowed;

  // Set by setIsSharedVideo; the end-of-requested-footage layout appears only when this is true.
  protected boolean displaySharedUi;

  // Both are 0 outside a scrub; onStartTrackingTouch sets them to the play head and
  // onPositionChange moves seekTimestamp while the user drags.
  protected long seekStartTimestamp;
  protected long seekTimestamp;

  // Receives every play-head position, from user drags and programmatic moves alike, and feeds the
  // thumbnail lookup built in configureTimeline.
  @NonNull protected PublishSubject<Long> positionSubject = PublishSubject.create();
  @Nullable protected Subscription thumbnailSubscription;
  @Nullable protected Subscription eventMonitorSubscription;

  @NonNull protected List<Recording> recordings = Collections.emptyList();
  // Target of the skip-to-video button; null when no gap is shown or after the skip has been used.
  @Nullable protected Long nextRecordingTimestamp = null;
  @NonNull protected GestureListener gestureListener = new GestureListener();
  protected GestureDetector gestureDetector;
  // Keyed by the rounded current playback speed; each value holds the next speed and its icon,
  // cycling 1 to 2 to 4 to 8 and back to 1.
  @NonNull protected SparseArray<Pair<Integer, Integer>> nextSpeedSparseArray = new SparseArray<>();

  // Emits true when no event is active; the subscription built in onEventChange hides the tag two
  // seconds later if still no event is current.
  @NonNull protected PublishSubject<Boolean> eventTagHideSubject = PublishSubject.create();
  @Nullable protected Subscription eventTagHideSubscription;
  @Nullable protected EventTagTextProvider eventTagTextProvider;
  @Nullable protected Event currentEvent;

  // Holds the pending auto-hide; every callback is removed whenever visibility is set or auto-hide
  // is blocked, so at most the latest scheduled hide survives.
  @NonNull protected Handler visibilityHandler = new Handler();
  @Nullable protected ViewPropertyAnimator loadingStateAnimator;
  @NonNull protected PipManager pipManager = new PipManager();
  // Non-null only between entering and leaving picture-in-picture, when it is registered for
  // media-control broadcasts.
  @Nullable protected BroadcastReceiver pipReceiver;

  // Dereferenced without a null check by most handlers, so setPlaybackVideoView must be called
  // before controls can be used.
  protected PlaybackVideoView videoView;
  // Replaced through setThumbnailRepository, which disposes the previous instance; while null,
  // thumbnail lookups are filtered out.
  @Nullable protected DvrThumbnailRepository thumbnailRepository;

  // Each constructor calls the matching FrameLayout constructor and then setup; the attribute set
  // and style values are only passed to super.
  @SuppressWarnings("UnusedParameters")
  public PlaybackControls(@NonNull Context context) {
    super(context);
    setup(context, null);
  }

  @SuppressWarnings("UnusedParameters")
  public PlaybackControls(@NonNull Context context, @Nullable AttributeSet attributeSet) {
    super(context, attributeSet);
    setup(context, attributeSet);
  }

  @SuppressWarnings("UnusedParameters")
  public PlaybackControls(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    setup(context, attributeSet);
  }

  @SuppressWarnings("UnusedParameters")
  @TargetApi(21)
  public PlaybackControls(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    super(context, attributeSet, defStyleAttr, defStyleRes);
    setup(context, attributeSet);
  }

  // Stops the thumbnail pipeline and the event-database observation so neither delivers into a
  // detached view.
  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (thumbnailSubscription != null) {
      thumbnailSubscription.unsubscribe();
    }
    if (eventMonitorSubscription != null) {
      eventMonitorSubscription.unsubscribe();
    }
  }

  // Re-applies the XML constraints and overlay state for the new orientation.
  @Override protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    handleOrientation();
  }

  // Every position goes to the thumbnail subject. Programmatic moves refresh the landscape date
  // label, while user drags disable the buttons, clear any gap overlay and record the target that
  // onStopTrackingTouch seeks to.
  @Override public void onPositionChange(long playHeadMillis, boolean fromUser) {
    positionSubject.onNext(playHeadMillis);

    if (!fromUser) {
      updateSimpleDateTimeText(playHeadMillis);
    } else {
      setButtonsEnabled(false);
      hideRecordingNotFound();
      seekTimestamp = playHeadMillis;
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // use half the width to determine the edge touch allowance
    gestureListener.edgeClickAllowancePx = w / 2;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Runs on any changed layout, but showJumpTrainingView returns at once after its first run
    // because of the stored preference.
    if (changed) {
      showJumpTrainingView();
    }
  }

  // Pausing during the drag lets thumbnails show instead of live video; setControlVisibility keeps
  // the controls up, and delayedHide cancels auto-hide because userInteracting is already true.
  @Override public void onStartTrackingTouch(@NonNull TimelineView timelineView) {
    userInteracting = true;
    seekStartTimestamp = getCurrentPlayHead();
    seekTimestamp = seekStartTimestamp;
    pausedForSeek = pausedForSeek || videoView.isPlaying();

    videoView.pause();

    setControlVisibility(true);
  }

  @Override public void onStopTrackingTouch(@NonNull TimelineView timelineView) {
    userInteracting = false;
    // For example, a start at 10000 and a release at 10600 differ by 600, below 1000, so no seek
    // happens and playback resumes from the original point.
    if (Math.abs(seekTimestamp - seekStartTimestamp) >= TIMELINE_SCRUB_LEEWAY_MILLIS) {
      videoView.seekToTimestamp(seekTimestamp);
    }

    if (pausedForSeek) {
      videoView.start();
      pausedForSeek = false;
    }

    // Cleared so the next onPositionChange outside a scrub does not carry a stale seek target.
    seekTimestamp = 0;
    seekStartTimestamp = 0;
  }

  @Override public void onEventChange(@NonNull EventChange eventChange) {
    // Without a text provider, event tags are not shown at all; setup installs a default one
    // outside edit mode.
    if (eventTagTextProvider == null) {
      return;
    }

    // The hide pipeline is built once and reused by every later event change.
    if (eventTagHideSubscription == null) {
      // Each emission is handled two seconds later on the main thread, and the check reads
      // currentEvent at that moment, so entering a new event within the delay keeps the tag
      // visible.
      eventTagHideSubscription = eventTagHideSubject.onBackpressureLatest()
        .delay(2, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(shouldHide -> {
          if (shouldHide && currentEvent == null) {
            TransitionManager.beginDelayedTransition(root, new ControlsTransition());
            // INVISIBLE keeps the tag's layout space while the controls are shown; GONE removes it
            // when they are hidden.
            eventTagTextView.setVisibility(controlsVisible ? INVISIBLE : GONE);
          }
        });
    }

    // Only an ENTRY change counts as active; any other type clears currentEvent and schedules a
    // hide.
    hasActiveEvent = eventChange.type == EventChange.ChangeType.ENTRY;
    currentEvent = hasActiveEvent ? eventChange.event : null;
    eventTagHideSubject.onNext(!hasActiveEvent);

    if (hasActiveEvent) {
      String eventTagText = eventTagTextProvider.onEventTagTextRequested(eventChange.event);
      final int visibility = controlsVisible ? VISIBLE : INVISIBLE;

      // check if the text is same, and the visibility matches
      if (eventTagText.equals(eventTagTextView.getText()) && (eventTagTextView.getVisibility() == visibility)) {
        return;
      }

      TransitionManager.beginDelayedTransition(root, new ControlsTransition());
      eventTagTextView.setText(eventTagText);
      eventTagTextView.setVisibility(visibility);
    }
  }

  // Enables previous and next only when the event monitor reports an event in that direction;
  // configureButtons starts both disabled.
  @Override public void onNavigationStateChanged(boolean previousEnabled, boolean nextEnabled) {
    previousButton.setEnabled(previousEnabled);
    nextButton.setEnabled(nextEnabled);
  }

  public void setPlaybackVideoView(@NonNull PlaybackVideoView videoView) {
    this.videoView = videoView;
  }

  public void setListener(@Nullable Listener listener) {
    this.listener = listener;
  }

  public void setEventTagTextProvider(@Nullable EventTagTextProvider eventTagTextProvider) {
    this.eventTagTextProvider = eventTagTextProvider;
  }

  public void setVisibilityListener(@Nullable VideoControlsVisibilityListener visibilityListener) {
    this.visibilityListener = visibilityListener;
  }

  @NonNull public TimelineView getTimeline() {
    return timeline;
  }

  public long getCurrentPlayHead() {
    return timeline.getCurrentPlayHead();
  }

  public void resetPlayHead() {
    timeline.resetPlayHeadPosition();
  }

  public void setPlayHead(long playHeadTimestamp) {
    timeline.setPlayHeadPosition(playHeadTimestamp);
  }

  public void setThumbnailRepository(@Nullable DvrThumbnailRepository thumbnailRepository) {
    // Disposes the previous repository before replacing it; passing null just disposes the old one
    // and turns thumbnail lookups off.
    if (this.thumbnailRepository != null) {
      this.thumbnailRepository.dispose();
    }

    this.thumbnailRepository = thumbnailRepository;
  }

  // Pushes the recordings to the timeline and then restarts event observation for the first
  // recording's camera; an empty list leaves no event observation running.
  public void setRecordings(@NonNull List<Recording> recordings) {
    this.recordings = recordings;
    timeline.setData(recordings);
    monitorEvents();
  }

  public void addDiscoveredGap(long gapPosition, long gapDuration) {
    timeline.addDiscoveredGap(gapPosition, gapDuration);
  }

  // The running flag selects the play/pause icon, decides whether auto-hide is scheduled, and
  // picks the PIP action, which is skipped unless PIP is allowed.
  public void updatePlaybackState(boolean videoRunning) {
    updatePlayPauseImage(videoRunning);
    delayedHide(videoRunning);
    updatePipActions(videoRunning);
  }

  // Clears the monitored events so navigation and the event tag start empty until recordings
  // arrive.
  public void showInitialLoading() {
    isLoading = true;
    animateLoadingState(true);
    setButtonsEnabled(false);
    timeline.getEventMonitor().setEvents(Collections.emptyList());
  }

  public void setLoading(boolean loading) {
    this.isLoading = loading;
    animateLoadingState(loading);
    timeline.setLoading(loading);
    setButtonsEnabled(!loading);

    // Auto-hide is only evaluated once a video view is attached.
    if (videoView != null) {
      delayedHide(videoView.isPlaying());
    }
  }

  public void onPlaybackSpeedButtonClicked() {
    // The current speed is rounded to the nearest whole number, so 2.0 maps to 2 and the next
    // speed is 4 with the 4x icon; an unmapped value such as 3 falls back to 1x.
    Pair<Integer, Integer> next = nextSpeedSparseArray.get(Math.round(videoView.getCurrentPlaybackSpeed()));
    if (next == null) {
      next = new Pair<>(1, R.drawable.dvr_ic_playback_speed_1x);
    }

    videoView.setPlaybackSpeed(next.first);
    playbackSpeedButton.setImageResource(next.second);
    Wave.log(1, "DVR.PlaybackSpeed", new Extra<String, Object>("newRate", next.first));
  }

  public void showRecordingNotFound(@Nullable Long nextPositionMillis) {
    // Ignored while a gap is already shown; handleOrientation clears inGap first to force a
    // refresh.
    if (inGap) {
      return;
    }

    inGap = true;
    nextRecordingTimestamp = nextPositionMillis;
    setControlVisibility(true);
    gapHandlingLayout.setVisibility(VISIBLE);

    // The portrait dimmer appears only in portrait, and re-applying buttonsEnabled turns capture
    // and download off now that inGap is true.
    boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    portraitDimmerView.setVisibility(portrait ? VISIBLE : GONE);
    setButtonsEnabled(buttonsEnabled);
  }

  public void hideRecordingNotFound() {
    if (!inGap) {
      return;
    }

    // Clearing the skip target means the skip button does nothing until the next gap supplies a
    // new one.
    inGap = false;
    nextRecordingTimestamp = null;
    TransitionManager.beginDelayedTransition(root);
    gapHandlingLayout.setVisibility(GONE);
    portraitDimmerView.setVisibility(GONE);
    setButtonsEnabled(buttonsEnabled);
  }

  public void setVideoEnded(boolean isEnded) {
    videoEnded = isEnded;

    // The end layout and the dimmer appear only for a shared video that has ended; otherwise both
    // are GONE.
    final int endVisibility = isEnded && displaySharedUi ? VISIBLE : GONE;

    TransitionManager.beginDelayedTransition(root);
    endOfRequestedFootageLayout.setVisibility(endVisibility);
    portraitDimmerView.setVisibility(endVisibility);

    if (videoEnded) {
      // Replaces any shown thumbnail with the empty one once the requested footage has run out.
      videoView.showThumbnail(DvrThumbnailRepository.EMPTY_THUMBNAIL);
    }

    // setButtonsEnabled stores its argument, so ending stores false and clearing the ended state
    // alone does not enable the buttons again; a later setLoading(false) does.
    setButtonsEnabled(!isEnded && buttonsEnabled);
  }

  public void setIsSharedVideo(boolean isShared) {
    displaySharedUi = isShared;
    timeline.setShowEndBookend(isShared);
  }

  // The order matters: views must be fetched before configuring, and configureNonButtonViews reads
  // fonts from the fetched timeline. Edit mode skips the steps that need injected dependencies or
  // the timeline pipelines.
  protected void setup(@NonNull Context context, @Nullable AttributeSet attributeSet) {
    if (!this.isInEditMode()) {
      InternalInjector.init(context).inject(this);
    }

    View.inflate(context, R.layout.playback_controls_widget, this);
    fetchViews();
    configureButtons();
    configureNonButtonViews();
    configureSpeedButtonMapping();
    configureGestureDetector();

    if (!this.isInEditMode()) {
      eventTagTextProvider = new DefaultEventTagTextProvider(getContext());
      configureTimeline();
      showInitialLoading();
    }
  }

  protected void fetchViews() {
    root = (ConstraintLayout) findViewById(R.id.root_constraint_layout);
    screenCaptureButton = (ImageButton) findViewById(R.id.screen_capture_button);
    downloadVideoButton = (ImageButton) findViewById(R.id.download_video_button);
    playbackSpeedButton = (ImageButton) findViewById(R.id.playback_speed_button);
    previousButton = (ImageButton) findViewById(R.id.previous_button);
    playPauseButton = (ImageButton) findViewById(R.id.play_pause_button);
    nextButton = (ImageButton) findViewById(R.id.next_button);
    fastForwardJumpView = (JumpView) findViewById(R.id.fast_forward_jump_view);
    rewindJumpView = (JumpView) findViewById(R.id.rewind_jump_view);
    timeline = (TimelineView) findViewById(R.id.timeline);
    playCircleView = findViewById(R.id.play_circle_view);
    loadingAnimationView = (LottieAnimationView) findViewById(R.id.loading);
    landscapeDimmerView = findViewById(R.id.landscape_dimmer);
    landscapeSimpleDateTimeTextView = (TextView) findViewById(R.id.landscape_simple_date_time_text_view);
    portraitDimmerView = findViewById(R.id.portrait_dimmer);
    gapHandlingLayout = (LinearLayout) findViewById(R.id.gap_handling_container);
    gapMessageTextView = (TextView) findViewById(R.id.gap_message_text_view);
    skipToVideoButton = (Button) findViewById(R.id.skip_to_video_button);
    eventTagTextView = (TextView) findViewById(R.id.event_tag_view);
    requestMoreVideoButton = (Button) findViewById(R.id.requested_footage_end_button);
    endOfRequestedFootageTextView = (TextView) findViewById(R.id.requested_footage_end_text_view);
    endOfRequestedFootageLayout = (LinearLayout) findViewById(R.id.requested_footage_end_container);
  }

  protected void configureButtons() {
    // Starts with the play icon and all buttons disabled until loading finishes.
    updatePlayPauseImage(false);
    screenCaptureButton.setImageDrawable(ResourceUtil.tintList(getContext(), R.drawable.dvr_ic_camera_white_24dp, R.color.dvr_controls_button_selector));
    downloadVideoButton.setImageDrawable(ResourceUtil.tintList(getContext(), R.drawable.dvr_ic_download_video_white_24dp, R.color.dvr_controls_button_selector));
    playbackSpeedButton.setOnClickListener(v -> onPlaybackSpeedButtonClicked());
    screenCaptureButton.setOnClickListener(v -> {
      if (listener != null) {
        listener.onCaptureScreenClicked();
      }
    });

    downloadVideoButton.setOnClickListener(v -> {
      if (listener != null) {
        listener.onCreateClipClicked();
      }
    });

    nextButton.setOnClickListener(v -> onNextClicked());
    playPauseButton.setOnClickListener(v -> togglePlayPause());
    previousButton.setOnClickListener(v -> onPreviousClicked());
    skipToVideoButton.setOnClickListener(v -> onSkipToVideoClicked());
    requestMoreVideoButton.setOnClickListener(v -> {
      if (listener != null) {
        listener.onRequestMoreFootageClicked();
      }
    });

    setButtonsEnabled(false);
    onNavigationStateChanged(false, false);
  }

  protected void configureNonButtonViews() {
    // Fonts come from the timeline's attributes, so the timeline must already be fetched.
    gapMessageTextView.setTypeface(timeline.attributes.defaultFont);
    skipToVideoButton.setTypeface(timeline.attributes.defaultFont);
    endOfRequestedFootageTextView.setTypeface(timeline.attributes.defaultFont);
    requestMoreVideoButton.setTypeface(timeline.attributes.defaultFont);
    landscapeSimpleDateTimeTextView.setTypeface(timeline.attributes.tabularFont);
    eventTagTextView.setTypeface(timeline.attributes.defaultFont);
    // Tapping the event tag restarts the current event; onRestartEventClicked ignores taps while
    // the tag is hidden or transparent.
    eventTagTextView.setOnClickListener(v -> onRestartEventClicked());
  }

  protected void configureSpeedButtonMapping() {
    nextSpeedSparseArray.put(1, new Pair<>(2, R.drawable.dvr_ic_playback_speed_2x));
    nextSpeedSparseArray.put(2, new Pair<>(4, R.drawable.dvr_ic_playback_speed_4x));
    nextSpeedSparseArray.put(4, new Pair<>(8, R.drawable.dvr_ic_playback_speed_8x));
    nextSpeedSparseArray.put(8, new Pair<>(1, R.drawable.dvr_ic_playback_speed_1x));
  }

  @SuppressLint("ClickableViewAccessibility")
  protected void configureGestureDetector() {
    // The detector handles single taps, which toggle the controls, and double taps, which jump at
    // the edges; onDown returning true lets it see the rest of each gesture.
    gestureDetector = new GestureDetector(getContext(), gestureListener);
    gestureDetector.setOnDoubleTapListener(gestureListener);
    setOnTouchListener((view, motionEvent) -> gestureDetector.onTouchEvent(motionEvent));
  }

  protected void animateLoadingState(final boolean animateIn) {
    // Cancelling the previous animator stops an earlier fade from finishing over a newer one when
    // loading toggles quickly.
    if (loadingStateAnimator != null) {
      loadingStateAnimator.cancel();
    }

    // Loading fades the play circle to alpha 0 and starts the Lottie spinner at animation start;
    // finishing loading fades it back to 1 and pauses the spinner at animation end.
    loadingStateAnimator = playCircleView.animate()
      .alpha(animateIn ? 0 : 1)
      .setDuration(200)
      .setListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          if (animateIn && !loadingAnimationView.isAnimating()) {
            loadingAnimationView.playAnimation();
          }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          if (!animateIn) {
            loadingAnimationView.pauseAnimation();
          }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
      });

    loadingStateAnimator.start();
  }

  protected void setButtonsEnabled(boolean enabled) {
    buttonsEnabled = enabled;
    playbackSpeedButton.setEnabled(enabled);
    // Capture and download also need the player outside a gap; play/pause ignores the argument and
    // depends only on whether the video ended.
    screenCaptureButton.setEnabled(enabled && !inGap);
    downloadVideoButton.setEnabled(enabled && !inGap);
    playPauseButton.setEnabled(!videoEnded);
  }

  protected void configureTimeline() {
    timeline.setOnTimelineChangeListener(this);
    timeline.getEventMonitor().addTimelineEventListener(this);

    // debounce the position updates to once every 16 ms, roughly 60fps
    thumbnailSubscription = positionSubject
      .debounce(16, TimeUnit.MILLISECONDS)
      .onBackpressureBuffer(1)
      .filter(__ -> !recordings.isEmpty() && (thumbnailRepository != null))
      .flatMap(timeMs -> thumbnailRepository.findForTimestamp(recordings.get(0).getCameraId(), timeMs).toObservable())
      .filter(thumbnail -> userInteracting)
      .distinctUntilChanged()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new SimpleSubscriber<DvrThumbnail>() {
        @Override public void onNext(DvrThumbnail thumbnail) {
          // Re-checked on the main thread because the user may have released the timeline while
          // the lookup was in flight.
          if (userInteracting) {
            videoView.showThumbnail(thumbnail);
          }
        }
      });
  }

  protected void delayedHide(boolean videoRunning) {
    boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

    // Any blocking condition cancels a pending hide: the user dragging, paused video, loading, a
    // gap, or portrait. Only landscape playback auto-hides, 5000 ms after being scheduled.
    if (userInteracting || !videoRunning || isLoading || inGap || !isLandscape) {
      visibilityHandler.removeCallbacksAndMessages(null);
    } else {
      visibilityHandler.postDelayed(() -> setControlVisibility(false), 5000);
    }
  }

  protected void updatePipActions(boolean playing) {
    if (!pipAllowed) {
      Timber.d("Attempting to update PIP actions before it has been allowed. See PlaybackControls.setPipAllowed()");
      return;
    }
    // The PIP actions are always previous, then play or pause by state, then next; the context
    // must be an Activity because of the cast.
    final ArrayList<PipManager.Request> requestCodes = new ArrayList<>(3);
    requestCodes.add(PipManager.Request.PREVIOUS);
    requestCodes.add(playing ? PipManager.Request.PAUSE : PipManager.Request.PLAY);
    requestCodes.add(PipManager.Request.NEXT);
    pipManager.updatePipActions((Activity) getContext(), requestCodes);
  }

  public void setPipAllowed(boolean allowed) {
    pipAllowed = allowed;
  }

  public void onPictureInPictureModeChanged(boolean inPip) {
    if (!pipAllowed) {
      Timber.d("Attempting to change PIP mode before it has been allowed. See PlaybackControls.setPipAllowed()");
      return;
    }

    // The receiver listens for "media_control" broadcasts only while in PIP and is unregistered on
    // leaving.
    if (inPip) {
      pipReceiver = getPipReceiver();
      getContext().registerReceiver(pipReceiver, new IntentFilter("media_control"));
    } else {
      getContext().unregisterReceiver(pipReceiver);
      pipReceiver = null;
    }
  }

  public void enterPip(int width, int height) {
    if (!pipAllowed) {
      Timber.d("Attempting to enter PIP before it has been allowed. See PlaybackControls.setPipAllowed()");
      return;
    }

    if (videoView.isPlaying()) {
      pipManager.enterPictureInPicture((Activity) getContext(), width, height);
    }
  }

  private BroadcastReceiver getPipReceiver() {
    return new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (intent == null || !"media_control".equals(intent.getAction())) {
          return;
        }
        // control_type is used as an ordinal into PipManager.Control; a missing extra gives 0, the
        // first constant, and out-of-range values are ignored.
        final int controlCode = intent.getIntExtra("control_type", 0);
        final PipManager.Control[] controls = PipManager.Control.values();
        if (controlCode < 0 || controlCode >= controls.length) {
          return;
        }
        final PipManager.Control control = controls[controlCode];
        switch (control) {
          case PLAY:
            videoView.start();
            break;
          case PAUSE:
            videoView.pause();
            break;
          case NEXT:
            onNextClicked();
            break;
          case PREVIOUS:
            onPreviousClicked();
            break;
          default:
            break;
        }
      }
    };
  }

  protected void monitorEvents() {
    // Any earlier observation is stopped first, so only the latest recordings' camera is observed.
    if (eventMonitorSubscription != null) {
      eventMonitorSubscription.unsubscribe();
    }

    if (recordings.isEmpty()) {
      return;
    }

    // filter out any events within gaps
    eventMonitorSubscription = eventManager.findAllByCameraId(recordings.get(0).getCameraId())
      .flatMap(events -> {
        List<Event> results = new ArrayList<>();
        for (Event event : events) {
          if (!timeline.viewModel.isEventInGap(event)) {
            results.add(event);
          }
        }
        return Observable.just(results);
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new SimpleSubscriber<List<Event>>() {
        @Override public void onError(Throwable e) {
          Timber.e(e, "Error while observing changes to events");
        }

        @Override public void onNext(List<Event> events) {
          timeline.setEvents(events);
        }
      });
  }

  protected void updateSimpleDateTimeText(long playHeadMillis) {
    // Formatting is skipped while the label is hidden; the date and time parts are joined by four
    // spaces and upper-cased.
    if (landscapeSimpleDateTimeTextView.getVisibility() == VISIBLE) {
      final LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(playHeadMillis), ZoneId.systemDefault());
      final String text = String.format("%s    %s",
        time.format(TimelineView.PLAY_HEAD_DATE_FORMATTER),
        time.format(TimelineView.PLAY_HEAD_TIME_FORMATTER)
      ).toUpperCase();
      landscapeSimpleDateTimeTextView.setText(text);
    }
  }

  protected void updatePlayPauseImage(boolean isPaused) {
    // Callers pass whether the video is running, so true shows the pause icon and false shows the
    // play icon.
    playPauseButton.setImageResource(isPaused ? R.drawable.dvr_ic_pause : R.drawable.dvr_ic_play);
  }

  protected void togglePlayPause() {
    // The icon is set from the state before toggling: a playing video gets the play icon and is
    // then paused.
    updatePlayPauseImage(!videoView.isPlaying());

    if (!videoView.isPlaying()) {
      videoView.start();
    } else {
      videoView.pause();
    }

    Wave.log(1, "DVR.TogglePlayPause", new Extra<String, Object>("isPlaying", videoView.isPlaying()));
  }

  protected void onPreviousClicked() {
    // Seeks the player and animates the timeline to the previous event's start; with no earlier
    // event nothing happens.
    Event previousEvent = timeline.getEventMonitor().getPreviousEvent();
    if (previousEvent != null) {
      Wave.log(1, "DVR.SeekToPreviousEvent");
      videoView.seekToTimestamp(previousEvent.getStartTime());
      timeline.animatePlayHeadPosition(previousEvent.getStartTime());
    }
  }

  protected void onNextClicked() {
    // Same as previous, but toward the next event's start.
    Event nextEvent = timeline.getEventMonitor().getNextEvent();
    if (nextEvent != null) {
      Wave.log(1, "DVR.SeekToNextEvent");
      videoView.seekToTimestamp(nextEvent.getStartTime());
      timeline.animatePlayHeadPosition(nextEvent.getStartTime());
    }
  }

  protected void onJumpBackwardClicked() {
    final long currentPlayHead = getCurrentPlayHead();
    // Requires a positive play head; for example, 1000000 becomes a seek to 990000, with the
    // rewind indicator shown and the forward one hidden.
    if (currentPlayHead > 0) {
      final long seekPosition = currentPlayHead - VIDEO_JUMP_AMOUNT_MILLIS;

      videoView.seekToTimestamp(seekPosition);
      timeline.animatePlayHeadPosition(seekPosition);
      rewindJumpView.show(VIDEO_JUMP_AMOUNT_SECONDS);
      fastForwardJumpView.hide();
    }
  }

  protected void onJumpForwardClicked() {
    final long currentPlayHead = getCurrentPlayHead();
    // Mirrors the backward jump: 1000000 becomes 1010000, and the forward indicator replaces the
    // rewind one.
    if (currentPlayHead > 0) {
      final long seekPosition = currentPlayHead + VIDEO_JUMP_AMOUNT_MILLIS;
      videoView.seekToTimestamp(seekPosition);
      timeline.animatePlayHeadPosition(seekPosition);
      fastForwardJumpView.show(VIDEO_JUMP_AMOUNT_SECONDS);
      rewindJumpView.hide();
    }
  }

  protected void onSkipToVideoClicked() {
    // The target is consumed after one use, so repeated taps before a new gap do nothing.
    if (nextRecordingTimestamp == null) {
      return;
    }

    Wave.log(1, "DVR.SeekToNextRecording");
    videoView.seekToTimestamp(nextRecordingTimestamp);
    timeline.animatePlayHeadPosition(nextRecordingTimestamp);
    nextRecordingTimestamp = null;
  }

  protected void onRestartEventClicked() {
    // An alpha of 0 means the tag is mid-fade or transparent, so taps then are ignored as well.
    if (eventTagTextView.getVisibility() != VISIBLE || eventTagTextView.getAlpha() == 0) {
      return;
    }

    if (currentEvent != null) {
      // Seeks only when the play head is at least 1000 ms from the event start, so tapping right
      // at the start does not restart playback.
      if (Math.abs(currentEvent.getStartTime() - timeline.getCurrentPlayHead()) >= TIMELINE_SCRUB_LEEWAY_MILLIS) {
        videoView.seekToTimestamp(currentEvent.getStartTime());
        timeline.animatePlayHeadPosition(currentEvent.getStartTime());
      }
    }
  }

  protected void toggleControlsVisibility() {
    setControlVisibility(!controlsVisible);
  }

  protected void setControlVisibility(boolean requestedControllerVisibility) {
    visibilityHandler.removeCallbacksAndMessages(null);

    //controller should always be visible in portrait
    boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    // Portrait and gaps force the controls visible whatever was requested; visible controls
    // reschedule auto-hide from the current playback state.
    boolean shouldBeVisible = requestedControllerVisibility || isPortrait || inGap;
    if (shouldBeVisible && (videoView != null)) {
      delayedHide(videoView.isPlaying());
    }

    // Returning here when the state is unchanged avoids re-running the transition and listener
    // callbacks.
    if (shouldBeVisible == controlsVisible) {
      return;
    }

    controlsVisible = shouldBeVisible;
    // The views take the requested value, while controlsVisible stores the forced result computed
    // above.
    final int newVisibility = requestedControllerVisibility ? VISIBLE : GONE;
    notifyVisibilityListener();

    TransitionManager.beginDelayedTransition(root, new ControlsTransition());
    screenCaptureButton.setVisibility(newVisibility);
    playbackSpeedButton.setVisibility(newVisibility);
    downloadVideoButton.setVisibility(newVisibility);
    previousButton.setVisibility(newVisibility);
    playPauseButton.setVisibility(newVisibility);
    nextButton.setVisibility(newVisibility);
    timeline.setVisibility(newVisibility);
    landscapeDimmerView.setVisibility(newVisibility);
    playCircleView.setVisibility(newVisibility);
    loadingAnimationView.setVisibility(newVisibility);
    // The event tag is VISIBLE when shown with an active event, INVISIBLE when shown without one,
    // and GONE when the controls hide.
    eventTagTextView.setVisibility(requestedControllerVisibility && hasActiveEvent ? VISIBLE : (requestedControllerVisibility ? INVISIBLE : GONE));
    // The landscape date label is the inverse of the controls: it appears only when they are
    // hidden.
    landscapeSimpleDateTimeTextView.setVisibility(requestedControllerVisibility ? GONE : VISIBLE);
  }

  protected void notifyVisibilityListener() {
    if (visibilityListener == null) {
      return;
    }

    if (controlsVisible) {
      visibilityListener.onControlsShown();
    } else {
      visibilityListener.onControlsHidden();
    }
  }

  protected void handleOrientation() {
    ConstraintSet constraintSet = new ConstraintSet();
    // Cloning the layout resource re-applies its constraints for the new orientation; visibility
    // and alpha in the clone would overwrite current values, so both are saved and restored around
    // applyTo.
    constraintSet.clone(getContext(), R.layout.playback_controls_widget);

    int eventTextViewVisibility = eventTagTextView.getVisibility();
    float loadingCircleOpacity = playCircleView.getAlpha();
    TransitionManager.beginDelayedTransition(root, new ControlsTransition());

    setControlVisibility(true);
    constraintSet.applyTo(root);
    // Gap handling is re-run so the portrait dimmer matches the new orientation; the gap flag is
    // cleared first because showRecordingNotFound returns early when already in a gap.
    if (inGap) {
      inGap = false;
      showRecordingNotFound(nextRecordingTimestamp);
    } else {
      hideRecordingNotFound();
    }

    eventTagTextView.setVisibility(eventTextViewVisibility);
    playCircleView.setAlpha(loadingCircleOpacity);
  }

  //Adds a view explaining the double tap to jump option if the user has not experienced it yet
  protected void showJumpTrainingView() {
    // The preference is set before showing, so the hint appears at most once per stored
    // preference.
    if (dvrPrefs.getJumpTrained()) {
      return;
    }

    dvrPrefs.setJumpTrained(true);
    //add and anchor the overlay view
    JumpDiscoveryView jumpDiscoveryView = new JumpDiscoveryView(getContext());

    //give it layout parameters so we can overlay the entire view
    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
    jumpDiscoveryView.setLayoutParams(layoutParams);
    jumpDiscoveryView.setId(R.id.jump_discovery_view);
    root.addView(jumpDiscoveryView);

    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(root);
    constraintSet.connect(R.id.jump_discovery_view, ConstraintSet.LEFT, 0, ConstraintSet.LEFT); //anchoring all the sides
    constraintSet.connect(R.id.jump_discovery_view, ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT); //anchoring all the sides
    constraintSet.connect(R.id.jump_discovery_view, ConstraintSet.TOP, 0, ConstraintSet.TOP); //anchoring all the sides
    constraintSet.connect(R.id.jump_discovery_view, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM); //anchoring all the sides
    constraintSet.applyTo(root);

    jumpDiscoveryView.play();
  }

  // edgeClickAllowancePx is set from onSizeChanged; it stays 0 until the first size change, so
  // early double taps only match the exact edges.
  protected class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public int edgeClickAllowancePx = 0;

    @Override public boolean onDown(MotionEvent e) {
      return true;
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
      toggleControlsVisibility();
      return true;
    }

    @Override public boolean onDoubleTap(MotionEvent e) {
      // A tap in the right zone jumps forward and one in the left zone jumps back; a tap between
      // the zones returns false and is not consumed.
      if (e.getX() >= (getWidth() - edgeClickAllowancePx)) {
        onJumpForwardClicked();
        return true;
      } else if (e.getX() <= edgeClickAllowancePx) {
        onJumpBackwardClicked();
        return true;
      }

      return false;
    }
  }

  // The fade-out, bounds change and fade-in run together and are used for control show and hide,
  // event tag changes and orientation changes.
  public static class ControlsTransition extends TransitionSet {
    public ControlsTransition() {
      setOrdering(ORDERING_TOGETHER);
      addTransition(new Fade(Fade.OUT))
        .addTransition(new ChangeBounds())
        .addTransition(new Fade(Fade.IN));
    }
  }

  // Implemented by the host to handle the actions this view cannot perform itself: screen capture,
  // clip creation and requesting more footage.
  public interface Listener {
    void onCaptureScreenClicked();

    void onCreateClipClicked();

    void onRequestMoreFootageClicked();
  }

  // The returned text is compared with the tag's current text to skip redundant updates, so it
  // must be non-null.
  public interface EventTagTextProvider {
    @NonNull String onEventTagTextRequested(@NonNull Event event);
  }
}
