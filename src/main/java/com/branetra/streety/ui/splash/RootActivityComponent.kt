/*
 * Declares the Dagger subcomponent that injects RootActivity and its sign-in fragments through
 * dagger.android. A parent component that includes BindingModule can then create this subcomponent
 * when the activity is injected. ActivityModule lets the activity serve as SignInListener and
 * ProgressDialog.Host, and makes StreetWatchAuthenticator the StreetyAuthenticator.
 */
package com.branetra.streety.ui.splash

import android.app.Activity
import com.branetra.streety.authentication.StreetWatchAuthenticator
import com.branetra.streety.authentication.StreetyAuthenticator
import com.branetra.streety.ui.login.platform.SignInFragmentComponent
import com.branetra.streety.ui.login.platform.SignInOptionsFragmentComponent
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@RootActivityScope
@Subcomponent(
    modules = [
        RootActivityComponent.ActivityModule::class,

        //fragment components
        SignInFragmentComponent.BindingModule::class,
        SignInOptionsFragmentComponent.BindingModule::class
    ]
)
interface RootActivityComponent : AndroidInjector<RootActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<RootActivity>()

    @Module(
        subcomponents = [
            RootActivityComponent::class
        ]
    )
    abstract class BindingModule {
        /**
         * Puts the Builder into the multibound activity-injector map under RootActivity's key,
         * which is how dagger.android finds this subcomponent.
         */
        @Binds
        @IntoMap
        @ActivityKey(RootActivity::class)
        internal abstract fun spashActivityComponentBuilder(
            impl: RootActivityComponent.Builder
        ): AndroidInjector.Factory<out Activity>
    }

    @Module(includes = [ActivityModule.Bindings::class])
    class ActivityModule {

        @Module
        abstract class Bindings {
            /**
             * The injected activity instance is the listener, so fragments in this subcomponent
             * call back into RootActivity.
             */
            @Binds
            abstract fun loginListener(activity: RootActivity): SignInListener

            @Binds
            abstract fun progressDialogHost(activity: RootActivity): ProgressDialog.Host

            @Binds
            abstract fun authenticator(authenticator: StreetWatchAuthenticator): StreetyAuthenticator
        }
    }
}
