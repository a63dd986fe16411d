/*
 * Wires SystemSelectFragment into Dagger's Android injection. BindingModule adds this
 * subcomponent's Builder to the fragment injector map under the SystemSelectFragment key, so
 * AndroidSupportInjection.inject finds it. FragmentModule then builds the fragment's
 * DelegateListAdapter. The adapter handles two row types, merges their click streams into calls on
 * SystemSelectFragment.Listener, and loads the fragment's systems followed by one trailing "none"
 * row. The Listener binding must be supplied by a parent component, because this module does not
 * provide it.
 */
package com.branetra.streety.ui.residencecreation

import android.support.v4.app.Fragment
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectItem
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectItemDelegate
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectNoneItem
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectNoneItemDelegate
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent(modules = arrayOf(SystemSelectFragmentComponent.FragmentModule::class))
interface SystemSelectFragmentComponent : AndroidInjector<SystemSelectFragment> {

    /*
     * Builder
     */

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<SystemSelectFragment>()

    /*
     * Module
     */

    @Module(subcomponents = arrayOf(SystemSelectFragmentComponent::class))
    abstract class BindingModule {
        @Binds
        @IntoMap
        @FragmentKey(SystemSelectFragment::class)
        abstract fun systemSelectFragmentComponentBuilder(impl: SystemSelectFragmentComponent.Builder): AndroidInjector.Factory<out Fragment>
    }

    @Module
    class FragmentModule {
        /**
         * Because this reads fragment.systems during injection, the fragment's arguments must
         * already hold the SYSTEMS list.
         */
        @Provides fun dialogAdapter(fragment: SystemSelectFragment, listener: SystemSelectFragment.Listener): DelegateListAdapter {
            return DelegateListAdapter().apply {
                val systemDelegate = BranetraSystemSelectItemDelegate().also {
                    addDelegate(it)
                }

                val noneSystemDelegate = BranetraSystemSelectNoneItemDelegate().also {
                    addDelegate(it)
                }

                // Casting to Any lets the two differently typed click streams merge into one
                // stream, so each click is sorted by value in the handler.
                noneSystemDelegate.itemClicks.cast(Any::class.java)
                        .mergeWith(systemDelegate.itemClicks)
                        .subscribe(
                                {
                                    // BranetraSystemSelectNoneItem is compared by equality as a
                                    // single object, and choosing it submits null to mean "no
                                    // system".
                                    if (it == BranetraSystemSelectNoneItem) {
                                        listener.systemSubmitted(null)
                                    } else {
                                        // Every other click comes from systemDelegate, so the cast
                                        // holds.
                                        listener.systemSubmitted(it as BranetraSystemSelectItem)
                                    }
                                },
                                ThrowingTimberError,
                                UnexpectedComplete())
                        .addTo(fragment.attachSubscriptions)

                // For example, two systems give three rows, with the "none" row last.
                updateItems(fragment.systems + BranetraSystemSelectNoneItem)
            }
        }
    }
}
