/*
 * Builds the timeline's drawing settings from a view's XML attributes, falling back to packaged
 * color resources and density-scaled defaults. The constructor reads the colors first, then fills
 * sizes, scale and fonts through loadDefaults, and only after that lets the showGaps and timeScale
 * attributes override two of those values before recycling the TypedArray. All fields are public
 * and mutable, so readers see whatever a caller assigns afterwards.
 */
package com.branetra.dvr.ui.widget.timeline;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.devbrackets.android.exomedia.util.ResourceUtil;
import com.branetra.dvr.R;

public class AttributeContainer {

    /**
     * The number of milliseconds represented by one device-independent pixel on the timeline.
     */
    public static final int DEFAULT_MILLISECONDS_PER_DP = 12000;
    /**
     * Text sizes here are in sp and the heights and margins below are in dp; loadDefaults converts
     * each one to pixels with the current display metrics.
     */
    public static final int DEFAULT_FONT_SIZE_SP = 14;
    public static final int DEFAULT_FONT_SIZE_SMALL_SP = 12;
    public static final int DEFAULT_BOOKEND_INDICATOR_HEIGHT_DP = 7;
    public static final int DEFAULT_EVENT_INDICATOR_HEIGHT_DP = 6;
    public static final int DEFAULT_TIME_MARKER_TEXT_MARGIN_DP = 6;
    public static final int DEFAULT_TIME_MARKER_INDICATOR_HEIGHT_DP = 5;

    /**
     * Stays off unless the showGaps attribute turns it on.
     */
    public boolean showAllGaps = false;

    @ColorInt public int timelineColor;
    @ColorInt public int timelineValidColor;
    @ColorInt public int eventMarkerColor;
    @ColorInt public int bookendColor;
    @ColorInt public int hourTextColor;
    @ColorInt public int playHeadColor;
    @ColorInt public int playHeadTimeTextColor;
    @ColorInt public int playHeadDateTextColor;

    /**
     * Milliseconds of timeline per screen pixel; loadDefaults derives it from density, unless the
     * timeScale attribute replaces it with a raw integer that density does not scale.
     */
    public int millisecondsPerPixel;
    @Nullable public Typeface defaultFont;
    @Nullable public Typeface tabularFont;
    public float fontSize;
    public float fontSizeSmall;
    public float timeMarkerIndicatorHeight;
    public float timeMarkerTextTopMargin;
    public float eventIndicatorHeight;
    public float bookendHeight;

    public AttributeContainer(@NonNull Context context, @Nullable AttributeSet attrs, boolean preloadFonts) {
        // Stays null when no attributes are given, which makes every getColor call below return
        // its resource default.
        TypedArray a = null;
        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs, R.styleable.TimelineView);
        }

        timelineColor = getColor(a, R.styleable.TimelineView_timelineColor, ResourceUtil.getColor(context, R.color.dvr_timeline));
        timelineValidColor = getColor(a, R.styleable.TimelineView_timelineValidColor, ResourceUtil.getColor(context, R.color.dvr_timeline_valid));
        eventMarkerColor = getColor(a, R.styleable.TimelineView_timelineValidColor, ResourceUtil.getColor(context, R.color.dvr_timeline_valid));
        bookendColor = getColor(a, R.styleable.TimelineView_timelineValidColor, ResourceUtil.getColor(context, R.color.dvr_timeline_valid));
        hourTextColor = getColor(a, R.styleable.TimelineView_hourMarkerColor, ResourceUtil.getColor(context, R.color.dvr_timeline_hour_text));
        playHeadColor = getColor(a, R.styleable.TimelineView_playHeadColor, ResourceUtil.getColor(context, R.color.dvr_timeline_play_head));
        playHeadTimeTextColor = getColor(a, R.styleable.TimelineView_playHeadTimeColor, ResourceUtil.getColor(context, R.color.dvr_timeline_play_head_time_text));
        playHeadDateTextColor = getColor(a, R.styleable.TimelineView_playHeadDateColor, ResourceUtil.getColor(context, R.color.dvr_timeline_play_head_date_text));

        // Must run before the attribute overrides below, because it assigns millisecondsPerPixel
        // unconditionally and would otherwise discard a timeScale value read earlier.
        loadDefaults(context, preloadFonts);
        if (a != null) {
            showAllGaps = a.getBoolean(R.styleable.TimelineView_showGaps, showAllGaps);
            millisecondsPerPixel = a.getInteger(R.styleable.TimelineView_timeScale, millisecondsPerPixel);

            // Recycled only after the last read; the array must not be touched after this point.
            a.recycle();
        }
    }

    /**
     * A null array means there are no XML attributes, so the supplied default is returned without
     * a lookup; otherwise a set attribute wins over the default.
     */
    @ColorInt
    protected int getColor(@Nullable TypedArray a, int resId, @ColorInt int defaultColor) {
        return a != null ? a.getColor(resId, defaultColor) : defaultColor;
    }

    protected void loadDefaults(@NonNull Context context, boolean preloadFonts) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // Example: with a scaled density of 3.0, 14 sp becomes 42 pixels and 12 sp becomes 36
        // pixels.
        fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_FONT_SIZE_SP, displayMetrics);
        fontSizeSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_FONT_SIZE_SMALL_SP, displayMetrics);
        // The density factor is applied as a float, so 12000 ms per dp becomes 4000 ms per pixel
        // at 3.0 density and 8000 at 1.5 density.
        millisecondsPerPixel = (int)(DEFAULT_MILLISECONDS_PER_DP / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        // Heights and margins become pixel floats: at density 2.0 the 6 dp event indicator is 12
        // px and the 7 dp bookend is 14 px.
        eventIndicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_EVENT_INDICATOR_HEIGHT_DP, displayMetrics);
        timeMarkerTextTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TIME_MARKER_TEXT_MARGIN_DP, displayMetrics);
        timeMarkerIndicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TIME_MARKER_INDICATOR_HEIGHT_DP, displayMetrics);
        bookendHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BOOKEND_INDICATOR_HEIGHT_DP, displayMetrics);
        // Both typefaces are read from bundled assets only when preloadFonts is false; when it is
        // true, both stay null.
        defaultFont = preloadFonts
                ? null
                : Typeface.createFromAsset(context.getAssets(), "fonts/int-circular/IntCircularProWeb-Book.ttf");
        tabularFont = !preloadFonts
                ? Typeface.createFromAsset(context.getAssets(), "fonts/int-circular/IntCircularPro-Medium-Tabular.otf")
                : null;
    }
}
