/*
 * Maps any push event to the single RequestReload interaction and ignores the event's contents, so
 * each push that reaches it yields one reload request.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.branetra.streety.api.backend.data.PushEvent

import io.reactivex.functions.Function

internal class RequestReloadMapper : Function<PushEvent, SharedCamerasFragment.Interaction.RequestReload> {
    override fun apply(it: PushEvent): SharedCamerasFragment.Interaction.RequestReload {
        return SharedCamerasFragment.Interaction.RequestReload
    }
}
