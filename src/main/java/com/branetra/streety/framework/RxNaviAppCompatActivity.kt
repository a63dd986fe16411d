/*
 * Base activity that provides RxLifecycle binding through a Navi-driven provider. It offers three
 * subscription containers, cleared on pause, stop and destroy. Touch events are reported to
 * Instabug before normal dispatch.
 */
package com.branetra.streety.framework

import android.support.annotation.CallSuper
import android.view.MotionEvent
import com.instabug.library.InstabugTrackingDelegate
import com.trello.navi2.component.support.NaviAppCompatActivity
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.navi.NaviLifecycle
import io.reactivex.disposables.CompositeDisposable

abstract class RxNaviAppCompatActivity: NaviAppCompatActivity(), LifecycleProvider<ActivityEvent> {

    /**
     * bindToLifecycle, bindUntilEvent and lifecycle all delegate here, and !! turns a null result
     * into an exception.
     */
    val provider: LifecycleProvider<ActivityEvent> = NaviLifecycle.createActivityLifecycleProvider(this)

    /**
     * Add subscriptions by lifecycle scope. Each set is cleared rather than disposed, so it
     * accepts new subscriptions after the activity resumes or restarts.
     */
    val createSubscriptions = CompositeDisposable()
    val resumeSubscriptions = CompositeDisposable()
    val startSubscriptions = CompositeDisposable()

    override fun <T : Any> bindToLifecycle() = provider.bindToLifecycle<T>()!!

    override fun <T : Any> bindUntilEvent(event: ActivityEvent) =
            provider.bindUntilEvent<T>(event)!!

    override fun lifecycle() = provider.lifecycle()!!

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        InstabugTrackingDelegate.notifyActivityGotTouchEvent(ev, this)
        return super.dispatchTouchEvent(ev)
    }

    @CallSuper
    override fun onPause() {
        resumeSubscriptions.clear()
        super.onPause()
    }

    @CallSuper
    override fun onStop() {
        startSubscriptions.clear()
        super.onStop()
    }

    @CallSuper
    override fun onDestroy() {
        createSubscriptions.clear()
        super.onDestroy()
    }
}
