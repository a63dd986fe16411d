/*
 * Dagger subcomponent that injects NameEntryFragment. BindingModule registers its builder in the
 * fragment injector map under the class key, which lets AndroidSupportInjection.inject in onAttach
 * find it.
 */
package com.branetra.streety.ui.residencecreation

import android.support.v4.app.Fragment
import dagger.Binds
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent
interface NameEntryFragmentComponent : AndroidInjector<NameEntryFragment> {

    @Subcomponent.Builder
    abstract class Builder :
        AndroidInjector.Builder<NameEntryFragment>()

    @dagger.Module(subcomponents = [NameEntryFragmentComponent::class])
    abstract class BindingModule {

        @Binds
        @IntoMap
        @FragmentKey(NameEntryFragment::class)
        abstract fun nameEntryFragmentComponentBuilder(impl: Builder): AndroidInjector.Factory<out Fragment>
    }
}
