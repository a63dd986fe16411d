/*
 * Sends, welcomes, ignores and lists neighbor introductions for the user's residence through the
 * backend API. Each operation reads the residence from residenceObservable once, then makes its
 * request through api.get(). Successful writes and matching push events call invalidate() on the
 * delegated InvalidationBus.Impl. The listing is bound to those invalidations through
 * keepUpWithChanges.
 */
package com.branetra.streety.api.backend.introduction

import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.backend.data.introduction.CreateIntroductionBody
import com.branetra.streety.api.backend.data.introduction.CreateIntroductionResponseBody
import com.branetra.streety.api.backend.data.toAppIntroduction
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.introduction.IntroductionManager
import com.branetra.streety.api.contract.introduction.data.Introduction
import com.branetra.streety.api.contract.introduction.data.IntroductionStatus
import com.branetra.streety.api.extension.rx.keepUpWithChanges
import com.branetra.streety.api.injection.ResidenceScope
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import timber.log.Timber
import javax.inject.Inject

@ResidenceScope
class BackendIntroductionManager @Inject constructor(
        private val residenceObservable: Observable<UserResidence>,
        internal val api: StreetWatchAPI.Factory,
        pushEvents: Observable<PushEvent>
) : IntroductionManager, InvalidationBus by InvalidationBus.Impl() {

    companion object {
        /**
         * Maps backend status strings to IntroductionStatus. respond and ignore search it in
         * reverse to find the string they send, and take the first matching key in declaration
         * order.
         */
        val introductionStatusMap = mapOf(
                Pair("welcomed", IntroductionStatus.WELCOMED),
                Pair("ignored", IntroductionStatus.IGNORED),
                Pair("no_response", IntroductionStatus.NO_RESPONSE)
        )
    }

    init {
        // Receiving an introduction, or a response to one, changes the sent or received lists, so
        // both events invalidate. Any error is logged and ends this subscription.
        pushEvents.filter {
            it is PushEvent.IntroductionReceived || it is PushEvent.IntroductionResponse
        }.subscribe({
            invalidate()
        }, Timber::e)
    }

    override fun send(message: String, neighborIds: List<String>): Observable<List<Introduction>> {
        // take(1) uses the current residence once, so the request is not sent again when the
        // residence emits later.
        return residenceObservable.take(1).flatMap { residence ->
            api.get().createIntroduction(
                    residence.residenceId,
                    CreateIntroductionBody(message = message, targetNeighborIds = neighborIds)
            ).map { it.introductions.orEmpty().map { it.toAppIntroduction() } }.doOnComplete {
                // doOnComplete runs only after the request succeeds, so a failed send does not
                // invalidate.
                invalidate()
            }
        }
    }

    override fun respond(introductionId: String): Observable<Introduction> {
        // Reverse lookup of the string sent for WELCOMED, taken from introductionStatusMap.
        val welcomedKey = introductionStatusMap.filter { it.value == IntroductionStatus.WELCOMED }.keys.firstOrNull().orEmpty()
        // The !! makes a response without an introduction reach the subscriber as an error.
        return residenceObservable.take(1).flatMap { residence ->
            api.get().respondToIntroduction(
                    residence.residenceId,
                    introductionId,
                    CreateIntroductionResponseBody(welcomedKey)
            ).map { it.introduction!!.toAppIntroduction() }.doOnComplete {
                invalidate()
            }
        }
    }

    override fun ignore(introductionId: String): Observable<Introduction> {
        // Same reverse lookup as respond, here for IGNORED.
        val ignoredKey = introductionStatusMap.filter { it.value == IntroductionStatus.IGNORED }.keys.firstOrNull().orEmpty()
        return residenceObservable.take(1).flatMap { residence ->
            api.get().respondToIntroduction(
                    residence.residenceId,
                    introductionId,
                    CreateIntroductionResponseBody(ignoredKey)
            ).map { it.introduction!!.toAppIntroduction() }.doOnComplete {
                invalidate()
            }
        }
    }

    /**
     * zipWith pairs one sent response with one received response. A null list in either becomes
     * empty. The two lists are joined and sorted ascending by creationTime before conversion, so a
     * received introduction at time 3 comes before a sent one at time 5.
     */
    override fun introductions(): Observable<List<Introduction>> =
        residenceObservable.take(1).flatMap { residence ->
            api.get().getSentIntroductions(residence.residenceId)
                    .zipWith(api.get().getReceivedIntroductions(residence.residenceId), BiFunction { sent, received -> Pair(sent, received) })
                    .map { sentAndReceived ->
                        sentAndReceived.first.introductions.orEmpty()
                                .plus(sentAndReceived.second.introductions.orEmpty())
                                .sortedBy { it.creationTime }
                            .map { it.toAppIntroduction() } }
                    .keepUpWithChanges(invalidations)
        }
}
