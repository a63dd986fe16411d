/*
 * Defines the Dagger subcomponent that injects MainActivity, bundling the binding modules for the
 * fragments and comment dialog shown on this screen. BindingModule enters this subcomponent's
 * builder into the activity injector map under MainActivity's class, so dagger-android finds it
 * when the activity injects itself. ActivityBindings offers the injected MainActivity as Activity
 * and as RxNaviAppCompatActivity to bindings in this graph.
 */
package com.branetra.streety.ui.main.platform

import android.app.Activity
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragmentComponent
import com.branetra.streety.ui.neighborhood.list.platform.NeighborhoodListFragmentComponent
import com.branetra.streety.ui.neighborhood.map.platform.NeighborhoodMapFragmentComponent
import com.branetra.streety.ui.profile.view.activity.ProfileFragmentComponent
import com.branetra.streety.ui.shared.dialog.CommentDialogComponent
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragmentComponent
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@Subcomponent(modules = arrayOf(
        ActivityFeedFragmentComponent.BindingModule::class,
        NeighborhoodMapFragmentComponent.BindingModule::class,
        NeighborhoodListFragmentComponent.BindingModule::class,
        SharedCamerasFragmentComponent.BindingModule::class,
        ProfileFragmentComponent.BindingModule::class,
        MainActivityComponent.ActivityBindings::class,
        CommentDialogComponent.BindingModule::class
))
interface MainActivityComponent : AndroidInjector<MainActivity> {
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<MainActivity>()

    @Module(subcomponents = arrayOf(MainActivityComponent::class))
    abstract class BindingModule {
        /**
         * Adds this builder to the multibound map of AndroidInjector factories, keyed by
         * MainActivity's class.
         */
        @Binds @IntoMap @ActivityKey(MainActivity::class)
        abstract fun mainActivityComponentBuilder(impl: Builder): AndroidInjector.Factory<out Activity>
    }

    @Module
    abstract class ActivityBindings {
        /**
         * Bindings inside this subcomponent that ask for either activity type receive the
         * MainActivity being injected.
         */
        @Binds abstract fun activity(impl: MainActivity): Activity
        @Binds abstract fun rxNaviActivity(impl: MainActivity): RxNaviAppCompatActivity
    }
}
