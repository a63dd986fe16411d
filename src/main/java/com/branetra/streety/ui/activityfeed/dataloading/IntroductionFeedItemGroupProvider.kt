/*
 * Turns the user's introductions into activity-feed groups, one group per introduction. The first
 * residence emitted is paired with the introduction stream. Each emitted introduction list is
 * filtered, split into sent or received items by comparing residence ids, and wrapped in an
 * IntroductionGroup. A failure in the introduction stream becomes an empty list, so the feed gets
 * no introductions rather than the error.
 */
package com.branetra.streety.ui.activityfeed.dataloading

import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.introduction.IntroductionManager
import com.branetra.streety.api.contract.introduction.data.Introduction
import com.branetra.streety.api.contract.introduction.data.IntroductionStatus
import com.branetra.streety.ui.activityfeed.model.IntroductionReceivedListItem
import com.branetra.streety.ui.activityfeed.model.IntroductionSentListItem

import io.reactivex.Observable

import javax.inject.Inject

import timber.log.Timber

class IntroductionFeedItemGroupProvider
@Inject constructor(
    val introductionManager: IntroductionManager,
    val residenceObservable: Observable<UserResidence>
) : FeedItemGroupProvider<IntroductionGroup>, InvalidationBus by InvalidationBus.Impl() {
    override fun items(): Observable<List<IntroductionGroup>> {
        // Only the first residence is used, so later residence emissions do not rebuild anything,
        // while each new introductions emission still yields a fresh list.
        return residenceObservable
            .take(1)
            .flatMap { userResidence ->
                introductionManager
                    .introductions()
                    .map { introductions ->
                        introductions
                            .filter { checkSentAndResponded(userResidence, it) }
                            .map { introduction ->
                                IntroductionGroup(
                                    if (userResidence.residenceId == introduction.postingUserResidence.residenceId)
                                        IntroductionSentListItem(
                                            introduction
                                        )
                                    else
                                        IntroductionReceivedListItem(
                                            introduction
                                        )
                                )
                            }
                    }
                    .onErrorReturn {
                        // The error is handled inside the flatMap, so downstream sees an empty
                        // list and normal completion instead of an error.
                        Timber.e(it, "Failed to load introductions")
                        emptyList()
                    }
            }
            .doOnEach {
                Timber.i("Introduction Update")
            }

    }

    // Keeps every introduction posted by another residence, but keeps one posted by the user's own
    // residence only once its response status is WELCOMED. Example: with own residence id A, an
    // introduction from A with no response is dropped, and one from B is kept.
    fun checkSentAndResponded(userResidence: UserResidence, introduction: Introduction): Boolean {
        return userResidence.residenceId != introduction.postingUserResidence.residenceId || introduction.response?.status == IntroductionStatus.WELCOMED
    }

    override fun dispose() {
    }

    override fun isDisposed(): Boolean {
        return true
    }

}
