/*
 * Declares the Dagger subcomponent that injects NeighborhoodListFragment with
 * NeighborhoodListModule's bindings under NeighborhoodListScope. BindingModule puts its builder
 * into the fragment injector map under the fragment's class, which is the entry
 * AndroidSupportInjection.inject looks up in onAttach.
 */
package com.branetra.streety.ui.neighborhood.list.platform

import android.support.v4.app.Fragment

import com.branetra.streety.ui.neighborhood.list.inject.NeighborhoodListModule
import com.branetra.streety.ui.neighborhood.list.inject.NeighborhoodListScope

import dagger.Binds
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@NeighborhoodListScope
@Subcomponent(modules = [(NeighborhoodListModule::class)])
interface NeighborhoodListFragmentComponent : AndroidInjector<NeighborhoodListFragment> {

    /**
     * The fragment instance passed to this builder seeds the subcomponent before it injects that
     * fragment.
     */
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<NeighborhoodListFragment>()

    @dagger.Module(subcomponents = arrayOf(NeighborhoodListFragmentComponent::class))
    abstract class BindingModule {
        @Binds
        @FragmentKey(NeighborhoodListFragment::class)
        @IntoMap
        abstract fun neighborhoodListFragmentComponentBuilder(impl: NeighborhoodListFragmentComponent.Builder): AndroidInjector.Factory<out Fragment>
    }
}
