/*
 * Dagger subcomponent that injects NeighborSelectionMapFragment, plus a binding module that puts
 * its builder into the fragment injector map under that fragment's class key. The provided map
 * adapter takes a MapPinBitmapFactory and wraps it in a NeighborSelectionMapDelegate. That
 * delegate's selection callback pushes the chosen residence id into the injected PublishSubject.
 * The delegate is added to the fragment's attachSubscriptions and then registered on a fresh
 * DelegateMapAdapter.
 */
package com.branetra.streety.ui.neighborhood.selection

import android.support.v4.app.Fragment
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.ui.map.DelegateMapAdapter
import com.branetra.streety.ui.shared.MapPinBitmapFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap
import io.reactivex.subjects.PublishSubject

@Subcomponent(
        modules = [
            NeighborSelectionMapFragmentComponent.FragmentModule::class
        ])
interface NeighborSelectionMapFragmentComponent : AndroidInjector<NeighborSelectionMapFragment> {

    @Module
    class FragmentModule {

        /**
         * The fragment's context must be non-null when injection runs, since both context!! calls
         * throw otherwise. Selections leave the map only through the injected subject, so whoever
         * else receives that subject sees each residenceId.
         */
        @Provides
        fun adapter(
                fragment: NeighborSelectionMapFragment,
                selectionSubject: PublishSubject<String>) = MapPinBitmapFactory(fragment.context!!)
                .let { NeighborSelectionMapDelegate(it, selectionListener = { selectionSubject.onNext(it.residenceId) })
                        .also { it.addTo(fragment.attachSubscriptions) } }
                .let { DelegateMapAdapter(fragment.context!!).apply { addDelegate(it) } }

    }

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<NeighborSelectionMapFragment>()

    @Module(subcomponents = [NeighborSelectionMapFragmentComponent::class])
    abstract class BindingModule {

        /**
         * Lets the Android injector find this subcomponent's builder by looking up the
         * NeighborSelectionMapFragment class.
         */
        @Binds
        @IntoMap
        @FragmentKey(NeighborSelectionMapFragment::class)
        abstract fun neighborSelectionMapFragmentComponentBuilder(
                impl: NeighborSelectionMapFragmentComponent.Builder
        ): AndroidInjector.Factory<out Fragment>

    }
}
