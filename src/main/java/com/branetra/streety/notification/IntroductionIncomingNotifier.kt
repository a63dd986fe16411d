/*
 * Displays a welcome notification for an incoming introduction. It watches the list of
 * introductions, picks the first one whose id equals the payload's introductionId and gives it to
 * a WelcomeNotification builder on the main thread. buildBroadcastObject wraps that id in
 * PushEvent.IntroductionReceived, and stream errors go to notificationFailed.
 */
package com.branetra.streety.notification

import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.introduction.IntroductionManager
import com.branetra.streety.ui.notification.WelcomeNotification
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider

class IntroductionIncomingNotifier @Inject constructor(
    val introMan: IntroductionManager,
    val welcomeNotiFactory: Provider<WelcomeNotification.Builder>
) : StreetyNotificationDispatcher<PushEvent.IntroductionReceived>(PushEvent.IntroductionReceived::class) {

    override fun buildBroadcastObject(data: Map<String, String>): PushEvent.IntroductionReceived {
        val introductionId = data["introductionId"]!!
        return PushEvent.IntroductionReceived(introductionId)
    }

    override fun handleNotification(data: Map<String, String>) {
        val introductionId = data["introductionId"]!!

        introMan.introductions().subscribeOn(Schedulers.io())
            .flatMap {
                Observable.fromIterable(it).filter { it.id == introductionId }
            }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val builder = welcomeNotiFactory.get()
                builder.introduction = it
                builder.build().display()
            }, {
                notificationFailed(it, data)
            })


    }

}
