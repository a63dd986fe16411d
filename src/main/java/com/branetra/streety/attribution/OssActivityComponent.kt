/*
 * Dagger subcomponent that injects OssActivity. BindingModule puts this component's Builder into
 * the activity injector map under the OssActivity key, so AndroidInjection.inject finds it.
 * ActivityModule then supplies the adapter that fills the lateinit field.
 */
package com.branetra.streety.attribution

import android.app.Activity

import com.branetra.streety.attribution.adapter.LibraryDelegate
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter

import dagger.Binds
import dagger.Provides
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@Subcomponent(modules = [OssActivityComponent.ActivityModule::class])
interface OssActivityComponent : AndroidInjector<OssActivity> {

    @dagger.Module(subcomponents = arrayOf(OssActivityComponent::class))
    abstract class BindingModule {
        @Binds @IntoMap @ActivityKey(OssActivity::class)
        abstract fun ossActivityComponentBuilder(impl: Builder):
            AndroidInjector.Factory<out Activity>
    }

    @dagger.Module
    class ActivityModule {
        /**
         * Unscoped, so each injection gets a new adapter with one LibraryDelegate and a fresh
         * Library.items() list.
         */
        @Provides fun adapter() = DelegateListAdapter().apply {
            addDelegate(LibraryDelegate())
            updateItems(Library.items())
        }
    }

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<OssActivity>()
}
