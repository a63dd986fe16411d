/*
 * Keeps only push events of the SharedCamera type and drops all other kinds of push from the
 * stream.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.branetra.streety.api.backend.data.PushEvent

import io.reactivex.functions.Predicate

internal class SharedCameraPushFilter : Predicate<PushEvent> {
    override fun test(it: PushEvent): Boolean {
        return it is PushEvent.SharedCamera
    }
}
