/*
 * Runs the given action once when disposed, on the main thread through MainThreadDisposable.
 */
package com.branetra.streety.framework.rx

import io.reactivex.android.MainThreadDisposable

class MainThreadSub(val onUnsubscribeAction: () -> Unit) : MainThreadDisposable() {
    override fun onDispose() {
        onUnsubscribeAction()
    }
}
