/*
 * Declares the Dagger subcomponent for CredentialPickerDialog. It has no modules of its own, so
 * its Listener must come from the parent component that installs BindingModule.
 */
package com.branetra.streety.ui.login.platform.dialog

import android.support.v4.app.Fragment
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent
interface CredentialPickerDialogComponent : AndroidInjector<CredentialPickerDialog> {
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<CredentialPickerDialog>()

    @Module(subcomponents = [CredentialPickerDialogComponent::class])
    abstract class BindingModule {
        /**
         * Registers the builder under the dialog's class, so AndroidSupportInjection.inject in
         * onAttach finds this subcomponent.
         */
        @Binds
        @IntoMap
        @FragmentKey(CredentialPickerDialog::class)
        abstract fun credentialPickerDialogComponentBuilder(impl: CredentialPickerDialogComponent.Builder): AndroidInjector.Factory<out Fragment>
    }
}
