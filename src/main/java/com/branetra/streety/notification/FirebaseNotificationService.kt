/*
 * Receives push messages, makes sure a session with a selected residence exists, then injects
 * dependencies and hands the payload to the first dispatcher that accepts it. Restoration must
 * finish before injection, because the dispatcher set and the subject are filled only at that
 * point. A matching dispatcher publishes its PushEvent on the shared subject before it shows its
 * notification. Token refreshes are passed on to the application.
 */
package com.branetra.streety.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.authentication.SessionManager
import dagger.android.AndroidInjection
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import javax.inject.Inject
import timber.log.Timber

class FirebaseNotificationService : FirebaseMessagingService() {

    @Inject
    lateinit var dispatchers : Set<@JvmSuppressWildcards NotificationDispatcher<*>>

    @Inject
    lateinit var pushSubject : Subject<PushEvent>

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // A null payload becomes an empty map.
        val data = message.data ?: mutableMapOf()
        Timber.i("Message data payload: $data")

        // A missing residenceId becomes the empty string, which the residence match in
        // restorationCompletable accepts for any residence.
        val residenceId = data["residenceId"] ?: ""
        val session = applicationContext as SessionManager
        restorationCompletable(session, residenceId)
                .andThen(Completable.fromCallable {
                    // The lateinit fields read in the success callback would throw if they were
                    // used before this injection.
                    AndroidInjection.inject(this@FirebaseNotificationService)
                })
                .subscribe(
                        {
                            val notificationService = dispatchers.firstOrNull {
                                it.canHandleNotification(data)
                            }

                            notificationService?.apply {
                                try {
                                    val pushObj = buildBroadcastObject(data)
                                    if(pushObj is PushEvent) {
                                        // Publishing comes before display, so subscribers hear of
                                        // the push even if showing it then fails.
                                        pushSubject.onNext(pushObj)
                                    }
                                    handleNotification(data)
                                } catch (e: Throwable) {
                                    Timber.e(IllegalStateException("Failed to show notification for data[$data]", e))
                                }
                            } ?: Timber.e(NullPointerException(), "No dispatcher was able to handle push. data: $data")

                        },
                        {Timber.e(it, "Issue restoring session aborting notification attempt!")})
    }

    /**
     * With no session, it restores one, takes the current user once and selects the matching
     * residence, then completes after selectResidence. That work runs off the main thread and
     * completion is delivered on it. An existing session completes at once.
     */
    private fun restorationCompletable(session:SessionManager, residenceId:String): Completable {
        Timber.e("We still are not correctly filtering for residences stuff with push notifications...")
        return if(!session.hasSession()) {
                session.restoreSession().flatMapObservable {
                    it.accountManager().currentUser().take(1)
                            .map {
                                // A push without a residence id, e.g. from the support tool, is
                                // handled under the user's first residence.
                                it.residences.firstOrNull {
                                    residenceId.isEmpty() || it.residenceId == residenceId
                                }!!
                            }.flatMapSingle {
                                session.selectResidence(it)
                            }
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .ignoreElements()
            }
            else {
                Completable.complete()
            }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("Firebase token refreshed to: $token")
        if(token != null) {
            // Applications that do not implement the handler ignore the new token.
            val manager = application as? StreetWatchFirebaseIdChangedHandler
            manager?.onFirebaseIdChanged(token)
        }
    }


}
