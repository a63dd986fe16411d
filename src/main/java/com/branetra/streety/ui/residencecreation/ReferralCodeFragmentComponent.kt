/*
 * Registers a Dagger subcomponent for ReferralCodeFragment in the fragment-injector map, keyed by
 * its class, so AndroidSupportInjection.inject can build it. The subcomponent declares no modules,
 * so its Listener must come from an enclosing component.
 */
package com.branetra.streety.ui.residencecreation

import android.support.v4.app.Fragment
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent
interface ReferralCodeFragmentComponent : AndroidInjector<ReferralCodeFragment> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<ReferralCodeFragment>()

    @Module(subcomponents = [ReferralCodeFragmentComponent::class])
    abstract class BindingModule {
        @Binds @IntoMap @FragmentKey(ReferralCodeFragment::class)
        abstract fun referralCodeFragmentComponentBuilder(impl: Builder): AndroidInjector.Factory<out Fragment>
    }
}
