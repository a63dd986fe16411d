/*
 * Dagger subcomponent that injects ProfileActivity and pulls in the profile fragment bindings.
 * BindingModule adds its builder to the activity injector map, keyed by ProfileActivity.
 */
package com.branetra.streety.ui.profile.view.activity

import android.app.Activity
import com.branetra.streety.framework.RxNaviAppCompatActivity
import dagger.Binds
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@Subcomponent(modules = [
    ProfileActivityComponent.ActivityModule::class,
    ProfileFragmentComponent.BindingModule::class
])
interface ProfileActivityComponent: AndroidInjector<ProfileActivity> {

    @dagger.Module(includes = [
        ActivityModule.Bindings::class
    ])
    class ActivityModule {
        @dagger.Module
        abstract class Bindings {
            /**
             * Lets code that asks for RxNaviAppCompatActivity receive this ProfileActivity.
             */
            @Binds
            abstract fun rxNaviAppCompatActivity(impl: ProfileActivity): RxNaviAppCompatActivity
        }
    }

    @Subcomponent.Builder
    abstract class Builder: AndroidInjector.Builder<ProfileActivity>()
    @dagger.Module(subcomponents = [ProfileActivityComponent::class])
    abstract class BindingModule {
        /**
         * The ActivityKey entry is how a dispatching Android injector finds this builder for
         * ProfileActivity.
         */
        @Binds @ActivityKey(ProfileActivity::class) @IntoMap
        abstract fun profileWipActivityComponentBuilder(impl: ProfileActivityComponent.Builder): AndroidInjector.Factory<out Activity>
    }
}
