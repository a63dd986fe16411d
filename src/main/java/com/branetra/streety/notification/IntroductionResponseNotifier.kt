/*
 * Displays a welcome-response notification for the introduction whose id comes in the push
 * payload, naming that introduction's targetUserResidence as the responder. buildBroadcastObject
 * wraps the same id in PushEvent.IntroductionResponse.
 */
package com.branetra.streety.notification

import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.introduction.IntroductionManager
import com.branetra.streety.ui.notification.WelcomeResponseNotification
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider

class IntroductionResponseNotifier @Inject constructor(
    val introMan: IntroductionManager,
    val welcomeResponseNotiFactory: Provider<WelcomeResponseNotification.Builder>
) : StreetyNotificationDispatcher<PushEvent.IntroductionResponse>(PushEvent.IntroductionResponse::class) {

    override fun buildBroadcastObject(data: Map<String, String>): PushEvent.IntroductionResponse {
        val introductionId = data["introductionId"]!!
        return PushEvent.IntroductionResponse(introductionId = introductionId)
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
                val builder = welcomeResponseNotiFactory.get()
                builder.responder = it.targetUserResidence
                builder.build().display()
            }, {
                notificationFailed(it, data)
            })
    }
}
