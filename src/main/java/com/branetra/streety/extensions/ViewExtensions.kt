/*
 * Inflates layouts using the inflater from a view's context.
 */
package com.branetra.streety.extensions

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun View.layoutInflater(): LayoutInflater = LayoutInflater.from(this.context)

/**
 * With attach false, the parent only supplies layout params, and the new view is returned
 * unattached.
 */
fun ViewGroup.inflateView(@LayoutRes layoutRes: Int, attach: Boolean = false): View =
        this.layoutInflater().inflate(layoutRes, this, attach)
