/*
 * Sets horizontal slide animations on a fragment transaction for moving forward in a flow, and
 * returns the same transaction for chaining.
 */
package com.branetra.streety.extensions

import android.support.v4.app.FragmentTransaction
import com.branetra.streety.R

fun FragmentTransaction.forwardFlowTransition(): FragmentTransaction
        = setCustomAnimations(
            R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right
        )
