/*
 * Sets up dependency injection for WhitelistSetupActivity as a Dagger subcomponent. BindingModule
 * registers the subcomponent builder under the activity class. ActivityModule supplies the list
 * adapter and the reducer to that activity's graph. When it builds the adapter, it also passes the
 * delegate to addTo with the activity's createSubscriptions.
 */
package com.branetra.streety.ui.profile.setupwhitelist

import android.app.Activity
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.ActivityScope
import com.branetra.streety.ui.profile.setupwhitelist.list.WhitelistSetupDelegate
import dagger.Binds
import dagger.Provides
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@ActivityScope
@Subcomponent(modules = [WhitelistSetupActivityComponent.ActivityModule::class])
interface WhitelistSetupActivityComponent : AndroidInjector<WhitelistSetupActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<WhitelistSetupActivity>() {}

    @dagger.Module(subcomponents = [WhitelistSetupActivityComponent::class])
    abstract class BindingModule {

        /**
         * The IntoMap entry keyed by WhitelistSetupActivity lets the Android injector find this
         * Builder when that activity asks to be injected.
         */
        @Binds
        @IntoMap
        @ActivityKey(WhitelistSetupActivity::class)
        abstract fun whitelistSetupActivityComponentBuilder(builder: Builder): AndroidInjector.Factory<out Activity>
    }

    @dagger.Module(includes = [ActivityModule.Bindings::class])
    class ActivityModule {

        /**
         * The provider has no scope, so every injection of the adapter creates a new
         * DelegateListAdapter, calls addTo again and adds the delegate to the new adapter.
         */
        @Provides
        fun adapter(delegate: WhitelistSetupDelegate, activity: WhitelistSetupActivity) =
            DelegateListAdapter().also {
                delegate.addTo(activity.createSubscriptions)
                it.addDelegate(delegate)
            }

        @dagger.Module
        abstract class Bindings {
 
            /**
             * Any request for this reducer type in the activity graph receives
             * WhitelistSetupReducer.
             */
            @Binds
            abstract fun reducer(impl: WhitelistSetupReducer): ReducerWithSideEffects<WhitelistSetupActivity.Interaction, WhitelistSetupActivity.UiModel, WhitelistSetupActivity.SideEffect>
        }
    }
}
