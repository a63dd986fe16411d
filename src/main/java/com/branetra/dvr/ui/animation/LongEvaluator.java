package com.branetra.dvr.ui.animation;

import android.animation.TypeEvaluator;

/**
 * Interpolates Long values for property animators, snapping to the exact endpoints near the edges
 * of the fraction range.
 */
public class LongEvaluator implements TypeEvaluator<Long> {

    /**
     * The evaluation will return the endValue when the fraction is
     * at least this value.  The reason for returning endValue instead
     * of basing it off of fraction is to avoid rounding errors on floating
     * point computations.
     */
    private static final double MAX_FRACTION_ENDVALUE_WILL_BE_RETURNED = 0.99;

    /**
     * The evaluation will return the startValue when the fraction is
     * less than this value.  The reason for returning startValue instead
     * of basing it off of fraction is to avoid rounding errors on floating
     * point computations.
     */
    private static final double MIN_FRACTION_STARTVALUE_WILL_BE_RETURNED  = 0.01;


    @Override
    public Long evaluate(float fraction, Long startValue, Long endValue) {
        //If the value is animated to a final destination, or starts for an initial value, there
        //may be times when the animator calculates the rate slightly low, and round the value
        //down rather than up.  This usually means the final value will be just below the
        // destination value.

        if (fraction < MIN_FRACTION_STARTVALUE_WILL_BE_RETURNED) {
            //we're too close to the start
            return startValue;
        } else if (fraction >= MAX_FRACTION_ENDVALUE_WILL_BE_RETURNED) {
            //we're too close to the end
            return endValue;
        }

        // The value is truncated toward zero after the float multiply. For example, a fraction of
        // 0.5 from 0 to 3 gives 1.
        long difference = endValue - startValue;

        // Large differences lose precision in float arithmetic, so mid-animation values may be
        // approximate.
        return startValue + (long)(fraction * difference);
    }
}
