/*
 * Lets a RecyclerView.ViewHolder fetch strings, plurals, drawables and colours through its item
 * view's context, so binding code needs no separate Context.
 */
package com.branetra.streety.extensions

import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.PluralsRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView

fun RecyclerView.ViewHolder.getString(@StringRes res: Int): String = itemView.context.getString(res)
/**
 * The format arguments are spread into the platform's formatted getString.
 */
fun RecyclerView.ViewHolder.getString(@StringRes res: Int, vararg args: Any): String = itemView.context.getString(res, *args)

fun RecyclerView.ViewHolder.getQuantityString(@PluralsRes res: Int, quantity: Int, vararg formatArgs: Any): String =
        itemView.context.resources.getQuantityString(res, quantity, *formatArgs)

/**
 * The result is nullable, matching ContextCompat.getDrawable.
 */
fun RecyclerView.ViewHolder.getDrawable(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(itemView.context, res)

@ColorInt
fun RecyclerView.ViewHolder.getColor(@ColorRes res: Int): Int = ContextCompat.getColor(this.itemView.context, res)
