/*
 * Dagger Android subcomponent that injects BranetraSystemSelectFragment, using the reducer's
 * BindingModule. The nested BindingModule declares the subcomponent and puts its Builder into the
 * fragment-class-keyed injector map. AndroidSupportInjection.inject in the fragment's onAttach
 * looks it up there.
 */
package com.branetra.streety.ui.profile.vivintsystemselect

import android.support.v4.app.Fragment
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent(modules = [BranetraSystemSelectReducer.BindingModule::class])
interface BranetraSystemSelectFragmentComponent : AndroidInjector<BranetraSystemSelectFragment> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<BranetraSystemSelectFragment>()

    @Module(subcomponents = [BranetraSystemSelectFragmentComponent::class])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @FragmentKey(BranetraSystemSelectFragment::class)
        abstract fun branetraSystemSelectFragmentComponentBuilder(
            impl: BranetraSystemSelectFragmentComponent.Builder
        ): AndroidInjector.Factory<out Fragment>
    }
}
