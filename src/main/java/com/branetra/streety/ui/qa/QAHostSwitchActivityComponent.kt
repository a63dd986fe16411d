/*
 * Dagger-android wiring that lets AndroidInjection.inject fill QAHostSwitchActivity. The
 * subcomponent injects that activity, and BindingModule puts its builder into the activity
 * injector map under the QAHostSwitchActivity class key.
 */
package com.branetra.streety.ui.qa

import android.app.Activity

import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@Subcomponent
interface QAHostSwitchActivityComponent : AndroidInjector<QAHostSwitchActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<QAHostSwitchActivity>()

    @Module(subcomponents = [QAHostSwitchActivityComponent::class])
    abstract class BindingModule {
        /**
         * Binds the builder as the factory stored in the multibound map under this activity's key.
         */
        @Binds
        @IntoMap
        @ActivityKey(QAHostSwitchActivity::class)
        abstract fun qAHostSwitchActivityComponentBuilder(impl: QAHostSwitchActivityComponent.Builder): AndroidInjector.Factory<out Activity>
    }
}
