/*
 * Publishes whether the app is in the foreground, meaning at least one activity is started. Start
 * and stop callbacks update the shared set and dispatch only when it changed.
 */
package com.branetra.streety.framework

import android.app.Activity
import android.app.Application
import android.os.Bundle
import rx.Observable
import rx.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ForegroundListener @Inject constructor(app: Application) : Application.ActivityLifecycleCallbacks {

    private val active = mutableSetOf<Activity>()
    private val eventSubject = BehaviorSubject.create<ForegroundStatus>(ForegroundStatus.BACKGROUND)
    /**
     * Late subscribers get the latest status at once, and repeats such as two starts in a row are
     * dropped.
     */
    val events: Observable<ForegroundStatus> = eventSubject.distinctUntilChanged().asObservable()

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) {
        // During rotation the stop is not dispatched; the recreated activity's start re-adds it,
        // so BACKGROUND is never reported.
        if(active.remove(activity) && !activity.isChangingConfigurations) {
            dispatchEvent()
        }
    }
    override fun onActivityDestroyed(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) {
        if(active.add(activity)) {
            dispatchEvent()
        }
    }

    private fun dispatchEvent() {
        eventSubject.onNext(if(active.count() > 0) ForegroundStatus.FOREGROUND else ForegroundStatus.BACKGROUND)
    }
}
