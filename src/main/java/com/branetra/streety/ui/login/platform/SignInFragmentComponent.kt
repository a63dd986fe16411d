/*
 * Wires Dagger injection for SignInFragment. The subcomponent brings in the credential picker
 * dialog and login status transformer modules, BindingModule registers its builder under the
 * fragment key, and FragmentModule binds the fragment itself as the dialog's listener.
 */
package com.branetra.streety.ui.login.platform

import android.support.v4.app.Fragment
import com.branetra.streety.authentication.StreetyLoginStatusTransformer
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialog
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialogComponent
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent(modules = [
    (SignInFragmentComponent.FragmentModule::class),
    (CredentialPickerDialogComponent.BindingModule::class),
    (StreetyLoginStatusTransformer.BindingModule::class)
])
interface SignInFragmentComponent : AndroidInjector<SignInFragment> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<SignInFragment>()

    @Module(subcomponents = [(SignInFragmentComponent::class)])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @FragmentKey(SignInFragment::class)
        abstract fun signInFragmentComponentBuilder(impl: SignInFragmentComponent.Builder): AndroidInjector.Factory<out Fragment>
    }

    @Module(includes = [FragmentModule.Bindings::class])
    class FragmentModule {

        @Module
        abstract class Bindings {
            /**
             * The credential picker dialog's subcomponent is a child of this one, so its injected
             * Listener is this fragment, and the picked credential set is delivered back to
             * SignInFragment.
             */
            @Binds
            abstract fun credentialDialogListener(fragment: SignInFragment): CredentialPickerDialog.Listener
        }

    }
}
