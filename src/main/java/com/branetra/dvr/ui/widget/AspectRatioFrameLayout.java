package com.branetra.dvr.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.branetra.dvr.R;

/**
 * A frame layout that resizes its child to match a specified aspect ratio.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * The {@link AspectRatioFrameLayout} will not resize the child if the fractional difference
     * between the original ratio and the target aspect ratio is at most this value.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    /**
     * Defaults to FIT when no attribute is given or the attribute value is out of range.
     */
    @NonNull
    private ResizeMode resizeMode = ResizeMode.FIT;

    /**
     * A value of zero or below disables resizing in onMeasure.
     */
    private float aspectRatio = 1f;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    /**
     * Set the aspect ratio that this {@link AspectRatioFrameLayout} should enforce on its children.
     *
     * @param widthHeightRatio The width to height ratio.
     */
    public void setAspectRatio(float widthHeightRatio) {
        // Layout is only requested when the ratio actually changes.
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    /**
     * Set the {@link ResizeMode}.
     *
     * @param resizeMode The {@link ResizeMode}.
     */
    public void setResizeMode(@NonNull ResizeMode resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure the content as normal.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (resizeMode == ResizeMode.FILL || aspectRatio <= 0) {
            // We're either not resizing, or we can't make the measured spec.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Divides in float, so a measured height of 0 yields an infinite or NaN ratio rather than
        // an exception.
        float viewAspectRatio = (float) width / height;
        // Positive when the target is wider than the view. For example, a 16/9 target in a 1:1
        // view gives about 0.78.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;

        // A 1% tolerance avoids a second measure pass for near matches.
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            return;
        }

        switch (resizeMode) {
            case FIXED_WIDTH:
                height = (int) (width / aspectRatio);
                break;
            case FIXED_HEIGHT:
                width = (int) (height * aspectRatio);
                break;
            case FIT:
            default:
                // A wider target keeps the width and shrinks the height. A narrower target keeps
                // the height and shrinks the width.
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
        }

        // Remeasures with exact specs so the children take on the corrected size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    protected void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // With no attributes, the field defaults are kept.
        final TypedArray a = attrs == null ? null :
                context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout);
        if (a == null) {
            return;
        }
        resizeMode = ResizeMode.get(a.getInt(R.styleable.AspectRatioFrameLayout_resizeMode, ResizeMode.FIT.ordinal()),
                ResizeMode.FIT);
        // getFraction with base 1 reads the ratio as a plain number. It defaults to 1, which means
        // square.
        aspectRatio = a.getFraction(R.styleable.AspectRatioFrameLayout_aspectRatio, 1, 1, 1f);
        a.recycle();
    }


    /**
     * Resize mode for use with {@link #setResizeMode(ResizeMode)}.
     */
    public enum ResizeMode {

        /**
         * Fill one axis completely, reduce the other axis to match the desired aspect ratio
         */
        FIT,

        /**
         * Set a fixed width, resize the height to match the aspect ratio
         */
        FIXED_WIDTH,

        /**
         * Set a fixed height, resize the width to match the aspect ratio
         */
        FIXED_HEIGHT,

        /**
         * Fill the layout, using whatever aspect ratio resolves from the given dimensions
         */
        FILL;

        /**
         * Maps a stored ordinal back to a mode. Indices outside 0 to FILL return the fallback, so
         * reordering the constants changes how saved values are read.
         */
        public static ResizeMode get(int index, @NonNull ResizeMode fallback) {
            if (index >= 0 && index <= FILL.ordinal()) {
                return ResizeMode.values()[index];
            }
            return fallback;
        }
    }
}
