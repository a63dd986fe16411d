/*
 * Dagger subcomponent that injects ImageSelectionFragment. BindingModule puts its builder into the
 * fragment injector map, keyed by the fragment class, which is where
 * AndroidSupportInjection.inject in onAttach finds it.
 */
package com.branetra.streety.ui.residencecreation

import android.support.v4.app.Fragment
import dagger.Binds
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent
interface ImageSelectionFragmentComponent : AndroidInjector<ImageSelectionFragment> {

    @Subcomponent.Builder
    abstract class Builder :
        AndroidInjector.Builder<ImageSelectionFragment>()

    @dagger.Module(subcomponents = [ImageSelectionFragmentComponent::class])
    abstract class BindingModule {

        /**
         * Binds the subcomponent's Builder as the factory for this key.
         */
        @Binds
        @IntoMap
        @FragmentKey(ImageSelectionFragment::class)
        abstract fun imageSelectionFragmentComponentBuilder(impl: Builder): AndroidInjector.Factory<out Fragment>
    }
}
