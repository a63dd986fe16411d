/*
 * Dagger subcomponent that injects IntroductionInviteFragment. Its BindingModule registers the
 * builder in the fragment-keyed map, and the activity component installs that module so the
 * fragment's onAttach injection resolves.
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
interface IntroductionInviteFragmentComponent : AndroidInjector<IntroductionInviteFragment> {
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<IntroductionInviteFragment>()

    @Module(subcomponents = [IntroductionInviteFragmentComponent::class])
    abstract class BindingModule {
        /**
         * Without this entry, AndroidSupportInjection.inject in the invite fragment finds no
         * injector.
         */
        @Binds
        @IntoMap
        @FragmentKey(IntroductionInviteFragment::class)
        abstract fun introductionInviteFragmentComponentBuilder(impl: Builder): AndroidInjector.Factory<out Fragment>

    }
}
