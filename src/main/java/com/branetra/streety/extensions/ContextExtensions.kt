package com.branetra.streety.extensions

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.view.inputmethod.InputMethodManager

/**
 * Converts density-independent pixels to pixels with the display's density, rounded to the
 * nearest pixel.
 */
fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

/**
 * At density 2.625, 16 dp gives 42 px, using the system metrics rather than a Context's. Renamed
 * on the JVM, like the other pairs here, to avoid a signature clash.
 */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

/**
 * Converts pixels to density-independent pixels, rounded to the nearest dp.
 */
fun pxToDp(px: Int): Int = Math.round(px / Resources.getSystem().displayMetrics.density)

@JvmName("intPxToDp")
fun Int.pxToDp(): Int = pxToDp(this)

fun Context.notificationManager(): NotificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

fun Context.getInputMethodManager(): InputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * Draws the drawable resource into a new bitmap of the given size.
 */
fun bitmapFromDrawable(context: Context, @DrawableRes drawableRes: Int, width: Int, height: Int): Bitmap {
    // Throws NullPointerException when the resource gives no drawable.
    val drawable = ContextCompat.getDrawable(context, drawableRes)!!
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Without bounds the drawable draws nothing into the canvas.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

@JvmName("contextBitmapFromDrawable")
fun Context.bitmapFromDrawable(@DrawableRes drawableRes: Int, width: Int, height: Int): Bitmap =
        bitmapFromDrawable(this, drawableRes, width, height)

/**
 * Grants read access on [uri] to every app that can handle [intent], for sharing a content uri
 * through a chooser.
 */
fun Context.grantUriPermissions(intent: Intent, uri: Uri) {
    // Only apps whose activities match now get the grant; MATCH_DEFAULT_ONLY limits them to
    // CATEGORY_DEFAULT activities, as a chooser shows.
    packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
        grantUriPermission(it.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
