/*
 * Turns the current residence's owned cameras into at most one notification group for the activity
 * feed. It yields a camera setup prompt, or a disconnected notice when the camera request fails
 * with HTTP 401. Any other error is passed on to subscribers. Disposal does nothing, and the
 * provider always reports itself as disposed.
 */
package com.branetra.streety.ui.activityfeed.dataloading

import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.ui.activityfeed.model.CameraSetupNotificationItem
import com.branetra.streety.ui.activityfeed.model.BranetraDisconnectedNotificationItem
import io.reactivex.Observable
import javax.inject.Inject
import retrofit2.HttpException

class NotificationFeedItemGroupProvider @Inject constructor(
        @CurrentResidenceId
        private val currentResidenceId: String,
        private val accountManager: AccountManager
) : FeedItemGroupProvider<NotificationFeedItemGroup> {
    override fun items(): Observable<List<NotificationFeedItemGroup>> {
        return accountManager.getOwnedCameras(currentResidenceId)
                .map { ownedCameras ->
                    // Prompt for camera setup only when cameras are owned but none is whitelisted
                    if (ownedCameras.isEmpty() || ownedCameras.any(BranetraCamera::isWhitelisted)) {
                        emptyList()
                    } else {
                        listOf(NotificationFeedItemGroup(CameraSetupNotificationItem))
                    }
                }
                .onErrorReturn({ error ->
                    if (error !is HttpException || error.code() != 401) throw error
                    // Rethrowing inside onErrorReturn passes any failure other than a 401 on as an
                    // error rather than an item; a 401 becomes a single disconnected group.
                    listOf(NotificationFeedItemGroup(BranetraDisconnectedNotificationItem))
                })
    }

    /**
     * The provider keeps no subscription of its own, so dispose has nothing to release and
     * isDisposed returns true from the start.
     */
    override fun dispose() {}
    override fun isDisposed(): Boolean = true
}
