package com.branetra.streety.framework

import android.support.annotation.CallSuper
import android.view.View

import com.trello.navi2.NaviComponent
import com.trello.navi2.component.support.NaviFragment
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.navi.NaviLifecycle

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Lifecycle-aware base fragment that exposes RxLifecycle binding and four CompositeDisposables,
 * each cleared at the teardown callback matching the point where its work was started.
 */
abstract class RxNaviSupportFragment : NaviFragment(),
    LifecycleProvider<FragmentEvent> {

    /**
     * Lifecycle events come from Navi callbacks on this fragment, so the bind methods below
     * delegate here instead of tracking events themselves.
     */
    private val provider: LifecycleProvider<FragmentEvent> = NaviLifecycle.createFragmentLifecycleProvider(this)

    /** The fragment's view; throws when called before onCreateView or after onDestroyView. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")



    /** A CompositeDisposable that will be cleared once [onPause] is called. */
    val resumeSubscriptions = CompositeDisposable()

    /** A CompositeDisposable that will be cleared once [onStop] is called. */
    val startSubscriptions = CompositeDisposable()

    /** A CompositeDisposable that will be cleared once [onDestroyView] is called. */
    val viewCreatedSubscriptions = CompositeDisposable()

    /** A CompositeDisposable that will be cleared once [onDetach] is called. */
    val attachSubscriptions = CompositeDisposable()



    override fun <T : Any?> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> {
        return provider.bindUntilEvent(event)
    }

    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> {
        return provider.bindToLifecycle()
    }

    override fun lifecycle(): Observable<FragmentEvent> {
        return provider.lifecycle()
    }

    @CallSuper override fun onPause() {
        // Cleared before super so subscriptions stop before the base class handles the pause;
        // clear keeps the container reusable on the next resume, unlike dispose.
        resumeSubscriptions.clear()
        super.onPause()
    }

    @CallSuper override fun onStop() {
        startSubscriptions.clear()
        super.onStop()
    }

    @CallSuper override fun onDestroyView() {
        viewCreatedSubscriptions.clear()
        super.onDestroyView()
    }

    @CallSuper override fun onDetach() {
        attachSubscriptions.clear()
        super.onDetach()
    }
}
