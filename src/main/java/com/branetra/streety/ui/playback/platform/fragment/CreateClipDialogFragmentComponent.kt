/*
 * Declares the Dagger subcomponent that injects CreateClipDialogFragment, plus a module that
 * registers its builder in the fragment-injector map under that class. DvrActivityComponent
 * installs this module, so the fragment is injected from the activity's graph.
 */
package com.branetra.streety.ui.playback.platform.fragment

import android.support.v4.app.Fragment
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent
interface CreateClipDialogFragmentComponent : AndroidInjector<CreateClipDialogFragment> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<CreateClipDialogFragment>()

    @Module(subcomponents = [CreateClipDialogFragmentComponent::class])
    abstract class BindingModule {
        @Binds
        @FragmentKey(CreateClipDialogFragment::class)
        @IntoMap
        abstract fun createClipDialogFragmentComponentBuilder(impl: Builder): AndroidInjector.Factory<out Fragment>
    }
}
