/*
 * Handles each broadcast only when the application context is a SessionManager; otherwise it is
 * ignored after the log line. With no live session, it restores one on the io scheduler, selects
 * the user's first residence and observes the result on the calling thread's looper. It then
 * injects the receiver and passes the intent to handleIntent. Any failure in that chain is logged
 * and the intent is dropped.
 */
package com.branetra.streety.framework

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper

import com.branetra.streety.authentication.SessionManager

import dagger.android.AndroidInjection

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

abstract class SessionAwareBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.i("Broadcast: " + intent)

        val applicationContext = context.applicationContext


        val sessionMan = applicationContext as? SessionManager

        if (sessionMan != null) {
            val ensureResidence = if (!sessionMan.hasSession()) {
                sessionMan.restoreSession()
                    .flatMap { it.userObservable().take(1).singleOrError() }
                    .flatMap {
                        // Only the first residence is used; a user with none makes the chain fail
                        // here, which reaches the error consumer below.
                        it.residences.firstOrNull().let {
                            if (it == null) {
                                throw IllegalStateException("residence not set after restoring session " +
                                        "from notification")
                            }

                            sessionMan.selectResidence(it).subscribeOn(Schedulers.io())
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.from(Looper.myLooper()))
                    .toCompletable()
            } else {
                // A live session is used as it is, with no residence selected, so injection and
                // handling run at once on the current thread.
                Completable.complete()
            }

            ensureResidence
                .andThen(Completable.fromCallable {
                    // Injection sits inside the chain so it runs only after any restoration has
                    // finished.
                    AndroidInjection.inject(this, context)
                })
                .subscribe(
                Action { this.handleIntent(context, intent) },
                Consumer { err ->
                    Timber.e(err, "Broadcast can't be handled due to lack of session/restoration " +
                            "failure. Consider this a critical failure as user input may have been " +
                            "lost. Intent=" + intent)
                }
            )
        }
    }

    /**
     * Called once a session is available and the receiver has been injected.
     */
    @Throws(PendingIntent.CanceledException::class)
    abstract fun handleIntent(context: Context, intent: Intent)
}
