/*
 * Sets up Dagger injection for ActivityFeedFragment. BindingModule puts this subcomponent's
 * builder into the fragment injector map under the fragment's class, and the subcomponent pulls in
 * the data-loading and delegate modules plus FragmentModule. Bindings marked ActivityFeedScope,
 * such as the ticker, are created once per subcomponent instance, so everything injected into one
 * fragment shares them.
 */
package com.branetra.streety.ui.activityfeed.platform.fragment

import android.support.v4.app.Fragment
import com.branetra.streety.api.extension.rx.toBehaviourSubject
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDataLoadingModule
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDelegateModule
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.injection.ElapsedTimeTicker
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.threeten.bp.ZonedDateTime
import java.util.concurrent.TimeUnit

@ActivityFeedScope
@Subcomponent(modules = arrayOf(
    ActivityFeedFragmentComponent.FragmentModule::class,
    ActivityFeedDataLoadingModule::class,
    ActivityFeedDelegateModule::class
))
interface ActivityFeedFragmentComponent : AndroidInjector<ActivityFeedFragment> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<ActivityFeedFragment>()

    @Module(subcomponents = arrayOf(ActivityFeedFragmentComponent::class))
    abstract class BindingModule {

        @Binds
        @IntoMap
        @FragmentKey(ActivityFeedFragment::class)
        abstract fun activityFeedFragmentComponentBuilder(
            impl: ActivityFeedFragmentComponent.Builder
        ): AndroidInjector.Factory<out Fragment>
    }

    @Module
    class FragmentModule {

        @Provides
        @ActivityFeedScope
        @ElapsedTimeTicker
        fun elapsedTimeTicker(): Observable<ZonedDateTime> {
            // Observable.interval first emits after one period, then at 15 s, 30 s and so on, on
            // the main thread, and each tick maps to the current time. The time passed to
            // toBehaviourSubject is taken when this provider runs, before the first tick.
            return Observable.interval(15L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map { ZonedDateTime.now() }
                .toBehaviourSubject(ZonedDateTime.now())
        }
    }
}
