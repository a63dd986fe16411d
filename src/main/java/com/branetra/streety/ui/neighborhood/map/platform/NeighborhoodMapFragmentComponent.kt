/*
 * Dagger subcomponent that injects NeighborhoodMapFragment, registered in the fragment-keyed
 * injector map through BindingModule. Its FragmentModule builds the map adapter with three
 * delegates that share one pin bitmap factory. One delegate handles the current user's pins, one
 * handles neighbors' pins and one handles static clusters. Each delegate is added to the
 * fragment's attach subscriptions. The module also provides a Handler bound to the main looper.
 */
package com.branetra.streety.ui.neighborhood.map.platform

import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.google.maps.android.clustering.algo.StaticCluster
import com.branetra.api.injection.UserId
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.map.DelegateMapAdapter
import com.branetra.streety.ui.neighborhood.map.ResidencePin
import com.branetra.streety.ui.shared.MapPinBitmapFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent(modules = [NeighborhoodMapFragmentComponent.FragmentModule::class])
interface NeighborhoodMapFragmentComponent : AndroidInjector<NeighborhoodMapFragment> {
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<NeighborhoodMapFragment>()

    @Module(subcomponents = [NeighborhoodMapFragmentComponent::class])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @FragmentKey(NeighborhoodMapFragment::class)
        abstract fun neighborhoodMapFragmentComponentBuilder(impl: Builder): AndroidInjector.Factory<out Fragment>
    }

    @Module
    class FragmentModule {
        @Provides
        fun adapter(fragment: NeighborhoodMapFragment, activity: RxNaviAppCompatActivity, @UserId activeUserId: String): DelegateMapAdapter {
            val pinBitmapFactory = MapPinBitmapFactory(activity)
            // Each delegate is matched by its data class and annotation type ID, so the two
            // ResidencePin subtypes go to separate delegates.
            val currentUserPinDelegate = ResidencePinDelegate(pinBitmapFactory, activity, ResidencePin.CurrentUserPin::class.java, R.id.neighborhood_map_user_type)
                .apply { addTo(fragment.attachSubscriptions) }
            val otherUserPinDelegate = ResidencePinDelegate(pinBitmapFactory, activity, ResidencePin.NeighborPin::class.java, R.id.neighborhood_map_neighbor_type)
                .apply { addTo(fragment.attachSubscriptions) }
            // The unchecked cast widens the raw StaticCluster class to the generic class type that
            // the delegate's dataType expects.
            val clusterPinDelegate = ClusterPinDelegate(pinBitmapFactory, activeUserId, activity, R.id.neighborhood_map_static_cluster_type, StaticCluster::class.java as Class<in StaticCluster<ResidencePin>>)
                .apply { addTo(fragment.attachSubscriptions) }

            // Requires the fragment to be attached, because a null context throws here.
            return DelegateMapAdapter(fragment.context!!).apply {
                addDelegate(currentUserPinDelegate)
                addDelegate(otherUserPinDelegate)
                addDelegate(clusterPinDelegate)
            }
        }

        @Provides
        fun handler(): Handler = Handler(Looper.getMainLooper())
    }
}
