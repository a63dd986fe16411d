package com.branetra.streety.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * The drawable drawn into a bitmap at its intrinsic size (1x1 when it has none); a bitmap
 * drawable gives its own bitmap.
 */
fun Drawable.asBitmap(): Bitmap {
    if (this is BitmapDrawable && bitmap != null) {
        // The drawable's own bitmap, so changing or recycling it affects the drawable too.
        return bitmap
    }
    // A drawable without intrinsic size reports -1; 1 keeps createBitmap from throwing on a size
    // below 1.
    val bitmap = Bitmap.createBitmap(
            intrinsicWidth.takeIf { it > 0 } ?: 1,
            intrinsicHeight.takeIf { it > 0 } ?: 1,
            Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

/**
 * Starts the drawable's animation when it is an animated vector (or any animatable drawable) and
 * returns the same drawable, so it can be used directly as a placeholder.
 */
fun Drawable?.tryAnimateVector(): Drawable? = apply {
    (this as? Animatable)?.start()
}
