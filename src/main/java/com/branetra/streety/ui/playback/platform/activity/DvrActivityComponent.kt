/*
 * Registers a Dagger subcomponent that injects DvrActivity. It also nests the clip dialog
 * fragment's subcomponent beneath it through that fragment's binding module, so the fragment is
 * injected from within the activity's graph.
 */
package com.branetra.streety.ui.playback.platform.activity

import android.app.Activity
import com.branetra.streety.ui.playback.platform.fragment.CreateClipDialogFragmentComponent
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@Subcomponent(modules = [
    CreateClipDialogFragmentComponent.BindingModule::class
])
interface DvrActivityComponent : AndroidInjector<DvrActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<DvrActivity>()

    @Module(subcomponents = [DvrActivityComponent::class])
    abstract class BindingModule {
        /**
         * Puts this builder into the activity-injector map under DvrActivity's class key, which is
         * how an injection request for that activity finds it.
         */
        @Binds
        @ActivityKey(DvrActivity::class)
        @IntoMap
        abstract fun dvrActivityComponentBuilder(builder: Builder): AndroidInjector.Factory<out Activity>
    }
}
