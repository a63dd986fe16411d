/*
 * Dagger-android subcomponent that injects NeighborSelectionListFragment. Its BindingModule puts
 * this subcomponent's builder into the map keyed by fragment class, and
 * AndroidSupportInjection.inject looks up that map to find the injector.
 */
package com.branetra.streety.ui.neighborhood.selection

import android.support.v4.app.Fragment
import dagger.Binds
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent
interface NeighborSelectionListFragmentComponent : AndroidInjector<NeighborSelectionListFragment> {
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<NeighborSelectionListFragment>()

    @dagger.Module(subcomponents = arrayOf(NeighborSelectionListFragmentComponent::class))
    abstract class BindingModule {
        /**
         * Exposes the Builder as the injector factory for NeighborSelectionListFragment.
         */
        @Binds
        @IntoMap
        @FragmentKey(NeighborSelectionListFragment::class)
        abstract fun neighborSelectionListFragmentComponentBuilder(impl: Builder): AndroidInjector.Factory<out Fragment>
    }
}
