/*
 * Dagger subcomponent that injects IntroductionFragment. Its BindingModule registers the builder
 * in the fragment-keyed map, and the activity component installs that module.
 */
package com.branetra.streety.ui.introduction.platform

import android.support.v4.app.Fragment
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent
interface IntroductionFragmentComponent : AndroidInjector<IntroductionFragment> {
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<IntroductionFragment>()

    @Module(subcomponents = [IntroductionFragmentComponent::class])
    abstract class BindingModule {
        /**
         * Maps the fragment class to its builder so AndroidSupportInjection.inject can find it.
         */
        @Binds
        @IntoMap
        @FragmentKey(IntroductionFragment::class)
        abstract fun introductionFragmentComponentBuilder(impl: Builder): AndroidInjector.Factory<out Fragment>

    }
}
