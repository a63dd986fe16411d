/*
 * Defines the Dagger subcomponent that injects ConfigureBranetraActivity and pulls in the modules
 * for the system-select reducer, the system-select fragment, the sign-in fragment and this
 * activity's own bindings. BindingModule must be installed in a parent component so the builder is
 * registered. ActivityModule then lets the activity stand in for the listener interfaces, so any
 * request for those types in this subcomponent or its fragment subcomponents resolves to the
 * activity.
 */
package com.branetra.streety.ui.login.platform

import android.app.Activity
import com.branetra.streety.authentication.StreetyAuthenticator
import com.branetra.streety.authentication.StreetyBranetraAssociator
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectFragment
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectFragmentComponent
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectReducer
import com.branetra.streety.ui.splash.SignInListener
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

/**
 * Including the fragments' BindingModules here makes their subcomponents children of this one, so
 * they can see the bindings declared in ActivityModule, such as the listeners and the
 * authenticator.
 */
@Subcomponent(modules = [
    (BranetraSystemSelectReducer.BindingModule::class),
    (ConfigureBranetraAccountActivityComponent.ActivityModule::class),
    (SignInFragmentComponent.BindingModule::class),
    (BranetraSystemSelectFragmentComponent.BindingModule::class)])
interface ConfigureBranetraAccountActivityComponent : AndroidInjector<ConfigureBranetraActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<ConfigureBranetraActivity>()

    /**
     * Registers the builder in the activity injector map, so AndroidInjection can find this
     * subcomponent for ConfigureBranetraActivity.
     */
    @Module(subcomponents = [(ConfigureBranetraAccountActivityComponent::class)])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @ActivityKey(ConfigureBranetraActivity::class)
        abstract fun associateBranetraAccountActivityComponentBuilder(impl: ConfigureBranetraAccountActivityComponent.Builder): AndroidInjector.Factory<out Activity>
    }

    @Module(includes = [ActivityModule.Bindings::class])
    class ActivityModule {

        @Module
        abstract class Bindings {
            /**
             * The activity is bound as both SignInListener and SystemSelectListener, so it must
             * implement both interfaces or the graph will not compile.
             */
            @Binds
            abstract fun loginListener(activity: ConfigureBranetraActivity): SignInListener

            @Binds
            abstract fun systemSelectListener(activity: ConfigureBranetraActivity): BranetraSystemSelectFragment.SystemSelectListener

            /**
             * Inside this activity, any StreetyAuthenticator request gets the Branetra associator
             * instead of the default authenticator.
             */
            @Binds
            abstract fun branetraAssociator(associator: StreetyBranetraAssociator): StreetyAuthenticator
        }
    }
}
