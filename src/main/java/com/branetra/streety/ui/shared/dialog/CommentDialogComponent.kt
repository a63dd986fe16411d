/*
 * Declares a Dagger subcomponent that injects CommentDialog instances using the bindings from
 * FileCopyTransformer.BindingModule. Its BindingModule puts the builder into the fragment injector
 * map under the CommentDialog key, so dagger.android can find it when a CommentDialog is injected.
 */
package com.branetra.streety.ui.shared.dialog

import android.support.v4.app.Fragment

import com.branetra.streety.ui.createincident.platform.FileCopyTransformer

import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent(
    modules = [FileCopyTransformer.BindingModule::class]
)
interface CommentDialogComponent : AndroidInjector<CommentDialog> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<CommentDialog>()

    @Module(subcomponents = [CommentDialogComponent::class])
    abstract class BindingModule {

        @Binds
        @IntoMap
        @FragmentKey(CommentDialog::class)
        abstract fun commentDialogComponentBuilder(builder: Builder): AndroidInjector.Factory<out Fragment>
    }
}
