package com.branetra.streety.extensions

import android.app.Activity
import android.content.Intent
import android.support.annotation.StringRes
import com.branetra.streety.R
import com.branetra.streety.util.StreetySharer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Starts the intent and finishes this activity, so Back does not return here.
 */
fun Activity.startAndFinish(intent: Intent) {
    startActivity(intent)
    finish()
}

/**
 * Separate JVM name, since this function and the extension compile to the same static signature.
 */
@JvmName("startAndFinishActivity")
fun startAndFinish(activity: Activity, intent: Intent) = activity.startAndFinish(intent)

/**
 * Builds the invite link and opens the share chooser with it. Progress is shown while the link is
 * built and dismissed when it is done or failed; a failure shows the sharer's error dialog.
 */
fun Activity.shareApp(
        streetySharer: StreetySharer,
        showProgress: (messageId: Int) -> Unit,
        dismissProgress: () -> Unit
): Disposable {
    showProgress(R.string.share_app_progress)
    // Progress shows before subscribing; the caller owns the returned Disposable, and disposing it
    // also runs dismissProgress through doFinally.
    return streetySharer.getStreetyShareIntent(this)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { dismissProgress() }
            .subscribe({ intent ->
                startActivity(intent)
            }, { error ->
                Timber.e(error, "unable to share the app")
                // No dialog on a finishing activity, whose window can no longer show one.
                if (!isFinishing) {
                    streetySharer.getLinkShareErrorDialog(this).show()
                }
            })
}
